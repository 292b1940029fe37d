// Stand-in for the AndroidX view binding runtime (androidx.databinding:viewbinding), not served by Maven Central:
// the interface every generated *Binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}

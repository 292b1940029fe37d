// Stand-in for the RxGalleryFinal library: the picker's grid page; the preview pages hide its top bar.
package cn.finalteam.rxgalleryfinal.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public class MediaGridFragment extends Fragment {

    /** The page's top bar (title and back). */
    public View mTopLayout;
}

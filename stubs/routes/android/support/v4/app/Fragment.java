// Stand-in for the old support library's Fragment type, which arouter-compiler 1.5.2 looks up by name
// while it makes the route table (tools/routes.sh). Only that processor run sees it; the app uses AndroidX.
package android.support.v4.app;

public class Fragment {
}

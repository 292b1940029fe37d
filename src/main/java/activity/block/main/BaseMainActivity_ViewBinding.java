/*
 * Connects BaseMainActivity's view fields and tab click handling to its layout, and undoes this in
 * unbind. The constructor looks up each required view by id and casts it into the activity field.
 * Clicks on the five tabs go to target.onclick through debouncing listeners. The tab views are
 * kept here so unbind can detach those listeners; unbind clears the activity fields and can run
 * only once.
 */
package activity.block.main;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

import view.NoScrollViewPager;
import view.RototaLoadinView;
import view.TabView;

public class BaseMainActivity_ViewBinding implements Unbinder {
  private BaseMainActivity target;

  private View tab1ClickView;
  private View tab2ClickView;
  private View tab3ClickView;
  private View tab4ClickView;
  private View tab5ClickView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public BaseMainActivity_ViewBinding(BaseMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseMainActivity_ViewBinding(final BaseMainActivity target, View source) {
    this.target = target;

    View view;
    // Each tab repeats the same steps: find the view, cast it to TabView, keep it for unbind and
    // attach a listener. onclick receives only the clicked view, so that view is how it tells the
    // tabs apart. A missing id or a wrong type throws here.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tab1' and method 'onclick'");
    target.tab1 = Utils.castView(view, R.id.tab1, "field 'tab1'", TabView.class);
    tab1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tab2' and method 'onclick'");
    target.tab2 = Utils.castView(view, R.id.tab2, "field 'tab2'", TabView.class);
    tab2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tab3' and method 'onclick'");
    target.tab3 = Utils.castView(view, R.id.tab3, "field 'tab3'", TabView.class);
    tab3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4, "field 'tab4' and method 'onclick'");
    target.tab4 = Utils.castView(view, R.id.tab4, "field 'tab4'", TabView.class);
    tab4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab5, "field 'tab5' and method 'onclick'");
    target.tab5 = Utils.castView(view, R.id.tab5, "field 'tab5'", TabView.class);
    tab5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These two ids come from com.mimemex.push.R, while the rest come from the app's R.
    target.viewpager = Utils.findRequiredViewAsType(source, com.mimemex.push.R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, com.mimemex.push.R.id.rl_loading, "field 'mLoadingView'", RototaLoadinView.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BaseMainActivity target = this.target;
    // Clearing target before the rest makes a second call throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tab5 = null;
    target.viewpager = null;
    target.mLoadingView = null;
    target.llTab = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so the kept
    // views no longer reference it.
    tab1ClickView.setOnClickListener(null);
    tab1ClickView = null;
    tab2ClickView.setOnClickListener(null);
    tab2ClickView = null;
    tab3ClickView.setOnClickListener(null);
    tab3ClickView = null;
    tab4ClickView.setOnClickListener(null);
    tab4ClickView = null;
    tab5ClickView.setOnClickListener(null);
    tab5ClickView = null;
  }
}

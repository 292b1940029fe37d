/*
 * Binds the main start page to typed fields. The page is a RelativeLayout root holding two
 * ViewStubs, a tab row with five TabViews and a NoScrollViewPager. Both inflate overloads end in
 * bind, which checks nine ids in a fixed order. It returns an instance only when every one is
 * found, and otherwise throws naming the first that is absent. ActivityStartBinding uses bind on
 * its main_page child, so a failure here also stops that outer binding.
 */
package com.renmelio.water.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renmelio.water.R;

import view.NoScrollViewPager;
import view.TabView;

public final class ActivityStartMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the stub itself. When a ViewStub is inflated it replaces itself in its parent with the
   * inflated view, so this field keeps pointing at the stub, not at the content shown.
   */
  @NonNull
  public final ViewStub ivSignIn;

  @NonNull
  public final ViewStub layoutAdvertise;

  /**
   * The container row for the tabs; the five tabs are bound as separate fields, looked up from the
   * root independently of this row.
   */
  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final TabView tab1;

  @NonNull
  public final TabView tab2;

  @NonNull
  public final TabView tab3;

  @NonNull
  public final TabView tab4;

  @NonNull
  public final TabView tab5;

  @NonNull
  public final NoScrollViewPager viewpager;

  private ActivityStartMainBinding(@NonNull RelativeLayout rootView, @NonNull ViewStub ivSignIn,
      @NonNull ViewStub layoutAdvertise, @NonNull LinearLayout llTab, @NonNull TabView tab1,
      @NonNull TabView tab2, @NonNull TabView tab3, @NonNull TabView tab4, @NonNull TabView tab5,
      @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.ivSignIn = ivSignIn;
    this.layoutAdvertise = layoutAdvertise;
    this.llTab = llTab;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching is done by the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartMainBinding bind(@NonNull View rootView) {
    int id;
    // The order is iv_sign_in, layout_advertise, ll_tab, tab1 to tab5, then viewpager, and the
    // first null ends the block with id set to it. For example, if tab3 and viewpager are both
    // absent, tab3 is reported, because it is the sixth lookup and the search stops there.
    missingId: {
      id = R.id.iv_sign_in;
      ViewStub ivSignIn = (ViewStub) rootView.findViewById(id);
      if (ivSignIn == null) {
        break missingId;
      }

      id = R.id.layout_advertise;
      ViewStub layoutAdvertise = (ViewStub) rootView.findViewById(id);
      if (layoutAdvertise == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = (LinearLayout) rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.tab1;
      TabView tab1 = (TabView) rootView.findViewById(id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      TabView tab2 = (TabView) rootView.findViewById(id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      TabView tab3 = (TabView) rootView.findViewById(id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      TabView tab4 = (TabView) rootView.findViewById(id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tab5;
      TabView tab5 = (TabView) rootView.findViewById(id);
      if (tab5 == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = (NoScrollViewPager) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, as each cast above does for
      // a child of another type.
      return new ActivityStartMainBinding((RelativeLayout) rootView, ivSignIn, layoutAdvertise,
          llTab, tab1, tab2, tab3, tab4, tab5, viewpager);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

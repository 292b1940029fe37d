/*
 * Binds SettingActivity's layout views to its fields and routes their clicks and item clicks to
 * its handler methods, in the Butter Knife pattern. The constructor does every lookup and attaches
 * every listener. The six private View fields keep the views that got listeners, so unbind() can
 * detach them after it has nulled the activity's fields. The constructor must run against an
 * inflated layout, and unbind() may run only once.
 */
package activity.block.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses a null value to detect a second call.
   */
  private SettingActivity target;

  /**
   * Kept separately from the activity's fields because unbind() nulls those fields before
   * detaching listeners, and rl_clear_cache has no activity field at all.
   */
  private View lvSettingView;
  private View tvLogoutView;
  private View rlUserInfoView;
  private View rvUserInfo2View;
  private View rlLanguageView;
  private View rlClearCacheView;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so it only works after the activity has set
    // its content view; each required lookup throws, naming the field, if its id is missing.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.ivHeadIcon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
    target.ivArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_arrow1, "field 'ivArrow1'", ImageView.class);
    target.vDevPage = Utils.findRequiredView(source, R.id.dev_page, "field 'vDevPage'");
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.stSendMsg = Utils.findRequiredViewAsType(source, R.id.st_send_msg, "field 'stSendMsg'", Switch.class);
    // One lookup serves both the field and the listener; the description names both so a failure
    // message identifies which binding broke.
    View view = Utils.findRequiredView(source, R.id.lv_setting, "field 'lvSetting' and method 'onItemClick'");
    target.lvSetting = Utils.castView(view, R.id.lv_setting, "field 'lvSetting'", ListView.class);
    lvSettingView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Passes parent, clicked row view, position and row id through unchanged, so the activity
        // sees exactly what the ListView reported.
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.tvLatestH5Version = Utils.findRequiredViewAsType(source, R.id.tv_latest_h5_version, "field 'tvLatestH5Version'", TextView.class);
    // These ids come from com.mimemex.base.R, so the layout must include that module's views as
    // well.
    target.tvProgress = Utils.findRequiredViewAsType(source, com.mimemex.base.R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.h5VersionLayout = Utils.findRequiredView(source, R.id.rl_h5_version, "field 'h5VersionLayout'");
    target.pbUpdate = Utils.findRequiredViewAsType(source, R.id.pb_update, "field 'pbUpdate'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'tv_logoutClick'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    tvLogoutView = view;
    // Butter Knife's debouncing listener drops repeated taps that arrive before it re-enables
    // clicks, so a double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_logoutClick();
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'rl_user_infoClick'");
    target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    rlUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_user_infoClick();
      }
    });
    target.ivLoading = Utils.findRequiredViewAsType(source, com.mimemex.base.R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    // Despite the rv prefix this is cast to a ListView, so it takes an item-click listener rather
    // than a plain click listener.
    view = Utils.findRequiredView(source, R.id.rv_user_info2, "field 'rvUserInfo2' and method 'rv_user_info2OnItemClick'");
    target.rvUserInfo2 = Utils.castView(view, R.id.rv_user_info2, "field 'rvUserInfo2'", ListView.class);
    rvUserInfo2View = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.rv_user_info2OnItemClick(p0, p1, p2, p3);
      }
    });
    target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_language, "field 'rlLanguage' and method 'intoLanguagePage'");
    // Assigned without a cast, so the activity's field takes the plain View type.
    target.rlLanguage = view;
    rlLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intoLanguagePage();
      }
    });
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    // Bound only for its click; the activity has no field for this view, so this reference is the
    // only way to detach it later.
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'rl_clear_cacheClick'");
    rlClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rl_clear_cacheClick();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind() fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding view references after unbinding.
    target.ivHeadIcon = null;
    target.ivArrow1 = null;
    target.vDevPage = null;
    target.tvCache = null;
    target.stSendMsg = null;
    target.lvSetting = null;
    target.tvLatestH5Version = null;
    target.tvProgress = null;
    target.h5VersionLayout = null;
    target.pbUpdate = null;
    target.tvLogout = null;
    target.tvNickName = null;
    target.rlUserInfo = null;
    target.ivLoading = null;
    target.rvUserInfo2 = null;
    target.mTvUserId = null;
    target.rlLanguage = null;
    target.tvLanguage = null;

    ((AdapterView<?>) lvSettingView).setOnItemClickListener(null);
    lvSettingView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    rlUserInfoView.setOnClickListener(null);
    rlUserInfoView = null;
    ((AdapterView<?>) rvUserInfo2View).setOnItemClickListener(null);
    rvUserInfo2View = null;
    rlLanguageView.setOnClickListener(null);
    rlLanguageView = null;
    rlClearCacheView.setOnClickListener(null);
    rlClearCacheView = null;
  }
}

/*
 * Connects a UserInfoActivity to its views. The constructor looks up the head icon and the user
 * info list by id, stores them in the activity's fields, and forwards taps and list item clicks to
 * the activity's handler methods. It keeps its own references to both views so unbind can detach
 * the listeners, clear the activity's fields and refuse a second call.
 */
package activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View headIconView;

  /**
   * Kept so unbind can remove the item click listener set in the constructor.
   */
  private View userInfoListView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set or the
   * required lookups below fail.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with this description naming the field and
    // method in the error; castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon' and method 'iv_head_iconClick'");
    target.ivHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
    headIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_head_iconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_user_info, "field 'lvUserInfo' and method 'lv_user_infoOnItemClick'");
    target.lvUserInfo = Utils.castView(view, R.id.lv_user_info, "field 'lvUserInfo'", ListView.class);
    userInfoListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.lv_user_infoOnItemClick(p0, p1, p2, p3);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadIcon = null;
    target.lvUserInfo = null;

    // Listeners are removed so the views no longer call back into the released activity.
    headIconView.setOnClickListener(null);
    headIconView = null;
    ((AdapterView<?>) userInfoListView).setOnItemClickListener(null);
    userInfoListView = null;
  }
}

/*
 * Binds InprovePersonalInformationActivity's views to its fields and click handlers, and undoes
 * that in unbind(). The constructor looks up each view under source, and findRequiredView fails if
 * a required one is missing. It assigns the typed view to the target field and keeps each clicked
 * view, so unbind() can later clear that view's listener. unbind() may run only once: it nulls the
 * target's fields and the listeners, and a second call throws.
 */
package activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renmelio.water.R;

public class InprovePersonalInformationActivity_ViewBinding implements Unbinder {
  /**
   * unbind() sets this to null, which is how a second unbind is detected.
   */
  private InprovePersonalInformationActivity target;

  /**
   * One field per clicked view, six in all. Each is held only so unbind() can detach the listener
   * set in the constructor.
   */
  private View view7f0a0509;

  private View view7f0a00d5;

  private View view7f0a0c39;

  private View view7f0a0be7;

  private View view7f0a00da;

  private View view7f0a040e;

  public InprovePersonalInformationActivity_ViewBinding(
      InprovePersonalInformationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public InprovePersonalInformationActivity_ViewBinding(
      final InprovePersonalInformationActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view gives an error that
    // points at both.
    view = Utils.findRequiredView(source, R.id.iv_head_icon, "field 'ivHeadIcon' and method 'iv_head_iconClick'");
    target.ivHeadIcon = Utils.castView(view, R.id.iv_head_icon, "field 'ivHeadIcon'", ImageView.class);
    view7f0a0509 = view;
    // The debouncing listener drops taps that follow too quickly and passes the rest to doClick,
    // which calls the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_head_iconClick();
      }
    });
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'etNickName'", EditText.class);
    target.tvNickNameHint = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_hint, "field 'tvNickNameHint'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bg_birthday, "field 'vBirthdayBackground' and method 'bg_birthdayClick'");
    target.vBirthdayBackground = view;
    view7f0a00d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bg_birthdayClick();
      }
    });
    // The loading view's id comes from the base module's resources, not this app's R.
    target.mRegionLoading = Utils.findRequiredViewAsType(source, com.mimemex.base.R.id.loading_view, "field 'mRegionLoading'", ProgressBar.class);
    target.mGenderGroup = Utils.findRequiredViewAsType(source, R.id.radio_group_Gender, "field 'mGenderGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'SubmitData'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f0a0c39 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SubmitData();
      }
    });
    // Both tv_region and bg_region call bg_regionClick, so a tap on the text or on its background
    // reaches the same handler.
    view = Utils.findRequiredView(source, R.id.tv_region, "field 'tvRegion' and method 'bg_regionClick'");
    target.tvRegion = Utils.castView(view, R.id.tv_region, "field 'tvRegion'", TextView.class);
    view7f0a0be7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bg_regionClick();
      }
    });
    target.raMale = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'raMale'", RadioButton.class);
    target.raFeMal = Utils.findRequiredViewAsType(source, R.id.radio_femal, "field 'raFeMal'", RadioButton.class);
    target.raSecrecy = Utils.findRequiredViewAsType(source, R.id.radio_secrecy, "field 'raSecrecy'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.icon_close, "field 'ivClose' and method 'iv_icon_close'");
    target.ivClose = Utils.castView(view, R.id.icon_close, "field 'ivClose'", ImageView.class);
    view7f0a040e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_icon_close();
      }
    });
    target.ivBirthdayMore = Utils.findRequiredViewAsType(source, R.id.iv_birthdayMore, "field 'ivBirthdayMore'", ImageView.class);
    // bg_region has no field on the target; it is looked up only to attach the click.
    view = Utils.findRequiredView(source, R.id.bg_region, "method 'bg_regionClick'");
    view7f0a00da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bg_regionClick();
      }
    });
  }

  @Override
  public void unbind() {
    InprovePersonalInformationActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the guard trips on any later call.
    this.target = null;

    target.ivHeadIcon = null;
    target.etNickName = null;
    target.tvNickNameHint = null;
    target.tvBirthday = null;
    target.vBirthdayBackground = null;
    target.mRegionLoading = null;
    target.mGenderGroup = null;
    target.tvSubmit = null;
    target.tvRegion = null;
    target.raMale = null;
    target.raFeMal = null;
    target.raSecrecy = null;
    target.ivClose = null;
    target.ivBirthdayMore = null;

    // Detaching the listeners drops their captured reference to target, so the views no longer
    // keep the activity reachable.
    view7f0a0509.setOnClickListener(null);
    view7f0a0509 = null;
    view7f0a00d5.setOnClickListener(null);
    view7f0a00d5 = null;
    view7f0a0c39.setOnClickListener(null);
    view7f0a0c39 = null;
    view7f0a0be7.setOnClickListener(null);
    view7f0a0be7 = null;
    view7f0a040e.setOnClickListener(null);
    view7f0a040e = null;
    view7f0a00da.setOnClickListener(null);
    view7f0a00da = null;
  }
}

/*
 * Assigns SceneHouseCoolActivity's annotated view fields from its layout and routes clicks on the
 * back and save views to tv_backClick and tv_saveClick through debouncing listeners. The
 * one-argument constructor binds against the activity window's decor view. unbind nulls every
 * field and removes both listeners, and it may run only once.
 */
package com.mimemex.viomidevice.block.scene.housecool;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimemex.viomidevice.R;
import com.mimemex.vmui.VItemView;

public class SceneHouseCoolActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SceneHouseCoolActivity target;

  /**
   * Kept so that unbind can detach the click listeners from the same views after the fields are
   * nulled.
   */
  private View tvBackListenerView;
  private View tvSaveListenerView;

  public SceneHouseCoolActivity_ViewBinding(SceneHouseCoolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SceneHouseCoolActivity_ViewBinding(final SceneHouseCoolActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent, and the description names the field and method
    // in its error message.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'tv_backClick'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackListenerView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables after one click, so
    // a quick double tap runs tv_backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_backClick();
      }
    });
    // findRequiredViewAsType finds and casts in one step, failing if the id is missing or the view
    // is of another type.
    target.tvSceneName = Utils.findRequiredViewAsType(source, R.id.tv_scene_name, "field 'tvSceneName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'tv_saveClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveListenerView = view;
    // The same debounced routing for save, so a quick double tap does not start two save requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_saveClick();
      }
    });
    target.tvSceneType = Utils.findRequiredViewAsType(source, R.id.tv_scene_type, "field 'tvSceneType'", TextView.class);
    target.tvSceneTip = Utils.findRequiredViewAsType(source, R.id.tv_scene_tip, "field 'tvSceneTip'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.vivSwitch = Utils.findRequiredViewAsType(source, R.id.viv_switch, "field 'vivSwitch'", VItemView.class);
    target.tvAirName = Utils.findRequiredViewAsType(source, R.id.tv_air_name, "field 'tvAirName'", TextView.class);
    target.vivSetTime = Utils.findRequiredViewAsType(source, R.id.viv_set_time, "field 'vivSetTime'", VItemView.class);
    target.rvThen = Utils.findRequiredViewAsType(source, R.id.rv_then, "field 'rvThen'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SceneHouseCoolActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvSceneName = null;
    target.tvSave = null;
    target.tvSceneType = null;
    target.tvSceneTip = null;
    target.rlBg = null;
    target.tvTip = null;
    target.vivSwitch = null;
    target.tvAirName = null;
    target.vivSetTime = null;
    target.rvThen = null;

    // The saved view references are the only way back to these views, since the target's fields
    // were already nulled above.
    tvBackListenerView.setOnClickListener(null);
    tvBackListenerView = null;
    tvSaveListenerView.setOnClickListener(null);
    tvSaveListenerView = null;
  }
}

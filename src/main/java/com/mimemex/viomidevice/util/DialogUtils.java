/*
 * Builds the module's bottom-anchored pickers and menus and hands each user choice back through an
 * RxJava Consumer. The time, week and scene-menu dialogs share one setup: a Dialog in DialogStyle,
 * gravity set to the bottom and width set to the full display width, then listeners wired on views
 * from the inflated layout, and show() called last. Each confirm or item handler dismisses the
 * dialog before calling back, and an exception thrown by the callback is printed, not propagated.
 * The more-apps list instead uses MLAlertDialog with a MultiTypeAdapter, routes each entry to a
 * page and logs click statistics.
 */
package com.mimemex.viomidevice.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.databinding.DialogAppBinding;
import com.mimemex.viomidevice.dialog.moreapp.MoreAppItemBinder;
import com.mimemex.viomidevice.dialog.moreapp.MoreAppItemEnum;
import com.mimemex.viomidevice.manager.SpotLightPluginManager;
import com.mimemex.vmui.Dialog.PickerView;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * @Description: 显示所有的dialog和菜单
 */

public class DialogUtils {

    /**
     * 显示选择时间的弹窗
     */
    public static void showTimePickerDialog(final Activity act, String titleStr, String hourStr, String minuteStr,
                                            final Consumer<String> onItemSelected) {
        final Dialog dialog = new Dialog(act, R.style.DialogStyle);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        int width = act.getWindowManager().getDefaultDisplay().getWidth();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_time_picker);
        // Bottom gravity plus full display width make the dialog sit as a bottom sheet; both go
        // into the window's attribute object before show() is called.
        layoutParams.width = width;

        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText(titleStr);
        FrameLayout fl_hour = dialog.findViewById(R.id.fl_hour);
        FrameLayout fl_minute = dialog.findViewById(R.id.fl_minute);
        PickerView view_hour = new PickerView(act, "时");
        PickerView view_minute = new PickerView(act, "分");

        // Builds two-digit labels 00 to 23, so the list index equals the hour value; hour 7 is
        // labelled 07.
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                hourList.add("0" + i);
            } else {
                hourList.add("" + i);
            }
        }

        // Minute labels 00 to 59 are padded the same way, so the index equals the minute.
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add("" + i);
            }
        }
        view_hour.setDataList(hourList);
        view_minute.setDataList(minuteList);
        fl_hour.addView(view_hour);
        fl_minute.addView(view_minute);

        // Selection is by index, which works because labels are indexed by value: hourStr "08"
        // parses to 8 and selects index 8, label "08". A non-numeric string throws
        // NumberFormatException before the dialog is shown.
        view_hour.setSelected(Integer.parseInt(hourStr));
        view_minute.setSelected(Integer.parseInt(minuteStr));
        // The buffers hold the current selection and start as the passed-in strings, so confirming
        // without scrolling returns them exactly as given. Each select listener overwrites its
        // buffer in place, which a lambda may do because the buffer reference itself never
        // changes.
        StringBuffer hourSb = new StringBuffer(hourStr);
        StringBuffer minuteSb = new StringBuffer(minuteStr);
        view_hour.setOnSelectListener((view, text) -> hourSb.replace(0, hourSb.length(), text));
        view_minute.setOnSelectListener((view, text) -> minuteSb.replace(0, minuteSb.length(), text));

        // Confirm joins hour and minute with a colon, so 07 and 30 give "07:30". A null callback
        // just closes the dialog.
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            if (onItemSelected != null) {
                try {
                    onItemSelected.accept(hourSb.toString() + ":" + minuteSb.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Cancel closes the dialog without calling back.
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * vcoin提示
     */
    public static void showVCoinDialog(final RelativeLayout view) {
        // Works on a panel already in the caller's layout, not on a Dialog. The close icon only
        // hides it, while the no-tip text also stores a flag saying the coin tip should no longer
        // be shown.
        view.findViewById(R.id.iv_close).setOnClickListener(v -> view.setVisibility(View.GONE));
        view.findViewById(R.id.tv_no_tip).setOnClickListener(v -> {
            DeviceGlobalParams.getInstance().setShowCoinTip(false);
            view.setVisibility(View.GONE);
        });
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 选择星期的弹窗
     */
    public static void showWeekDialog(final Activity act, String weekSelected, final Consumer<String> onItemSelected) {
        final Dialog dialog = new Dialog(act, R.style.DialogStyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_week_choose);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        int width = act.getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.width = width;

        CheckBox cb_mon = dialog.findViewById(R.id.cb_mon);
        CheckBox cb_tue = dialog.findViewById(R.id.cb_tue);
        CheckBox cb_wen = dialog.findViewById(R.id.cb_wen);
        CheckBox cb_thr = dialog.findViewById(R.id.cb_thr);
        CheckBox cb_fri = dialog.findViewById(R.id.cb_fri);
        CheckBox cb_sat = dialog.findViewById(R.id.cb_sat);
        CheckBox cb_sun = dialog.findViewById(R.id.cb_sun);

        // The array runs Monday to Sunday, and index i maps to day code (i + 1) % 7, so Monday is
        // 1, Saturday 6 and Sunday 0.
        CheckBox[] checkBoxes = {cb_mon, cb_tue, cb_wen, cb_thr, cb_fri, cb_sat, cb_sun};
        for (int i = 0; i < checkBoxes.length; i++) {
            // Preselects each box by searching for its code as a substring of weekSelected; for
            // "1,3,0" Monday, Wednesday and Sunday start checked.
            checkBoxes[i].setChecked(weekSelected.contains("" + (i + 1) % 7));
        }

        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < checkBoxes.length; i++) {
                // Collects checked codes in Monday-to-Sunday order, each followed by a comma.
                sb.append(checkBoxes[i].isChecked() ? ((i + 1) % 7) + "," : "");
            }
            // With nothing checked the dialog stays open and a toast asks for at least one day.
            // Otherwise the trailing comma is cut, so Monday and Sunday yield "1,0".
            if (sb.length() > 0) {
                dialog.dismiss();

                try {
                    onItemSelected.accept(sb.substring(0, sb.length() - 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(act, R.string.text_week_choose_one_day_tip, Toast.LENGTH_SHORT).show();
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * 底部弹窗
     *
     * @param act
     */
    public static void showSceneEditMenuialog(final Activity act, boolean isDefaultScene, final Consumer<Integer> onItemSelected) {
        final Dialog dialog = new Dialog(act, R.style.DialogStyle);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_scene_menu);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        int width = act.getWindowManager().getDefaultDisplay().getWidth();
        layoutParams.width = width;

        TextView tv_rename = dialog.findViewById(R.id.tv_rename);
        TextView tv_delete = dialog.findViewById(R.id.tv_delete);


        // For the default scene, rename and delete are greyed and disabled, so their listeners
        // below cannot fire. Run-now and edit stay available.
        if (isDefaultScene) {
            tv_rename.setTextColor(ContextCompat.getColor(act, R.color.scene_un_click_color));
            tv_delete.setTextColor(ContextCompat.getColor(act, R.color.scene_un_click_color));
            tv_rename.setEnabled(false);
            tv_delete.setEnabled(false);
        } else {
            tv_rename.setTextColor(ContextCompat.getColor(act, R.color.scene_text_black));
            tv_delete.setTextColor(ContextCompat.getColor(act, R.color.scene_text_black));
            tv_rename.setEnabled(true);
            tv_delete.setEnabled(true);
        }

        // Callback codes are 0 run now, 1 edit, 2 rename and 3 delete; cancel sends nothing.
        dialog.findViewById(R.id.tv_action_now).setOnClickListener(v -> {
            dialog.dismiss();
            try {
                onItemSelected.accept(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.findViewById(R.id.tv_edit).setOnClickListener(v -> {
            dialog.dismiss();
            try {
                onItemSelected.accept(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        tv_rename.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                onItemSelected.accept(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        tv_delete.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                onItemSelected.accept(3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * 更多应用入口列表dialog
     */
    public static void showMoreApps(final Activity act, boolean isLogin) {
        DialogAppBinding binding = DialogAppBinding.inflate(LayoutInflater.from(act));
        // The dialog is shown at once with the inflated view; the list and close button are wired
        // afterwards through the same binding.
        MLAlertDialog dialog = new MLAlertDialog.Builder(act).setView(binding.getRoot(),0,0,0,0,true).show();
        List<MoreAppItemEnum> list = new ArrayList<>();
        MoreAppItemEnum countDownDay = MoreAppItemEnum.COUNT_DOWN_DAY;
        // 是否显示新标记
        boolean hasClick = DeviceGlobalParams.getInstance().getHasToRNCountDownDayPage();
        // setNew is called on the shared enum constant, so its badge state is reset from the
        // stored flag each time the list is built.
        countDownDay.setNew(!hasClick);
        // The order of these adds is the display order of the entries.
        list.add(countDownDay);
        list.add(MoreAppItemEnum.VIDEO);
        list.add(MoreAppItemEnum.MESSAGE);
        list.add(MoreAppItemEnum.SHARE);
        list.add(MoreAppItemEnum.WATER);
        list.add(MoreAppItemEnum.SPOT_LIGHT);
        list.add(MoreAppItemEnum.DEVICE_CONTROL_LOG);
        MultiTypeAdapter adapter = new MultiTypeAdapter(list);
        // isLogin is captured when the list opens. When it is false, the login-gated entries
        // (video, message, share, control log) send the user to login instead.
        adapter.register(MoreAppItemEnum.class, new MoreAppItemBinder(item -> {
            switch (item) {
                case COUNT_DOWN_DAY:
                    // Marks the countdown page as visited before navigating, which clears its new
                    // badge the next time the list is built.
                    DeviceGlobalParams.getInstance().setHasToRNCountDownDayPage();
                    StatisticsUtil2.writeMallClickStatistics("click-viomimall-countdown-entrance-smartapps");
                    DeviceRouter.getInstance().toRN(act, new MParams()
                            .add("actionID", 108007).getJsonString(), false);
                    break;
                case VIDEO:
                    StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devphone");
                    if (isLogin) {
                        // The video and message pages open from the current top activity rather
                        // than act, and nothing happens if there is none.
                        Activity topActivity = ActivityUtils.getTopActivity();
                        if (topActivity != null){
                            VideoCallManager.intoVideoCallFeature(topActivity,true,false);
                        }
                    } else {
                        DeviceRouter.getInstance().deviceToLogin(act);
                    }
                    break;
                case MESSAGE:
                    StatisticsUtil2.writeClickStatistics("click_devmod_homepage_devmessage");
                    if (isLogin) {
                        Activity topActivity = ActivityUtils.getTopActivity();
                        if (topActivity != null){
                            VideoCallManager.intoMessageBoard(topActivity,true,true);
                        }
                    } else {
                        DeviceRouter.getInstance().deviceToLogin(act);
                    }
                    break;
                case SHARE:
                    if (isLogin) {
                        RouterUtils.intoShareInvitedPage();
                        StatisticsUtil2.writeClickStatistics("click_devmod_homepage_sharedev");
                    } else {
                        DeviceRouter.getInstance().deviceToLogin(act);
                    }
                    break;
                case WATER:
                    DeviceRouter.getInstance().openWaterMapPage(act);
                    StatisticsUtil2.writeClickStatistics("click_devmod_homepage_watermap");
                    break;
                case SPOT_LIGHT:
                    SpotLightPluginManager.getInstance().openLightPluginPage();
                    StatisticsUtil2.writeClickStatistics("click_devmod_homepage_lampsub");
                    break;
                case DEVICE_CONTROL_LOG:
                    if (isLogin) {
                        DeviceRouter.getInstance().goToDeviceControlLog(act);
                    } else {
                        DeviceRouter.getInstance().deviceToLogin(act);
                    }
                    break;
            }
            // Every entry closes the dialog after it is handled; the null return satisfies the
            // binder's callback type.
            dialog.dismiss();
            return null;
        }));
        binding.rvList.setAdapter(adapter);
        binding.ivClose.setOnClickListener(v -> dialog.dismiss());
        // Logs that the list was opened, whether or not any entry is tapped.
        StatisticsUtil2.writeClickStatistics("click_devicepage_intapp");
    }
}

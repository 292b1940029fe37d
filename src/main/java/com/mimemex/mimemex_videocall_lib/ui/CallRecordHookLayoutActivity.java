/*
 * Hosts a full-screen call-records screen with three tabs, my devices, recent calls and phone
 * number input, each backed by its own fragment placed in R.id.container. A tab click, or onCreate
 * at launch, restyles the three labels and their underline views and then calls switchFragment.
 * switchFragment hides the other tabs' fragments, shows or creates the chosen one, and saves its
 * position 0, 1 or 2 under a preference key. onCreate reads that key back, so the screen reopens
 * on the tab last shown. The activity also receives the CallRecordUIListener callbacks; only the
 * toast callback has a body, and it writes the text to the log.
 */
package com.mimemex.mimemex_videocall_lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.ui.fragment.hook.HookMyDevicesFragment;
import com.mimemex.mimemex_videocall_lib.ui.fragment.hook.HookPhoneNumberInputFragment;
import com.mimemex.mimemex_videocall_lib.ui.fragment.hook.HookRecentCallFragment;
import com.mimemex.mimemex_videocall_lib.util.PreperenceUtils;

public class CallRecordHookLayoutActivity extends AppCompatActivity implements
        CallRecordUIListener {
    /**
     * Log tag for this class, built from the fully qualified class name.
     */
    private static final String TAG = CallRecordHookLayoutActivity.class.getName();
    // 记录 fragment tag
    private static final String TAB_MYDEVICES = HookMyDevicesFragment.class.getName();
    /**
     * Each tab's fragment tag is its fragment's class name; switchFragment looks fragments up by
     * these strings and compares them with equals.
     */
    private static final String TAB_RECENTCALL = HookRecentCallFragment.class.getName();
    private static final String TAB_PHONENUMBERINPUT = HookPhoneNumberInputFragment.class.getName();
    /**
     * Fragment most recently passed to add or show by switchFragment; null until the first switch,
     * and used to skip re-selecting the tab already shown.
     */
    private Fragment currentFragment;
    private Context mContext;
    ImageView icon_back;
    private TextView mydevices_tv;//我的设备按键
    private View mydevices_devider;//我的设备下方白线
    private TextView recentcall_tv;//最近通话按键
    private View recentcall_devider;//最近通话下方白线
    private TextView phoneunmberinput_tv;//输入电话号码
    private View phoneunmberinput_devider;//输入电话号码下方白线
    /**
     * Starts the screen with no extras; which tab appears is decided by the saved index, not by
     * the caller.
     */
    public static void startEnterCallRecordActivity(Context context) {
        Intent intent = new Intent(context, CallRecordHookLayoutActivity.class);
        context.startActivity(intent);
    }
    //时间
    protected TextClock tvClockTm;
    //其他按键
    protected ImageView ivWifi;
    protected ImageView ivVoice;
    protected ImageView ivHand;
    protected ImageView ivLinkage;
    protected ImageView ivMsg;
    protected ImageView ivSense;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView on the next lines, otherwise
        // the request is rejected once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_hook_video_call_record);
        mContext = this;
        icon_back = findViewById(R.id.icon_back);
        // The back icon simply finishes this activity and returns to whatever launched it.
        icon_back.setOnClickListener((v)->{finish();});
        mydevices_tv = findViewById(R.id.mydevices_tv);
        // These click lambdas use divider fields that are assigned further down in onCreate; that
        // works because they only run on a click, after onCreate has returned.
        mydevices_tv.setOnClickListener((v)->{
            mydevices_devider.setVisibility(View.VISIBLE);
            mydevices_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            recentcall_devider.setVisibility(View.GONE);
            recentcall_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            phoneunmberinput_devider.setVisibility(View.GONE);
            phoneunmberinput_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));

            switchFragment(TAB_MYDEVICES);
        });
        mydevices_devider = findViewById(R.id.mydevices_devider);
        recentcall_tv = findViewById(R.id.recentcall_tv);
        recentcall_tv.setOnClickListener((v)->{
            mydevices_devider.setVisibility(View.GONE);
            mydevices_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            recentcall_devider.setVisibility(View.VISIBLE);
            recentcall_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            phoneunmberinput_devider.setVisibility(View.GONE);
            phoneunmberinput_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));

            switchFragment(TAB_RECENTCALL);
        });
        recentcall_devider = findViewById(R.id.recentcall_devider);
        phoneunmberinput_tv = findViewById(R.id.phoneunmberinput_tv);
        phoneunmberinput_tv.setOnClickListener((v)->{
            mydevices_devider.setVisibility(View.GONE);
            mydevices_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            recentcall_devider.setVisibility(View.GONE);
            recentcall_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            phoneunmberinput_devider.setVisibility(View.VISIBLE);
            phoneunmberinput_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));

            switchFragment(TAB_PHONENUMBERINPUT);
        });
        phoneunmberinput_devider = findViewById(R.id.phoneunmberinput_devider);
        //右上控件
        tvClockTm = findViewById(R.id.tvClockTm);
        ivWifi = findViewById(R.id.ivWifi);
        ivVoice = findViewById(R.id.ivVoice);
        ivHand = findViewById(R.id.ivHand);
        ivLinkage = findViewById(R.id.ivLinkage);
        ivMsg = findViewById(R.id.ivMsg);
        ivSense = findViewById(R.id.ivSense);
        // Position saved by switchFragment: 0 my devices, 1 recent calls, 2 number input; -1 when
        // nothing has been saved yet.
        int index = PreperenceUtils.getInt(this,"sp_key_hood_current_tag_index",-1);
        if(index == 0) {
            mydevices_devider.setVisibility(View.VISIBLE);
            mydevices_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            recentcall_devider.setVisibility(View.GONE);
            recentcall_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            phoneunmberinput_devider.setVisibility(View.GONE);
            phoneunmberinput_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));

            switchFragment(TAB_MYDEVICES);
        } else if(index == 1) {
            mydevices_devider.setVisibility(View.GONE);
            mydevices_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            recentcall_devider.setVisibility(View.VISIBLE);
            recentcall_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            phoneunmberinput_devider.setVisibility(View.GONE);
            phoneunmberinput_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));

            switchFragment(TAB_RECENTCALL);
        } else if(index == 2){
            mydevices_devider.setVisibility(View.GONE);
            mydevices_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            recentcall_devider.setVisibility(View.GONE);
            recentcall_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            phoneunmberinput_devider.setVisibility(View.VISIBLE);
            phoneunmberinput_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            switchFragment(TAB_PHONENUMBERINPUT);
        } else {
            mydevices_devider.setVisibility(View.VISIBLE);
            mydevices_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            recentcall_devider.setVisibility(View.GONE);
            recentcall_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));
            phoneunmberinput_devider.setVisibility(View.GONE);
            phoneunmberinput_tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_white_alpha_40));

            switchFragment(TAB_MYDEVICES);
        }
    }

    /**
     * Fragments are hidden instead of removed, so each tab keeps its fragment and state while
     * another tab is on screen. Example: first open with index -1 adds the my-devices fragment and
     * saves 0; tapping recent calls hides it, adds the recent-calls fragment and saves 1; tapping
     * my devices again hides recent calls and shows the existing my-devices fragment.
     */
    private void switchFragment(String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null)
            return;
        // Tapping the tab that is already current does nothing: no transaction is made and no
        // index is written.
        if (currentFragment != null && currentFragment.getTag().equals(tag))
            return;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // Every existing tab fragment except the requested one is hidden, so only one is visible
        // after commit, no matter which tab was showing before.
        Fragment fragment =  fragmentManager.findFragmentByTag(TAB_MYDEVICES);
        if (fragment != null && !tag.equals(TAB_MYDEVICES))
            fragmentTransaction.hide(fragment);

        fragment = fragmentManager.findFragmentByTag(TAB_RECENTCALL);
        if (fragment != null && !tag.equals(TAB_RECENTCALL)){
            fragmentTransaction.hide(fragment);
        }
        fragment = fragmentManager.findFragmentByTag(TAB_PHONENUMBERINPUT);
        if (fragment != null && !tag.equals(TAB_PHONENUMBERINPUT))
            fragmentTransaction.hide(fragment);

        // A fragment that is already added is only shown again; it is created and added under its
        // tag just once.
        fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            fragmentTransaction.show(fragment);
            // Maps the tag to its stored position: my devices gives 0, recent calls gives 1, and
            // every other tag gives 2.
            PreperenceUtils.setInt(this,"sp_key_hood_current_tag_index",
                    tag.equals(TAB_MYDEVICES) ? 0 : tag.equals(TAB_RECENTCALL) ? 1 : 2);
        }
        else {
            if (tag.equals(TAB_MYDEVICES)) {
                fragment = HookMyDevicesFragment.newInstance();
                // The index is saved here when a tab's fragment is first created, and in the show
                // branch above when returning to a tab that was already added.
                PreperenceUtils.setInt(this,"sp_key_hood_current_tag_index",0);
            } else if (tag.equals(TAB_RECENTCALL)){
                fragment = HookRecentCallFragment.newInstance();
                PreperenceUtils.setInt(this,"sp_key_hood_current_tag_index",1);
            } else if (tag.equals(TAB_PHONENUMBERINPUT)){
                fragment = HookPhoneNumberInputFragment.newInstance();
                PreperenceUtils.setInt(this,"sp_key_hood_current_tag_index",2);
            }
            fragmentTransaction.add(R.id.container, fragment,
                    tag);
        }
        // The state-loss variant lets the switch commit even after the activity's state has been
        // saved, at the cost of the switch possibly not being restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Set whether the fragment was shown or newly added, so the same-tab check above sees the
        // right tab next time.
        currentFragment = fragment;
    }
    @Override
    public void OnShowCustomToast(String text) {
        // The message is only written to the log under TAG; nothing is displayed to the user.
        LogUtils.i(TAG,text);

    }

    @Override
    public void OnShowEmptyVideoCallTimeDialog() {

    }

    @Override
    public void OnShowClearRecordDialog() {

    }

    @Override
    public void OnGotoMall() {

    }

    @Override
    public void OnShowUserLisence() {

    }
}

/*
 * Shows the startup screen, installing the system splash on Android 12 and later. On a first start
 * it goes straight to MainActivity. Otherwise it asks AdManager whether to show an advert, and
 * when the advert ends it routes by the returned link. With no link it opens MainActivity. With a
 * link AdManager converts, it waits for the React Native version check, then opens MainActivity
 * and the React Native page. Any other link opens only the web activity. The welcome screen
 * finishes itself on every path.
 */
package activity.block.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewStub;

import androidx.core.splashscreen.SplashScreen;

import com.mimemex.base.utils.L;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.renmelio.water.R;

import react.VmallRNParams;

/**
 * 欢迎界面的Activity
 */
public class WelComeActivity extends BaseActivity {

    AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        L.i("欢迎页 onCreate");
        // installSplashScreen must run before super.onCreate for the androidx splash to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreen.installSplashScreen(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initData();
    }

    @Override
    protected void processMsg(Message msg) {

    }


    private void initData() {
        // A first start skips the advert check entirely.
        if (!GlobalParams.getInstance().isFirstStart()) {
            checkAd();
        } else {
            jumptoMainPage();
            this.finish();
        }
    }


    private void checkAd() {
        adManager = new AdManager();
        // Ad data is loaded before canShowAd is asked, since that answer depends on it.
        adManager.getAdData(this);
        if (adManager.canShowAd()) {
            L.i("showAd = true");
            // The advert layout is inflated from its ViewStub only when an advert will actually be
            // shown.
            ViewStub viewStub = findViewById(R.id.layout_advertise);
            AdvertiseControlView advertise = viewStub.inflate().findViewById(R.id.advertise);
            adManager.showAd(advertise, new AdManager.AdCallBack() {
                @Override
                public void finish(String jumpLink) {
                    if (TextUtils.isEmpty(jumpLink)) {
                        jumptoMainPage();
                        WelComeActivity.this.finish();
                    } else {
                        // A non-empty result means the link targets a React Native page; an empty
                        // one sends it to the web activity.
                        String rnLink = adManager.getJumpLink(jumpLink);
                        if (!TextUtils.isEmpty(rnLink)) {
                            // MainActivity is started before the React Native page so it sits
                            // underneath. If a version check is already running, this callback is
                            // never called and the screen stays open.
                            RnInitManager.getInstance().checkVmallRNVersion(WelComeActivity.this, new RnInitManager.checkVersionCallBack() {
                                @Override
                                public void checkFinish() {
                                    jumptoMainPage();
                                    VmallRNParams.toRN(rnLink, WelComeActivity.this, false);
                                    WelComeActivity.this.finish();
                                }
                            });
                        } else {
                            adManager.startVmallWebActivity(WelComeActivity.this, getResources().getString(org.libpag.R.string.app_name), jumpLink);
                            WelComeActivity.this.finish();
                        }
                    }
                }
            });
        } else {
            L.i("showAd = false");
            jumptoMainPage();
            finish();
        }
    }


    private void jumptoMainPage() {
        L.i("欢迎页跳转主页 jumptoMainPage");
        Intent intent = new Intent();
        intent.setClass(WelComeActivity.this, MainActivity.class);
        startActivity(intent);
        // Passing 0 for both animations makes the switch to MainActivity happen without a
        // transition.
        overridePendingTransition(0, 0);
    }
}

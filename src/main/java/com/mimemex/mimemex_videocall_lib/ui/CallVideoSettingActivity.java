/*
 * Settings screen for video calls with two selectable rows, a user guide and a user agreement,
 * that share one WebView below them. Selecting a row highlights it, clears the other row's
 * background and loads that row's page into the WebView, with JavaScript enabled. onCreate selects
 * the guide at start. Row clicks, and the screen being shown, are sent to statistics by the app
 * type reported by VVideoCallManager.
 */
package com.mimemex.mimemex_videocall_lib.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mimemex.mimemex_buried_point_log.StatisticsManager;
import com.mimemex.mimemex_buried_point_log.util.MimemexAppStaticsUtil;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

public class CallVideoSettingActivity extends AppCompatActivity {

    RelativeLayout mTvUserGuide;
    RelativeLayout mTvUserProtocol;
    /**
     * Single WebView used for both pages; each selection replaces what it shows.
     */
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fridge_video_call_setting);
        mTvUserGuide = findViewById(R.id.tv_user_guide_layout);
        mTvUserProtocol = findViewById(R.id.tv_user_protocol_layout);
        findViewById(R.id.iv_navigation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvUserGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectFragment(0);
                // Statistics depend on the app type. PHONE writes through MimemexAppStaticsUtil with
                // this Context, FRIDGE through StatisticsManager under "videocall", and any other
                // type records nothing.
                if (VVideoCallManager.getAppType() == AppType.PHONE) {
                    MimemexAppStaticsUtil.writeClickStatistics(CallVideoSettingActivity.this, "click_videocall_setting_guide", null, null);
                } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                    StatisticsManager.getInstance().writeClickStatistics("click_videocall_setting_guide", "videocall", null);
                }
            }
        });
        mTvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 loads the agreement page; statistics are recorded after the page load
                // has started.
                selectFragment(1);
                if (VVideoCallManager.getAppType() == AppType.PHONE) {
                    MimemexAppStaticsUtil.writeClickStatistics(CallVideoSettingActivity.this, "click_videocall_setting_agreement", null, null);
                } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
                    StatisticsManager.getInstance().writeClickStatistics("click_videocall_setting_agreement", "videocall", null);
                }
            }
        });
        // The WebView has to be found and set up here before selectFragment runs below, because
        // selectFragment loads its page into mWebView.
        mWebView = findViewById(R.id.web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an outside browser.
        mWebView.setWebViewClient(new WebViewClient());

        //默认选择第一个
        selectFragment(0);

        // Records that the screen was shown: the PHONE path uses writeShowStatistics, while the
        // FRIDGE path sends the same event name through writeClickStatistics.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            MimemexAppStaticsUtil.writeShowStatistics(this, "show_videocall_setting", null, null);
        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            StatisticsManager.getInstance().writeClickStatistics("show_videocall_setting", "videocall", null);
        }
    }

    /**
     * No fragments are involved: 0 selects the guide row and loads its page, 1 selects the
     * agreement row and loads its page, and any other index leaves both rows and the WebView
     * unchanged.
     */
    private void selectFragment(int index) {
        switch (index) {
            case 0:
                mTvUserGuide.setBackgroundColor(getResources().getColor(R.color.color_text_selected));
                mTvUserProtocol.setBackgroundColor(Color.TRANSPARENT);
                mWebView.loadUrl("https://resource.vendor.example/static/video_call_guide.html?type=fridge");
                break;
            case 1:
                mTvUserGuide.setBackgroundColor(Color.TRANSPARENT);
                mTvUserProtocol.setBackgroundColor(getResources().getColor(R.color.color_text_selected));
                mWebView.loadUrl("https://resource.vendor.example/static/video_call_protocol.html?type=fridge");
                break;
            default:
                break;
        }

    }


}

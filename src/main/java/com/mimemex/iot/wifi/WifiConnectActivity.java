/*
 * Shows the network-setup progress screen for the device passed in the "wifiDevice" extra. It
 * binds the tip text, progress wheel, result image and three buttons, sets the connecting tip, and
 * logs a page-show event tagged with the device model. Each button logs its own click event and
 * then closes the screen.
 */
package com.mimemex.iot.wifi;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mimemex.iot.R;
import com.mimemex.iot.bean.ViotWifiDevice;
import com.mimemex.iot.retrofit.MParams;
import com.mimemex.iot.utils.StatisticsUtils;
import com.mimemex.iot.widget.ProgressWheel;

public class WifiConnectActivity extends AppCompatActivity {

    TextView      bleConnectctTip;
    ProgressWheel connectProgressView;
    ImageView     resultImage;
    TextView      buttonCancel;
    TextView      buttonNext;
    TextView      buttonRetry;


    String did;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connectting);
        bleConnectctTip = findViewById(R.id.ble_connectct_tip);
        connectProgressView = findViewById(R.id.connect_progress_view);
        resultImage = findViewById(R.id.result_image);
        buttonCancel = findViewById(R.id.button_cancel);
        buttonNext = findViewById(R.id.button_next);
        buttonRetry = findViewById(R.id.button_retry);
        // Must be present: every click listener and the show event below call getModel on it.
        ViotWifiDevice viotWifiDevice = getIntent().getParcelableExtra("wifiDevice");
        getIntent().getStringExtra("ssid");
        getIntent().getStringExtra("pwd");
        // Cancel and retry report the model under "fail_model", while next reports it under
        // "model"; all three end by finishing the activity.
        buttonCancel.setOnClickListener(view -> {
            StatisticsUtils.writeClickStatistics("click_devpub_netresultpage_cancelnet",null,new MParams()
                    .add("fail_model",viotWifiDevice.getModel()).getJsonObject());
            finish();
        });
        buttonNext.setOnClickListener(view -> {
            StatisticsUtils.writeClickStatistics("click_devpub_netresultpage_usedev",null,new MParams()
                    .add("model",viotWifiDevice.getModel()).getJsonObject());
            finish();
        });
        buttonRetry.setOnClickListener(view -> {
            StatisticsUtils.writeClickStatistics("click_devpub_netresultpage_netagain",null,new MParams()
                    .add("fail_model",viotWifiDevice.getModel()).getJsonObject());
            finish();
        });
        bleConnectctTip.setText("正在连接设备热点...");
        // Logged once per creation, after the views and listeners are in place.
        StatisticsUtils.writeShowStatistics("show_devpub_netprocesspage",null,new MParams()
                .add("model",viotWifiDevice.getModel()).getJsonObject());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Confirms a login authorization started from a scanned QR code, optionally followed by room
 * assignment for a device. init reads intent extras for the request target, client id, device id
 * and model, and onResume shows a login button for each of the two accounts that is missing. The
 * authorize button needs both accounts; it builds one JSON payload from their data and sends it
 * through HttpConnect.authLogin. The result comes back as an AUTH_LOGIN_RESPONSE message whose
 * ResultData processMsg inspects. On success the screen either finishes with a toast or, when did
 * and model resolve to a known IotModel, hands a ConfigModel to the config device service for room
 * assignment.
 */
package activity.auth;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import api.ResultData;
import api.ResultHandler;
import api.http.HttpConnect;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.RouterUtil;
import com.mimemex.base.manager.MiUserManager;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.model.bean.ConfigModel;
import com.mimemex.commonviomi.service.IConfigDeviceService;
import com.mimemex.commonviomi.statistics.CommonStat;
import com.mimemex.commonviomi.util.log;
import com.mimemex.confignetwork.util.ConnectDeviceUtil;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.module_device.ui.activity.DeviceConfigingActivity;
import com.mimemex.oauth.VioOauthResult;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.manager.LoginManager;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.renmelio.water.R;

import java.util.ArrayList;

import manager.AccountManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/module_user/QrcodeDeviceAuthActivity")
public class QrcodeDeviceAuthActivity extends BaseActivity {

    private static final String TAG = "DeviceQrcodeAuth";
    /**
     * The what code for the authorization result; the byte widens to int when processMsg compares
     * it with msg.what.
     */
    private static final byte AUTH_LOGIN_RESPONSE = 0x08;

    private Button mAuthButton;
    private Button mLoginMimemexButton;
    private Button mLoginXiaoMiButton;
    private String mPreUrl;
    private String mClientID;
    private String mDeviceId;
    private String mModel;
    private int source;
    /**
     * Prevents the account binding from starting twice. refershView resets it on every resume and
     * when binding reports back.
     */
    private boolean isLoginClick = false;
    /**
     * Holds one object carrying the model when a model extra is present, otherwise stays empty. It
     * is attached to each statistics event as the model field.
     */
    private JSONArray jsonArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_qrcode_auth);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        mPreUrl = getIntent().getStringExtra("preUrl");
        mClientID = getIntent().getStringExtra("clientID");
        mDeviceId = getIntent().getStringExtra("did");
        mModel = getIntent().getStringExtra("model");
        // Defaults to 0 when absent; it is only sent with statistics.
        source = getIntent().getIntExtra("source",0);
        jsonArray = new JSONArray();
        if(!TextUtils.isEmpty(mModel)){
            jsonArray.put(new MParams().add("model",mModel).getJson());
        }

        VAppLog.d(TAG, "model=" + mModel + ", did=" + mDeviceId);

        TextView title = findViewById(com.mimemex.iot.R.id.id_title);
        title.setText(getString(R.string.title_auth_login));
        mAuthButton = (Button) findViewById(R.id.auth_button);
        mLoginMimemexButton = (Button) findViewById(R.id.login_mimemex_button);
        mLoginXiaoMiButton = (Button) findViewById(R.id.login_xiaomi_button);
        mAuthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                authLogin();
            }
        });

        mLoginMimemexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen. On return, onResume re-runs refershView, which hides
                // this button once a user exists.
                Intent intent = new Intent(getActivity(), LoginMainActivity.class);
                startActivity(intent);

            }
        });

        mLoginXiaoMiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginXiaomi();
            }
        });

        ConnectDeviceUtil.Companion.uploadFamilyId();

        StatisticsUtil2.writeShowStatistics("show_devpub_scanpage_grantpage",new MParams().add("source",source).add("model",jsonArray).getJson());

    }

    @Override
    public void onResume() {
        super.onResume();
        refershView();
    }

    /**
     * Each login button is hidden once its account is present: a non-null MimemexUser hides the
     * first, and a non-empty id from DeviceRouter hides the second.
     */
    private void refershView() {
        isLoginClick = false;
        MimemexUser mimemexUser = AccountManager.getMimemexUser(getActivity());
        String mimanageId = DeviceRouter.getInstance().getMiUserId();
        if (mimemexUser != null) {
            mLoginMimemexButton.setVisibility(View.GONE);
        } else {
            mLoginMimemexButton.setVisibility(View.VISIBLE);
        }

        if (!android.text.TextUtils.isEmpty(mimanageId)) {
            mLoginXiaoMiButton.setVisibility(View.GONE);
        } else {
            mLoginXiaoMiButton.setVisibility(View.VISIBLE);
        }
    }

    private void authLogin() {
        MimemexUser mimemexUser = AccountManager.getMimemexUser(getActivity());
        VioOauthResult xiaomiUser = MiUserManager.INSTANCE.getMiUser(this);
        // Both accounts must be present. If either is missing, only a login-required toast is
        // shown and nothing is sent.
        if (mimemexUser != null && xiaomiUser != null) {

            JSONObject jsonObject = new JSONObject();
            try {
                // Keys such as nikeName and mExpiresIn are sent exactly as spelled here, so
                // renaming them changes the payload.
                jsonObject.put("nikeName", mimemexUser.getNickname());
                jsonObject.put("headImg", mimemexUser.getHeadImg());
                jsonObject.put("account", mimemexUser.getAccount());
                jsonObject.put("mobile", mimemexUser.getMobile());
                jsonObject.put("cid", mimemexUser.getCid());
                jsonObject.put("gender", mimemexUser.getGender());
                JSONObject jsonObject1 = new JSONObject();
                // The nested object carries the second account and uses its mid, as a string, for
                // both miId and userId.
                jsonObject1.put("miId", String.valueOf(xiaomiUser.mid));
                jsonObject1.put("accessToken", xiaomiUser.token);
                jsonObject1.put("userId", String.valueOf(xiaomiUser.mid));
                jsonObject1.put("type", "android");
                jsonObject1.put("mExpiresIn", xiaomiUser.expiresIn);
                jsonObject1.put("macKey", xiaomiUser.macKey);
                jsonObject1.put("macAlgorithm", xiaomiUser.macAlgorithm);

                jsonObject.put("xiaomi",jsonObject1);
                // The request carries the first account's access token and the client id from the
                // intent; the JSON string built above is the body.
                HttpConnect.authLogin(mPreUrl, mimemexUser.getAccess_token(), mClientID, jsonObject.toString(), new AppCallback<String>() {
                    @Override
                    public void onSuccess(String responseJson) {
                        log.d(TAG, "checkLoginStatus success!data=" + responseJson);
                        // Wraps the response for processMsg; the success statistics are written
                        // after posting.
                        ResultHandler.onSuccess(mHandler, AUTH_LOGIN_RESPONSE, responseJson);

                        //统计
                        StatisticsUtil2.writeClickStatistics("show_devpub_scanpage_grantpage_done",new MParams().add("source",source).add("model",jsonArray).getJson());
                        CommonStat.staticsDeviceList(4, null);
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        VAppLog.e(TAG, "checkLoginStatus fail!errorCode=" + errorCode + ",msg=" + msg);
                        if (mHandler != null) {
                            ResultHandler.onFail(mHandler, AUTH_LOGIN_RESPONSE, errorCode, msg);
                        }
                    }
                });
            } catch (JSONException e) {
                // If building the JSON fails, the request is skipped and a generic error toast is
                // shown.
                e.printStackTrace();
                VAppLog.e(TAG, "authLogin json error！msg=" + e.getMessage());
               Toast.makeText(getActivity(),getString(com.mimemex.push.R.string.toast_process_exception),Toast.LENGTH_SHORT).show();
            }
            // Sits outside the try, so the grant-click statistic is written even when building the
            // payload failed.
            StatisticsUtil2.writeClickStatistics("click_devpub_scanpage_grantpage_grant",new MParams().add("source",source).add("model",jsonArray).getJson());
        }else{
            Toast.makeText(getActivity(),getString(com.mimemex.push.R.string.text_need_login),Toast.LENGTH_SHORT).show();
        }
    }

    private void loginXiaomi() {
        MimemexUser mimemexUser = AccountManager.getMimemexUser(this);
        if (mimemexUser == null) {
            // Binding the second account requires the first to be logged in, so it stops here with
            // a toast.
            showToast("请先登录云米帐号");
            return;
        }
        if (!isLoginClick) {
            isLoginClick = true;
            // The callback re-runs refershView, which hides the button if binding succeeded and
            // clears isLoginClick.
            LoginManager.getInstance().bindMiAccount(this, AccountManager.getMimemexUser(QrcodeDeviceAuthActivity.this).getAccess_token(), AccountManager.getMimemexUser(QrcodeDeviceAuthActivity.this).getAccount(), result -> refershView());
        }

    }

    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            case AUTH_LOGIN_RESPONSE:
                // ResultHandler packs the outcome into a ResultData, and isSuccess chooses between
                // completion and the failure toast.
                ResultData resultData = (ResultData) msg.obj;
                if (resultData.isSuccess) {
                    // grant_soure is 1 when the intent set fromMain, and 0 otherwise.
                    StatisticsUtil2.writeShowStatistics("show_devpub_netgrantpage_done",new MParams().add("grant_soure",getIntent().getBooleanExtra("fromMain",false)?1:0).getJson());
                    // Without both did and model there is no device to place, so the flow just
                    // finishes.
                    if(android.text.TextUtils.isEmpty(mDeviceId) || android.text.TextUtils.isEmpty(mModel)){
                        done();
                    }else{
                        DeviceConfigingActivity.Companion.setGotoConfig(true);
                        IotModel iotModel = DeviceTypeData.getIotModel(mModel);
                        if(iotModel != null){
                            IConfigDeviceService service = (IConfigDeviceService) RouterUtil.navigation("/app/config_device_service");
                            if(service != null){
                                ConfigModel deviceModel = new ConfigModel(iotModel.getModelName(), null, mDeviceId);
                                // The display name prefers newName and falls back to productName
                                // when newName is empty.
                                deviceModel.setProName(TextUtils.isEmpty(iotModel.getNewName())?iotModel.getProductName():iotModel.getNewName());
                                deviceModel.setImage(iotModel.getNormalImg());
                                ArrayList<ConfigModel> deviceModels = new ArrayList<>();
                                deviceModels.add(deviceModel);
                                // Starts room assignment with a one-element list, passing 0 as the
                                // last argument, then closes this screen.
                                service.goAssignRoom(getActivity(),deviceModels,0);
                                finish();
                            }

                        }else{
                            done();
                        }
                    }

                } else {
                    // Any failure shows errorMsg after the toast text and closes the screen.
                    Toast.makeText(getActivity(), getResources().getString(R.string.toast_auth_fail) + "," + resultData.errorMsg, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    /**
     * Shared ending when no device step follows: a long success toast, then finish.
     */
    private void done(){
        Toast.makeText(getActivity(), getResources().getString(R.string.toast_bind_success), Toast.LENGTH_LONG).show();
        finish();

    }
}

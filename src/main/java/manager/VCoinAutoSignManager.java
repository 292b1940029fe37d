/*
 * Signs the logged-in user in for coins automatically, at most once per day per user, and shows a
 * custom toast with the points earned. autoSignEntry decides whether the flag set through
 * setAutoSignFlag applies to the current activity. actualAutoSignEntry then checks the user's last
 * sign-in date and calls the server. getShouldAutoSign lazily loads the date map from
 * GlobalParams. The singleton keeps the date map and the last toast, and the map is written back
 * after every server reply that parses.
 */
package manager;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import api.http.HttpConnect;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.renmelio.water.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import utils.FloatUtils;
import utils.ToolUtils;
import utils.UMUtil;

/**
 * 云币每日签到管理类
 */
public class VCoinAutoSignManager {

    private static final String TAG = "VCoinAutoSignManager";
    private static VCoinAutoSignManager instance;
    /**
     * Maps each user id to the date string of that user's last recorded sign-in. It stays null
     * until getShouldAutoSign first loads it.
     */
    private JSONObject mAutoSignUserInfo;
    /**
     * Holds the last toast shown so that cancelToast can dismiss it. Each new sign-in toast
     * replaces it.
     */
    private Toast mToast;
    /**
     * Only sign-ins started from MainActivity depend on this flag; other activities ignore it.
     */
    private boolean mCanStartAutoSign = false;

    /**
     * Creates the singleton on the first call, taking the lock only while it is still null.
     */
    public static VCoinAutoSignManager getInstance() {
        if (instance == null) {
            synchronized (VCoinAutoSignManager.class) {
                if (instance == null) {
                    instance = new VCoinAutoSignManager();
                }
            }
        }
        return instance;
    }

    //设置能否启动签到的标志
    public void setAutoSignFlag(Boolean flag) {
        mCanStartAutoSign = flag;
    }

    /**
     * A null activity reports false at once. The activity is matched by its simple class name, so
     * only a class named exactly MainActivity waits for the flag.
     */
    public void autoSignEntry(Activity activity, CommonCallback<Boolean> commonCallback) {
        if (activity == null) {
            if (commonCallback != null)
                commonCallback.onNext(false);
            return;
        }
        String activityName = activity.getClass().getSimpleName().trim();
        boolean isNotMainActivity = !activityName.equals("MainActivity");
        actualAutoSignEntry(activity, isNotMainActivity, commonCallback);
    }

    /**
     * @param forceAutoSignOn 是否强制开启自动签到，不依赖 mCanStartAutoSign。
     *                        非 MainActivity 页面为true；
     *                        MainActivity 页面为false, 需要 mCanStartAutoSign值为true，才自动签到
     */
    private void actualAutoSignEntry(Activity activity, Boolean forceAutoSignOn, CommonCallback<Boolean> commonCallback) {
        // When neither the flag nor forcing allows a sign-in, the method returns without calling
        // the callback.
        if (!mCanStartAutoSign && !forceAutoSignOn) return;
        final MimemexUser mimemexUser = AccountManager.getMimemexUser(activity);
        final Calendar c = Calendar.getInstance();
        // Year, 1-based month and day are joined without padding, e.g. 5 March 2024 gives
        // "202435". The result is compared as a string with the stored value.
        String calendarStr = "" + c.get(Calendar.YEAR) + (c.get(Calendar.MONTH) + 1) + c.get(Calendar.DAY_OF_MONTH);

        if (mimemexUser != null && getShouldAutoSign(mimemexUser.getUserId(), calendarStr)) {
            HttpConnect.vCoinAutoSign(mimemexUser.getAccess_token(), new AppCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        boolean isSuccess = obj.optBoolean("result", false);
                        double points = obj.optDouble("points", 0);
                        Boolean res = false;
                        // The toast appears only when the server reports success with a positive
                        // point count. In every other case the callback receives false.
                        if (isSuccess && points > 0) {
                            res = true;
                            final View view = LayoutInflater.from(activity).inflate(R.layout.item_vcoin_auto_sign, (ViewGroup) activity.findViewById(R.id.vcoin_sign_root));
                            TextView signText = view.findViewById(R.id.sign_text);
                            if (null != signText) {
                                signText.setText("今日签到成功，云币+" + FloatUtils.round(points));
                            }

                            mToast = new Toast(activity);
                            // The toast is placed at the bottom of the screen, raised by 280 dp.
                            mToast.setGravity(Gravity.BOTTOM, 0, UMUtil.dipToPx(activity, 280));
                            mToast.setView(view);
                            mToast.setDuration(Toast.LENGTH_SHORT);
                            mToast.show();
                            StatisticsUtil2.writeMallPopStatistics("pop_viomimall_task_login_toast");
                        }
                        // Today is stored for this user whenever the reply parses, whatever its
                        // result, so later calls that day send no request. A failed call or an
                        // unparsable reply stores nothing, so a later call that day tries again.
                        mAutoSignUserInfo.put(mimemexUser.getUserId(), calendarStr);
                        GlobalParams.getInstance().setVCoinSignUserInfo(mAutoSignUserInfo.toString());
                        if (commonCallback != null) commonCallback.onNext(res);
                    } catch (JSONException e) {
                        if (commonCallback != null) commonCallback.onNext(false);
                        VAppLog.e(TAG, "showVCoinAutoSignToast err" + e);
                    }
                }

                @Override
                public void onFail(int code, String error) {
                    if (commonCallback != null) commonCallback.onNext(false);
                    VAppLog.e(TAG, "showVCoinAutoSignToast onFail" + error);
                }
            });

        } else if (commonCallback != null) {
            commonCallback.onNext(false);
        }
    }

    /**
     * 从本地获取上次签到信息，如果上次签到时间是今天则不自动签到
     */
    private Boolean getShouldAutoSign(String userId, String calendarStr) {
        // An empty user id never signs in. Returns true when the user has no stored date or a date
        // that differs from calendarStr. Any load or parse error is logged and gives false.
        if (ToolUtils.isNullOrEmpty(userId)) return false;
        try {
            if (mAutoSignUserInfo == null) {
                String info = GlobalParams.getInstance().getVCoinSignUserInfo();
                mAutoSignUserInfo = ToolUtils.isNullOrEmpty(info) ? new JSONObject() : new JSONObject(info);
            }
            if (!mAutoSignUserInfo.has(userId) || !calendarStr.equals(mAutoSignUserInfo.getString(userId))) {
                return true;
            }
        } catch (Exception e) {
            VAppLog.e(TAG, "shouldShowVCoinSignToast err" + e.getMessage());
        }
        return false;
    }

    /**
     * 取消toast
     */
    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}

/*
 * Shows a red dot on the tab at index 3 when the server reports new content, and asks the server
 * at most once per user per day. checkContentUpdate first calls checkShouldRequest. That method
 * lazily loads mUserInfo from GlobalParams: a JSON object mapping each user id to the yyyyMMdd day
 * last recorded for it. tabClickReport hides the dot through hideRedDot, records today for the
 * user with updateUserInfo, then reports the visit. All these calls share the singleton's
 * notShowRedDot flag and mUserInfo cache.
 */
package manager;

import activity.block.main.MainTabManager;

import android.content.Context;
import android.view.View;

import api.http.HttpConnect;

import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.react.device.util.TimeUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import utils.ToolUtils;

import view.TabView;

/**
 * 商城
 */

public class VmallContentUpdateManager {

    private static final String TAG = "VmallContentUpdateManager";

    /**
     * Set when new content arrives while tab 3 is already current. Nothing here resets it, so
     * afterwards checkShouldRequest refuses every request for this instance.
     */
    private boolean notShowRedDot = false;
    /**
     * Cache of the persisted user-id-to-day map. It stays null until checkShouldRequest first
     * loads it, and updateUserInfo writes into it, so a check must have run before a click is
     * recorded.
     */
    private JSONObject mUserInfo;

    private static VmallContentUpdateManager instance;

    public static VmallContentUpdateManager getInstance() {
        if(instance == null) {
            synchronized (VmallContentUpdateManager.class) {
                if (instance == null) {
                    instance = new VmallContentUpdateManager();
                }
            }
        }
        return instance;
    }
    /**
     * Asks the server asynchronously whether new content exists. The dot appears only when the
     * answer is true and tab 3 is not the selected tab.
     */
    public void checkContentUpdate(Context context, MainTabManager tabManager) {
        VAppLog.d(TAG,"checkContentUpdate");

        if(!checkShouldRequest(context)) {
            return ;
        }

        MimemexUser mimemexUser = AccountManager.getMimemexUser(context);
        if (mimemexUser == null) {return ;}
        WeakReference<MainTabManager> tabManagerWeakReference = new WeakReference<>(tabManager);
        MainTabManager mTabManager = tabManagerWeakReference.get();

        HttpConnect.getNewestContentStatus(mimemexUser.getAccess_token(), new AppCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                VAppLog.d(TAG,"checkContentUpdate onSuccess" + data);
                if(data && null != mTabManager) {
                    int currentIndex = mTabManager.getCurrentIndex();
                    // When tab 3 is already open the dot would be pointless, so the flag is set
                    // instead to stop later requests.
                    if(currentIndex != 3) {
                        TabView tabView = mTabManager.getIndexTab(3);
                        tabView.setReddotVisibility(View.VISIBLE);
                        // The dot and an ad badge share the tab. The ad is made INVISIBLE rather
                        // than GONE so hideRedDot can recognise it and restore it.
                        if(tabView.getAdVisibility() == View.VISIBLE) {
                            tabView.setAdVisibility(View.INVISIBLE);
                        }
                    } else {
                        notShowRedDot = true;
                    }
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                VAppLog.d(TAG,"checkContentUpdate" + msg);
            }
        });
    }

    /**
     * Meant for a tab click. It acts only while the dot on tab 3 is visible: it hides the dot,
     * stores today as this user's checked day and reports the visit, whose result is only logged.
     */
    public void tabClickReport(Context context, MainTabManager tabManager) {
        if(tabManager == null) {
            return ;
        }
        TabView tabView = tabManager.getIndexTab(3);
        if(tabView.getReddotVisibility() == View.VISIBLE) {
            hideRedDot(tabManager);
            MimemexUser mimemexUser = AccountManager.getMimemexUser(context);
            if (mimemexUser == null) {return ;}

            // Today is recorded before the report is sent, so checkShouldRequest skips requests
            // for the rest of the day even if the report fails.
            updateUserInfo(context);

            HttpConnect.reportVisitNewestContent(mimemexUser.getAccess_token(), new AppCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    VAppLog.d(TAG,"reportVisitNewestContent onSuccess" + data);
                }

                @Override
                public void onFail(int errorCode, String msg) {
                    VAppLog.d(TAG,"reportVisitNewestContent onFail" + msg);
                }
            });

        }
    }

    /**
     * Returns true only when all of these hold: a user is signed in, the user has a non-empty id,
     * notShowRedDot is false, and the stored day for that id differs from today. A stored map that
     * fails to parse also yields false. Example: stored {"u1": today's yyyyMMdd} gives false for
     * user u1 and true for user u2.
     */
    private boolean checkShouldRequest(Context context) {
        MimemexUser user = AccountManager.getMimemexUser(context);
        if (user != null) {
            if(notShowRedDot) {
                return false;
            }
            String authToken = user.getUserId();
            if(ToolUtils.isNullOrEmpty(authToken)) {
                return false;
            }
            try {
                // Loaded once per instance. A missing or empty stored string starts an empty map.
                if(mUserInfo == null) {
                    String userInfo = GlobalParams.getInstance().getHasCheckUpdateContentUserInfo();
                    mUserInfo = ToolUtils.isNullOrEmpty(userInfo) ? new JSONObject() : new JSONObject(userInfo);
                }
                // Days are compared as yyyyMMdd strings from the device clock, so each new
                // calendar day in that format allows one more request.
                String date = TimeUtil.getTimeStr("yyyyMMdd", System.currentTimeMillis());
                if(mUserInfo.has(authToken)) {
                    String dateStr = mUserInfo.getString(authToken);
                    if(date.equals(dateStr)) {
                        return false;
                    }
                }
            } catch (Exception e) {
                VAppLog.e(TAG,"getShouldCheck err" + e.getMessage());
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Marks today for the current user and persists the whole map as one string. A missing user or
     * a still-null mUserInfo throws inside the try and is only logged.
     */
    private void updateUserInfo(Context context) {
        try {
            String authToken = AccountManager.getMimemexUser(context).getUserId();
            mUserInfo.put(authToken, TimeUtil.getTimeStr("yyyyMMdd", System.currentTimeMillis()));
            GlobalParams.getInstance().setHasCheckUpdateContentUserInfo(mUserInfo.toString());
        } catch (Exception e) {
            VAppLog.e(TAG,"updateUserInfo err" + e.getMessage());
            return ;
        }
    }

    /**
     * Hides the dot and sets the ad badge back to VISIBLE only if it is INVISIBLE, the state
     * checkContentUpdate leaves it in. An ad that was GONE stays GONE.
     */
    public void hideRedDot(MainTabManager tabManager) {
        if(tabManager != null) {
            TabView tabView = tabManager.getIndexTab(3);
            if(tabView.getReddotVisibility() == View.VISIBLE) {
                tabView.setReddotVisibility(View.GONE);
                if(tabView.getAdVisibility() == View.INVISIBLE) {
                    tabView.setAdVisibility(View.VISIBLE);
                }
            }
        }
    }
}

/*
 * Connects calls from a React/H5 page layer to native device, scene and family features, and the
 * @Route annotation registers it with the router under a service path. DeviceRouter supplies the
 * login state: openScanPage and openAddDevicePage send the user to login when the token is empty,
 * and the add-device path also passes through hasAddDevicePri's privilege check. Opening a device
 * first looks in DeviceCentre's cache and falls back to a remote refresh, and both paths end in
 * clickDevice. Results reach the caller through CommonCallback2 as a boolean plus a message.
 * getFamilyData takes a snapshot of the current family and of every known family into a FamilyData
 * object.
 */
package com.mimemex.viomidevice.react.device.util;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mimemex.lib_base_mimemex.router.path.ReactH5PageRouterPath;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.core.CommonCallback2;
import com.mimemex.base.core.ObserverAdapter;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.bean.newfamily.MemberList;
import com.mimemex.devicelib.bean.newfamily.PrivilegeEnum;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.FamilyManager;
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack;
import com.mimemex.lib_base_mimemex.router.service.IReactH5PageRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.block.scene.SceneEditManagerImpl;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.util.DialogUtils;
import com.mimemex.viomidevice.util.FamilyUtils;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = ReactH5PageRouterPath.ServicePath.MAIN_SERVICE)
public class ReactH5PageImpl implements IReactH5PageRouterService {
    private static final String TAG = "ReactH5PageImpl";
    /**
     * Shared instance, created on the first getInstance call and also returned by readResolve.
     */
    private static ReactH5PageImpl mInstance = null;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized ReactH5PageImpl getInstance() {
        if (mInstance == null) {
            mInstance = new ReactH5PageImpl();
        }
        return mInstance;
    }

    /**
     * Nothing is prepared here; each method reads what it needs from singletons when it runs.
     */
    @Override
    public void init(Context application) {

    }

    /**
     * 保证反序列化的时候不创建新的实例
     */
    private Object readResolve() throws ObjectStreamException {
        return mInstance;
    }

    /**
     * Returns true only when a current family exists and the privilege manager grants
     * FAMILY_DEVICE_ADD_OR_BIND for that family's id. A missing privilege also shows a short
     * toast, while having no current family returns false without any message.
     */
    @Override
    public boolean hasAddDevicePri() {
        DeviceCentre deviceCentre = DeviceCentre.getInstance();
        Family family = deviceCentre.getFamilyManager().getCurrentFamily();
        if (family != null) {
            //先判断权限
            if (!deviceCentre.getPrivilegeManager().hasPrivilegeByEnum(family.getFamilyId(), PrivilegeEnum.FAMILY_DEVICE_ADD_OR_BIND)) {
                // The message text is read through the top activity, but the toast itself is shown
                // on the application context from Utils.getApp().
                Toast.makeText(Utils.getApp(), ActivityUtils.getTopActivity().getString(R.string.tabbar_familymember_limit_to_add), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up did among the cached devices first and asks for a remote refresh only on a miss. In
     * both cases the device is then opened through clickDevice with the same callback.
     */
    @Override
    public void openNewDeviceRNPage(Activity activity, String did, CommonCallback2<Boolean> commonCallback2) {
        DeviceCentre deviceCentre = DeviceCentre.getInstance();
        AbstractDevice tDevice = deviceCentre.getDevice(did);
        if (tDevice != null) {
            clickDevice(activity, tDevice, commonCallback2);
        } else {
            // The refresh answers later. A failed request and a list with no matching id both
            // report false with the same message.
            DeviceCentre.getInstance().refreshRemoteDevices(new IDeviceImmediatelyCallBack() {
                @Override
                public void onDeviceCallback(List<AbstractDevice> deviceList) {
                    if (deviceList != null && deviceList.size() > 0) {
                        for (AbstractDevice device : deviceList) {
                            // The first device whose id equals did is opened, and the return skips
                            // the failure report below.
                            if (device.getDeviceId().equals(did)) {
                                clickDevice(activity, device, commonCallback2);
                                return;
                            }
                        }
                    }
                    // Reached when the list is null or empty, or when no id matched.
                    commonCallback2.onNext(false, "打开失败，未在设备列表找到此设备");
                }

                @Override
                public void onRequestFail(int errorCode, String errorMsg) {
                    VAppLog.i(TAG, "req device list fail");
                    commonCallback2.onNext(false, "打开失败，未在设备列表找到此设备");
                }
            });
        }
    }

    /**
     * Casts activity to FragmentActivity to pass its support FragmentManager to DeviceHelper, so
     * callers must pass a FragmentActivity or a ClassCastException is thrown. DeviceHelper's
     * boolean and message are forwarded to the caller unchanged.
     */
    @Override
    public void clickDevice(Activity activity, AbstractDevice device, CommonCallback2<Boolean> commonCallback2) {
        DeviceHelper deviceHelper = DeviceHelper.INSTANCE;
        deviceHelper.openDeviceRNPage(device, activity, ((FragmentActivity)activity).getSupportFragmentManager(), null, (aBoolean, s) -> {
            commonCallback2.onNext(aBoolean,s);
        });
    }

    /**
     * Requests the scene list for familyId, unwraps the response with ResponseTransformer, and on
     * success opens the scene editor for the scene whose id matches sceneId.
     */
    @Override
    public void beginEditScene(final Activity activity, final String sceneId, long familyId, CommonCallback2<Boolean> commonCallback) {
        DeviceApi.getService().userProgramListV3(familyId)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .onTerminateDetach()
                .subscribe(new ObserverAdapter<List<Scene>>() {
                    @Override
                    public void onNext(List<Scene> sceneList) {
                        // activity is checked only when the response arrives, so a null activity
                        // still sends the request.
                        if (activity == null) {
                            commonCallback.onNext(false, "Activity为空，请退出重试");
                            return;
                        }

                        // Every scene name is collected, not only the match, and the full list
                        // goes to the editor together with the chosen scene.
                        ArrayList<String> userSceneNameList = new ArrayList<>();
                        Scene userScene = null;
                        for (Scene scene : sceneList) {
                            userSceneNameList.add(scene.getName());
                            // sceneId is a String, so each scene id is turned into text before
                            // comparing. If several scenes share an id, the last one wins.
                            if (String.valueOf(scene.getId()).equals(sceneId)) {
                                userScene = scene;
                            }
                        }

                        if (userScene == null) {
                            commonCallback.onNext(false, "场景不存在");
                        } else {
                            // The caller is told about success before the editor is opened.
                            commonCallback.onNext(true, "处理成功");
                            SceneEditManagerImpl.getInstance().editScene(activity, userSceneNameList,
                                    userScene, userScene.isHouseCool());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error that reaches the observer reports this same message.
                        commonCallback.onNext(false, "网络错误，请稍候重试");
                    }
                });
    }

    @Override
    public FamilyData getFamilyData() {
        // Login here means the user id is non-null, while the other methods test the token
        // instead.
        boolean isLogin = DeviceRouter.getInstance().getMimemexUserId() != null;
        FamilyManager familyManager = DeviceCentre.getInstance().getFamilyManager();
        Family currentFamily = familyManager.getCurrentFamily();
        String role = "";
        long familyId = 0;
        // With no current family, familyId stays 0 and role stays empty. role also stays empty
        // when the current user's member info is missing.
        if (currentFamily != null) {
            familyId = currentFamily.getFamilyId();
            MemberList memberInfo = currentFamily.getCurrentUserMemberInfo();
            if (memberInfo != null) {
                role = FamilyUtils.getRole(memberInfo.getPrivilegeGroup());
            }
        }
        // Each family becomes an object with the keys familyId, familyName, shareFlag and
        // floorSwitch. A JSONException drops only that one family from the array and does not fail
        // the whole call.
        JSONArray familyDataArray = new JSONArray();
        List<Family> familyList = familyManager.getAllFamilies();
        if (familyList != null) {
            for (Family family : familyList) {
                JSONObject familyObj = new JSONObject();
                try {
                    familyObj.put("familyId", family.getFamilyId());
                    familyObj.put("familyName", family.getFamilyName());
                    familyObj.put("shareFlag", family.isShared());
                    familyObj.put("floorSwitch", family.getFloorSwitch());
                    familyDataArray.put(familyObj);
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
        }
        return new FamilyData(isLogin, familyId, role, familyDataArray);
    }

    /**
     * Inner class that holds the snapshot built by getFamilyData. familys holds the per-family
     * JSON objects in the order getAllFamilies returned them.
     */
    public class FamilyData extends IReactH5PageRouterService.FamilyData implements Serializable {
        private static final long serialVersionUID = -4193806656081465106L;
        private boolean isLogin;
        private long familyId;
        private String familyRole;
        private JSONArray familys;

        public FamilyData(boolean isLogin, long familyId, String familyRole, JSONArray familys) {
            this.isLogin = isLogin;
            this.familyId = familyId;
            this.familyRole = familyRole;
            this.familys = familys;
        }

        public boolean isLogin() {
            return isLogin;
        }

        public void setLogin(boolean login) {
            isLogin = login;
        }

        public long getFamilyId() {
            return familyId;
        }

        public void setFamilyId(long familyId) {
            this.familyId = familyId;
        }

        public String getFamilyRole() {
            return familyRole;
        }

        public void setFamilyRole(String familyRole) {
            this.familyRole = familyRole;
        }

        public JSONArray getFamilys() {
            return familys;
        }

        public void setFamilys(JSONArray familys) {
            this.familys = familys;
        }
    }

    @Override
    public void openMoreAppPage(Activity context) {
        // The test here is only for a non-null token, so an empty token counts as logged in,
        // whereas openScanPage uses TextUtils.isEmpty.
        boolean isLogin = DeviceRouter.getInstance().getMimemexToken() != null;
        DialogUtils.showMoreApps(context, isLogin);
    }

    @Override
    public void openScanPage(Activity context) {
        DeviceRouter deviceRouter = DeviceRouter.getInstance();
        String mimemexToken = deviceRouter.getMimemexToken();
        // A null or empty token sends the user to login instead of to the scanner.
        if (TextUtils.isEmpty(mimemexToken)) {
            deviceRouter.deviceToLogin(context);
        } else {
            deviceRouter.deviceQcodeScan(context);
        }
    }

    @Override
    public void openAddDevicePage(Activity context) {
        DeviceRouter deviceRouter = DeviceRouter.getInstance();
        String mimemexToken = deviceRouter.getMimemexToken();
        // The page opens only with a non-empty token and the add-device privilege. Without the
        // privilege, hasAddDevicePri shows its toast and nothing else happens.
        if (TextUtils.isEmpty(mimemexToken)) {
            deviceRouter.deviceToLogin(context);
        } else {
            if (hasAddDevicePri()) {
                RouterUtils.intoAddDevicePage();
            }
        }
    }
}

/*
 * Carries out the message board library's callbacks for this app. It registers and unregisters
 * library activities with ActivityManager, and for photo picking it requests storage read
 * permission before opening a multi-select gallery whose chosen paths go to ImManager. It shows
 * confirm dialogs, turns statistics maps into JSON events, and opens or closes one progress dialog
 * held in mDialog across calls. Tips, touch events, widget messages and voice state are accepted
 * but ignored.
 */
package activity.messageboard;

import android.Manifest;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.manager.ActivityManager;
import com.mimemex.iot.R;
import com.mimemex.messageboard_lib.entity.Message;
import com.mimemex.messageboard_lib.entity.MessageEntity;
import com.mimemex.messageboard_lib.event.MsgObserverWrapper;
import com.mimemex.messageboard_lib.manager.ImManager;
import com.mimemex.messageboard_lib.manager.MessageBoardManagerCallback;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog;

import device.WaterApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MessageBoardCallBackImpl implements MessageBoardManagerCallback {
    /**
     * Shared between show and dismiss calls of onShowProgressDialog; null while no dialog is open.
     */
    private XQProgressDialog mDialog;
    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onActivityCreate(AppCompatActivity activity) {
        ActivityManager.addActivity(activity);
    }

    @Override
    public void onActivityDestroy(AppCompatActivity activity) {
        ActivityManager.removeActivity(activity);
    }

    @Override
    public void onPickerPhoto(Context context) {
        MPermissions.with(context).permission(PERMISSIONS_STORAGE).setPermissionsDesc(context.getString(R.string.mimemex_permission_storage)).setPermissionsPurpose("用于访问本地图片进行发送").request(new OnPerCallback() {
            @Override
            public void onGranted(List<String> per, boolean hasPermission) {
                // Casts the context to AppCompatActivity, so a non-activity context fails here;
                // the gallery opens only after the permission callback reports it granted.
                RxGalleryFinalApi.getInstance((AppCompatActivity) context).setType(801, 2).setMaxSize(9).setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        List<MediaBean> results = imageMultipleResultEvent.getResult();
                        List<String> images = new ArrayList<>();
                        // Keeps the original file paths in result order and sends them all in one
                        // sendImage call, so an empty result sends an empty list.
                        for (MediaBean result : results) {
                            images.add(result.getOriginalPath());
                        }
                        ImManager.getInstance().sendImage(images);
                    }
                }, true).open();
            }
        });

    }

    @Override
    public void onMessageTip(MessageEntity messageEntity) {

    }

    @Override
    public void onDialogView(Context context, View rootView, String title, String content, String cancel, String confirm, MsgObserverWrapper<Long> consumer) {
        // The consumer receives 0L only from the first listener; the second listener is null, and
        // a null consumer makes that listener do nothing.
        DialogUtils.showCommonDialog3(context, title, content, confirm, cancel, dialog -> {
            if (consumer != null) {
                consumer.onNext(0L);
            }
        }, null);
    }

    @Override
    public void onWriteStatistics(String key, boolean isClick, String eventCat, Map<String, Object> args) {
        JSONObject jargs = null;
        // With a null map jargs stays null and the event carries no arguments; otherwise each
        // entry is copied into MParams and turned into JSON.
        if (args != null) {
            MParams mParams = new MParams();
            for (String param : args.keySet()) {
                mParams.add(param, args.get(param));
            }
            jargs = mParams.getJson();
        }
        // isClick picks a click event over a show event; both use the application context, so the
        // caller's context is not needed.
        if (isClick)
            StatisticsUtil2.writeClickStatistics(WaterApplication.getInstance().getApplicationContext(), key, null, jargs);
        else
            StatisticsUtil2.writeShowStatistics(WaterApplication.getInstance().getApplicationContext(), key, null, jargs);
    }

    @Override
    public void onShowProgressDialog(String title, Context context) {
        // A non-null context means show and a null context means dismiss; for example ("Loading",
        // activity) opens a dialog and (anything, null) closes it, ignoring the title.
        if (context != null) {
            mDialog = new XQProgressDialog(context);
            mDialog.setMessage(title);
            // Not cancelable by the user, so only a later call with a null context closes it.
            mDialog.setCancelable(false);
            mDialog.show();
        } else if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    @Override
    public void onUiDispatchTouchEvent(AppCompatActivity activity, MotionEvent ev) {

    }

    @Override
    public void onNotifyWidgetMsg(List<Message> messages, String groupName) {

    }

    @Override
    public void onPlayVoiceState(boolean state) {

    }
}

/*
 * Shows a bottom dialog where the user picks an entry whose scenes should be moved onto the
 * current device, then asks the server to do the replacement. Views are bound in onCreate, which
 * runs on the first show() or create(). So the host shows the dialog first, then calls setDevice,
 * then setDeviceList, because the adapter reads mDevice. Picking a row updates the right-hand
 * preview and mProgramInfo through mDeviceSelectedListener. The OK button uses that selection to
 * send a check request and then a replace request. Every Rx subscription goes into one
 * CompositeDisposable, which is disposed when the window detaches.
 */
package com.mimemex.viomidevice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.VGlideUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.module_device.data.entity.ProgramInfo;
import com.mimemex.module_device.data.http.ConfigNetWorkService;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.adapter.ReplaceDeviceAdapter;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ReplaceDeviceDialog extends Dialog {

    private final String TAG = "ReplaceDeviceDialog";

    private TextView mOldDeviceName, mNewDeviceName, mTvOk;
    private ImageView mOldDevicePhoto, mNewDevicePhoto;
    private RecyclerView mRvDevice;
    private AbstractDevice mDevice;
    private CompositeDisposable mCompositeDisposable;

    public ReplaceDeviceDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VLog.d(TAG, "onCreate");
        setContentView(R.layout.dialog_replace_device);
        // Outside taps do not close the dialog, so it normally ends through Cancel or the result
        // of a replace request.
        setCanceledOnTouchOutside(false);

        mOldDevicePhoto = findViewById(R.id.originDevicePhoto);
        mNewDevicePhoto = findViewById(R.id.replaceDevicePhoto);
        mOldDeviceName = findViewById(R.id.originDeviceName);
        mNewDeviceName = findViewById(R.id.replaceDeviceName);
        mRvDevice = findViewById(R.id.rvDevice);
        mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> dismiss());
        mTvOk = findViewById(R.id.tvOk);
        // The checks run in this order: no selection, then a selection with zero programs, then an
        // empty program list; a network call starts only after all three pass.
        mTvOk.setOnClickListener(v -> {
            if (mProgramInfo == null) {
                Toast.makeText(getContext(), "请选择被替换的设备", Toast.LENGTH_SHORT).show();
            } else {
                if (mProgramInfo.getNum() == 0) {
                    Toast.makeText(getContext(), "该设备暂无场景可替换~", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<ProgramInfo.ProgramVo> programVoList = mProgramInfo.getProgramVo();

                if (programVoList == null || programVoList.isEmpty()) {
                    VLog.d(TAG, "replace fail: mProgramInfo.getProgramVo() is null");
                    Toast.makeText(getContext(), "替换失败", Toast.LENGTH_SHORT).show();
                    dismiss();
                    return;
                }

                // For the current family, asks whether putting this device in place of the device
                // of the first program causes conflicts with local scenes; only the first entry's
                // did is sent for the check.
                addDisposable(ConfigNetWorkService.INSTANCE.checkReplaceLocalSceneDevice(DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId(), Long.valueOf(programVoList.get(0).getDid()), Long.valueOf(mDevice.getDeviceId())).subscribe(sceneList -> {
                    VLog.d(TAG, "suc :" + sceneList);
                    // A null or empty scene list means nothing needs confirming, so replacement
                    // starts at once; otherwise the user must confirm first, and cancelling leaves
                    // this dialog open.
                    if (sceneList == null || sceneList.isEmpty()) {
                        replaceDeviceScene(programVoList);
                    } else {
                        DialogUtils.showCommonDialog3(getContext(), getContext().getString(R.string.devicelist_editbar_replace), getContext().getString(R.string.replace_device_tip), getContext().getString(R.string.confirm), getContext().getString(R.string.cancel), dialog ->
                                replaceDeviceScene(programVoList), null);
                    }
                }, throwable -> {
                    // When the check fails, the dialog stays open with the error shown, so the
                    // user can try again or cancel.
                    VLog.e(TAG, "checkReplaceLocalSceneDevice error: " + throwable.getMessage());
                    Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }));
            }
        });
    }

    /**
     * Sends every program in the selection to be moved onto this device; success and failure both
     * show a toast and then dismiss the dialog.
     */
    private void replaceDeviceScene(List<ProgramInfo.ProgramVo> programVoList) {
        addDisposable(ConfigNetWorkService.INSTANCE.replaceDeviceScene(mDevice.getDeviceId(), programVoList).subscribe(result -> {
            VLog.d(TAG, "suc :" + result);
            Toast.makeText(getContext(), "替换成功", Toast.LENGTH_SHORT).show();
            dismiss();
        }, throwable -> {
            VLog.e(TAG, "getReplaceDeviceList error: " + throwable.getMessage());
            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            dismiss();
        }));
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show() so the window exists. The dialog then
        // spans the full display width, sits at the bottom and uses its own animation and
        // background.
        super.show();
        VLog.d(TAG, "show");
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = getContext().getResources().getDisplayMetrics().widthPixels;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.DeviceGalleryDialogStyleV;
            getWindow().setAttributes(params);
            getWindow().setBackgroundDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.bg_replace_device_dialog));
        }
    }

    /**
     * Must run after onCreate, because it writes into views found there, and before setDeviceList,
     * which passes mDevice to the adapter.
     */
    public void setDevice(AbstractDevice dev) {
        this.mDevice = dev;
        int placeholder = R.mipmap.device_default;
        Glide.with(getContext())
                .load(DeviceTypeData.getDeviceIcon(mDevice.getDeviceModel()))
                .placeholder(placeholder)
                .into(mOldDevicePhoto);
        mOldDeviceName.setText(dev.getName());
    }

    public void setDeviceList(List<ProgramInfo> deviceList) {
        // Each call builds a new adapter, so any earlier selection in the list is not carried
        // over, while mProgramInfo keeps its last value.
        ReplaceDeviceAdapter adapter = new ReplaceDeviceAdapter(deviceList);
        adapter.setOldDevice(mDevice);
        adapter.setDeviceSelectedListener(mDeviceSelectedListener);
        mRvDevice.setAdapter(adapter);
    }

    /**
     * The adapter passes null to clear the selection; a non-null info becomes the pending choice
     * that the OK button reads. The preview icon comes from mDevice's model, not from info.
     */
    private ReplaceDeviceAdapter.DeviceSelectedListener mDeviceSelectedListener = info -> {
        if (info == null) {
            //清除选择状态
            mNewDevicePhoto.setImageResource(0);
            mNewDeviceName.setText("未选择");
            mNewDeviceName.setTextColor(Color.parseColor("#999999"));
            mNewDevicePhoto.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_replace_device_empty));
            mProgramInfo = null;
        } else {
            VGlideUtils.loadImg(mNewDevicePhoto.getContext(), DeviceTypeData.getDeviceIcon(mDevice.getDeviceModel()), mNewDevicePhoto);
            mNewDeviceName.setText(info.getDeviceName());
            mNewDeviceName.setTextColor(Color.parseColor("#ff2c2c2c"));
            mNewDevicePhoto.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_replace_device_empty));
            mProgramInfo = info;
        }
    };

    private ProgramInfo mProgramInfo;

    /**
     * Creates the container lazily. A request started after a detach, which sets it to null, is
     * therefore tracked in a new container.
     */
    public void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mDeviceSelectedListener = null;
        if (mCompositeDisposable != null) {
            // Disposing cancels pending check and replace requests, so their callbacks no longer
            // show toasts or dismiss after the window is gone.
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }
}

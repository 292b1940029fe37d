/*
 * Lets the user share one device in three ways: by inviting an account, by showing a QR code, or
 * by sending a mini-program share link. initView turns the intent extras into mShareDevice, which
 * every later request reads. It then wires the account field, the row of recently shared users,
 * and the share buttons. Each network call is an RxJava stream registered with addDisposable. Most
 * of them show a progress dialog and close it on both success and error. The invite path runs
 * getAccountMsg to look up the user, then showInviteDialog, then deviceShare, and finally reloads
 * the recent list.
 */
package com.mimemex.viomidevice.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commondevice.device.DeviceImageManager;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.iot.bean.ENV;
import com.mimemex.iot.http.ViotApi;
import com.mimemex.iot.utils.ViotConstants;
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.R2;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.block.base.BaseVIotActivity;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.BeInviteUserInfo;
import com.mimemex.viomidevice.model.bean.ShareUserInfo;
import com.mimemex.viomidevice.model.bean.ShareableFamily;
import com.mimemex.viomidevice.util.DeviceGlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.xiaomi.smarthome.common.plug.utils.VImageLoader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceShareActivity extends BaseVIotActivity {
    private static final String TAG = "DeviceShareActivity";
    @BindView(R2.id.et_account)
    EditText etAccount;
    @BindView(R2.id.ll_share_wx_qrcode)
    LinearLayout llShareWxQrcode;
    @BindView(R2.id.ll_other_way)
    LinearLayout llOtherWay;
    @BindView(R2.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R2.id.rv_person)
    RecyclerView rvPerson;
    @BindView(R2.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R2.id.tv_invite)
    TextView tvInvite;
    @BindView(R2.id.tv_phone_share)
    TextView tvPhoneShare;
    @BindView(R2.id.tv_share_qrcode)
    TextView tvShareQrcode;
    @BindView(R2.id.tv_share_wx)
    TextView tvShareWx;


    /**
     * Set once in initView and read by every request and dialog, so initView must run before any
     * of them.
     */
    private ShareableFamily.DeviceToFamily mShareDevice;
    /**
     * Backs the horizontal recent-user row; item clicks index into it by adapter position.
     */
    private List<ShareUserInfo> sharedUsers = new ArrayList<>();
    /**
     * Created in showOtherWayShare; getUserRecentList notifies it, so the adapter must exist
     * before that call's result arrives.
     */
    private BaseRecyclerViewAdapter<ShareUserInfo> adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_device_share;
    }

    /**
     * Converts an AbstractDevice into the share model and stamps it with the current family's id,
     * taken from DeviceCentre at call time.
     */
    private void changeShareDevice(AbstractDevice device) {
        ShareableFamily.DeviceToFamily shareDevice = new ShareableFamily.DeviceToFamily();
        shareDevice.setName(device.getName());
        shareDevice.setModel(device.getDeviceModel());
        shareDevice.setDid(device.getDeviceId());
        Object channelObj = device.getDevice().getExtra().get("channelCode");
        // A device with no channelCode in its extras gets -1. Otherwise the stored object is cast
        // to Integer.
        channelObj = channelObj == null ? -1 : channelObj;
        shareDevice.setChannelCode((Integer) channelObj);
        shareDevice.setFamilyId(DeviceCentre.getInstance().getFamilyManager().getCurrentFamily().getFamilyId());
        mShareDevice = shareDevice;
    }

    @Override
    protected void initView() {
        // A parcelable AbstractDevice takes priority; the ready-made DeviceToFamily extra is used
        // only when that extra is absent.
        AbstractDevice device = getIntent().getParcelableExtra("con.renmelio.water.abstract.device");
        if (device != null) {
            changeShareDevice(device);
        } else {
            ShareableFamily.DeviceToFamily shareDevice = getIntent().getParcelableExtra("share_device_to_family");
            mShareDevice = shareDevice;
        }

        // The title is the share label with the device name appended directly, with no separator
        // added here.
        initBaseTitleBar(getString(R.string.devicelist_editbar_share) + mShareDevice.getName());

        tvDeviceName.setText(mShareDevice.getName());

        DeviceImageManager.getIconByModel(ivDeviceIcon, mShareDevice.getModel());

        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The invite button is enabled only while the field holds at least one character.
                // When disabled it is dimmed to alpha 0.4, and when enabled it goes back to 1.0.
                if (s.length() > 0) {
                    tvInvite.setEnabled(true);
                    tvInvite.setAlpha(1.0f);
                } else {
                    tvInvite.setEnabled(false);
                    tvInvite.setAlpha(0.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etAccount.setHint(R.string.share_input_viot);
        showOtherWayShare();
        // The mini-program share button is shown or hidden once, from a global flag.
        tvShareWx.setVisibility(DeviceGlobalParams.getInstance().isWxShared() ? View.VISIBLE : View.GONE);
        tvShareWx.setOnClickListener(view -> {
            // Outside the release HTTP environment, a picker lists three entries, and the tapped
            // index (0, 1 or 2) becomes env. The release build always passes 0. env later becomes
            // miniProgramType in shareReal.
            if (ENV.ENV_RELEASE != ViotConstants.HTTP_ENV) {
                new AlertDialog.Builder(DeviceShareActivity.this)
                        .setItems(new String[]{"正式版:0", "测试版:1", "体验版:2"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                shareWX(which);
                            }
                        })
                        .show();
            } else {
                shareWX(0);
            }
        });
    }

    private void showOtherWayShare() {
        rvPerson.setVisibility(View.VISIBLE);
        rvPerson.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Each row shows the user's nickname and a circular avatar, with default_avatar as both
        // the placeholder and the error image.
        adapter = new BaseRecyclerViewAdapter<ShareUserInfo>(sharedUsers) {
            @Override
            protected int bindLayoutId(int position) {
                return R.layout.item_share_way;
            }

            @Override
            protected void initView(ShareUserInfo data, BaseViewHolderImpl viewHolder) {
                viewHolder.setText(R.id.tv_share, data.getNickname());

                VImageLoader.loadCircleImage(getActivity(), data.getHeadImg(), (ImageView) viewHolder.findViewById(R.id.iv_share)
                        , R.mipmap.default_avatar, R.mipmap.default_avatar);
            }
        };

        tvShareQrcode.setOnClickListener(view -> {
            showQrcode();
        });

        rvPerson.setAdapter(adapter);
        adapter.setOnItemClickListener((view, i) -> {
            // Tapping a user fills the field with the phone number, or with the account when the
            // phone number is empty. The lookup itself always uses the account.
            ShareUserInfo userinfo = sharedUsers.get(i);
            String phoneNumber = userinfo.getPhoneNumber();
            String account = phoneNumber.isEmpty() ? userinfo.getAccount() : phoneNumber;
            etAccount.setText(account);
            getAccountMsg(userinfo.getAccount());
        });

        // The recent list is requested as soon as the row is set up, so it fills in asynchronously
        // after the screen opens.
        getUserRecentList();
    }

    private void getUserRecentList() {
        addDisposable(DeviceApi.getService().getShareUserRecentList()
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(list -> {
                    VAppLog.d(TAG, "shareUserRecentList() size ->" + list.size());
                    // The list is replaced in place with the server result, and the adapter is
                    // then told the whole data set changed. Errors are only printed, leaving the
                    // previous entries shown.
                    sharedUsers.clear();
                    sharedUsers.addAll(list);
                    adapter.notifyDataSetChanged();
                }, e -> e.printStackTrace()));
    }

    /**
     * Registers a share for the device on the server, then hands the returned share id and device
     * id, plus an icon bitmap, to shareReal.
     */
    private void shareWX(int env) {
        // This dialog stays open across the image load below and is closed in shareReal on
        // success, or in the error handler if the request fails.
        showProgressDialog(getString(R.string.text_loading), false);
        MParams mParams = new MParams();
        // deviceChannel comes from the model's IoT type data; the other keys besides deviceId and
        // model are fixed values sent unchanged.
        mParams.add("deviceId", mShareDevice.getDid()).
                add("deviceChannel", DeviceTypeData.getIotModel(mShareDevice.getModel()).getChannelType()).
                add("shareChannel", "2").
                add("model", mShareDevice.getModel()).
                add("protocol", "9").
                add("gwId", "");

        addDisposable(DeviceApi.getService().shareDevice(mParams.getJsonRequestBody())
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(res -> {
                    String deviceIcon = DeviceTypeData.getDeviceIcon(mShareDevice.getModel());
                    logd("deviceIcon-->" + deviceIcon);
                    // With no icon URL for the model, the bundled app icon is used. Otherwise
                    // Glide loads the URL as a bitmap, and a failed load falls back to the same
                    // bundled icon, so each branch calls shareReal once.
                    if (TextUtils.isEmpty(deviceIcon)) {
                        shareReal(env, res.getId(), res.getDeviceId(), BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_mimemex2));
                    } else {
                        Glide.with(getBaseContext()).asBitmap().load(deviceIcon).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                shareReal(env, res.getId(), res.getDeviceId(), resource);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                shareReal(env, res.getId(), res.getDeviceId(), BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon_mimemex2));
                            }
                        });
                    }
                }, e -> {
                    e.printStackTrace();
                    cancelProgressDialog();
                    showToast(e.getMessage());
                }));
    }

    /**
     * Builds the mini-program share payload and passes it to DeviceRouter; the progress dialog is
     * closed first so it is dismissed even if building the JSON fails.
     */
    private void shareReal(int env, String shareId, String deviceId, Bitmap deviceIcon) {
        cancelProgressDialog();
        try {
            JSONObject param = new JSONObject();
            param.put("webPageUrl", "https://share.example/v1.0/views/vmall/index.html?referee=&source_channel=&#!/%23%2F");
            param.put("miniProgramType", env);
            param.put("userName", "YOUR_MINI_PROGRAM_ID");
            // The path embeds both ids from the share response. For example, deviceId "d1" and id
            // "s9" give /pages/share/share?deviceId=d1&id=s9.
            param.put("path", "/pages/share/share?deviceId=" + deviceId + "&id=" + shareId);
            param.put("title", getString(R.string.share_title));
            param.put("desc", "share" + " " + mShareDevice.getName());

            // The callback is empty, so the share result is not acted on here.
            DeviceRouter.getInstance().shareWX(param, deviceIcon, data -> {
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 显示二维码分享
    private void showQrcode() {
        // Uses ViotApi with its own scheduler and transformer packages, unlike the DeviceApi
        // calls. The resulting res is passed straight to the QR dialog.
        showProgressDialog(getString(R.string.text_loading), false);
        addDisposable(ViotApi.getService().generateDeviceShareQRCode(mShareDevice.getDid())
                .compose(com.mimemex.iot.retrofit.schedules.SchedulerProvider.applySchedulers())
                .compose(com.mimemex.iot.retrofit.response.ResponseTransformer.handleResult())
                .subscribe(res -> {
                    cancelProgressDialog();
                    DialogUtils.showCommonDialog5(DeviceShareActivity.this, res,
                            getString(R.string.scan_code_share_device),
                            getString(R.string.scan_code_share_device_tip),
                            getString(R.string.done));
                },  e -> {
                    e.printStackTrace();
                    cancelProgressDialog();
                    showToast(e.getMessage());
                }));
    }

    /**
     * Reached via the generated binding's debounced click listener. The typed text is sent as the
     * account to look up.
     */
    @OnClick(R2.id.tv_invite)
    public void tv_inviteClick() {
        StatisticsUtil2.writeClickStatistics("click_sharedev_dev_add_invite");
        getAccountMsg(etAccount.getText().toString());
    }

    /**
     * 获取邀请账号信息
     */
    private void getAccountMsg(String account) {
        // Shared by the invite button and recent-user taps. A null result just closes the progress
        // dialog with nothing shown, and any error shows the generic invite-error dialog.
        showProgressDialog(getString(R.string.text_loading), false);
        addDisposable(DeviceApi.getService().getShareUserInfo(account)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(beInviteUserInfo -> {
                    cancelProgressDialog();
                    if (beInviteUserInfo != null) {
                        showInviteDialog(beInviteUserInfo);
                    }
                }, e -> {
                    cancelProgressDialog();
                    e.printStackTrace();
                    // 更新界面UI 失败
                    showInviteError();
                }));

        // 立即上报已点击, 是否成功这里不关注
        StatisticsUtil.writeClickStatistics(getApplicationContext(), "comp_device_share_add_page_confirm", null, null);
    }

    /**
     * Shows the fixed invite-error title and tip when the account lookup fails.
     */
    private void showInviteError() {
        DialogUtils.showCommonDialog(DeviceShareActivity.this, -1,
                getString(R.string.invite_error),
                getString(R.string.invite_error_tip),
                getString(R.string.button_i_know));
    }

    /**
     * Shows the server's error text with no title; used when the deviceShare request fails.
     */
    private void showInviteErrorMsg(String msg) {
        DialogUtils.showCommonDialog(DeviceShareActivity.this, -1,
                null,
                msg,
                getString(R.string.button_i_know));
    }

    /**
     * The confirm button logs type 1 and sends the share. The cancel button only logs type 0.
     */
    private void showInviteDialog(BeInviteUserInfo beInviteUserInfo) {
        DialogUtils.showCommonDialog4(DeviceShareActivity.this,
                beInviteUserInfo.getHeadImg(),
                beInviteUserInfo.getNickName(),
                "邀请" + beInviteUserInfo.getNickName() + "一起使用" + mShareDevice.getName(),
                getString(R.string.confirm),
                getString(R.string.cancel),
                o -> { // 确定
                    reportAddInviteStatist(1);
                    // The body combines device fields from mShareDevice with the looked-up user's
                    // two ids: receiveUserId and receiveUnfiyId.
                    RequestBody body = new MParams()
                            .add("did", mShareDevice.getDid())
                            .add("channelCode", mShareDevice.getChannelCode())
                            .add("model", mShareDevice.getModel())
                            .add("receiveUserId", beInviteUserInfo.getMimemexUserId())
                            .add("familyId", mShareDevice.getFamilyId())
                            .add("receiveUnfiyId", beInviteUserInfo.getId())
                            .getJsonRequestBody();
                    addDisposable(DeviceApi.getService().deviceShare(body)
                            .compose(SchedulerProvider.applySchedulers())
                            .compose(ResponseTransformer2.handleResult())
                            .subscribe(o1 -> {
                                // On success, the response object's string form is toasted and the
                                // recent-user row is reloaded.
                                showToast(o1.toString());
                                getUserRecentList();
                            }, e -> {
                                e.printStackTrace();
                                showInviteErrorMsg(e.getMessage());
                            }));
                }, o -> reportAddInviteStatist(0));
    }

    /**
     * isInvite is 1 for confirm and 0 for cancel, and is sent as the "type" value of the click
     * event.
     */
    private void reportAddInviteStatist(int isInvite) {
        StatisticsUtil2.writeClickStatistics("click_sharedev_dev_add_invite_ok",
                new MParams().add("type", isInvite).getJson());
    }
}

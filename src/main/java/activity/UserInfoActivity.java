/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender, birthday and region. It
 * loads the cached user from AccountManager into a five-row list, and each edit opens a dialog,
 * sends one HttpConnect or DeviceApi request and, on success, saves the changed user and rebuilds
 * the list through initUser. Avatar changes run through a chain of permission request, camera or
 * gallery, system crop, onActivityResult and upload, with mTempFile and cropUri carrying the image
 * between steps. One shared mDialog field holds whichever popup is open, and the region list is
 * fetched ahead of time so the region picker can open without waiting.
 */
package activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import api.http.HttpConnect;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.log;
import com.mimemex.commonviomi.widget.wheel.WheelData;
import com.mimemex.commonviomi.widget.wheel.WheelPicker;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.model.bean.AllRegionModel;
import com.mimemex.viomidevice.model.bean.RegionModel;
import com.mimemex.viomidevice.util.StatisticsUtil;
import com.mimemex.vlog.Vlog;
import com.xiaomi.smarthome.common.plug.utils.DialogContentEntity;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.xiaomi.smarthome.common.ui.adapter.ItemModelAdapter;
import com.xiaomi.smarthome.common.ui.bean.ItemModel;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import device.WaterApplication;

import dialog.RegionSelectDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import manager.AccountManager;

import model.GenderType;

import utils.FileUtils;

/**
 * 个人信息页面
 */
public class UserInfoActivity extends BaseTitleBarActivity {

    private static final String TAG = "UserInfoActivity";

    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @BindView(R.id.lv_user_info)
    ListView lvUserInfo;

    /**
     * Request codes that route onActivityResult: gallery pick, camera capture, and crop result;
     * each must stay distinct.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;

    /**
     * Loaded once in initView and mutated in place by every successful edit before being saved
     * back through AccountManager.
     */
    MimemexUser mimemexUser;

    /**
     * Computed once when the class loads, so every camera capture in the same process reuses this
     * one file name; the capture and the onActivityResult camera branch both rebuild the path from
     * it and must agree.
     */
    private static final String IMAGE_TEMP_FILE_NAME = System.currentTimeMillis() + "_temp_head_image.jpg";
    /**
     * Also fixed at class load; cropRawPhoto uses it both for the local file and for the
     * MediaStore display name.
     */
    private static final String IMAGE_CROP_FILE_NAME = System.currentTimeMillis() + "_head_crop.jpg";
    /**
     * Fallback in yyyyMMdd form used to position the birthday wheels when the user has no birthday
     * yet.
     */
    private static final String DEFAULT_BIRTHDAY = "19900518";
    private File mTempFile;
    /**
     * Crop output size in pixels, passed as outputX and outputY to the crop intent.
     */
    private static int output_X = 480;
    private static int output_Y = 480;
    private static final String[] mPermissions = {Manifest.permission.CAMERA};
    private static final String[] IMAGE_PERMISSION = {Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * True while a region request is in flight; modifyRegion checks it so a tap never starts a
     * second request.
     */
    private boolean inRegionRequest = false;
    /**
     * Set when the user taps the region row before regions are loaded; the request's success
     * handler clears it and opens the picker.
     */
    private boolean openRegionDialog = false;
    private AllRegionModel.AllResult allRegion;
    /**
     * Starts false and is set only from the server check in handleBirthday, so the birthday row is
     * locked until that reply arrives.
     */
    boolean canModifyBirthday = false;
    /**
     * Kept so handleBirthday can toggle the row's arrow after the async check without rebuilding
     * the list.
     */
    private ItemModel birthDayItemModel = null;
    private ItemModelAdapter adapter = null;
    /**
     * Where the crop activity writes its output; a MediaStore content URI on Android Q and later,
     * a file URI before that.
     */
    private Uri cropUri = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_info;
    }


    @Override
    protected void initView() {
        // Title bar setup must run before any list content is shown.
        initBaseTitleBar(com.mimemex.iot.R.string.user_info_my_info);
        initBaseTitleBarColor(Color.parseColor("#FFF7F8F8"));
        mimemexUser = AccountManager.getMimemexUser(this);

        // initUser builds the list first so that handleBirthday's callback finds birthDayItemModel
        // and adapter set; the region fetch passes false so a failure here stays silent.
        initUser();
        handleBirthday();
        requestAllRegion(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initUser() {
        // Memory and disk caching are both turned off so a replaced avatar is fetched fresh even
        // when its URL or path is unchanged; the default avatar covers both loading and failure.
        Glide.with(this).load(mimemexUser.getHeadImg()).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_user_default_avatar)
                        .error(R.mipmap.icon_user_default_avatar)
                        .circleCrop()
                )
                .into(ivHeadIcon);
        // Row order is fixed: account, nickname, gender, birthday, area. lv_user_infoOnItemClick
        // switches on these positions, so reordering here must be mirrored there.
        List<ItemModel> list = new ArrayList<>();
        // The account row is built as non-editable and has no click case.
        ItemModel item1 = new ItemModel(getString(com.mimemex.iot.R.string.user_info_user_id), mimemexUser.getAccount(), false);
        list.add(item1);
        ItemModel item2 = new ItemModel(getString(com.mimemex.iot.R.string.user_info_nick_name), mimemexUser.getNickname(), true);
        list.add(item2);
        ItemModel item3 = new ItemModel(getString(com.mimemex.iot.R.string.user_info_gender), getGenderStr(mimemexUser.getGender()), true);
        list.add(item3);
        // An empty birthday or the literal text "null" shows the "please select" prompt; the
        // editable flag follows canModifyBirthday at the moment the list is rebuilt.
        ItemModel item4 = new ItemModel(getString(com.mimemex.iot.R.string.user_info_birthday), (TextUtils.isEmpty(mimemexUser.getBirthday()) || "null".equals(mimemexUser.getBirthday()))
                ? getString(com.mimemex.iot.R.string.pls_select) : mimemexUser.getBirthdayFormat(), canModifyBirthday);
        birthDayItemModel = item4;
        list.add(item4);

        // Same rule for the address: empty or "null" shows the prompt instead.
        String cityString = (TextUtils.isEmpty(mimemexUser.getAddress()) || "null".equals(mimemexUser.getAddress()))
                ? getString(com.mimemex.iot.R.string.pls_select) : mimemexUser.getAddress();
        ItemModel item5 = new ItemModel(getString(com.mimemex.iot.R.string.user_info_area), cityString, true);
        list.add(item5);
        adapter = new ItemModelAdapter(list);
        lvUserInfo.setAdapter(adapter);
    }

    /**
     * Maps the stored gender code to its label; any code other than the three known ones shows the
     * "please select" prompt.
     */
    private String getGenderStr(int gender) {//0|保密；1|男；2|女
        if (gender == GenderType.SECRECY.getCode()) {
            return getString(com.mimemex.iot.R.string.user_info_gender_confidential);
        } else if (gender == GenderType.MALE.getCode()) {
            return getString(com.mimemex.iot.R.string.user_info_gender_male);
        } else if (gender == GenderType.FEMALE.getCode()) {
            return getString(com.mimemex.iot.R.string.user_info_gender_female);
        } else {
            return getString(com.mimemex.iot.R.string.pls_select);
        }
    }

    @OnClick(R.id.iv_head_icon)
    public void iv_head_iconClick() {
        modifyHeadImage();
    }

    /**
     * The single popup currently shown by this page; every close path dismisses it and sets it to
     * null, and requestAllRegion checks it so the region picker never opens over another popup.
     */
    MLAlertDialog mDialog;

    @OnItemClick(R.id.lv_user_info)
    public void lv_user_infoOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions match the row order built in initUser; position 0, the account row, falls to
        // default and does nothing.
        switch (position) {
            case 1:
                modifyNickname();
                StatisticsUtil.writeMallClickStatistics(this, "comp_account_page_nickname", "page_account_nickname_preview", null);
                break;
            case 2:
                modifyGender();
                StatisticsUtil.writeMallClickStatistics(this, "comp_account_page_gender", "page_account_gender_preview", null);
                break;
            case 3:
                // When the server has not allowed a change, a toast says the birthday can be set
                // only once; the statistics event is still written either way.
                if (canModifyBirthday) {
                    modifyBirthday(mimemexUser.getBirthday());
                } else {
                    showToast("仅可填写一次，不可修改喔");
                }
                StatisticsUtil.writeMallClickStatistics(this, "comp_account_page_birth", "page_account_birth_preview", null);
                break;
            case 4://地区信息
                modifyRegion();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the nickname editor prefilled with the current name, with the cursor placed at the end
     * of the text.
     */
    private void modifyNickname() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_nickname, null);
        mDialog = new MLAlertDialog.Builder(this).setView(view, 0, 0, 0, 0, true).show();
        final EditText editText = view.findViewById(R.id.et_nickname);
        editText.setText(mimemexUser.getNickname());
        editText.setSelection(editText.length());
        view.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
        view.findViewById(com.mimemex.base.R.id.iv_clear).setOnClickListener(v -> editText.setText(""));
        view.findViewById(com.mimemex.base.R.id.tv_save).setOnClickListener(v -> {
            String input = editText.getText().toString();
            // A name needs at least four characters drawn only from ASCII letters, digits, CJK
            // ideographs, underscore and hyphen; for example "ab_1" passes, while "abc" is too
            // short and "ab cd" fails on the space.
            if (input.length() < 4 || !input.matches("^[a-z0-9A-Z\u4e00-\u9fa5_-]+$")) {
                Toast.makeText(UserInfoActivity.this, getString(com.mimemex.iot.R.string.toast_please_input_name), Toast.LENGTH_SHORT).show();
            } else {
                if (mDialog != null) {
                    mDialog.dismiss();
                    mDialog = null;
                }
                modefiName(input);
            }
        });
    }

    /**
     * Shows the year, month and day wheels positioned on the stored birthday, or on
     * DEFAULT_BIRTHDAY when none is stored, and after a second confirmation sends the chosen date
     * once.
     */
    private void modifyBirthday(String oldBirtnady) {
        Calendar calendar = Calendar.getInstance();
        if (TextUtils.isEmpty(oldBirtnady) || "null".equals(oldBirtnady)) {
            oldBirtnady = DEFAULT_BIRTHDAY;
        }
        try {
            if (!TextUtils.isEmpty(oldBirtnady))
                calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(oldBirtnady));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_birthday, null);
        mDialog = new MLAlertDialog.Builder(this).setView(view, 0, 0, 0, 0, true).show();
        WheelPicker wpYear = view.findViewById(R.id.wp_year);
        WheelPicker wpMonth = view.findViewById(R.id.wp_month);
        WheelPicker wpDay = view.findViewById(R.id.wp_day);
        wpYear.setData(WheelData.getYears());
        wpMonth.setData(WheelData.getMonths());
        // Calendar months are zero-based, so one is added to get the month number for the day
        // count.
        wpDay.setData(WheelData.getDays(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
        // The day wheel is rebuilt whenever the year or month changes, so its length matches that
        // month, including February in leap years.
        wpYear.setOnItemSelectedListener((wheelPicker, data, position) -> {
            wpDay.setData(WheelData.getDays(Integer.parseInt(data.getData()), Integer.parseInt(wpMonth.getCurrentItem().getData())));
        });
        wpMonth.setOnItemSelectedListener((wheelPicker, data, position) -> {
            wpDay.setData(WheelData.getDays(Integer.parseInt(wpYear.getCurrentItem().getData()), Integer.parseInt(data.getData())));
        });

        view.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
        view.findViewById(com.mimemex.base.R.id.tv_confirm).setOnClickListener(v -> {
            // The picker is only hidden here, not dismissed, so that the "back to edit" button of
            // the confirmation can show it again with the same selection.
            if (mDialog != null) mDialog.hide();
            // Joins the wheel values with hyphens for display; the request and the stored value
            // strip the hyphens back to the yyyyMMdd-style form that modifyBirthday parses.
            String birthDayString = wpYear.getCurrentItem().getData() + "-" + wpMonth.getCurrentItem().getData() + "-" + wpDay.getCurrentItem().getData();
            DialogUtils.showCommonDialog7(UserInfoActivity.this,
                    "你的生日是"+birthDayString +"，是否确定？\n确定后将不可修改",
                    getString(com.mimemex.iot.R.string.confirm),
                    "返回修改", dialog -> {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        HttpConnect.modifyUserBirthday(mimemexUser.getAccess_token(),
                                birthDayString.replaceAll("-", ""),
                                new AppCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        showToast(com.mimemex.iot.R.string.modify_success);
                                        // Locks further edits locally at once, matching the
                                        // one-time rule, before the list is rebuilt with the
                                        // birthday row no longer editable.
                                        canModifyBirthday = false;
                                        mimemexUser.setBirthday(birthDayString.replaceAll("-", ""));
                                        AccountManager.saveMimemexUser(UserInfoActivity.this, mimemexUser);
                                        initUser();
                                    }

                                    @Override
                                    public void onFail(int errorCode, String msg) {
                                        showToast(getString(R.string.modit_fail) + "!" + msg);
                                    }
                                });
                    }, dialog -> {
                        if (mDialog != null) mDialog.show();
                    });
        });

        // The year position is 100 minus how many years ago the birth year was; for example, a
        // birth year 30 years before the current one gives position 70.
        wpYear.setSelectedItemPosition((100 - Calendar.getInstance().get(Calendar.YEAR)) + calendar.get(Calendar.YEAR), false);
        // Calendar.MONTH is zero-based, which matches the zero-based wheel index directly.
        wpMonth.setSelectedItemPosition(calendar.get(Calendar.MONTH), false);
        // Day of month starts at 1 while wheel indexes start at 0, hence the minus one.
        wpDay.setSelectedItemPosition(calendar.get(Calendar.DATE) - 1, false);
    }

    /**
     * Sends the validated nickname; on success updates the cached user, saves it and rebuilds the
     * list so the new name shows.
     */
    private void modefiName(String nickName) {

        HttpConnect.modifyNikename(mimemexUser.getAccess_token(), nickName, new AppCallback<String>() {
            @Override
            public void onSuccess(String data) {
                cancelProgressDialog();
                Toast.makeText(UserInfoActivity.this, getString(R.string.toast_name_modify_success), Toast.LENGTH_SHORT).show();
                mimemexUser.setNickname(nickName);
                AccountManager.saveMimemexUser(UserInfoActivity.this, mimemexUser);
                initUser();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Toast.makeText(UserInfoActivity.this, getString(R.string.toast_name_modify_fail) + "!" + msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Offers camera or gallery as the avatar source; each choice first asks for its permission,
     * then closes the chooser.
     */
    private void modifyHeadImage() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_modify_head_image, null);
        mDialog = new MLAlertDialog.Builder(this).setView(view, 0, 0, 0, 0, true).show();
        view.findViewById(R.id.text_take_photo).setOnClickListener(v -> {
            requestPermission();
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
        view.findViewById(R.id.text_local_photo).setOnClickListener(v -> {
            requestStoragePermission();
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
        view.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }

    /**
     * Each option closes the dialog and then sends its raw code: 1 for male, 2 for female, 0 for
     * secret, matching the mapping in getGenderStr.
     */
    private void modifyGender() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gender, null);
        mDialog = new MLAlertDialog.Builder(this).setView(view, 0, 0, 0, 0, true).show();
        view.findViewById(R.id.tv_male).setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            modifyGenter(1);
        });
        view.findViewById(R.id.tv_famale).setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            modifyGenter(2);
        });
        view.findViewById(R.id.tv_secrecy).setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            modifyGenter(0);
        });
        view.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }

    /**
     * The new code is written to the cached user only after the server accepts it, so a failure
     * leaves the shown gender unchanged.
     */
    private void modifyGenter(final int gender) {
        HttpConnect.modifyUserGender(mimemexUser.getAccess_token(), gender, new AppCallback<String>() {
            @Override
            public void onSuccess(String data) {
                showToast(com.mimemex.iot.R.string.modify_success);
                mimemexUser.setGender(gender);
                AccountManager.saveMimemexUser(UserInfoActivity.this, mimemexUser);
                initUser();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                showToast(getString(R.string.modit_fail) + "!" + msg);
            }
        });
    }

    /**
     * Built on first use and then reused, so later openings keep the same dialog and the same
     * region data.
     */
    RegionSelectDialog mRegionDialog;

    /**
     * Opens the region picker only when regions are loaded and no load is in progress; otherwise
     * it starts a loud load (unless one is already running) and shows a blocking progress dialog
     * until requestAllRegion reopens this method.
     */
    private void modifyRegion() {

        if (allRegion != null && !inRegionRequest) {
            if (mRegionDialog == null) {
                (mRegionDialog = new RegionSelectDialog(this, allRegion, new RegionSelectDialog.RegionResult() {
                    @Override
                    public void regionResult(RegionModel regionModel, String cityString) {
                        // The server receives only the division code, while the cached user stores
                        // both the display text from the dialog and that code.
                        HttpConnect.modifyRegion(mimemexUser.getAccess_token(),
                                regionModel.getDivisionCode(), new AppCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        cancelProgressDialog();
                                        Toast.makeText(UserInfoActivity.this, "地区修改成功", Toast.LENGTH_SHORT).show();
                                        mimemexUser.setAddress(cityString);
                                        mimemexUser.setAddressCode(regionModel.getDivisionCode());
                                        AccountManager.saveMimemexUser(UserInfoActivity.this, mimemexUser);
                                        initUser();
                                    }

                                    @Override
                                    public void onFail(int errorCode, String msg) {
                                        Toast.makeText(UserInfoActivity.this, getString(R.string.modit_fail) + "!" + msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                })).setArea(false);
            }
            mRegionDialog.show();
        } else {
            if (!inRegionRequest) {
                requestAllRegion(true);
            }
            // Set even when a load is already running, so whichever load finishes first opens the
            // picker.
            openRegionDialog = true;
            showProgressDialog("加载中", false);
        }
    }

    /**
     * Uploads the cropped avatar, then points the cached user and the header image at the local
     * file.
     */
    private void uploadHeadImage() {
        logd("上传图片--->" + mTempFile.length());
        // On Q and later the crop was written to a MediaStore entry, so its real file path is
        // looked up and replaces mTempFile when that file exists; otherwise the file chosen in
        // cropRawPhoto is uploaded.
        if (cropUri != null) {
            File cropFile = getCropFile(this, cropUri);
            if (cropFile != null && cropFile.exists()) {
                mTempFile = cropFile;
            }
        }
        HttpConnect.modifyHeadImage(mimemexUser.getAccess_token(), mTempFile, new AppCallback<String>() {
            @Override
            public void onSuccess(String data) {
                log.d(TAG, "modifyNikename response!" + "response=" + data);

                Toast.makeText(UserInfoActivity.this, getString(R.string.toast_headimg_modify_success), Toast.LENGTH_SHORT).show();
                // The local absolute path is stored as the head image, so initUser later loads the
                // avatar from this file rather than from a server URL.
                mimemexUser.setHeadImg(mTempFile.getAbsolutePath());
                AccountManager.saveMimemexUser(UserInfoActivity.this, mimemexUser);

                Glide.with(UserInfoActivity.this).load(mTempFile.getAbsolutePath()).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.icon_user_default_avatar)
                                .error(R.mipmap.icon_user_default_avatar)
                                .circleCrop()
                        )
                        .into(ivHeadIcon);
            }

            @Override
            public void onFail(int code, String message) {
                Vlog.e(TAG, "modifyHeadImage fail!code=" + code + "msg=" + message);
                Toast.makeText(UserInfoActivity.this, getString(R.string.toast_headimg_modify_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for camera permission with a description and purpose text; only a grant starts the
     * capture, and a denial leaves the page unchanged.
     */
    private void requestPermission() {

        MPermissions.with(this)
                .permission(mPermissions)
                .setPermissionsDesc(getString(com.mimemex.push.R.string.mimemex_permission_camera))
                .setPermissionsPurpose(getString(com.mimemex.iot.R.string.mimemex_permission_camera_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        choseHeadImageFromCameraCapture();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }

    /**
     * After the image permission is granted, opens the gallery picker limited to a single image
     * and sends the picked file's media URI on to cropping.
     */
    private void requestStoragePermission() {
        MPermissions.with(this)
                .permission(IMAGE_PERMISSION)
                .setPermissionsDesc(getString(com.mimemex.iot.R.string.mimemex_permission_storage))
                .setPermissionsPurpose(getString(com.mimemex.iot.R.string.mimemex_permission_storage_purpose))
                .request((permissions, all) -> {
                    RxGalleryFinalApi.getInstance(UserInfoActivity.this).setType(801, 2)
                            .setMaxSize(1)
                            .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                @Override
                                protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                                    List<MediaBean> mediaList = imageMultipleResultEvent.getResult();
                                    // Only the first picked item is used, which with a maximum
                                    // size of one is the only item.
                                    Uri inputUri = MediaUtils.getMediaUriFromPath(UserInfoActivity.this, mediaList.get(0).getOriginalPath(), mediaList.get(0).getType());
                                    cropRawPhoto(inputUri);
                                }
                            }, true)
                            .open();
                });
    }

    /**
     * Starts the camera with its output aimed at the fixed temp file when storage is available;
     * onActivityResult then crops that same file.
     */
    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用，可用进行存储
        if (GlobalParams.hasSdcard()) {
            File photoFile = new File(WaterApplication.getStoreFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_TEMP_FILE_NAME);
            // From Android N on, file URIs cannot be handed to other apps, so the path is wrapped
            // in a FileProvider content URI with a grant flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uriForFile = FileProvider.getUriForFile(this, GlobalParams.FILE_CONTENT_FILEPROVIDER, photoFile);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            } else
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    /**
     * Uses ACTION_PICK on the image store from KitKat on and the generic content picker before
     * that, with results returning under CODE_GALLERY_REQUEST.
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                : new Intent(Intent.ACTION_GET_CONTENT);
        intentFromGallery.setType("image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logd("requestCode-->" + requestCode + "  resultCode-->" + resultCode);
        // A cancelled request returns here, before super.onActivityResult is called.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                // Converts the picked content URI into a file path and back into a URI the crop
                // activity can read.
                String path = FileUtils.getPath(this, data.getData());
                File file = new File(path);
                Uri inputUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, GlobalParams.FILE_CONTENT_FILEPROVIDER, file)
                        : Uri.fromFile(file);
                cropRawPhoto(inputUri);
                break;
            case CODE_CAMERA_REQUEST:
                if (GlobalParams.hasSdcard()) {
                    // Rebuilds the same path the capture wrote to, which only matches because
                    // IMAGE_TEMP_FILE_NAME is fixed for the process.
                    File tempFile = new File(WaterApplication.getStoreFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_TEMP_FILE_NAME);
                    Uri uriTemp;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uriTemp = FileProvider.getUriForFile(this, GlobalParams.FILE_CONTENT_FILEPROVIDER, tempFile);
                        cropRawPhoto(uriTemp);
                    } else {
                        uriTemp = Uri.fromFile(tempFile);
                        cropRawPhoto(uriTemp);
                    }
                } else {
                    Toast.makeText(getApplication(), getString(com.mimemex.push.R.string.text_not_found_SD_card), Toast.LENGTH_LONG).show();
                }
                break;
            case CODE_RESULT_REQUEST:
                // With no result intent nothing is uploaded, even if the crop activity returned a
                // success code.
                if (data != null) {
                    uploadHeadImage();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the system crop activity on the given image, asking for a square 480 by 480 JPEG
     * written to cropUri; each call replaces mTempFile and cropUri, which uploadHeadImage reads
     * when the crop result arrives.
     */
    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        mTempFile = new File(WaterApplication.getStoreFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_CROP_FILE_NAME);
        // On Q and later, the output goes to a new MediaStore image row under Pictures instead of
        // a raw file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, IMAGE_CROP_FILE_NAME);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cropUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            cropUri = Uri.fromFile(mTempFile);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //输出图片的宽高
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        // With return-data false the cropped image is not sent back inside the intent; it is only
        // written to the output URI.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * Resolves a content URI to a File through its DATA column; when the query gives no row it
     * falls back to the URI's own path. Any exception is logged and yields null, and the cursor is
     * closed in every case.
     */
    private File getCropFile(Context context, Uri uri) {
        String data = MediaStore.MediaColumns.DATA;
        final String[] projection = {data};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(data));
                return new File(path);
            } else {
                return new File(Uri.parse(uri.getPath()).getPath());
            }
        } catch (Exception e) {
            VAppLog.e(TAG, "getCropFile error, " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Fetches the full region tree and keeps the first result; fromClick decides only whether a
     * failure shows a toast.
     */
    private void requestAllRegion(boolean fromClick) {
        inRegionRequest = true;
        addDisposable(DeviceApi.getService().getAllRegion(mimemexUser.getUserCode(), mimemexUser.getAccess_token())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    inRegionRequest = false;
                    cancelProgressDialog();
                    // Only response code 100 with a non-empty result counts as loaded; otherwise
                    // allRegion stays as it was.
                    if (response != null && response.getCode() == 100) {
                        if (response.getResult() == null || response.getResult().size() == 0) return;
                        allRegion = response.getResult().get(0);
                        cancelProgressDialog();
                        if (openRegionDialog) {
                            openRegionDialog = false;
                            //已有弹框显示时不再打开地区选择
                            if (mDialog != null && mDialog.isShowing()) return;
                            modifyRegion();
                        }
                    }
                }, error -> {
                    inRegionRequest = false;
                    // The pending-open flag is cleared on failure, so a later tap starts over with
                    // a new request.
                    if (openRegionDialog) {
                        openRegionDialog = false;
                    }
                    if(fromClick){
                        Toast.makeText(this, "地区信息加载失败", Toast.LENGTH_SHORT).show();
                    }
                    cancelProgressDialog();
                }));


    }

    /**
     * Asks the server whether the birthday may still be set, stores the answer in
     * canModifyBirthday, and, when the page was opened with the goToModifyBirthday extra, either
     * opens the picker at once or shows a notice that a birthday is already set.
     */
    private void handleBirthday() {
        boolean isModifyBirthday = getIntent().getBooleanExtra("goToModifyBirthday", false);
        HttpConnect.checkModifyBirthday(mimemexUser.getAccess_token(), mimemexUser.getUserId(), new AppCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                canModifyBirthday = data;
                if (isModifyBirthday) {
                    if (canModifyBirthday) {
                        modifyBirthday(mimemexUser.getBirthday());
                    } else {//不可修改  弹框提示
                        DialogContentEntity commonDialogEntity = new DialogContentEntity();
                        commonDialogEntity.setTip("你已填写过生日了");
                        commonDialogEntity.setTipSize(15);
                        commonDialogEntity.setCancelText(getString(com.mimemex.base.R.string.know_button));
                        DialogUtils.showCommonDialog2(UserInfoActivity.this, commonDialogEntity);
                    }
                }
                // Updates only the birthday row's arrow in place, since initUser has already built
                // the list by the time this reply comes back.
                if (birthDayItemModel != null && adapter != null) {
                    birthDayItemModel.setMore(canModifyBirthday);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failed check keeps the birthday locked.
                canModifyBirthday = false;
                showToast("网络异常");
            }
        });
    }

}

/*
 * Lets the signed-in user fill in a profile: avatar, nickname, gender, birthday and region, then
 * posts the chosen fields in one request. initView loads the saved user into the widgets, asks the
 * server whether the birthday may still be set, and prefetches the region tree. The region and
 * birthday pickers write their results back into the labels and into regionCode. The avatar goes
 * from camera or gallery through a system crop activity to an immediate upload, and only sets a
 * flag that submit reads. The avatar and birthday dialogs share the mDialog field, and a birthday
 * is submitted only while canModifyBirthday is true, behind a confirmation dialog.
 */
package activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import api.http.HttpConnect;
import api.http.HttpParser;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.utils.MediaUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.NewBaseActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.log;
import com.mimemex.commonviomi.widget.wheel.WheelData;
import com.mimemex.commonviomi.widget.wheel.WheelPicker;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.model.bean.AllRegionModel;
import com.mimemex.viomidevice.model.bean.RegionModel;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vlog.Vlog;
import com.xiaomi.smarthome.common.plug.utils.DialogUtils;
import com.xiaomi.smarthome.common.plug.utils.DisplayUtils;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import device.WaterApplication;

import dialog.RegionSelectDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import manager.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

import utils.FileUtils;
import utils.ToolUtils;

public class InprovePersonalInformationActivity extends NewBaseActivity implements View.OnClickListener {
    private static final String TAG = "InprovePersonalInformationActivity";

    /**
     * One toast reused by NameLengthFilter, so repeated over-limit keystrokes update a single
     * toast instead of stacking new ones; it is cancelled in onDestroy.
     */
    Toast beyondToast;
    /**
     * Region picker, built on the first successful open with the loaded region tree and reused on
     * later clicks.
     */
    RegionSelectDialog dialog;

    /**
     * Request codes that onActivityResult switches on: gallery pick, camera capture and crop
     * result.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    private static final int CODE_RESULT_REQUEST = 0xa2;
    /**
     * Both names are fixed when the class loads, so the capture intent and the later result
     * handler build the same temp path without passing it along; they stay the same for the life
     * of the process.
     */
    private static final String IMAGE_TEMP_FILE_NAME = System.currentTimeMillis()+"_temp_head_image.jpg";
    private static final String IMAGE_CROP_FILE_NAME = System.currentTimeMillis()+"_head_crop.jpg";
    /**
     * Square output size for the crop activity, matching the 1:1 aspect extras sent with it.
     */
    private static int output_X = 480;
    private static int output_Y = 480;
    /**
     * Permission asked before starting the camera capture.
     */
    private static final String[] mPermissions = {
            Manifest.permission.CAMERA
    };
    /**
     * Permission asked before opening the image picker.
     */
    private static final String[] IMAGE_PERMISSION = {
            Manifest.permission.READ_MEDIA_IMAGES
    };

    @BindView(R.id.icon_close)
    ImageView ivClose;

    @BindView(R.id.iv_head_icon)
    ImageView ivHeadIcon;

    @BindView(R.id.tv_nick_name_hint)
    TextView tvNickNameHint;

    @BindView(R.id.edit_nickname)
    EditText etNickName;

    @BindView(R.id.radio_group_Gender)
    RadioGroup mGenderGroup;

    @BindView(R.id.radio_male)
    RadioButton raMale;

    @BindView(R.id.radio_femal)
    RadioButton raFeMal;

    @BindView(R.id.radio_secrecy)
    RadioButton raSecrecy;

    @BindView(R.id.iv_birthdayMore)
    ImageView ivBirthdayMore;

    @BindView(R.id.tv_region)
    TextView tvRegion;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(com.mimemex.base.R.id.loading_view)
    ProgressBar mRegionLoading;

    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    @BindView(R.id.bg_birthday)
    View vBirthdayBackground;

    /**
     * Flips to true on the first focus change of the nickname field, so the hint is hidden only
     * once.
     */
    private boolean isClearNickNameText = false;

    /**
     * True while the region request is in flight; it keeps bg_regionClick from starting a second
     * request.
     */
    private boolean inRegionRequest = false;
    /**
     * Set after a successful avatar upload, so submit goes ahead even when no other field is
     * filled.
     */
    private boolean modifiedHeadPortrait = false;
    /**
     * Records a region click that came in before the data loaded; the success callback opens the
     * picker when it finds this set.
     */
    private boolean openRegionDialog = false;
    /**
     * True until NameLengthFilter's first call; see the filter for why the first overflowing input
     * is truncated instead of rejected.
     */
    private boolean setDefaultNickName = true;

    /**
     * Crop output file. cropRawPhoto sets it, and uploadHeadImage uploads it unless the crop Uri
     * resolves to an existing file.
     */
    private File mTempFile;

    /**
     * Division code sent as addressCode. It is an empty string when the user has none, and the
     * picker's result replaces it.
     */
    private String regionCode = null;
    /**
     * First entry of the region response. It is null until a load succeeds, which bg_regionClick
     * uses to decide whether to fetch.
     */
    private AllRegionModel.AllResult allRegion;

    MimemexUser mimemexUser;
    /**
     * Shared handle for the avatar-source and birthday dialogs; each of their buttons dismisses it
     * and sets it to null.
     */
    MLAlertDialog mDialog;
    /**
     * Starts false and is set only by the checkModifyBirthday callback, so the birthday acts as
     * locked until that callback returns.
     */
    private boolean canModifyBirthday = false;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_inprove_personal_information;
    }

    /**
     * Where the crop activity writes its result: a MediaStore row on Android 10 and later, a file
     * Uri before that.
     */
    private Uri cropUri = null;

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the hide event in onStop, so each visible period is logged once.
        StatisticsUtil2.writeMallShowStatistics("show_viomimall_set_information");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtil2.writeMallHideStatistics("hide_viomimall_set_information");
    }

    @Override
    protected void initView() {
        mimemexUser = AccountManager.getMimemexUser(this);
        // Set before initUser fills the field, so the saved nickname also passes through the
        // filter and makes its first call.
        InputFilter[] filters = {new NameLengthFilter(16)};
        etNickName.setFilters(filters);
        //设置textView 可以滚动
        tvRegion.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Posted so it runs after layout, when the close icon's ConstraintLayout params exist; it
        // moves the icon below the status bar plus 9dp.
        ivClose.post(new Runnable() {
            @Override
            public void run() {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivClose.getLayoutParams();
                layoutParams.topMargin = getStatusBarHeight() + DisplayUtils.dip2px(InprovePersonalInformationActivity.this, 9);
                ivClose.setLayoutParams(layoutParams);
            }
        });
        // handleBirthday and requestAllRegion are asynchronous, so the screen is usable before
        // either returns.
        handleBirthday();
        initListener();
        initUser();

        requestAllRegion(false);
    }

    /**
     * Draws the saved avatar URL cropped to a circle, showing the default avatar while it loads
     * and on error.
     */
    private void loadHeadIcon() {
        Glide.with(this)
                .load(mimemexUser.getHeadImg())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_user_default_avatar)
                        .error(R.mipmap.icon_user_default_avatar)
                        .circleCrop())
                .into(ivHeadIcon);
    }

    private void initUser() {
        loadHeadIcon();

        // An empty saved birthday shows the "please select" text, which checkBirthday and
        // bg_birthdayClick later compare against to tell that no date was chosen.
        tvBirthday.setText(ToolUtils.isNullOrEmpty(mimemexUser.getBirthday())?
                getString(com.mimemex.iot.R.string.pls_select): mimemexUser.getBirthdayFormat());
        etNickName.setText(mimemexUser.getNickname());
        String addressCode = ToolUtils.isNullOrEmpty(mimemexUser.getAddress())?
                getString((com.mimemex.iot.R.string.pls_select)): mimemexUser.getAddress();
        tvRegion.setText(addressCode);
        // Keeps only the token after the last space of the saved address code; see
        // formatAddressCode.
        regionCode = ToolUtils.isNullOrEmpty(mimemexUser.getAddressCode()) ? "" : formatAddressCode(mimemexUser.getAddressCode());
        setGender();
    }

    private void initListener(){
        // Any focus change, gained or lost, hides the hint the first time; after that the flag
        // makes the listener do nothing.
        etNickName.setOnFocusChangeListener((view, b) -> {
            if (!isClearNickNameText){
                tvNickNameHint.setVisibility(View.GONE);
                isClearNickNameText = !isClearNickNameText;
            }
        });

        // Consumes every Enter key event, down and up, so the nickname never gets a line break;
        // all other keys pass through.
        etNickName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // 屏蔽回车键
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * fromClick only decides whether a failure shows a toast. Success needs a non-null model with
     * code 100 and a non-empty result list; otherwise the spinner is hidden and any pending open
     * is dropped.
     */
    private void requestAllRegion(boolean fromClick){
        inRegionRequest = true;
        addDisposable(DeviceApi.getService().getAllRegion(mimemexUser.getUserCode(), mimemexUser.getAccess_token())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(model -> {
                    inRegionRequest = false;
                    if (model == null || model.getCode() != 100) {
                        openRegionDialog = false;
                        mRegionLoading.setVisibility(View.GONE);
                        return;
                    }
                    if (model.getResult() == null || model.getResult().size() == 0) {
                        openRegionDialog = false;
                        mRegionLoading.setVisibility(View.GONE);
                        return;
                    }
                    // Only the first element of the result is kept, and it serves as the whole
                    // region tree.
                    allRegion = model.getResult().get(0);
                    if (mRegionLoading.getVisibility() == View.VISIBLE) {
                        mRegionLoading.setVisibility(View.GONE);
                    }
                    // 点击时数据尚未加载，加载完成后弹出地区选择框
                    if (openRegionDialog) {
                        // Clears the pending flag before reopening, and skips the open while the
                        // shared mDialog is showing, so the picker never stacks on another dialog.
                        openRegionDialog = false;
                        if (mDialog != null && mDialog.isShowing()) {
                            return;
                        }
                        // By now allRegion is set and inRegionRequest is false, so this call goes
                        // straight to the picker.
                        bg_regionClick();
                    }
                }, e -> {
                    // Clears the in-flight flag and any pending open; allRegion stays null, so the
                    // next click retries the load.
                    inRegionRequest = false;
                    if (openRegionDialog) {
                        openRegionDialog = false;
                    }
                    if(fromClick){
                        Toast.makeText(InprovePersonalInformationActivity.this, "地区信息加载失败", Toast.LENGTH_SHORT).show();
                    }
                    if (mRegionLoading.getVisibility() == View.VISIBLE) {
                        mRegionLoading.setVisibility(View.GONE);
                    }
                }));
    }

    @Override
    public void onClick(View view) {

    }

    @OnClick(R.id.icon_close)
    public void iv_icon_close(){
        finish();
    }
    @OnClick(R.id.iv_head_icon)
    public void iv_head_iconClick(){
        //头像修改
        modifyHeadImage();
    }

    /**
     * When the birthday is still editable, opens the wheel picker seeded with the label's date
     * turned into yyyyMMdd, or with a fixed default when neither the saved value nor the label
     * holds a date. Otherwise it only shows a toast saying the birthday can be set once.
     */
    @OnClick(R.id.bg_birthday)
    public void bg_birthdayClick() {
        // 生日
        if (canModifyBirthday) {
            if (!ToolUtils.isNullOrEmpty(mimemexUser.getBirthday())
                    || !tvBirthday.getText().toString().equals(getString(com.mimemex.iot.R.string.pls_select))) {
                modifyBirthday(birthdaySubmitFormat(tvBirthday.getText().toString().trim()));
            } else {
                modifyBirthday("19900518");
            }
        } else {
            showToast("仅可填写一次，不可修改喔");
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by name and returns its size in
        // pixels.
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Handles both the region row and its arrow. If the tree is not loaded or a load is running,
     * it starts a load only when none is running, marks the open as pending and shows the spinner;
     * the success callback then calls back into this method.
     */
    @OnClick({R.id.bg_region,R.id.iv_areaMore})
    public void bg_regionClick(){
        if(allRegion == null || inRegionRequest){
            if(!inRegionRequest){
                requestAllRegion(true);
            }
            openRegionDialog = true;
            mRegionLoading.setVisibility(View.VISIBLE);
            return;
        }
        // Built once. Its callback stores the chosen division code for submit and shows the region
        // text.
        if(dialog == null){
            dialog = new RegionSelectDialog(this, allRegion, new RegionSelectDialog.RegionResult() {
                @Override
                public void regionResult(RegionModel result, String regionText) {
                    regionCode = result.getDivisionCode();
                    tvRegion.setText(regionText);
                }
            });
            dialog.setArea(false);
        }
        dialog.show();
    }

    /**
     * Without external storage the capture intent goes out with no EXTRA_OUTPUT, and the result
     * handler then shows a no-SD-card toast instead of cropping.
     */
    private void choseHeadImageFromCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (GlobalParams.hasSdcard()) {
            File file = new File(WaterApplication.getStoreFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_TEMP_FILE_NAME);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(this, GlobalParams.FILE_CONTENT_FILEPROVIDER, file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                Uri uri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
        }
        startActivityForResult(intent, CODE_CAMERA_REQUEST);
    }

    /**
     * Offers the camera or a local photo. Each choice first asks for the matching permission, and
     * the dialog closes right after the request is made.
     */
    private void modifyHeadImage(){
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_modify_head_image, null);
        mDialog = new MLAlertDialog.Builder(this)
                .setView(v, 0, 0, 0, 0, true)
                .show();
        v.findViewById(R.id.text_take_photo).setOnClickListener(view -> {
            requestPermission();
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
        v.findViewById(R.id.text_local_photo).setOnClickListener(view -> {
            requestStoragePermission();
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
        v.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(view -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
    }

    /**
     * birthday is in yyyyMMdd form; an empty value, or one that fails to parse, leaves the wheels
     * at today's date.
     */
    private void modifyBirthday(String birthday) {
        // 系统年-月-日
        Calendar systemCalendar = Calendar.getInstance();
        Calendar chooseCalendar = Calendar.getInstance();
        try {
            if (!ToolUtils.isNullOrEmpty(birthday)) {
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                chooseCalendar.setTime(format.parse(birthday));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_birthday, null);
        mDialog = new MLAlertDialog.Builder(this)
                .setView(view, 0, 0, 0, 0, true)
                .show();
        WheelPicker mWpYear = (WheelPicker) view.findViewById(R.id.wp_year);
        WheelPicker mWpMonth = (WheelPicker) view.findViewById(R.id.wp_month);
        WheelPicker mWpDay = (WheelPicker) view.findViewById(R.id.wp_day);
        // The year wheel offers 121 years; the starting positions set below are computed against
        // the same count.
        mWpYear.setData(WheelData.getYears(121));
        mWpMonth.setData(WheelData.getMonths());
        // The day list starts from the seeded year and month; Calendar.MONTH is zero-based, hence
        // the +1.
        mWpDay.setData(WheelData.getDays(chooseCalendar.get(Calendar.YEAR), chooseCalendar.get(Calendar.MONTH) + 1));

        // When the year changes, the month list narrows to the months so far if it is the current
        // year. The day list is then rebuilt from the month wheel's current item, cut off at today
        // when the year and month are both current.
        mWpYear.setOnItemSelectedListener((picker, data, position) -> {
            // 获取当前年-月
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            //当前时间内
            if (Integer.parseInt(data.getData()) == currentYear) {
                mWpMonth.setData(WheelData.getMonthsThisYear());
            } else {
                mWpMonth.setData(WheelData.getMonths());
            }
            if (Integer.parseInt(data.getData()) == currentYear && Integer.parseInt(mWpMonth.getCurrentItem().getData()) == currentMonth) {
                mWpDay.setData(WheelData.getDaysThisMonth(Integer.parseInt(data.getData()), Integer.parseInt(mWpMonth.getCurrentItem().getData())));
            } else {
                mWpDay.setData(WheelData.getDays(Integer.parseInt(data.getData()), Integer.parseInt(mWpMonth.getCurrentItem().getData())));
            }
        });

        // Applies the same rule when the month changes, reading the year from the year wheel.
        mWpMonth.setOnItemSelectedListener((picker, data, position) -> {
            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
            int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

            if (Integer.parseInt(mWpYear.getCurrentItem().getData()) == currentYear && Integer.parseInt(data.getData()) == currentMonth) {
                // 当前年月只显示到今天为止的日期
                mWpDay.setData(WheelData.getDaysThisMonth(Integer.parseInt(mWpYear.getCurrentItem().getData()), Integer.parseInt(data.getData())));
            } else {
                mWpDay.setData(WheelData.getDays(Integer.parseInt(mWpYear.getCurrentItem().getData()), Integer.parseInt(data.getData())));
            }
        });

        view.findViewById(com.mimemex.base.R.id.tv_cancel).setOnClickListener(view1 -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
        });
        view.findViewById(com.mimemex.base.R.id.tv_confirm).setOnClickListener(view12 -> {
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }
            // Joins the three wheel values, and birthdayFormat parses them as yyyyMMdd to show
            // yyyy-MM-dd. If parsing fails, the joined string is shown as is. Nothing is sent
            // until submit.
            String birthdaySubmit = "" + mWpYear.getCurrentItem().getData() + mWpMonth.getCurrentItem().getData() + mWpDay.getCurrentItem().getData();
            tvBirthday.setText(birthdayFormat(birthdaySubmit));
        });

        // The year position is 121 minus the number of years the seeded date lies before now: a
        // seed in the current year gives 121, and one ten years earlier gives 111. Month uses the
        // zero-based MONTH directly; day subtracts one because DAY_OF_MONTH starts at 1.
        mWpYear.setSelectedItemPosition(121 - systemCalendar.get(Calendar.YEAR) + chooseCalendar.get(Calendar.YEAR), false);
        mWpMonth.setSelectedItemPosition(chooseCalendar.get(Calendar.MONTH), false);
        mWpDay.setSelectedItemPosition(chooseCalendar.get(Calendar.DAY_OF_MONTH) - 1, false);
    }

    /**
     * Sends the image to the system crop action for a 1:1 JPEG crop at output_X by output_Y, with
     * the result coming back under CODE_RESULT_REQUEST. Because return-data is false, the image
     * comes back only through EXTRA_OUTPUT at cropUri, not inside the result Intent.
     */
    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        String file_name = IMAGE_CROP_FILE_NAME;
        // mTempFile points at the crop file name even on Android 10 and later, where the crop goes
        // to a MediaStore row; uploadHeadImage falls back to it when that row cannot be resolved
        // to a file.
        mTempFile = new File(WaterApplication.getStoreFilesDir(Environment.DIRECTORY_PICTURES), file_name);

        // From Android 10 a MediaStore entry under Pictures is created, and its content Uri
        // becomes the crop target.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues cv = new ContentValues();
            cv.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            cv.put(MediaStore.Images.Media.DISPLAY_NAME, file_name);
            cv.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            cropUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
        } else {
            cropUri = Uri.fromFile(mTempFile);
        }
        // Grants the crop app read access to the content Uri passed as data.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        logd("requestCode-->"+requestCode+"  resultCode-->"+resultCode);
        // A cancelled camera, gallery or crop returns here without calling super.
        if (resultCode == Activity.RESULT_CANCELED)
            return;

        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                {
                    // Resolves the picked content Uri to a file path, then wraps it again as a
                    // FileProvider or file Uri for the crop app.
                    File file = new File(FileUtils.getPath(this, data.getData()));
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        fileUri = FileProvider.getUriForFile(this, GlobalParams.FILE_CONTENT_FILEPROVIDER, file);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }
                    cropRawPhoto(fileUri);
                }
                break;

            case CODE_CAMERA_REQUEST:
                // Rebuilds the same temp path the capture intent wrote to, using the shared static
                // name.
                if (GlobalParams.hasSdcard()) {
                    File file = new File(WaterApplication.getStoreFilesDir(Environment.DIRECTORY_PICTURES), IMAGE_TEMP_FILE_NAME);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(this, GlobalParams.FILE_CONTENT_FILEPROVIDER, file);
                        cropRawPhoto(uri);
                    } else {
                        Uri uri = Uri.fromFile(file);
                        cropRawPhoto(uri);
                    }
                } else {
                    Toast.makeText(getApplication(), getString(com.mimemex.push.R.string.text_not_found_SD_card), Toast.LENGTH_LONG).show();
                }
                break;

            case CODE_RESULT_REQUEST:
                // The upload starts only when the crop returned an Intent; the image itself is
                // read from cropUri or mTempFile.
                if (data != null) {
                    uploadHeadImage();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On success the parsed URL is saved into the stored user and the avatar is reloaded. On
     * failure only a toast is shown, and modifiedHeadPortrait keeps its value.
     */
    private void uploadHeadImage() {
        // Prefers the real file behind cropUri when it exists; otherwise it uploads mTempFile, the
        // crop path set by cropRawPhoto.
        if (cropUri != null) {
            File file = getCropFile(this, cropUri);
            if (file != null && file.exists()) {
                mTempFile = file;
            }
        }
        logd("上传图片--->" + mTempFile.length());
        HttpConnect.modifyHeadImage(mimemexUser.getAccess_token(), mTempFile, new AppCallback<String>() {
            @Override
            public void onSuccess(String response) {
                log.d(TAG, "modifyNikename response!response=" + response);
                Toast.makeText(InprovePersonalInformationActivity.this, getString(R.string.toast_headimg_modify_success), Toast.LENGTH_SHORT).show();
                //保存头像地址
                String data = HttpParser.parserChangeNikename(response);
                mimemexUser.setHeadImg(data);
                AccountManager.saveMimemexUser(InprovePersonalInformationActivity.this,mimemexUser);
                // Reloads the avatar so the new one shows. modifiedHeadPortrait lets submit
                // go ahead even if no other field is filled.
                loadHeadIcon();
                modifiedHeadPortrait = true; // 头像已修改
            }

            @Override
            public void onFail(int error, String msg) {
                Vlog.e(TAG, "modifyHeadImage fail!code=" + error + "msg=" + msg);
                Toast.makeText(InprovePersonalInformationActivity.this, getString(R.string.toast_headimg_modify_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Get the actual file of the Uri
     */
    private File getCropFile(Context context, Uri uri) {
        // Reads the DATA column of the first row. If the query returns no row, it falls back to
        // the Uri's path as a file path. Any exception is logged and gives null, and the cursor is
        // closed on every path.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String path = cursor.getString(columnIndex);//得到照片的地址
                return new File(path);
            }
            return new File(Uri.parse(uri.getPath()).getPath());
        } catch (Exception e) {
            VAppLog.e(TAG, "getCropFile error, " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * The capture intent is started only from onGranted; no handler is given for a denial.
     */
    private void requestPermission() {
        MPermissions.with(this).permission(mPermissions)
                .setPermissionsDesc(getString(com.mimemex.push.R.string.mimemex_permission_camera))
                .setPermissionsPurpose(getString(com.mimemex.iot.R.string.mimemex_permission_camera_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAllGranted) {
                        choseHeadImageFromCameraCapture();
                    }
                });
    }

    /**
     * Once the read-images permission is granted, opens a picker limited to one image. The first
     * result's original path is turned into a media Uri and sent to cropRawPhoto.
     */
    private void requestStoragePermission() {
        MPermissions.with(this).permission(IMAGE_PERMISSION)
                .setPermissionsDesc(getString(com.mimemex.iot.R.string.mimemex_permission_storage))
                .setPermissionsPurpose(getString(com.mimemex.iot.R.string.mimemex_permission_storage_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAllGranted) {
                        RxGalleryFinalApi.getInstance(InprovePersonalInformationActivity.this)
                                .setType(801, 2)
                                .setMaxSize(1)
                                .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                                    @Override
                                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {

                                        List<MediaBean> mediaBeans = imageMultipleResultEvent.getResult();
                                        Uri mPath = MediaUtils.getMediaUriFromPath(InprovePersonalInformationActivity.this, mediaBeans.get(0).getOriginalPath(), mediaBeans.get(0).getType());
                                        cropRawPhoto(mPath);
                                    }
                                }, true)
                                .open();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean isAllDeny) {
                    }
                });
    }

    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * Collects gender, nickname, birthday and region into one JSON body, adding each field only
     * when it is set. The request goes out if at least one field was added or the avatar was
     * already uploaded.
     */
    @OnClick(R.id.tv_submit)
    public void SubmitData(){
        //点击按钮，提交数据
        StatisticsUtil2.writeMallClickStatistics("click_viomimall_determine_information");
        JSONObject params = new JSONObject();
        Integer gender = checkGender();
        String nickname = checkNickName();
        // checkNickName returns null, after showing its own toast, both for an empty field and an
        // invalid one. Only an invalid non-empty name stops the submit; an empty name is simply
        // left out.
        if (nickname == null && etNickName.getText().toString().length() > 0) {
            Toast.makeText(InprovePersonalInformationActivity.this, getString(com.mimemex.iot.R.string.toast_please_input_name), Toast.LENGTH_SHORT).show();
            return;
        }

        boolean canSubmit = false;
        try {
            if (gender!=-1){
                params.put("gender", gender);
                canSubmit = true;
            }
            if (!ToolUtils.isNullOrEmpty(nickname)){
                params.put("nickname", nickname);
                canSubmit = true;
            }
            // The birthday is sent only while the server still allows setting it and a date has
            // been picked.
            if(canModifyBirthday && !ToolUtils.isNullOrEmpty(checkBirthday())){
                params.put("birthday",checkBirthday());
                canSubmit = true;
            }
            if (!ToolUtils.isNullOrEmpty(regionCode)){
                params.put("addressCode", regionCode);
                canSubmit = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With nothing to send and no avatar change, no request is made and only a prompt is
        // shown.
        if(!canSubmit && !modifiedHeadPortrait){
            Toast.makeText(this,getString(com.mimemex.iot.R.string.toast_please_input_info),Toast.LENGTH_SHORT).show();
            return;
        }

        // A birthday in the body needs explicit confirmation because it cannot be changed later.
        // The confirm path and the direct path send the same request and finish the screen on
        // success.
        if(canModifyBirthday && !ToolUtils.isNullOrEmpty(checkBirthday())){
            DialogUtils.showCommonDialog7(this, "你的生日是" + tvBirthday.getText().toString() + "，是否确定？\n确定后将不可修改", getString(com.mimemex.iot.R.string.confirm), getString(com.mimemex.iot.R.string.cancel),
                    view -> {
                        if (mDialog != null) {
                            mDialog.dismiss();
                            mDialog = null;
                        }
                        showProgressDialog("提交中",false);
                        HttpConnect.inProvePersonalInfo(mimemexUser.getAccess_token(), params, new AppCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                cancelProgressDialog();
                                Toast.makeText(InprovePersonalInformationActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                                InprovePersonalInformationActivity.this.finish();
                            }

                            @Override
                            public void onFail(int error, String msg) {
                                cancelProgressDialog();
                                Toast.makeText(InprovePersonalInformationActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }, view -> {
                        // The cancel button shows the shared mDialog again when one is still held.
                        if (mDialog != null) {
                            mDialog.show();
                        }
                    });
        } else {
            showProgressDialog("提交中",false);
            //调用接口 提交数据
            HttpConnect.inProvePersonalInfo(mimemexUser.getAccess_token(), params, new AppCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    cancelProgressDialog();
                    Toast.makeText(InprovePersonalInformationActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                    InprovePersonalInformationActivity.this.finish();
                }

                @Override
                public void onFail(int error, String msg) {
                    cancelProgressDialog();
                    Toast.makeText(InprovePersonalInformationActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Accepts one or more ASCII letters, digits, underscores, hyphens or Chinese characters in the
     * regex range; anything else, including a space, gives null.
     */
    private String checkNickName() {
        String newName = etNickName.getText().toString();
        if (newName.length() == 0 || !newName.matches("^[a-z0-9A-Z\\u4e00-\\u9fa5_-]+$")) {
            Toast.makeText(InprovePersonalInformationActivity.this, getString(com.mimemex.iot.R.string.toast_please_input_name), Toast.LENGTH_SHORT).show();
            return null;
        }
        return newName;
    }

    /**
     * Maps the checked radio button to the server's gender value: male 1, female 2, secret 0, none
     * -1. setGender reads the same codes.
     */
    private int checkGender() {
        int gender = -1;
        switch (mGenderGroup.getCheckedRadioButtonId()) {
            case R.id.radio_male:
                gender = 1;
                break;
            case R.id.radio_femal:
                gender = 2;
                break;
            case R.id.radio_secrecy:
                gender = 0;
                break;
        }
        return gender;
    }

    /**
     * Returns null while the label still shows the placeholder; otherwise it returns the label's
     * yyyy-MM-dd date turned into yyyyMMdd.
     */
    private String checkBirthday() {
        return getString((com.mimemex.iot.R.string.pls_select)).equals(tvBirthday.getText().toString().trim()) ? null : birthdaySubmitFormat(tvBirthday.getText().toString().trim());
    }

    /**
     * 设置性别
     */
    private void setGender() {
        // A saved gender other than 0, 1 or 2 leaves all three buttons as they were.
        switch (mimemexUser.getGender()) {
            case 0:
                raSecrecy.setChecked(true);
                raMale.setChecked(false);
                raFeMal.setChecked(false);
                break;
            case 1:
                raSecrecy.setChecked(false);
                raMale.setChecked(true);
                raFeMal.setChecked(false);
                break;
            case 2:
                raSecrecy.setChecked(false);
                raMale.setChecked(false);
                raFeMal.setChecked(true);
                break;
        }
    }

    /**
     * Converts yyyyMMdd to yyyy-MM-dd. Empty input gives an empty string, and unparsable input is
     * returned unchanged.
     */
    private String birthdayFormat(String oldString) {
        if (ToolUtils.isNullOrEmpty(oldString)) {
            return "";
        }
        try {
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = simpleDateFormat.parse(oldString);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return oldString;
        }
    }

    /**
     * Converts yyyy-MM-dd back to yyyyMMdd for the server, with the same empty and unparsable
     * handling as birthdayFormat.
     */
    private String birthdaySubmitFormat(String oldString) {
        if (ToolUtils.isNullOrEmpty(oldString)) {
            return "";
        }
        try {
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(oldString);
            simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            return simpleDateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return oldString;
        }
    }

    /**
     * Returns the text after the last space: "11 1101" gives "1101". With no space, lastIndexOf is
     * -1, so the whole string is returned.
     */
    public String formatAddressCode(String addressCode) {
        int lastIndex = addressCode.lastIndexOf(" ");
        return addressCode.substring(lastIndex + 1, addressCode.length());
    }

    //最大文本长度控制
    private class NameLengthFilter implements InputFilter {
        /**
         * Limits the nickname to a weight of MAX_EN, where each Chinese character in the regex
         * range counts two and any other character counts one; with 16 that is sixteen Latin or
         * eight Chinese characters.
         */
        String regEx = "[\\u4e00-\\u9fa5]";
        int MAX_EN;

        public NameLengthFilter(int mAX_EN) {
            MAX_EN = mAX_EN;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            //获取当前dest的字符
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
            // kept is the text that survives the edit, dest minus the replaced range; its weight
            // plus the weight of source is checked against the limit. Example: kept of weight 15
            // plus one Chinese character gives 15+2 = 17 > 16, so the input is rejected; at weight
            // 14 it gives 16 and is accepted.
            int destLen = kept.length() + getChineseCount(kept);
            //获取即将输入source字符长度
            int sourceLen = source.toString().length() + getChineseCount(source.toString());

            //最大字符长度减去当前字符长度，如果大于0则可以继续输入 大于source 则返回
            if (destLen + sourceLen > MAX_EN) {
                CharSequence result;
                // Only the first filter call, normally the setText in initUser, can take this
                // branch, so an overlong saved name is cut to its first 8 characters instead of
                // being dropped. Every later overflow returns empty and shows the shared toast.
                if(setDefaultNickName){
                    //第一次设置的是默认昵称，超长时只截取前8个字符
                    result = source.toString().subSequence(0, 8);
                    setDefaultNickName = false;
                }else{
                    result = "";
                    if(beyondToast==null){
                        beyondToast = Toast.makeText(InprovePersonalInformationActivity.this, "输入字数已达上限", Toast.LENGTH_SHORT);
                    }else{
                        beyondToast.setText("输入字数已达上限");
                    }
                    beyondToast.show();
                }
                return result;
            } else {
                // Any accepted input also closes the first-call window.
                setDefaultNickName = false;
                return source;
            }
        }

        /**
         * 获取字符串中中文字符的数目
         */
        private int getChineseCount(String str) {

            // Each regex match is one character. groupCount is 0 for this pattern, so the inner
            // loop adds exactly one per match.
            int count = 0;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            while (m.find()) {
                for (int i = 0; i <= m.groupCount(); i++) {
                    count = count + 1;
                }
            }
            return count;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the shared over-limit toast so it does not stay on screen after the activity is
        // gone.
        if(beyondToast != null){
            beyondToast.cancel();
        }
    }

    /**
     * Asks the server whether the birthday may still be set. A true result enables editing and
     * shows the arrow, and the view is null-checked first because the answer can arrive at any
     * time. A failure locks editing and shows a network toast.
     */
    private void handleBirthday() {
        HttpConnect.checkModifyBirthday(mimemexUser.getAccess_token(), mimemexUser.getUserId(), new AppCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                canModifyBirthday = response;
                if (ivBirthdayMore != null) {
                    ivBirthdayMore.setVisibility(canModifyBirthday ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFail(int error, String msg) {
                canModifyBirthday = false;
                showToast("网络异常");
            }
        });
    }
}

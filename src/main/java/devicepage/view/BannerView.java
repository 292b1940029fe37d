/*
 * Shows a closable, auto-scrolling image banner on the device page, built from a widget's child
 * entries. initBanner stores the children and builds the adapter. It then picks one of two
 * audiences, signed in with remote devices or otherwise, to decide whether the banner and its
 * close icon appear and which impression statistics to write. Closing hides the view for the
 * current audience only, through a per-audience flag that later initBanner calls honour. A tap
 * parses the slide's JSON content to open a voice page or pass the link to VmallRNParams.toRN, and
 * logs the click; bannerRun starts or stops auto-play.
 */
package devicepage.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WidgetInfo;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.plug.utils.VImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.renmelio.water.R;

import java.util.List;

import manager.AccountManager;

import org.json.JSONException;
import org.json.JSONObject;

import react.VmallRNParams;

public class BannerView extends FrameLayout {
    private final String TAG = getClass().getSimpleName();
    private View mRootView;
    private ImageView mCloseIcon;
    private Banner<WidgetInfo.Widget.Children, BannerImageAdapter<WidgetInfo.Widget.Children>> mBanner;
    private final Context mContext;
    /**
     * Compared against the widget's display values. A value of 1 hides the close icon. A value of
     * 0 shows it and also writes the close-button impression statistic. Any other value shows the
     * icon without writing that statistic.
     */
    private final int CAN_NOT_CLOSEABLE = 1;
    private final int CAN_CLOSEABLE = 0;
    /**
     * Per-audience visibility. Only closeBtnClickListener sets it, to false, and nothing here sets
     * it back to true, so a closed banner stays hidden for that audience for the life of this
     * view.
     */
    private boolean hasDeviceViewVisible = true;
    private boolean noDeviceViewVisible = true;
    private RelativeLayout bannerContainer;
    private DeviceCentre deviceCentre;
    private BannerViewCallBack bannerViewCallBack;
    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.operation_banner_view, this, true);
        mBanner = mRootView.findViewById(R.id.banner);
        bannerContainer = mRootView.findViewById(R.id.banner_container);
        // Looked up on this view; because inflate attached the layout to this, it finds the same
        // icon that mRootView would.
        mCloseIcon = findViewById(R.id.close_icon);
        mCloseIcon.setOnClickListener(view -> closeBtnClickListener());
    }

    /**
     * Reads the children field, so initBanner must assign children before calling this method.
     */
    private void initBannerView() {
        if (mBanner != null) {
            // The indicator is shown only when there are at least two slides, and slides advance
            // every 5000 ms. Each image load passes the default device mipmap for both fallback
            // image arguments.
            mBanner.setAdapter(new BannerImageAdapter<WidgetInfo.Widget.Children>(children){
                    @Override
                    public void onBindView(BannerImageHolder holder, WidgetInfo.Widget.Children data, int position, int size) {
                        VImageLoader.loadImage(mContext, data.getAttrs().getImg(), holder.imageView, com.mimemex.push.R.mipmap.device_default, com.mimemex.push.R.mipmap.device_default);
                    }
                })
                    .setIndicator(new RoundLinesIndicator(mContext), children.size() > 1)
                    .setIndicatorRadius(0)
                    .setOnBannerListener(this::OnBannerClick)
                    .setLoopTime(5000)
                    .setIndicatorWidth(30, 30)
                    .setIndicatorHeight(8)
                    .setIndicatorNormalColor(Color.parseColor("#66FFFFFF"))
                    .setIndicatorSelectedColor(Color.parseColor("#FFFFFF"));
        }
    }

    private  List<WidgetInfo.Widget.Children> children;
    /**
     * A null or empty list leaves children and the view unchanged, so children always matches the
     * slides shown.
     */
    public void initBanner(WidgetInfo.Widget widget) {
        WidgetInfo.Widget.widgetAttrs widgetAttrs = widget.getAttrs();
        List<WidgetInfo.Widget.Children> newChildren = widget.getChildren();
        if (newChildren == null || newChildren.isEmpty()) {
            return;
        }
        children = newChildren;
        // A container left GONE is shown again whenever a widget arrives with slides.
        if (bannerContainer.getVisibility() == GONE) bannerContainer.setVisibility(VISIBLE);
        // banner资源为网络图片
        initBannerView();
        int showCloseIcon_noDevice = widgetAttrs.getNoDevDisplay();
        int showCloseIcon_hasDevice = widgetAttrs.getIsDevDisplay();
        deviceCentre = DeviceCentre.getInstance();
        // The same audience test appears in closeBtnClickListener and OnBannerClick. A signed-in
        // user with at least one remote device counts as having devices; everyone else counts as
        // signed-out/no-device, including a signed-in user with none.
        if (AccountManager.getMimemexUser(getContext()) != null && !deviceCentre.getRemoteDevices().isEmpty()) {
            // The close-icon setting and the remembered visibility both come from the matching
            // audience, and impressions are written only while that audience's banner is visible.
            setBannerViewVisible(showCloseIcon_hasDevice, hasDeviceViewVisible);
            if (hasDeviceViewVisible) {
                final MParams params = new MParams().add("page_name", "有设备");
                StatisticsUtil2.writeMallPopStatistics("pop-viomimall-tab-device-image", params.getJson());
                if (showCloseIcon_hasDevice == CAN_CLOSEABLE) {
                    StatisticsUtil2.writeMallPopStatistics("pop-viomimall-tab-device-image-button-close", params.getJson());
                }
            }
        } else {
            setBannerViewVisible(showCloseIcon_noDevice, noDeviceViewVisible);
            if (noDeviceViewVisible) {
                final MParams params = new MParams().add("page_name", "未登录/无设备");
                StatisticsUtil2.writeMallPopStatistics("pop-viomimall-tab-device-image", params.getJson());
                if (showCloseIcon_noDevice == CAN_CLOSEABLE) {
                    StatisticsUtil2.writeMallPopStatistics("pop-viomimall-tab-device-image-button-close", params.getJson());
                }
            }
        }
    }

    private void closeBtnClickListener() {
        // mRootView is this view, so the whole banner disappears. The flag set below keeps it
        // hidden on later initBanner calls for the same audience, while the other audience can
        // still show it.
        mRootView.setVisibility(GONE);
        deviceCentre = DeviceCentre.getInstance();
        if (bannerViewCallBack != null) {
            bannerViewCallBack.onBannerViewClose();
        }
        if (AccountManager.getMimemexUser(getContext()) != null && !deviceCentre.getRemoteDevices().isEmpty()) {
            hasDeviceViewVisible = false;
            final MParams params = new MParams().add("page_name", "有设备");
            StatisticsUtil2.writeMallClickStatistics("click-viomimall-tab-device-image-button-close", params.getJson());
        } else {
            noDeviceViewVisible = false;
            final MParams params = new MParams().add("page_name", "未登录/无设备");
            StatisticsUtil2.writeMallClickStatistics("click-viomimall-tab-device-image-button-close", params.getJson());
        }
    }

    /**
     * 控制bannerView的显示、关闭图标的显示
     *
     * @param displayCloseIcon 1 不可关闭，不显示关闭icon，其他值显示关闭icon
     * @param isBannerViewVisible bannerView是否显示
     */
    private void setBannerViewVisible(int displayCloseIcon, boolean isBannerViewVisible) {
        // The close icon is hidden only for the value 1; the root is made visible only when it was
        // GONE, and any other visibility is left as is.
        mCloseIcon.setVisibility(displayCloseIcon == CAN_NOT_CLOSEABLE ? GONE : VISIBLE);
        if (isBannerViewVisible) {
            if (mRootView.getVisibility() == GONE)
                mRootView.setVisibility(VISIBLE);
        } else {
            mRootView.setVisibility(GONE);
        }
    }

    public void OnBannerClick(Object data, int position) {
        try {
            // position indexes children, which matches the adapter's slides because both come from
            // the same list.
            WidgetInfo.Widget.Children datum = children.get(position);
            int layoutId = datum.getLayoutId();
            String content = datum.getAttrs().getContent();
            String image_name = datum.getAttrs().getName();
            String pageName = "";
            if (AccountManager.getMimemexUser(getContext()) != null && !deviceCentre.getRemoteDevices().isEmpty()) {
                pageName = "有设备";
            } else {
                pageName = "未登录/无设备";
            }
            // Empty content ends the tap with no navigation and no click statistic.
            if (!TextUtils.isEmpty(content)) {
                JSONObject contentObject = new JSONObject(content);
                String link = contentObject.optString("link");
                // link is itself a JSON string and is parsed a second time. A malformed content or
                // link, including a missing link read as "", throws JSONException; it is caught
                // below, so neither navigation nor the statistic runs.
                JSONObject linkObject = new JSONObject(link);
                int actionId = linkObject.optInt("actionID");
                if (actionId == 122002) { //122002 语音指令
                    DeviceRouter deviceRouter = DeviceRouter.getInstance();
                    // For both voice actions, a user without a token is sent to login first, using
                    // the context as an Activity.
                    if (TextUtils.isEmpty(deviceRouter.getMimemexToken())) {
                        deviceRouter.deviceToLogin((Activity) mContext);
                    } else {
                        RouterUtils.intoSpeechCenter();//语音指令中心
                    }
                } else if (actionId == 122003) {//122003 语音指令详情
                    DeviceRouter deviceRouter = DeviceRouter.getInstance();
                    if (TextUtils.isEmpty(deviceRouter.getMimemexToken())) {
                        deviceRouter.deviceToLogin((Activity) mContext);
                    } else {
                        RouterUtils.intoSpeechDetail("", linkObject.optString("model"), linkObject.optString("name"));
                    }
                } else if (actionId != 100000) {
                    VmallRNParams.toRN(link, mContext, false);
                }
                final MParams params = new MParams().add("featurepage_id", layoutId).add("page_name", pageName)
                        .add("image_name", image_name)
                        .add("jump_instruction", content);
                StatisticsUtil2.writeMallClickStatistics("click-viomimall-tab-device-image", params.getJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * mbanner联动
     */
    public void bannerRun(boolean start) {
        // Does nothing when the banner widget was not found in the layout.
        if (mBanner != null) {
            if (start) {
                mBanner.start();
            } else {
                mBanner.stop();
            }
        }
    }

    public interface BannerViewCallBack{
        void onBannerViewClose();
    }

    /**
     * Only one callback is kept; closeBtnClickListener calls it before updating the audience flag.
     */
    public void setBannerViewCallBack(BannerViewCallBack bannerViewCallBack){
        this.bannerViewCallBack = bannerViewCallBack;
    }
}

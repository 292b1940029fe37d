/*
 * Shows the add-device card on the device page in one of two modes. Hint mode serves users who are
 * signed out or have no devices. Info mode shows icons for up to three devices waiting to be
 * added, plus a total count when there are more. Each setState call swaps which child layout is
 * visible and replaces the click listener on the whole card, so the most recent call decides what
 * a tap does. showRedDot toggles a red dot independently of either mode.
 */
package devicepage.view;

import activity.auth.LoginMainActivity;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimemex.base.core.CommonCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_device.data.entity.DeviceToAddInfo;
import com.mimemex.viomidevice.react.device.util.ReactH5PageImpl;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.renmelio.water.R;

import java.util.List;

public class AddDeviceView extends RelativeLayout {
    public static final String TAG="AddDeviceView";
    private Context mContext;
    private View mRootView;
    private View hintInfoLayout;
    private View infoLayout;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private TextView tvNewDeviceCount;
    private View redDot;

    public AddDeviceView(Context context) {
        this(context, null);
    }

    public AddDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
         // With attachToRoot true, inflate returns this view itself, so mRootView, and every
         // listener set on it, covers the whole card.
         mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_add_device_view, this, true);
        hintInfoLayout = mRootView.findViewById(R.id.hintInfoLayout);
        infoLayout = mRootView.findViewById(R.id.infoLayout);
        icon1 = mRootView.findViewById(com.mimemex.base.R.id.icon1);
        icon2 = mRootView.findViewById(com.mimemex.base.R.id.icon2);
        icon3 = mRootView.findViewById(com.mimemex.base.R.id.icon3);
        tvNewDeviceCount = mRootView.findViewById(R.id.device_count);
        redDot = mRootView.findViewById(com.mimemex.base.R.id.redDot);
    }

    /**
     * Hint mode. A tap on NO_LOGIN opens the login screen. A tap on LOGIN_NO_DEVICE opens the
     * add-device page only when the add-device privilege is granted. Both record the same click
     * statistic. Any other state passed here leaves taps doing nothing.
     */
    public void setState(AddDeviceState state) {
        hintInfoLayout.setVisibility(View.VISIBLE);
        infoLayout.setVisibility(View.GONE);
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == AddDeviceState.NO_LOGIN) { //未登录账号
                    Intent intent = new Intent(mContext, LoginMainActivity.class);
                    mContext.startActivity(intent);
                    statis();
                } else if (state == AddDeviceState.LOGIN_NO_DEVICE) {  //已登陆无设备 pri 为true才激活跳到扫码页面
                    final boolean hasAddDevicePri = ReactH5PageImpl.getInstance().hasAddDevicePri();
                    if (hasAddDevicePri) {
                        RouterUtils.intoAddDevicePage();
                    }
                    statis();
                }
            }
        });

    }

    /**
     * devices must be non-null, since its size is logged first. It must also hold at least as many
     * entries as the state displays (one, two, or three for the last two states), or get throws
     * IndexOutOfBoundsException. NO_LOGIN or LOGIN_NO_DEVICE falls to default: the info layout is
     * already shown, but the icons and the previous click listener are left as they were.
     */
    public void setState(AddDeviceState state, final List<DeviceToAddInfo> devices, final CommonCallback<List<DeviceToAddInfo>> callback) {
        VAppLog.d(TAG,"setState : "+devices.size());
        hintInfoLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        switch (state) {
            case LOGIN_ONE_DEVICE:  //一个设备
                icon1.setVisibility(View.VISIBLE);
                icon2.setVisibility(View.GONE);
                icon3.setVisibility(View.GONE);
                tvNewDeviceCount.setVisibility(View.GONE);
                Glide.with(mContext).load(devices.get(0).getImgUrl()).into(icon1);
                // Every device state hands the full list, not only the devices shown, to
                // callback.onNext on tap; a null callback makes the tap do nothing.
                mRootView.setOnClickListener(v->{
                    if (callback != null) {
                        callback.onNext(devices);
                    }
                });
                break;
            case LOGIN_TWO_DEVICE:  //两个设备
                icon1.setVisibility(View.VISIBLE);
                icon2.setVisibility(View.VISIBLE);
                icon3.setVisibility(View.GONE);
                tvNewDeviceCount.setVisibility(View.GONE);
                Glide.with(mContext).load(devices.get(0).getImgUrl()).into(icon1);
                Glide.with(mContext).load(devices.get(1).getImgUrl()).into(icon2);
                mRootView.setOnClickListener(v->{
                    if (callback != null) {
                        callback.onNext(devices);
                    }
                });
                break;
            case LOGIN_THREE_DEVICE: //三个个设备
                icon1.setVisibility(View.VISIBLE);
                icon2.setVisibility(View.VISIBLE);
                icon3.setVisibility(View.VISIBLE);
                tvNewDeviceCount.setVisibility(View.GONE);
                Glide.with(mContext).load(devices.get(0).getImgUrl()).into(icon1);
                Glide.with(mContext).load(devices.get(1).getImgUrl()).into(icon2);
                Glide.with(mContext).load(devices.get(2).getImgUrl()).into(icon3);
                mRootView.setOnClickListener(v->{
                    if (callback != null) {
                        callback.onNext(devices);
                    }
                });
                break;
            case LOGIN_MORE_THAN_THREE_DEVICE: //三个以上个设备
                icon1.setVisibility(View.VISIBLE);
                icon2.setVisibility(View.VISIBLE);
                icon3.setVisibility(View.VISIBLE);
                tvNewDeviceCount.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(devices.get(0).getImgUrl()).into(icon1);
                Glide.with(mContext).load(devices.get(1).getImgUrl()).into(icon2);
                Glide.with(mContext).load(devices.get(2).getImgUrl()).into(icon3);
                // The badge sums component8() over every device, not just the first three. For
                // example, four devices with values 2, 1, 4 and 3 give the text "+10".
                int count = 0;
                for (DeviceToAddInfo deviceToAddInfo : devices) {
                    count += deviceToAddInfo.component8();
                }
                String text = "+" + count;
                tvNewDeviceCount.setText(text);
                mRootView.setOnClickListener(v->{
                    if (callback != null) {
                        callback.onNext(devices);
                    }
                });
                break;
            default:
                VAppLog.e(TAG, "setState error :" + state);
                break;
        }
    }

    /**
     * 显示小红点
     */
    public void showRedDot(boolean isShowRedDot) {
        // Neither setState method touches the dot, so it keeps whatever this last set.
        redDot.setVisibility(isShowRedDot ? VISIBLE : GONE);
    }
    private void statis(){
        // Shared by both hint-mode tap branches, so they report the same event name.
        StatisticsUtil2.writeClickStatistics("click_devmod_homepage_adddevguide");
    }
}

/*
 * Shows the recommended devices as swipeable cards in a ViewPager and polls the properties of the
 * card on screen while the fragment is resumed. notifyDataSetChanged chooses between the error
 * pad, the empty layout and the pager, builds the CardAdapter on its first run and only refreshes
 * it after that, then restarts polling and reports the page index. A device-centre callback,
 * registered in onViewCreated and removed in onDestroyView, re-runs notifyDataSetChanged when
 * recommendations arrive and restarts polling after a device operation. Polling is a single RxJava
 * interval held in mDisposable, and a start that passes its checks disposes the previous interval
 * first. A long press snapshots the attached cards into DeviceEditData before opening the edit
 * screen.
 */
package com.mimemex.devicelib.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.utils.NetworkUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.activity.DeviceConfigActivity;
import com.mimemex.devicelib.activity.DeviceEditMoveActivity;
import com.mimemex.devicelib.bean.EditMoveDevice;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.card.CardAdapter;
import com.mimemex.devicelib.data.DeviceEditData;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;
import com.mimemex.devicelib.utils.BitmapUtils;
import com.mimemex.devicelib.utils.SharedPreferencesUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.ErrorViewPad;
import com.mimemex.iot.utils.SharedPreferencesHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DeviceCardFragment extends Fragment {
    static final String TAG = "DeviceCardFragment";
    ViewPager vpDevices;
    CardAdapter mCardAdapter;
    Disposable mDisposable;
    Disposable themeDisposable;
    /**
     * Seconds between property reads, and also the delay before polling restarts after an error.
     */
    private static final long TIME_PERIOD = 5;
    private LinearLayout llEmpty;
    private ErrorViewPad evpError;
    /**
     * Receives the current page and the page count. It is null when the no-argument constructor is
     * used, and then notifyIndex does nothing.
     */
    private IndexListener mIndexListener;
    /**
     * Set in onResume and cleared in onStop, not onPause. Only showEditTip reads it; startGetProp
     * checks isResumed() instead.
     */
    private boolean mResume = false;

    public DeviceCardFragment() {
    }

    public DeviceCardFragment(IndexListener mIndexListener) {
        this.mIndexListener = mIndexListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VLog.d(TAG, "onCreateView...");
        return inflater.inflate(R.layout.fragment_device_card, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VLog.d(TAG, "onViewCreated...");
        vpDevices = view.findViewById(R.id.vp_devices);
        llEmpty = view.findViewById(R.id.ll_empty);
        evpError = view.findViewById(R.id.evp_error);
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DeviceConfigActivity.class);
                intent.putExtra("trigger_source", 0);
                startActivity(intent);
            }
        });
        // Swiping moves polling to the newly selected device's card and reports the new index.
        vpDevices.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                startGetProp();
                notifyIndex();
            }
        });
        // Keeps up to 10 pages on each side attached. The long-click handler sizes its arrays by
        // getChildCount() and indexes them by each child's position tag less the lowest attached
        // tag.
        vpDevices.setOffscreenPageLimit(10);
        // Clearing the adapter makes the next notifyDataSetChanged build a new CardAdapter and
        // long-click handler for this view hierarchy, instead of refreshing an adapter bound to an
        // older pager.
        mCardAdapter = null;
        // Registered here and removed in onDestroyView, so the callbacks only run while these
        // views exist.
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack);
        notifyDataSetChanged();
    }

    /**
     * Stores the chosen pad style, then asks the adapter to rebind on the UI thread. When no
     * adapter has been built yet, only the style is stored.
     */
    public void setTheme(int position) {
        SharedPreferencesUtils.setHomePadStyle(position);
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (mCardAdapter != null)
                    mCardAdapter.notifyDataSetChanged();
            });
    }

    @Override
    public void onResume() {
        super.onResume();
        VLog.d(TAG, "onResume...");
        mResume = true;
        // Redraws at once from the device centre's current list, then asks for remote devices;
        // onDeviceRecommend redraws again when a new list arrives.
        notifyDataSetChanged();
        refreshDevices();
    }

    @Override
    public void onStop() {
        super.onStop();
        mResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        VLog.d(TAG, "onPause...");
        // Polling stops here, and startGetProp will not start it again until the fragment is
        // resumed.
        stopGetProp();
    }

    /**
     * The count is never below 1: with no devices, the listener is called with count 1 and
     * whatever page the pager reports.
     */
    private void notifyIndex() {
        if (mIndexListener != null)
            mIndexListener.index(
                    vpDevices.getCurrentItem(),
                    DeviceCentre.getInstance().getDevicesRecommend().size() > 0 ? DeviceCentre.getInstance().getDevicesRecommend().size() : 1);
    }

    private void refreshDevices() {
        DeviceCentre.getInstance().refreshRemoteDevices();
    }

    public void notifyDataSetChanged() {
        // Without a network or a logged-in user, only the error pad is shown and the device cache
        // is cleared. The adapter is not built or refreshed in this case.
        if (!NetworkUtils.isNetworkAvailable(getActivity()) || DeviceCentre.getInstance().getUserManager() == null || DeviceCentre.getInstance().getUserManager().getMimemexUser() == null) {
            //无网络或未登录
            evpError.setVisibility(View.VISIBLE);
            vpDevices.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            DeviceCentre.getInstance().clearDeviceCache();
            notifyIndex();
            return;
        }
        evpError.setVisibility(View.GONE);
        if (mCardAdapter == null) {
            mCardAdapter = new CardAdapter(DeviceCentre.getInstance().getDevicesRecommend(), null, null);
            // The handler is attached once, when the adapter is created, and it reads the pager's
            // children at the moment of the press.
            mCardAdapter.setOnLongClickListener(view -> {
                // Both arrays are filled by each child's position tag relative to the lowest
                // attached tag, not by child order, so the list handed to the edit screen follows
                // adapter order.
                int first = Integer.MAX_VALUE;
                for (int i = 0; i < vpDevices.getChildCount(); i++) {
                    first = Math.min(first, (int) vpDevices.getChildAt(i).getTag());
                }
                EditMoveDevice[] moveDevices = new EditMoveDevice[vpDevices.getChildCount()];
                Pair[] pairs = new Pair[vpDevices.getChildCount()];
                for (int i = 0; i < vpDevices.getChildCount(); i++) {
                    View childView = vpDevices.getChildAt(i);
                    int position = (int) childView.getTag();
                    // The tag is used directly as an index into the current recommended list, so
                    // each child's tag must be its adapter position in that same list.
                    AbstractDevice abstractDevice = DeviceCentre.getInstance().getDevicesRecommend().get(position);
                    moveDevices[position - first] = new EditMoveDevice(BitmapUtils.captureView(childView), abstractDevice);
                    pairs[position - first] = new Pair<>(childView, abstractDevice.getDeviceId());
                }
                List<EditMoveDevice> editMoveDevices = new ArrayList<>();
                Collections.addAll(editMoveDevices, moveDevices);
                DeviceEditData.getInstance().setEditMoveDevices(editMoveDevices);
                // The pressed card's own tag, less first, gives its slot in the snapshot list, so
                // the edit screen opens on that card.
                DeviceEditData.getInstance().setCurrPosition((Integer) view.getTag() - first);
                startActivity(new Intent(getContext(), DeviceEditMoveActivity.class));
                return true;
            });
            vpDevices.setAdapter(mCardAdapter);
        } else {
            mCardAdapter.notifyDataSetChanged();
        }
        // An empty list shows the add layout in place of the pager. The edit tip is offered only
        // when there is at least one card.
        if (DeviceCentre.getInstance().getDevicesRecommend().size() == 0) {
            llEmpty.setVisibility(View.VISIBLE);
            vpDevices.setVisibility(View.GONE);
        } else {
            llEmpty.setVisibility(View.GONE);
            vpDevices.setVisibility(View.VISIBLE);
            showEditTip();
        }
        startGetProp();
        notifyIndex();
    }

    public void startGetProp() {
        startGetProp(0);
    }

    /**
     * Reads the selected device's property keys every TIME_PERIOD seconds, with the first read
     * after initDelayTime seconds. It returns without touching any running poll when the fragment
     * is not resumed, the list is empty, or the current page is past the end of the list. A model
     * with no keys stops the old poll and starts none.
     */
    public void startGetProp(long initDelayTime) {
        if (!isResumed())
            return;
        if (DeviceCentre.getInstance().getDevicesRecommend().size() == 0)
            return;
        // The page index is captured once, so results are written to this page until polling is
        // restarted, which a page change does.
        int pageIndex = vpDevices.getCurrentItem();
        if (DeviceCentre.getInstance().getDevicesRecommend().size() <= pageIndex) {
            return;
        }
        AbstractDevice device = DeviceCentre.getInstance().getDevicesRecommend().get(pageIndex);
        stopGetProp();
        List<String> prop_keys = DeviceCardManager.getDevicePropKeys(device.getDeviceModel());
        //无需获取状态不轮询
        if (prop_keys.isEmpty()) {
            return;
        }
        mDisposable = Observable.interval(initDelayTime, TIME_PERIOD, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .onTerminateDetach()
                .flatMap(count -> {
                    VLog.d(TAG, "设备在线状态：" + device.isOnline());
                    return DeviceCentre.getInstance().getDeviceProp(device, new RPCParams(device.getDeviceId(), prop_keys));
                })
                .onTerminateDetach()
                .subscribe(prop -> {
                    VLog.d(TAG, "GetProp--->" + prop.toString());
                    // Code -3 restarts polling with no delay, which disposes this interval and
                    // re-reads the current page. Any other code is handed to the adapter for the
                    // captured page.
                    if (prop.getCode() == -3) {
                        startGetProp();
                    } else {
                        mCardAdapter.notifyProp(pageIndex, prop);
                    }
                }, Throwable -> {
                    Throwable.printStackTrace();
                    // The interval stream ends after an error, so polling is restarted after
                    // TIME_PERIOD seconds to keep it going.
                    startGetProp(TIME_PERIOD);
                });
    }

    /**
     * Disposes the running interval and clears the field. Calling it when nothing is polling does
     * nothing.
     */
    private void stopGetProp() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops polling again on destroy. The poll started from the error handler or from the -3
        // path runs outside onPause's reach.
        stopGetProp();
    }

    /**
     * Shows the edit tip dialog at most once per install, and only while mResume is set. The flag
     * is saved before the dialog is shown, so dismissing it at once still counts as seen.
     */
    public void showEditTip() {
        if (!mResume)
            return;
        if (SharedPreferencesHelper.getInstance(getContext()).getBooleanValue("DEVICE_CARD_EDIT_INDEX"))
            return;
        SharedPreferencesHelper.getInstance(getContext()).putBooleanValue("DEVICE_CARD_EDIT_INDEX", true);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_index_pad, null);
        Dialog dialog = new Dialog(getContext(), R.style.DeviceGalleryDialogStyle);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Overrides the recommend-fail and remote-room-fail callbacks with empty bodies, so failures
     * leave the current cards and state unchanged.
     */
    private IDeviceCallBack deviceCallBack = new BaseDeviceCallBack() {
        @Override
        public void onDeviceRecommendFail(int code, String msg) {
        }

        @Override
        public void remoteRoomDeviceFail(int code, String msg) {
        }

        @Override
        public void onDeviceRecommend(List<AbstractDevice> list) {
            super.onDeviceRecommend(list);
            notifyDataSetChanged();
        }

        @Override
        public void onDeviceOperate(AbstractDevice device) {
            super.onDeviceOperate(device);
            // After a device is operated, polling restarts with its first read three seconds later
            // rather than at once.
            startGetProp(3);
        }

        @Override
        public void onDeviceOperateSuccess() {
            super.onDeviceOperateSuccess();
        }
    };
}

/*
 * Builds a composite Android view that shows three horizontal strips: scenes, room tabs and a
 * device list grouped by room. It also has a vertical device list as an alternative, and a popup
 * switches between the room layout and the device layout. refreshScenes fills the scene list
 * directly. refreshDevices rebuilds the shared room and device lists inside an RxJava chain, and
 * its subscriber then creates or notifies the adapters. The selected room lives in checkRoomIndex,
 * and checkRoomIndexArray is read as the device-list position to scroll to for each room index.
 * checkType (0 rooms, 1 devices) decides which lists and which add-device prompt are visible, and
 * subclasses supply every layout through the abstract getters.
 */
package com.mimemex.devicelib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.adapter.RoomDeviceAdapter;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RoomDeviceItem;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.ScrollLinearLayoutManager;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract because every layout resource comes from a subclass; the empty init...AdapterView and
 * refreshDevicesAfter hooks let subclasses decorate rows or react after a refresh.
 */
public abstract class BaseMimemexSceneRoomDeviceView extends IMimemexRoomDeviceView {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name.
     */
    protected final String TAG = getClass().getSimpleName();

    View dividerLine;
    protected int mIndex;

    TextView mTvRoom;
    /**
     * rvDevices is the horizontal room-grouped list used in room mode; gvDevices holds the
     * rv_devices_vertical list used in device mode.
     */
    RecyclerView rvRooms,rvDevices,gvDevices;
    RecyclerView rvScene;
    RoomDeviceAdapter devicesAdapter;
    BaseRecyclerViewAdapter sceneAdapter;
    BaseRecyclerViewAdapter roomAdapter;
    BaseRecyclerViewAdapter verticalDevicesAdapter;
    /**
     * The adapters are built over these same list instances, so the lists must be cleared and
     * refilled in place; assigning new lists would leave the adapters showing the old ones.
     */
    List<FloorRoomRank> mFloorRoomRanks = new ArrayList<>();
    List<RoomDeviceItem> mRoomDeviceItems = new ArrayList<>();
    List<RoomDeviceRank> mRoomDeviceRanks = new ArrayList<>();
    List<AbstractDevice> mDevices = new ArrayList<>();
    List<Scene> mScenes = new ArrayList<>();

    OnRoomDeviceListener onListener;
    /**
     * Index of the highlighted room tab; each room row compares its adapter position with it to
     * pick white or semi-transparent text.
     */
    protected int checkRoomIndex = 0;
    /**
     * Indexed by room position; each value is the rvDevices position passed to moveToPosition when
     * that room is selected.
     */
    protected List<Integer> checkRoomIndexArray = new ArrayList<>();


    protected boolean move = false;//是否移动到新的位置
    /**
     * Kept as a field so that on TV, horizontal scrolling of rvDevices can be switched on before a
     * programmatic scroll and off again afterwards.
     */
    ScrollLinearLayoutManager linearLayoutManager;
    /**
     * One scroller is reused for every moveToPosition call; only its target position changes.
     */
    LinearSmoothScroller smoothScroller;
    LinearLayout llRoomChange;
    protected int checkType = 0;    // 0：房间 1：设备
    /**
     * Prompt shown in device mode when there are no devices at all.
     */
    private View addDeviceView;

    public BaseMimemexSceneRoomDeviceView(Context context) {
        super(context);
        initView(context);
    }

    public BaseMimemexSceneRoomDeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseMimemexSceneRoomDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LinearLayout getChangeTypeTig() {
        return llRoomChange;
    }

    /**
     * Runs from every constructor, before any subclass field initialisers run, so a subclass
     * getViewResId() must return a constant and not rely on its own fields.
     */
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(getViewResId(), this);
        rvScene = findViewById(R.id.rv_scene);
        mTvRoom = findViewById(R.id.tv_room);
        rvRooms = findViewById(R.id.rv_rooms);
        rvDevices = findViewById(R.id.rv_devices);
        gvDevices = findViewById(R.id.rv_devices_vertical);
        dividerLine = findViewById(R.id.divider_line);
        addDeviceView = findViewById(R.id.tv_add_device_root);
        llRoomChange = findViewById(R.id.ll_room_change);

        // Add-device clicks are forwarded only if a listener has already been set.
        findViewById(R.id.tv_add_device).setOnClickListener(v -> {
            if (onListener != null) {
                onListener.onAddDeviceClick();
            }
        });
        // In virtual mode the label does nothing, which matches the drop-down arrow being removed
        // in refreshDevices.
        mTvRoom.setOnClickListener(v -> {
            if (!Constants.isVirtual) {
                showTypeDialog();
            }
        });
        rvRooms.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) rvRooms.getItemAnimator()).setSupportsChangeAnimations(false);

        linearLayoutManager = new ScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rvDevices.setLayoutManager(linearLayoutManager);
        // All animation durations are zero, so rebinding after a refresh or a room switch shows up
        // at once.
        rvDevices.getItemAnimator().setAddDuration(0);
        rvDevices.getItemAnimator().setChangeDuration(0);
        rvDevices.getItemAnimator().setMoveDuration(0);
        rvDevices.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) rvDevices.getItemAnimator()).setSupportsChangeAnimations(false);

        rvScene.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ((SimpleItemAnimator) rvScene.getItemAnimator()).setSupportsChangeAnimations(false);

        // SNAP_TO_START makes the target item line up with the leading edge of rvDevices, so a
        // room's first device appears at the left rather than just coming into view.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START; //与起始位置对齐
            }

            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

    }

    @Override
    public void setOnRoomDeviceListener(OnRoomDeviceListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Notifies both device lists, because either may be the one on screen.
     */
    @Override
    public void deivceNotifyDataSetChanged() {
        if (devicesAdapter != null) {
            devicesAdapter.notifyDataSetChanged();
        }
        if (verticalDevicesAdapter != null) {
            verticalDevicesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the scenes into mScenes, so scenes must not be null. The first call creates the
     * adapter and later calls only notify it.
     */
    public void refreshScenes(List<Scene> scenes) {
        mScenes.clear();
        mScenes.addAll(scenes);
        if (sceneAdapter == null) {
            sceneAdapter = new BaseRecyclerViewAdapter<Scene>(mScenes) {
                @Override
                protected int bindLayoutId(int type) {
                    return getSceneResId();
                }

                @Override
                protected void initView(Scene scene, BaseViewHolderImpl holder) {
                    // Scenes with a negative id are labelled as tasks and all others as
                    // recommended; the label's visibility goes through the helper with the same
                    // two conditions.
                    holder.setText(R.id.tv_name, scene.getName())
                            .setVisibility(R.id.tv_task, View.INVISIBLE, scene.isRecommend() || scene.getId() < 0)
                            .setText(R.id.tv_task, scene.getId() < 0 ? BaseMimemexSceneRoomDeviceView.this.getContext().getString(R.string.task) : BaseMimemexSceneRoomDeviceView.this.getContext().getString(R.string.recommend));
                    // An image id of 0 means there is no local resource, so the URL is loaded;
                    // otherwise the resource id is loaded. Both fall back to the default device
                    // icon.
                    if (scene.getImgId() == 0) {
                        Glide.with(BaseMimemexSceneRoomDeviceView.this).load(scene.getImgUrl()).apply(new RequestOptions().placeholder(R.mipmap.icon_device_default).error(R.mipmap.icon_device_default)).into((ImageView) holder.findViewById(R.id.iv_icon));
                    } else {
                        Glide.with(BaseMimemexSceneRoomDeviceView.this).load((Object) scene.getImgId()).apply(new RequestOptions().placeholder(R.mipmap.icon_device_default).error(R.mipmap.icon_device_default)).into((ImageView) holder.findViewById(R.id.iv_icon));
                    }
                    holder.findViewById(R.id.tv_scene).setOnClickListener(v -> {
                        if (onListener != null) {
                            onListener.onSceneClick(scene);
                        }
                    });
                     // On TV, pressing down from a scene moves focus straight to the room label.
                     if (Constants.mDeviceType == DeviceType.TV){
                        holder.findViewById(R.id.tv_scene).setNextFocusDownId(R.id.tv_room);
                    }
                    initSceneAdapterView(scene, holder);
                }

                // Positions serve as stable ids, so after notifyDataSetChanged each holder stays
                // tied to its index.
                @Override
                public long getItemId(int position) {
                    return position;
                }
            };
            sceneAdapter.setHasStableIds(true);
            rvScene.setAdapter(sceneAdapter);
        } else {
            sceneAdapter.notifyDataSetChanged();
        }
    }

    protected void initSceneAdapterView(Scene scene, BaseViewHolderImpl holder) {
    }

    protected abstract int getSceneResId();

    /**
     * The pending refresh subscription, disposed when a newer refresh starts and when the view
     * detaches.
     */
    private Disposable mDisposable;

    /**
     * Disposes any unfinished refresh first, so only the latest data reaches the adapters. devices
     * and floorRoomRanks must not be null; devices.size() is read straight away.
     */
    @Override
    public synchronized void refreshDevices(List<AbstractDevice> devices, List<FloorRoomRank> floorRoomRanks) {
        VLog.d(TAG, "refreshDevices-->" + devices.size());
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        mDisposable = Observable.just("")
                .map(s -> {
                    mFloorRoomRanks.clear();
                    if (!Constants.isVirtual) {
                        for (FloorRoomRank floorRoomRank : floorRoomRanks) {
                        }
                    } else {
                        mFloorRoomRanks.addAll(floorRoomRanks);
                    }
                    // The context is cast to Activity, so the view must sit in an Activity; any
                    // other context throws here and the error handler only prints the stack trace.
                    Context context = getContext();
                    DisplayMetrics dm = new DisplayMetrics();
                    ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;
                    // The room index array is cleared together with the data, so old scroll
                    // positions do not outlive the lists they refer to.
                    checkRoomIndexArray.clear();
                    mRoomDeviceItems.clear();
                    mDevices.clear();
                    mDevices.addAll(devices);
                    return "";
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(s -> {
                    // Adapters are created or notified only in the subscriber, after the lists
                    // have been rebuilt.
                    initRoomAdapter();
                    initDeviceAdapter();
                    // Outside virtual mode the vertical list is bound and the arrow shows the
                    // popup is available. In virtual mode the view is forced into room mode and
                    // the arrow is removed.
                    if (!Constants.isVirtual) {
                        initDeviceVerital();
                        mTvRoom.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_arrow_down_white_small, 0);
                    } else {
                        checkType = 0;
                        checkType();
                        mTvRoom.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    // On TV, horizontal scrolling is enabled again so a later moveToPosition can
                    // scroll the list.
                    if (Constants.mDeviceType == DeviceType.TV){
                        linearLayoutManager.setCanScrollHorizontally(true);
                    }
                    refreshDevicesAfter();
                }, Throwable::printStackTrace);

    }


    /**
     * Called last in the refresh subscriber, after the adapters and the mode have been applied.
     */
    protected void refreshDevicesAfter() {
    }

    /**
     * Sets checkRoomIndex before refreshing, so the highlight uses it. After 100 ms it scrolls to
     * that room's start position if the index is within the array, and on TV it locks horizontal
     * scrolling again 500 ms after that.
     */
    public void refreshDevices(List<AbstractDevice> devices, List<FloorRoomRank> floorRoomRanks, int checkRoomIndex) {
        this.checkRoomIndex = checkRoomIndex;
        refreshDevices(devices, floorRoomRanks);
        if (checkRoomIndex < checkRoomIndexArray.size()) {
            postDelayed(() -> {
                moveToPosition(checkRoomIndexArray.get(checkRoomIndex));
                if (Constants.mDeviceType == DeviceType.TV){
                    postDelayed(() -> linearLayoutManager.setCanScrollHorizontally(false) ,500);
                }
            }, 100);
        }
    }

    /**
     * Creates the room adapter once over mRoomDeviceRanks; later calls just redraw it.
     */
    protected void initRoomAdapter() {
        if (roomAdapter == null) {
            roomAdapter = new BaseRecyclerViewAdapter<RoomDeviceRank>(mRoomDeviceRanks) {
                @Override
                protected int bindLayoutId(int type) {
                    return getRoomResId();
                }

                @Override
                protected void initView(RoomDeviceRank roomDeviceRank, BaseViewHolderImpl holder) {
                    TextView textView = (TextView) holder.findViewById(R.id.tv_room_name);
                    textView.setText(roomDeviceRank.getName());
                    textView.setTextColor(ContextCompat.getColor(BaseMimemexSceneRoomDeviceView.this.getContext(), holder.getPosition() == checkRoomIndex ? R.color.white : R.color.white_50_transparent));
                    initRoomAdapterView(roomDeviceRank, holder);
                }

                // Only TV uses position ids, matching the setHasStableIds call below.
                @Override
                public long getItemId(int position) {
                    if (Constants.mDeviceType == DeviceType.TV){
                        return position;
                    }else {
                        return super.getItemId(position);
                    }
                }
            };
            // A click on the room that is already selected does nothing. Otherwise the index is
            // updated, every row is redrawn to move the highlight, and the device list scrolls to
            // the room's start position if one is known. The listener is called with 0, not with
            // the clicked position.
            roomAdapter.setOnItemClickListener((view, position) -> {
                if (position != checkRoomIndex) {
                    checkRoomIndex = position;
                    roomAdapter.notifyDataSetChanged();
                    if (position < checkRoomIndexArray.size()) {
                        moveToPosition(checkRoomIndexArray.get(position));
                    }
                    if (onListener != null && position < mRoomDeviceRanks.size()) {
                        onListener.onRoomClick(0);
                    }
                }
            });
            if (Constants.mDeviceType == DeviceType.TV){
                roomAdapter.setHasStableIds(true);
            }
            rvRooms.setAdapter(roomAdapter);
        } else {
            roomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择最后一个房间
     */
    public void checkLastRoom() {
        // Selects the last room only when there are at least two: an empty list gives -1 and a
        // single room gives 0, and both are skipped. For 3 rooms, lastIndex is 2. roomAdapter must
        // already exist, so call this after a refresh.
        if (mRoomDeviceRanks == null) {
            return;
        }
        int lastIndex = mRoomDeviceRanks.size() - 1;
        if (lastIndex != 0 && lastIndex != -1) {
            checkRoomIndex = lastIndex;
            roomAdapter.notifyDataSetChanged();
            if (lastIndex < checkRoomIndexArray.size()) {
                moveToPosition(checkRoomIndexArray.get(lastIndex));
            }
        }
    }

    protected void initRoomAdapterView(RoomDeviceRank roomDeviceRank, BaseViewHolderImpl holder) {

    }

    protected abstract int getRoomResId();

    /**
     * The listener is handed over when the adapter is built, so setOnRoomDeviceListener should be
     * called before the first refreshDevices.
     */
    protected void initDeviceAdapter() {
        if (devicesAdapter == null) {
            devicesAdapter = new RoomDeviceAdapter(mRoomDeviceItems, onListener);
            if (Constants.mDeviceType == DeviceType.TV){
                devicesAdapter.setHasStableIds(true);
            }
            rvDevices.setAdapter(devicesAdapter);
        } else {
            devicesAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Binds mDevices to the vertical list, then updates the add-device prompt for device mode.
     */
    protected void initDeviceVerital() {
        if (verticalDevicesAdapter == null) {
            verticalDevicesAdapter = new BaseRecyclerViewAdapter<AbstractDevice>(mDevices) {
                @Override
                protected int bindLayoutId(int type) {
                    return getDeviceVeritalResId();
                }

                @Override
                protected void initView(AbstractDevice device, BaseViewHolderImpl holder) {
                    VLog.d(TAG, device.getName() + "-->isOnline:" + device.isOnline());

                    // Devices owned by the user show their "room" extra, or an empty string if it
                    // is missing; other devices show the shared label. Offline devices get the
                    // offline text appended, e.g. "Kitchen" becomes "Kitchen | " plus that text.
                    String roomName = device.getDevice().getOwnership() == Device.Ownership.MINE ? device.getDevice().getExtra().get("room") == null ? "" : String.valueOf(device.getDevice().getExtra().get("room")) : BaseMimemexSceneRoomDeviceView.this.getContext().getString(R.string.devicelist_editbar_share);
                    if (!device.isOnline()) {
                        roomName = roomName + " | " + BaseMimemexSceneRoomDeviceView.this.getContext().getString(R.string.offline);
                    }
                    holder.setText(R.id.tv_device_name, device.getName()).setText(R.id.tv_room_name, roomName);
                    Glide.with(BaseMimemexSceneRoomDeviceView.this.getContext()).load(DeviceCentre.getInstance().getDeviceIcon(device)).apply(new RequestOptions().error(R.mipmap.icon_device_default).placeholder(R.mipmap.icon_device_default)).into((ImageView) holder.findViewById(R.id.iv_device_icon));

                    // Offline rows are dimmed to 40% opacity but can still be clicked.
                    if (device.isOnline()) {
                        holder.findViewById(R.id.ll_root).setAlpha(1f);
                    } else {
                        holder.findViewById(R.id.ll_root).setAlpha(0.4f);
                    }

                    holder.findViewById(R.id.tv_device).setOnClickListener(view -> {
                        if (onListener != null) {
                            onListener.onDeviceClick(device);
                        }
                    });
                    initDeviceeVeritalAdapterView(device, holder);
                }

                @Override
                public long getItemId(int position) {
                    if (Constants.mDeviceType == DeviceType.TV){
                        return position;
                    }else {
                        return super.getItemId(position);
                    }
                }
            };
            if (Constants.mDeviceType == DeviceType.TV){
                verticalDevicesAdapter.setHasStableIds(true);
            }
            gvDevices.setAdapter(verticalDevicesAdapter);
        } else {
            verticalDevicesAdapter.notifyDataSetChanged();
        }
       // Runs after binding, so the prompt reflects whether mDevices is empty right now.
       changeAddDeviceType();
    }

    // 滑动到指定位置
    protected void moveToPosition(int n) {
        VLog.d(TAG, "moveToPosition-->" + n);
        smoothScroller.setTargetPosition(n);
        rvDevices.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    protected void initDeviceeVeritalAdapterView(AbstractDevice device, BaseViewHolderImpl holder) {
    }

    protected abstract int getDeviceVeritalResId();

    /**
     * Created on first use and reused; only the check marks change on later shows.
     */
    PopupWindow popType;

    /**
     * Builds the popup once. On every show it updates the check marks, anchors the popup below the
     * room label and, on TV, makes the label's background transparent until the popup is
     * dismissed.
     */
    @Override
    public void showTypeDialog() {
        if (popType == null) {
            View view = LayoutInflater.from(getContext()).inflate(getTypeDialogResId(), null);
            popType = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside touches plus a background drawable let a tap outside close the popup;
            // focusable lets it receive d-pad keys.
            popType.setOutsideTouchable(true);
            popType.setFocusable(true);
            popType.setBackgroundDrawable(new BitmapDrawable());
            TextView tvRoom = view.findViewById(R.id.tv_room);
            // The key listener is attached only while the room option has focus, so DPAD_UP closes
            // the popup only from that row. The focused row is scaled to 1.2.
            tvRoom.setOnFocusChangeListener((v, hasFocus) -> {
                VLog.d(TAG, "tvRoom focuse-->" + hasFocus);
                if (hasFocus) {
                    tvRoom.setOnKeyListener((v1, keyCode, event) -> {
                        VLog.d(TAG, "action-->" + event.getAction() + "   keyCode-->" + keyCode + "  " + tvRoom.isFocused() + "  " + tvRoom.isFocused());
                        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            popType.dismiss();
                            return true;
                        }
                        return false;
                    });
                    tvRoom.setScaleX(1.2f);
                    tvRoom.setScaleY(1.2f);
                } else {
                    tvRoom.setOnKeyListener(null);
                    tvRoom.setScaleX(1f);
                    tvRoom.setScaleY(1f);
                }
            });
            // Choosing an option applies the mode, closes the popup and then tells the listener
            // the new checkType.
            tvRoom.setOnClickListener(v -> {
                checkType = 0;
                checkType();
                popType.dismiss();
                if (onListener != null) {
                    onListener.onTypeChange(checkType);
                }
            });
            TextView tvDevice = view.findViewById(R.id.tv_device);
            tvDevice.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    tvDevice.setScaleX(1.2f);
                    tvDevice.setScaleY(1.2f);
                } else {
                    tvDevice.setScaleX(1f);
                    tvDevice.setScaleY(1f);
                }
            });
            tvDevice.setOnClickListener(v -> {
                checkType = 1;
                checkType();
                popType.dismiss();
                if (onListener != null) {
                    onListener.onTypeChange(checkType);
                }
            });
            if (Constants.mDeviceType == DeviceType.TV){
                popType.setOnDismissListener(() -> mTvRoom.setBackgroundResource(R.drawable.bg_green_selector2));
            }
        }

        // Only the row matching the current checkType gets the trailing check drawable; both rows
        // keep their leading icons.
        TextView tvRoom = popType.getContentView().findViewById(R.id.tv_room);
        tvRoom.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.radio_room_focuse, 0, checkType == 0 ? R.drawable.radio_check_focuse : 0, 0);
        TextView tvDevice = popType.getContentView().findViewById(R.id.tv_device);
        tvDevice.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.radio_device_focuse, 0, checkType == 0 ? 0 : R.drawable.radio_check_focuse, 0);

        showTypeDialogAsDropDown();
        if (Constants.mDeviceType == DeviceType.TV){
            mTvRoom.setBackgroundResource(R.drawable.transparent);
        }
    }

    protected abstract int getTypeDialogResId();

    protected abstract int getViewResId();

    /**
     * Unlike the popup, setting the mode here does not call onTypeChange.
     */
    public void setCheckType(int checkType) {
        this.checkType = checkType;
        checkType();
    }

    /**
     * Any value other than 0 is treated as device mode.
     */
    protected void checkType() {
        if (checkType == 0) {
            rvDevices.setVisibility(VISIBLE);
            dividerLine.setVisibility(VISIBLE);
            rvRooms.setVisibility(VISIBLE);
            gvDevices.setVisibility(GONE);
            mTvRoom.setText(R.string.devicelist_room);
        } else {
            rvDevices.setVisibility(GONE);
            dividerLine.setVisibility(GONE);
            rvRooms.setVisibility(GONE);
            gvDevices.setVisibility(VISIBLE);
            mTvRoom.setText(R.string.device);
        }
        changeAddDeviceType();
    }

    /**
     * In room mode both the prompt and the vertical list stay hidden. In device mode an empty
     * mDevices shows the prompt in place of the list.
     */
    private void changeAddDeviceType() {
        if (checkType == 1) {
            if (mDevices.isEmpty()) {
                addDeviceView.setVisibility(VISIBLE);
                gvDevices.setVisibility(GONE);
            }else {
                addDeviceView.setVisibility(GONE);
                gvDevices.setVisibility(VISIBLE);
            }
        }else {
            addDeviceView.setVisibility(GONE);
            gvDevices.setVisibility(GONE);
        }
    }

    /**
     * Protected so subclasses can place the popup somewhere else; popType must already exist when
     * this runs.
     */
    protected void showTypeDialogAsDropDown() {
        popType.showAsDropDown(mTvRoom);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}

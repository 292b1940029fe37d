/*
 * Shows the current family's devices as a row of room tabs above a ViewPager2. Page 0 of the pager
 * lists every device, and each later page lists one room's devices in a two-column card grid.
 * refreshDevices builds the room list for the chosen floor and stores it in mRoomDeviceRanks. A
 * debounced timer then calls initDevices, which creates the pager adapter or diffs it against the
 * previous pages. Tab taps, page swipes and filter-popup choices all update currentRoomIndex and
 * currentRoomId, which keep pager position equal to currentRoomIndex + 1. A long press on a card
 * enters an edit mode that locks paging and room switching until finishEdit restores them.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ClickUtils;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceItemData;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.FloorRoomRank;
import com.mimemex.devicelib.bean.RoomDeviceRank;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.FeatureManager;
import com.mimemex.devicelib.manager.PullDeviceManager;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.CenterLayoutManager;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.DividerItemDecoration;
import com.mimemex.devicelib.utils.PopRoomManager;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.utils.WrapContentGridLayoutManager;
import com.mimemex.devicelib.widget.phone.devicelist.adapter.DataDiff;
import com.mimemex.devicelib.widget.phone.devicelist.adapter.DeviceCardListAdapter;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener;
import com.mimemex.devicelib.widget.phone.devicelist.interfaces.DeviceCardClickListener;
import com.mimemex.devicelib.widget.phone.devicelist.view.RvTouchHelper;
import com.mimemex.iot.api.IMimemexUserManager;
import com.mimemex.iot.bean.MimemexUser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.Items;

/**
 * Subclasses can swap the root, room-tab and device layouts by overriding getViewResId,
 * getRoomResId and getDeviceVeritalResId, and can restyle tabs through initRoomAdapterView.
 */
public abstract class BaseMimemexRoomDeviceView extends IMimemexRoomDeviceView {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Sentinel room id for the page holding every device. It is the value of currentRoomId while
     * that page is selected, and the key of that page's card adapter in adapterSparseArray.
     */
    private final static int ALL_DEVICE_ROOM_ID = -1;
    /**
     * Pager view holders keyed by adapter position and filled in onBindViewHolder.
     * updatePagerHeightForChild and doUpdateDeviceList look pages up here and do nothing for a
     * position that has not been bound yet.
     */
    private final SparseArray<ViewPagerHolder> holderSparseArray = new SparseArray<>();

    protected View menuLayout;
    protected RecyclerView rvRooms;
    protected RelativeLayout rlRoomChange;
    protected ViewPager2 vpDevices;
    protected OnRoomDeviceListener onListener;
    protected ImageView ivMenu;
    protected TextView tvMenu;
    protected ViewPagerAdapter pagerAdapter;
    /**
     * Card-grid adapters keyed by room id, registered in genAdapter. Edit mode, select-all and the
     * new-device card find the visible page's grid here through getCurrRoomId or
     * ALL_DEVICE_ROOM_ID.
     */
    protected SparseArray<DeviceCardListAdapter> adapterSparseArray = new SparseArray<>();
    /**
     * One pool shared by every page's grid, so card views created on one page can be reused on
     * another.
     */
    private final RecyclerView.RecycledViewPool devicePool = new RecyclerView.RecycledViewPool();
    /**
     * The full floor list from the last refresh, kept so that refreshFilter can rebuild a floor's
     * rooms without new data.
     */
    protected List<FloorRoomRank> mFloorRoomRanks = new ArrayList<>();
    /**
     * Built inside refreshDevices. initDevices returns early while this is null, so no pages exist
     * until the first refresh completes.
     */
    protected RoomDeviceRank mHouseRank = null; //全屋设备

    private BaseRecyclerViewAdapter<RoomDeviceRank> roomAdapter;
    private View rlHome;
    private TextView tvHome;
    private View vHomeLine;
    /**
     * Rooms of the current floor followed by shared-floor rooms. The same list object is handed to
     * roomAdapter, so it is always cleared and refilled in place rather than reassigned.
     */
    private List<RoomDeviceRank> mRoomDeviceRanks = new ArrayList<>();
    /**
     * 楼层索引
     */
    protected int currentFloor = FloorRoomRank.FloorType.HOUSE_TYPE;
    /**
     * 房间索引
     */
    protected int currentRoomIndex = -1;
    /**
     * Paired with currentRoomIndex: an index of -1 goes with ALL_DEVICE_ROOM_ID, and an index of 0
     * or more goes with that room's id.
     */
    protected int currentRoomId = ALL_DEVICE_ROOM_ID;
    /**
     * Set by a card long press and cleared in finishEditCommon. While it is set, tab clicks, the
     * unassigned-device banner, further long presses and initDevices refreshes are all ignored.
     */
    protected boolean isEdit;
    /**
     * Lets cards be dragged to reorder them. It is attached to a page's grid only when edit mode
     * starts outside filter state, and detached in finishEditCommon.
     */
    private ItemTouchHelper itemTouchHelper;
    private CenterLayoutManager centerLayoutManager;

    protected boolean move = false;

    protected boolean isFilterState = false;  //是否处于过滤状态

    private IDeviceFilterListener deviceFilterListener;
    protected List<AbstractDevice> filterDevices = new ArrayList<>();  //过滤的设备
    /**
     * The pending delayed initDevices call. It is disposed on each new request, so several
     * refreshes in a burst collapse into one.
     */
    private Disposable refreshViewPagerDisposable;
    /**
     * The in-flight room-list build started by refreshDevices. It is disposed before a new build
     * starts and when the view detaches.
     */
    private Disposable mDisposable;

    public BaseMimemexRoomDeviceView(@NonNull Context context) {
        this(context, null);
    }

    public BaseMimemexRoomDeviceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMimemexRoomDeviceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initData must run first because initView ends with initCacheData, which reads
        // mCurFamily.
        initData();
        initView(context);
    }

    private Family mCurFamily;

    protected void initData() {
        mCurFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
    }

    /**
     * Clamps currentRoomIndex to mRoomDeviceRanks. An index past the end falls back to 0, and an
     * empty list gives -1. For example, with 3 rooms an index of 5 gives 0 and an index of 2 gives
     * 2. With 0 rooms any index gives -1, and an index of -1 stays -1.
     */
    private int getCurrentPosition() {
        int currentPosition = currentRoomIndex;
        if (currentPosition >= mRoomDeviceRanks.size()) currentPosition = 0;
        return mRoomDeviceRanks.size() <= 0 ? -1 : currentPosition;
    }

    @Override
    public String getCurrRoomName() {
        // Position -1 means the all-devices page, so the localized all-rooms label is used.
        // Otherwise the tab's own room name is used.
        String roomName = "";
        if (getCurrentPosition() == -1) {
            roomName = getContext().getString(R.string.devicelist_all_room);
        }
        if (getCurrentPosition() >= 0) {
            roomName = mRoomDeviceRanks.get(getCurrentPosition()).getName();
        }
        return roomName;
    }

    @Override
    public int getCurrRoomId() {
        if (getCurrentPosition() >= 0) {
            return mRoomDeviceRanks.get(getCurrentPosition()).getRoomId();
        }
        // On the all-devices page, or with no rooms, the value comes from the parent class.
        return super.getCurrRoomId();
    }

    /**
     * Collects the device behind every DeviceItemData card on the visible page, skipping ad and
     * new-device entries. The list is empty when that page has no grid adapter yet.
     */
    public List<AbstractDevice> getEditDeviceList() {
        List<AbstractDevice> editDevices = new ArrayList<>();
        DeviceCardListAdapter adapter = adapterSparseArray.get(getCurrRoomId());
        if (adapter == null) return editDevices;
        List<?> oldDatas = adapter.getItems();
        if (oldDatas.size() > 0) {
            for (int i = 0; i < oldDatas.size(); i++) {
                Object item = oldDatas.get(i);
                if (item instanceof DeviceItemData) {
                    editDevices.add(((DeviceItemData) item).getAbstractDevice());
                }
            }
        }
        return editDevices;
    }

    /**
     * Only the first RecyclerView child is changed, which is the pager's internal list. The
     * animator is cast to SimpleItemAnimator, so this relies on the default animator type.
     */
    public static void setSupportsChangeAnimations(ViewPager2 viewPager2, boolean supportsChangeAnimations) {
        for (int i = 0; i < viewPager2.getChildCount(); i++) {
            View view = viewPager2.getChildAt(i);
            if (view instanceof RecyclerView) {
                RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) view).getItemAnimator();
                if (itemAnimator != null) ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(supportsChangeAnimations);
                break;
            }
        }
    }

    protected void initView(Context context) {
        // Inflating with this view as root makes the layout's views direct children, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(getViewResId(), this);
        // Pooled card views of view type 1 are capped at 12 spares in the shared pool.
        devicePool.setMaxRecycledViews(1, 12);
        menuLayout = findViewById(R.id.fl_menu);
        ivMenu = findViewById(R.id.iv_menu);
        tvMenu = findViewById(R.id.tv_menu);
        rvRooms = findViewById(R.id.rv_rooms);
        rlRoomChange = findViewById(R.id.rl_room_change);
        rlHome = findViewById(R.id.rl_home);
        tvHome = findViewById(R.id.tv_home);
        vHomeLine = findViewById(R.id.v_home_line);
        vpDevices = findViewById(R.id.vp_devices);
        initFilterListener();

        // Debounced so a double tap does not open two popups. The listener is told about the tap
        // before the floor/room popup opens.
        ClickUtils.applyGlobalDebouncing(menuLayout, view -> {
            if (onListener != null)
                onListener.onRoomTabClick();
            showFilterRoomDialog();
        });

        // The home tab highlights itself and calls selectRoom with position -1, which moves the
        // pager to page 0 (position + 1).
        ClickUtils.applyGlobalDebouncing(rlHome, view -> {
            updateHomeView(true);
            selectRoom(0, ALL_DEVICE_ROOM_ID);
        });

        centerLayoutManager = new CenterLayoutManager(context, RecyclerView.HORIZONTAL, false);
        rvRooms.setLayoutManager(centerLayoutManager);
        // Puts an 18dp horizontal gap between room tabs.
        DividerItemDecoration divider = new DividerItemDecoration(context, RecyclerView.HORIZONTAL, context.getResources().getDimension(R.dimen.dp_18), 0);
        rvRooms.addItemDecoration(divider);
        ((SimpleItemAnimator) rvRooms.getItemAnimator()).setSupportsChangeAnimations(false);
        // roomAdapter is still null at this point, so this call creates the adapter over the empty
        // mRoomDeviceRanks list and attaches it.
        initRoomAdapter();

        // Drag flags cover all four directions and the swipe flags are 0, so cards can be
        // reordered but never swiped away.
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                int draggingPos = viewHolder.getBindingAdapterPosition();
                int targetPos = target.getBindingAdapterPosition();
                DeviceCardListAdapter adapter = adapterSparseArray.get(getCurrRoomId());
                if (adapter == null) return false;
                // When the grid reports a new-device item, moves into or out of position 0 are
                // refused, so that item stays first.
                if (adapter.isHasNewDeviceItem()) {
                    if (draggingPos == 0 || targetPos == 0) return false;
                }
                List oldDatas = adapter.getItems();
                // The backing list is reordered before the adapter is notified. For example,
                // dragging from 3 to 1 removes the item at 3 and reinserts it at 1, and the old
                // items 1 and 2 shift to 2 and 3.
                itemsConvertHelper(oldDatas, draggingPos, targetPos);
                adapter.notifyItemMoved(draggingPos, targetPos);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });

        //check cache data first
        initCacheData();
    }

    /**
     * Shows cached floors and devices straight away when they belong to the logged-in user and the
     * current family. Any exception is logged and swallowed, so construction still finishes.
     */
    private void initCacheData() {
        try {
            PullDeviceManager deviceManager = DeviceCentre.getInstance().getDeviceManager();
            List<FloorRoomRank> ranks = deviceManager.getFloorRoomRanks();
            if (ranks == null || ranks.isEmpty()) {
                return;
            }
            VLog.d(TAG, "initCacheData loadCache");
            IMimemexUserManager iMimemexUserManager = DeviceCentre.getInstance().getUserManager();
            if (iMimemexUserManager == null) {
                return;
            }
            MimemexUser mimemexUser = iMimemexUserManager.getMimemexUser();
            if (mimemexUser != null && !TextUtils.isEmpty(mimemexUser.getToken())) {
                // The first floor entry carries the user and family ids the cache was saved under.
                // The family id is compared as a string.
                if (TextUtils.equals(mimemexUser.getUserId(), ranks.get(0).getCurrentUserId())
                        && TextUtils.equals(String.valueOf(mCurFamily.getFamilyId()), ranks.get(0).getFamilyId())) {
                    //1:缓存的用户id与当前用户id相同,2：缓存的家庭id与当前家庭id相同,说明是同一用户同一家庭,启用缓存
                    List<AbstractDevice> devices = deviceManager.getDevices();
                    VLog.d(TAG, "initCacheData showData");
                    // Runs the same path as a live refresh, so the cached data goes through the
                    // debounced pager build.
                    refreshDevices(devices, ranks);
                }
            }
        } catch (Exception e) {
            VLog.d(TAG, "checkCacheData error, reason: " + e.getMessage());
        }
    }

    private void showFilterRoomDialog() {
        // The popup is anchored to the menu with an x offset of its width minus 190dp and a y
        // offset of 5dp.
        PopRoomManager.showRoomList(menuLayout, menuLayout.getWidth() - DisplayUtils.dip2px(getContext(), 190),
                DisplayUtils.dip2px(getContext(), 5), Gravity.START, deviceFilterListener);

    }

    private void initFilterListener() {
        // Applies each filter choice to this view first and then forwards it to onListener.
        // pageDone is only forwarded.
        deviceFilterListener = new IDeviceFilterListener() {
            @Override
            public void filterInfo(int floor, int floorIndex, int roomId, int roomIndex) {
                VLog.d(TAG, "floor: " + floor + ", roomId:" + roomId);
                refreshFilter(floor, floorIndex, roomId, roomIndex);
                if (onListener != null) {
                    onListener.filterInfo(floor, floorIndex, roomId, roomIndex);
                }
            }

            @Override
            public void pageDone() {
                if (onListener != null) {
                    onListener.pageDone();
                }
            }
        };
    }

    /**
     * The home tab is bold and underlined when selected, and normal with its underline hidden but
     * still taking space when not.
     */
    private void updateHomeView(boolean isSelected) {
        tvHome.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        vHomeLine.setVisibility(isSelected ? VISIBLE : INVISIBLE);
    }

    private void updateMenuFloorText(String name) {
        tvMenu.setText(name);
    }

    /**
     * Moves one element so that it ends up at targetPos. For example, [a,b,c,d] with fromPos 0 and
     * targetPos 2 becomes [b,c,a,d].
     */
    private <T> void itemsConvertHelper(List<T> data, int fromPos, int targetPos) {
        T item = data.get(fromPos);
        data.remove(fromPos);
        data.add(targetPos, item);
    }

    @Override
    public void setOnRoomDeviceListener(OnRoomDeviceListener onListener) {
        this.onListener = onListener;
    }

    @Override
    public void deivceNotifyDataSetChanged() {
        // Rebuilds the pager 100 ms later, merged with any other refresh requested in that window.
        refreshViewPagerDelay(100);
    }

    //返回没有分给房间的设备数量
    private int noRoomDeviceCount(List<AbstractDevice> deviceList) {
        int count = 0;
        for (AbstractDevice device : deviceList) {
            // Reads the "room" entry from the device's extra map. A missing entry or the
            // default-room label counts the device as unassigned.
            Object object = device.getDevice().getExtra().get("room");
            if (object == null || "默认房间".equals(object)) {
                count = count + 1;
            }
        }
        return count;
    }

    @Override
    public synchronized void refreshDevices(@NonNull List<AbstractDevice> deviceList, @NonNull List<FloorRoomRank> floorRoom) {
        VLog.d(TAG, "refreshDevices-->" + deviceList.size());
        List<UserDeviceAd> userDeviceAds = DeviceCentre.getInstance().getDeviceManager().getUserDeviceAds();
        if (deviceList.size() == 0 && (userDeviceAds == null || userDeviceAds.isEmpty())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Cancels a build still running from an earlier call, so an older result cannot overwrite
        // a newer one.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        // The emitted empty string only starts the chain; the map step ignores it and reads
        // deviceList and floorRoom from the enclosing call.
        mDisposable = Observable.just("")
                .map(device -> {
                    List<RoomDeviceRank> rooms = new ArrayList<>();
                    mCurFamily = DeviceCentre.getInstance().getFamilyManager().getCurrentFamily();
                    // With no current family the house rank holds an empty device list and no
                    // rooms are returned. The subscriber then hides the room strip because the
                    // house has no devices.
                    if (mCurFamily == null) {
                        mHouseRank = new RoomDeviceRank("", "", "", -1, -1, -1, "");
                        mHouseRank.setDevices(new ArrayList<>());
                        return rooms;
                    }
                    // With floors switched on and no floor picked yet, the first floor is chosen
                    // unless it is the shared floor, and floor 1 is then preferred if present. For
                    // example, floors [2, 1, shared] end on 1, and [3, shared] end on 3.
                    if (mCurFamily.getFloorSwitch() == 1 && currentFloor == FloorRoomRank.FloorType.HOUSE_TYPE) {
                        //values = 0或空时，显示全屋。values = 1 显示每层楼
                        int firstFloor = floorRoom.get(0).getFloorId();
                        if (firstFloor != FloorRoomRank.FloorType.SHARE_TYPE) {
                            currentFloor = firstFloor;
                        }
                        //如果房间列表含有1楼，则默认为1楼
                        if (currentFloor != 1) {
                            for (FloorRoomRank floorRoomRank : floorRoom) {
                                if (floorRoomRank.getFloorId() == 1) {
                                    currentFloor = 1;
                                    break;
                                }
                            }
                        }
                    } else if (mCurFamily.getFloorSwitch() == 0 && currentFloor != FloorRoomRank.FloorType.HOUSE_TYPE) {
                        currentFloor = FloorRoomRank.FloorType.HOUSE_TYPE;
                    }
                    // The house rank carries every device plus the count of unassigned ones, which
                    // drives the banner on page 0.
                    mHouseRank = new RoomDeviceRank(mCurFamily.getUserId(), mCurFamily.getFamilyId() + "", "全部", -1, -1);
                    mHouseRank.setNoAssignDevice(noRoomDeviceCount(deviceList));
                    mHouseRank.setDevices(deviceList);

                    rooms.addAll(parseFloorRoomRank(mCurFamily, currentFloor, floorRoom));
                    mFloorRoomRanks.clear();
                    mFloorRoomRanks.addAll(floorRoom);
                    return rooms;
                }).compose(SchedulerProvider.applySchedulers())
                .subscribe(rooms -> {
                    // Refilled in place because roomAdapter holds this exact list.
                    mRoomDeviceRanks.clear();
                    mRoomDeviceRanks.addAll(rooms);
                    List<AbstractDevice> houseRankDeviceList = mHouseRank.getDevices();
                    // The room strip is shown only when the house has devices. initRoomAdapter and
                    // updateMenu run only in that case.
                    if (houseRankDeviceList == null || houseRankDeviceList.isEmpty()) {
                        rlRoomChange.setVisibility(GONE);
                    } else {
                        rlRoomChange.setVisibility(VISIBLE);
                        initRoomAdapter();
                        updateMenu();
                    }
                    // The pager rebuild is scheduled in every case, including when the room strip
                    // is hidden.
                    refreshViewPagerDelay(100);
                }, throwable -> VLog.d(TAG, "refreshDevices err:" + throwable.getMessage()));
    }

    @Override
    public void onDeviceFeature() {
        refreshViewPagerDelay(100);
    }


    //当前楼层的房间，加上共享楼层的房间
    private List<RoomDeviceRank> parseFloorRoomRank(Family family, int currentFloor, List<FloorRoomRank> floorRoom) {
        List<RoomDeviceRank> rooms = new ArrayList<>();
        if (floorRoom != null && floorRoom.size() > 0) {
            if (family.getFloorSwitch() == 0) {
                FloorRoomRank floor_all = floorRoom.get(0);
                if (floor_all != null && floor_all.isAll()) {
                    rooms.addAll(floorRoom.get(0).getRooms());
                }
            } else {
                for (FloorRoomRank floor : floorRoom) {
                    if (floor.getFloorId() == currentFloor) {
                        rooms.addAll(floor.getRooms());
                        break;
                    }
                }
            }
            FloorRoomRank floor_share = floorRoom.get(floorRoom.size() - 1);
            if (floor_share.isShareFloor()) {
                rooms.addAll(floor_share.getRooms());
            }
        }
        return rooms;
    }

    /**
     * With floors switched off the menu shows an icon; with floors on it shows the current floor's
     * name as text.
     */
    protected void updateMenu() {
        if (mCurFamily.getFloorSwitch() == 0) {
            ivMenu.setVisibility(VISIBLE);
            tvMenu.setVisibility(GONE);
        } else {
            ivMenu.setVisibility(GONE);
            tvMenu.setVisibility(VISIBLE);
            tvMenu.setText(DeviceCentre.getInstance().getFloorName(currentFloor));
        }
    }

    /**
     * The first call creates and attaches the tab adapter. Later calls only redraw it, since it
     * already reads mRoomDeviceRanks directly.
     */
    protected void initRoomAdapter() {
        if (roomAdapter == null) {
            (roomAdapter = new BaseRecyclerViewAdapter<RoomDeviceRank>(mRoomDeviceRanks) {
                @Override
                protected int bindLayoutId(int viewType) {
                    return getRoomResId();
                }

                @Override
                protected void initView(RoomDeviceRank item, BaseViewHolderImpl holder) {
                    TextView tvRoomName = (TextView) holder.findViewById(R.id.tv_room_name);
                    tvRoomName.setText(item.getName());
                    initRoomAdapterView(item, holder);
                }

                @Override
                public long getItemId(int position) {
                    // TV builds use the position as a stable id, matching the setHasStableIds call
                    // below.
                    if (Constants.mDeviceType == DeviceType.TV) {
                        return position;
                    }
                    return super.getItemId(position);
                }
            }).setOnItemClickListener((v, pos) -> {
                // Tab taps are ignored during edit so the page being edited stays on screen.
                if (isEdit) return;
                updateHomeView(false);
                selectRoom(0, pos);
            });
            if (Constants.mDeviceType == DeviceType.TV) {
                roomAdapter.setHasStableIds(true);
            }
            rvRooms.setAdapter(roomAdapter);
        } else {
            roomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The floor argument is only passed on to onRoomClick. Page 0 of the pager is the all-devices
     * page, so tab position p shows page p + 1. For example, tab 2 shows page 3 and position -1
     * shows page 0. Choosing the already selected index does nothing.
     */
    public void selectRoom(int floor, int position) {
        if (position == currentRoomIndex) {
            return;
        }
        currentRoomIndex = position;
        // Redraws every tab so the bold text and underline follow the new index.
        roomAdapter.notifyDataSetChanged();
        if (position >= 0) {
            currentRoomId = roomAdapter.getDatas().get(position).getRoomId();
            rvRooms.scrollToPosition(currentRoomIndex);
            // Jumps to the tab first and then smoothly scrolls so the tab is centered.
            centerLayoutManager.smoothScrollToPosition(rvRooms, new RecyclerView.State(), currentRoomIndex);
        } else {
            currentRoomId = ALL_DEVICE_ROOM_ID;
        }
        if (onListener != null) {
            onListener.onRoomClick(floor);
        }
        vpDevices.setCurrentItem(position + 1, true);//第一页是全部
    }

    /**
     * 仅仅更换 首页 切换房间的时候需要 滚动到selected
     */
    public void selectRoom(int position, boolean withCallback) {
        // Passing withCallback as true re-runs the selection even for the same index. Unlike the
        // other overload it neither moves the pager nor calls onRoomClick, so the page-change
        // callback can use it after the pager has already moved.
        if (currentRoomIndex == position && !withCallback) {
            return;
        }
        currentRoomIndex = position;
        roomAdapter.notifyDataSetChanged();
        if (position >= 0) {
            currentRoomId = roomAdapter.getDatas().get(position).getRoomId();
            rvRooms.scrollToPosition(currentRoomIndex);
            centerLayoutManager.smoothScrollToPosition(rvRooms, new RecyclerView.State(), currentRoomIndex);
        } else {
            currentRoomId = ALL_DEVICE_ROOM_ID;
        }
    }

    /**
     * Builds the page list as the house rank followed by the rooms. While editing it returns
     * without touching the pager, so the list being edited is not replaced.
     */
    protected void initDevices(@NonNull List<RoomDeviceRank> roomDeviceRankList) {
        if (mHouseRank == null) return;
        List<RoomDeviceRank> realData = new ArrayList<>();
        realData.add(mHouseRank);
        if (roomDeviceRankList != null && roomDeviceRankList.size() > 0) {
            realData.addAll(roomDeviceRankList);
        }
        if (isEdit) {
            VLog.d(TAG, "refresh but in edit return");
            return;
        }
        // Keeps every page alive offscreen, so each page stays bound and present in
        // holderSparseArray for height and list updates.
        if (realData.size() > 0) vpDevices.setOffscreenPageLimit(realData.size());
        if (pagerAdapter == null) {
            pagerAdapter = new ViewPagerAdapter(realData);
            vpDevices.setAdapter(pagerAdapter);
            // The adapter is created only once, so this callback is registered only once.
            vpDevices.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        updateHomeView(true);
                    } else {
                        updateHomeView(false);
                    }
                    // Page p corresponds to room index p - 1. Passing false makes the call a no-op
                    // when the index already matches.
                    selectRoom(position - 1, false);
                    updatePagerHeightForChild(position);
                    // The page's cards are refreshed 100 ms after the swipe, when the height
                    // update has been queued.
                    postDelayed(() -> {
                        pagerAdapter.doUpdateDeviceList(position);
                    }, 100);
                    roomSelectedCallback();
                }
            });
        } else {
            // The list currently held by the adapter, read before setList replaces it, so it can
            // be diffed against the new one.
            List<RoomDeviceRank> oldRooms = pagerAdapter.getCurrentList();
            int switchFamily = 0;
            if (oldRooms.size() > 0) {
                RoomDeviceRank oldHouse = oldRooms.get(0);
                if (realData.size() > 0) {
                    RoomDeviceRank newHouse = realData.get(0);
                    // A different family id on the house page means the family changed, so the
                    // index resets to -1 and the pager goes back to page 0.
                    if (!oldHouse.getFamilyId().equals(newHouse.getFamilyId())) {
                        VLog.d(TAG, "user has switch family");
                        switchFamily = 1;
                        currentRoomIndex = -1;
                    }
                }
            }
            // An empty feature manager also forces a full rebuild instead of a diff.
            if (DeviceCentre.getInstance().getFeatureManager().empty()) {
                switchFamily = 1;
            }

            // Computed once here, so the delayed lambdas below use this page even if the index
            // changes before they run.
            int pagerPosition = currentRoomIndex + 1;
            if (switchFamily != 0) {
                pagerAdapter.setList(realData);
                pagerAdapter.notifyDataSetChanged();
                postDelayed(() -> {
                    updatePagerHeightForChild(pagerPosition);
                }, 200);
            } else {
                pagerAdapter.setList(realData);
                // Only the changed pages are updated, and the current page is also rebound
                // explicitly. The card list is refreshed after 100 ms and the height is adjusted
                // after 300 ms.
                DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DataDiff.VpDiff(oldRooms, realData));

                result.dispatchUpdatesTo(pagerAdapter);
                pagerAdapter.notifyItemChanged(pagerPosition);

                postDelayed(() -> {
                    pagerAdapter.doUpdateDeviceList(pagerPosition);
                }, 100);
                postDelayed(() -> {
                    updatePagerHeightForChild(pagerPosition);
                }, 300);
            }
        }
        roomSelectedCallback();
    }

    /**
     * An index of -1 reports a new all-rooms rank for the current family, using an empty user id
     * and family id -1 when there is no family. A valid index reports that tab's room, and
     * anything else reports null.
     */
    private void roomSelectedCallback() {
        if (onListener != null) {
            RoomDeviceRank roomDeviceRank = null;
            if (currentRoomIndex == -1) {
                String userId = "";
                long familyId = -1;
                if (mCurFamily != null) {
                    userId = mCurFamily.getUserId();
                    familyId = mCurFamily.getFamilyId();
                }
                roomDeviceRank = new RoomDeviceRank(userId, familyId + "", getContext().getString(R.string.devicelist_all_room), -1, -1);
            } else {
                List<RoomDeviceRank> roomList = roomAdapter.getDatas();
                if (roomList == null || roomList.isEmpty()) {
                    roomDeviceRank = null;
                } else if (currentRoomIndex >= 0 && roomList.size() > currentRoomIndex) {
                    roomDeviceRank = roomAdapter.getDatas().get(currentRoomIndex);

                }
            }
            onListener.onRoomSelected(roomDeviceRank);
        }
    }

    /**
     * Always passes the live mRoomDeviceRanks, so initDevices sees whatever the list holds when
     * the timer fires.
     */
    private void refreshViewPagerDelay(long delay) {
        refreshViewPagerDelay(delay, mRoomDeviceRanks);
    }

    /**
     * The timer runs on the main thread. Each call cancels the pending one, so for three calls 30
     * ms apart, initDevices runs once, 100 ms after the last call.
     */
    private void refreshViewPagerDelay(long delay, List<RoomDeviceRank> roomDeviceRanks) {
        if (refreshViewPagerDisposable != null && !refreshViewPagerDisposable.isDisposed()) {
            refreshViewPagerDisposable.dispose();
        }
        refreshViewPagerDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    initDevices(roomDeviceRanks);
                })
                .subscribe();
    }

    /**
     * Does nothing when the same floor and room are picked again. A new floor rebuilds the rooms
     * and the pages. The same floor with another room only moves the selection.
     */
    private void refreshFilter(int floor, int floorIndex, int roomId, int roomIndex) {
        if (floor == currentFloor && roomIndex == currentRoomIndex) {
            return;
        }
        if (floor != currentFloor) {
            //楼层下标确认了
            currentFloor = floor;
            List<RoomDeviceRank> roomDevices = parseFloorRoomRank(mCurFamily, currentFloor, mFloorRoomRanks);
            mRoomDeviceRanks.clear();
            mRoomDeviceRanks.addAll(roomDevices);
            // The room index is applied through the overload that leaves the pager alone, because
            // the pages are rewritten just below.
            selectRoom(roomIndex, true);
            // This is the adapter's own list, so it is rewritten in place before the full notify.
            List<RoomDeviceRank> realData = pagerAdapter.getCurrentList();
            realData.clear();
            realData.add(mHouseRank);
            realData.addAll(roomDevices);
            pagerAdapter.notifyDataSetChanged();
            // Room index r shows page r + 1. The height is measured 300 ms later, after the new
            // pages have been bound.
            vpDevices.setCurrentItem(roomIndex + 1, true);
            postDelayed(() -> {
                updatePagerHeightForChild(currentRoomIndex + 1);
            }, 300);
            if (roomDevices.size() > 0) {
                // The menu text takes its floor name from the first room of the new list.
                updateMenuFloorText(roomDevices.get(0).getFloorName());
            }
        } else {
            //手动触发
            selectRoom(1, roomIndex);
        }
        // The home tab is always left unselected after a filter choice.
        updateHomeView(false);
    }

    /**
     * Concatenates the family id string with the room id. For example, "105" and room 3 give
     * "1053".
     */
    private String getKey(RoomDeviceRank rank) {
        return rank.getFamilyId() + rank.getRoomId();
    }

    /**
     * Measures the bound page at its exact width with unconstrained height, then sets the pager's
     * height to that measured height, so the pager wraps the visible page. The work is posted so
     * the page has been laid out and has a width. A position that has not been bound is skipped.
     */
    private void updatePagerHeightForChild(int position) {
        ViewPagerHolder pageHolder = holderSparseArray.get(position);
        if (pageHolder == null) return;
        View child = pageHolder.itemView;
        child.post(() -> {
            child.measure(View.MeasureSpec.makeMeasureSpec(child.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            if (vpDevices.getLayoutParams().height != child.getMeasuredHeight()) {
                ViewGroup.LayoutParams layoutParams = vpDevices.getLayoutParams();
                layoutParams.height = child.getMeasuredHeight();
                vpDevices.setLayoutParams(layoutParams);
            }
        });
    }


    public ViewPager2 getViewPager2() {
        return vpDevices;
    }

    /**
     * custom view first
     *
     * @return custom r.layout.id
     */
    protected int getViewResId() {
        // The layout must contain every id looked up in initView.
        return R.layout.view_room_device_phone_v2;
    }

    protected int getRoomResId() {
        return R.layout.item_room_new;
    }

    protected int getDeviceVeritalResId() {
        return R.layout.item_device2;
    }

    /**
     * mark the selected room in the room tab
     *
     * @param item
     * @param holder
     */
    protected void initRoomAdapterView(RoomDeviceRank item, BaseViewHolderImpl holder) {
        //选中房间的文字 加粗
        TextView tv = (TextView) holder.findViewById(R.id.tv_room_name);
        // The tab matching currentRoomIndex is drawn bold with its underline shown, and every
        // other tab is drawn normal with its underline hidden but still taking space.
        tv.setTypeface(null, holder.getPosition() == currentRoomIndex ? Typeface.BOLD : Typeface.NORMAL);
        View line = holder.findViewById(R.id.v_line);
        line.setVisibility(holder.getPosition() == currentRoomIndex ? VISIBLE : INVISIBLE);
    }

    /**
     * Creates a grid adapter whose click listener relays card events to onListener. A long press
     * enters edit mode and, outside filter state, lets this page's grid be dragged.
     */
    protected DeviceCardListAdapter getVerticalDeviceAdapter(List<DeviceItemData> deviceItems,
                                                             RecyclerView recyclerView, RvTouchHelper rvTouchHelper,
                                                             int roomId) {
        DeviceCardClickListener clickListener = new DeviceCardClickListener() {
            @Override
            public void deviceClick(AbstractDevice device) {
                if (onListener != null) {
                    onListener.onDeviceClick(device);
                }
            }

            @Override
            public void deviceLongClick(DeviceItemData deviceData, int position) {
                if (isEdit) {
                    return;
                }
                enterEdit(deviceData);

                if (!isFilterState) {
                    itemTouchHelper.attachToRecyclerView(recyclerView);
                }
                if (onListener != null) {
                    onListener.onDeviceLongClick(deviceData.getAbstractDevice().getDeviceId());
                }

            }

            @Override
            public void onEditDeviceUpdate(DeviceItemData deviceData) {
                // Reports the selected devices and whether every device in the room is selected.
                // For example, 3 of 3 selected reports true and 2 of 3 reports false.
                if (!isEdit) return;
                rlRoomChange.setVisibility(GONE);
                DeviceCardListAdapter editAdapter = adapterSparseArray.get(deviceData.getRoomId());
                if (editAdapter == null) {
                    return;
                }
                List<AbstractDevice> list = editAdapter.getEditDevices();
                // onListener is called here without a null check.
                onListener.onEditDevice(list, list.size() == editAdapter.getAllDeviceSize());
            }

            @Override
            public void newDeviceClick(NewDeviceWrap deviceWrap) {
                if (onListener != null) onListener.onNewDeviceClick(deviceWrap);
            }

            @Override
            public void onBubbleShow(DeviceItemData deviceData) {
                if (onListener != null) onListener.onBubbleShow(deviceData.getAbstractDevice());
            }

            @Override
            public void onAnimiShow(DeviceItemData deviceData) {
                if (onListener != null) onListener.onAnimiShow(deviceData.getAbstractDevice());
            }

            @Override
            public void onOnOffClick(DeviceItemData deviceData) {
                if (onListener != null) onListener.onOnOffClick(deviceData.getAbstractDevice());
            }

            @Override
            public void onClickDeviceAd(UserDeviceAd deviceAd) {
                if (onListener != null) onListener.onClickDeviceAd(deviceAd);
            }
        };

        return new DeviceCardListAdapter(rvTouchHelper, clickListener);
    }

    /**
     * Locks the menu, paging and tabs before the items change. It then removes ad entries, marks
     * each card as in edit, and selects the pressed card by matching device ids. The iterator
     * removes entries from the adapter's own item list.
     */
    private void enterEdit(DeviceItemData dragData) {
        isEdit = true;
        menuLayout.setEnabled(false);
        vpDevices.setUserInputEnabled(false);
        rvRooms.setEnabled(false);
        DeviceCardListAdapter adapter = adapterSparseArray.get(dragData.getRoomId());
        if (adapter == null) return;
        Observable.just(adapter.getItems())
                .flatMap(data -> {
                    Iterator iterator = data.iterator();
                    while (iterator.hasNext()) {
                        Object object = iterator.next();
                        if (object instanceof UserDeviceAd) {
                            iterator.remove();
                        } else if (object instanceof DeviceItemData) {
                            DeviceItemData item = (DeviceItemData) object;
                            item.setInEdit(true);
                            if (item.getAbstractDevice().getDeviceId().equals(dragData.getAbstractDevice().getDeviceId())) {
                                item.setSelect(true);
                            }
                        }
                    }
                    return Observable.just(data);
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(re -> {
                    adapter.setItems(re);
                    adapter.notifyDataSetChanged();
                }, e -> adapter.notifyDataSetChanged());
    }

    @Override
    public void editAll(boolean isAll) {
        // Selects or clears every card on the visible page and then reports the result the same
        // way a single-card change does. An empty page does nothing.
        DeviceCardListAdapter adapter = adapterSparseArray.get(getCurrRoomId());
        if (adapter == null) return;
        List oldDatas = adapter.getItems();
        if (oldDatas.size() > 0) {
            for (int i = 0; i < oldDatas.size(); i++) {
                Object item = oldDatas.get(i);
                if (item instanceof DeviceItemData) {
                    ((DeviceItemData) item).setSelect(isAll);
                }
            }
            adapter.setItems(oldDatas);
            List<AbstractDevice> list = adapter.getEditDevices();
            adapter.notifyDataSetChanged();
            onListener.onEditDevice(list, list.size() == adapter.getAllDeviceSize());
        }
    }

    /**
     * Undoes what enterEdit and the long press set: the menu, paging and tabs are enabled again
     * and dragging is detached.
     */
    protected void finishEditCommon() {
        menuLayout.setEnabled(true);
        vpDevices.setUserInputEnabled(true);
        rvRooms.setEnabled(true);
        itemTouchHelper.attachToRecyclerView(null);
        isEdit = false;
    }

    /**
     * Clears the edit and selection marks on every card. Ad entries are put back in front only
     * when the all-devices page is showing, giving the same ads-then-cards order that genAdapter
     * builds. Edit mode ends whether the chain succeeds or fails.
     */
    @Override
    public void finishEdit() {
        if (!isEdit) return;
        rlRoomChange.setVisibility(VISIBLE);
        DeviceCardListAdapter adapter = adapterSparseArray.get(getCurrRoomId());
        if (adapter == null) return;
        List oldDatas = adapter.getItems();
        if (oldDatas == null || oldDatas.isEmpty()) return;
        Observable.just(oldDatas)
                .flatMap(data -> {
                    for (Object obj : data) {
                        if (obj instanceof DeviceItemData) {
                            DeviceItemData deviceItemData = (DeviceItemData) obj;
                            deviceItemData.setInEdit(false);
                            deviceItemData.setSelect(false);
                        }
                    }
                    Items items = new Items();
                    if (currentRoomId == ALL_DEVICE_ROOM_ID) {
                        List<UserDeviceAd> deviceAds = DeviceCentre.getInstance().getDeviceManager().getUserDeviceAds();
                        if (deviceAds != null && !deviceAds.isEmpty()) {
                            items.addAll(deviceAds);
                        }
                    }
                    items.addAll(data);
                    return Observable.just(items);
                })
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(re -> {
                    adapter.setItems(re);
                    adapter.notifyDataSetChanged();
                    finishEditCommon();
                }, e -> {
                    adapter.notifyDataSetChanged();
                    finishEditCommon();
                });
    }

    /**
     * Works only on the all-devices page. An existing new-device card at index 0 is replaced,
     * otherwise the new card is prepended. The pager height is updated 200 ms later because the
     * grid may have gained a row.
     */
    public void showNewDeviceCard(NewDeviceWrap deviceWrap) {
        DeviceCardListAdapter adapter = adapterSparseArray.get(ALL_DEVICE_ROOM_ID);
        if (adapter == null) return;
        List oldDatas = adapter.getItems();
        if (oldDatas.size() > 0 && oldDatas.get(0) instanceof NewDeviceWrap) {
            Items newDatas = new Items();
            newDatas.add(deviceWrap);
            newDatas.addAll(oldDatas.subList(1, oldDatas.size()));
            adapter.setItems(newDatas);
            adapter.notifyDataSetChanged();
        } else {
            Items newDatas = new Items();
            newDatas.add(deviceWrap);
            newDatas.addAll(oldDatas);
            adapter.setItems(newDatas);
            adapter.notifyDataSetChanged();
        }
        postDelayed(() -> {
            updatePagerHeightForChild(currentRoomIndex + 1);
        }, 200);
    }

    /**
     * Removes the new-device card only when it is at index 0. The pager height is then recomputed
     * after 200 ms.
     */
    public void hideNewDeviceCard() {
        DeviceCardListAdapter adapter = adapterSparseArray.get(ALL_DEVICE_ROOM_ID);
        if (adapter == null) return;
        List<?> oldDatas = adapter.getItems();
        if (oldDatas.size() > 0 && oldDatas.get(0) instanceof NewDeviceWrap) {
            Items newDatas = new Items();
            newDatas.addAll(oldDatas.subList(1, oldDatas.size()));
            adapter.setItems(newDatas);
            adapter.notifyDataSetChanged();
        }
        postDelayed(() -> {
            updatePagerHeightForChild(currentRoomIndex + 1);
        }, 200);
    }

    protected void switchFilterState(boolean isFilterState) {

    }

    /**
     * Cancels any unfinished room-list build, so its result cannot reach this view after detach.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * One page per RoomDeviceRank, with index 0 always the house rank. The list is held by
     * reference, so refreshFilter can rewrite it directly.
     */
    private class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerHolder> {
        private List<RoomDeviceRank> list;
        private Map<String, Boolean> shouldGenMap = new HashMap<>();

        private ViewPagerAdapter(List<RoomDeviceRank> list) {
            this.list = list;
        }

        public void setList(List<RoomDeviceRank> list) {
            this.list = list;
        }

        public List<RoomDeviceRank> getCurrentList() {
            return list;
        }

        private RoomDeviceRank getItem(int position) {
            return list.get(position);
        }

        public void setShouldReGenMap(Map<String, Boolean> shouldReGenMap) {
            this.shouldGenMap = shouldReGenMap;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public ViewPagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.vp_item_devices_v2, parent, false);
            return new ViewPagerHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewPagerHolder holder, int position) {
            Context context = holder.itemView.getContext();
            RoomDeviceRank roomDeviceRank = getItem(position);
            // Records the holder for this position so that height and card-list updates can find
            // it later.
            holderSparseArray.put(position, holder);
            // The unassigned-device banner appears only on the all page when that count is above
            // 0, and its click is ignored during edit.
            if (roomDeviceRank.isAll() && roomDeviceRank.getNoAssignDevice() > 0) {
                holder.assignDevice.setVisibility(VISIBLE);
                holder.assignDevice.setText(context.getString(R.string.devicelist_undistributed_device_count, roomDeviceRank.getNoAssignDevice()));
                holder.assignDevice.setOnClickListener(view -> {
                    if (isEdit) return;
                    if (onListener != null)
                        onListener.onMoveRoomClick();
                });
            } else {
                holder.assignDevice.setVisibility(GONE);
            }
            List<UserDeviceAd> userDeviceAdList = DeviceCentre.getInstance().getDeviceManager().getUserDeviceAds();
            // The grid is shown when the page has devices, or when it is the all page and ad
            // entries exist. Otherwise the empty-room view is shown.
            if (roomDeviceRank.deviceSize() > 0 || (roomDeviceRank.getRoomId() == ALL_DEVICE_ROOM_ID
                    && userDeviceAdList != null && !userDeviceAdList.isEmpty())) {
                holder.listDevice.setVisibility(VISIBLE);
                holder.noDevice.setVisibility(GONE);
                genAdapter(holder.listDevice, roomDeviceRank.getRoomId(), roomDeviceRank.getDevices());
            } else {
                holder.listDevice.setVisibility(GONE);
                holder.noDevice.setVisibility(VISIBLE);
            }
        }

        /**
         * Sets up the grid on every bind, but creates a card adapter only once per RecyclerView
         * and stores it in the view's tag as well. Items are ad entries (all page only) followed
         * by wrapped devices. The adapter is then registered under the room id.
         */
        private void genAdapter(RecyclerView listDevice, int roomId, List<AbstractDevice> devices) {
            RvTouchHelper rvTouchHelper = new RvTouchHelper(listDevice);
            listDevice.setHasFixedSize(true);
            listDevice.setNestedScrollingEnabled(false);
            listDevice.setLayoutManager(new WrapContentGridLayoutManager(listDevice.getContext(), 2));
            listDevice.setRecycledViewPool(devicePool);
            FeatureManager featureManager = DeviceCentre.getInstance().getFeatureManager();
            // With an empty feature manager all item animations run at 0 ms, so cards appear
            // without animating.
            if (listDevice.getItemAnimator() != null && featureManager.empty()) {
                listDevice.getItemAnimator().setAddDuration(0);
                listDevice.getItemAnimator().setChangeDuration(0);
                listDevice.getItemAnimator().setMoveDuration(0);
                listDevice.getItemAnimator().setRemoveDuration(0);
                ((SimpleItemAnimator) listDevice.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            List<DeviceItemData> deviceItems = DataDiff.wrapDeviceList(roomId, devices);
            DeviceCardListAdapter innerAdapter;
            if (listDevice.getAdapter() == null) {
                innerAdapter = getVerticalDeviceAdapter(deviceItems, listDevice, rvTouchHelper, roomId);
                listDevice.setAdapter(innerAdapter);
                listDevice.setTag(innerAdapter);
            } else {
                innerAdapter = (DeviceCardListAdapter) listDevice.getAdapter();
            }
            Items items = new Items();
            if (roomId == ALL_DEVICE_ROOM_ID) {
                List<UserDeviceAd> userDeviceAdList = DeviceCentre.getInstance().getDeviceManager().getUserDeviceAds();
                if (userDeviceAdList != null && !userDeviceAdList.isEmpty()) {
                    items.addAll(userDeviceAdList);
                }
            }
            items.addAll(deviceItems);
            innerAdapter.setItems(items);
            innerAdapter.notifyDataSetChanged();
            adapterSparseArray.put(roomId, innerAdapter);
        }

        /**
         * Rebuilds one page's cards from its rank. When the grid has no adapter yet it falls back
         * to genAdapter. Here ad entries are added when the position is 0, not when the room id
         * matches.
         */
        public void doUpdateDeviceList(int position) {
            ViewPagerHolder holder = holderSparseArray.get(position);
            if (holder == null) return;
            RecyclerView listDevice = holder.listDevice;
            RecyclerView.Adapter adapter = listDevice.getAdapter();
            RoomDeviceRank roomDeviceRank = getItem(position);
            if (adapter == null) {
                genAdapter(listDevice, roomDeviceRank.getRoomId(), roomDeviceRank.getDevices());
            } else {
                Object tag = listDevice.getTag();
                if (tag instanceof DeviceCardListAdapter) {
                    DeviceCardListAdapter innerAdapter = (DeviceCardListAdapter) tag;
                    List<DeviceItemData> deviceItems = DataDiff.wrapDeviceList(roomDeviceRank.getRoomId(), roomDeviceRank.getDevices());
                    innerAdapter.getItems();
                    Items items = new Items();
                    if (position == 0) {
                        List<UserDeviceAd> userDeviceAdList = DeviceCentre.getInstance().getDeviceManager().getUserDeviceAds();
                        if (userDeviceAdList != null && !userDeviceAdList.isEmpty()) {
                            items.addAll(userDeviceAdList);
                        }
                    }
                    items.addAll(deviceItems);
                    innerAdapter.setItems(items);
                    innerAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Holds the three views of a device page: the unassigned-device banner, the card grid and the
     * empty-room view.
     */
    private static class ViewPagerHolder extends RecyclerView.ViewHolder {
        private final TextView assignDevice;
        private final RecyclerView listDevice;
        private final View noDevice;

        public ViewPagerHolder(@NonNull View itemView) {
            super(itemView);
            assignDevice = itemView.findViewById(R.id.tv_no_room_devices);
            listDevice = itemView.findViewById(R.id.rv_devices);
            noDevice = itemView.findViewById(R.id.ll_add_device_root);
        }
    }

}

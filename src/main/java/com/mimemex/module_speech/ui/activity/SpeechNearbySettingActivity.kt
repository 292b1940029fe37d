/*
 * Shows the nearby-wakeup voice setting as a row of room tabs with a "home" tab in front, above a
 * ViewPager2 whose pages list devices with on/off switches. Page 0 belongs to the house-wide entry
 * and room index i belongs to page i + 1, and currentRoomIndex is -1 while home is selected. Tab
 * taps, page swipes and the floor/room filter popup all go through selectRoom and updateHomeView
 * so that tabs and pager stay in step. Flipping a switch sends the nearbyWakeUp change through the
 * presenter and keeps or reverts the switch depending on the reply. Data is fetched in onResume
 * and the fetch is stopped in onStop.
 */
package com.mimemex.module_speech.ui.activity

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.mvp.BaseMvpActivity3
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.bean.RoomDeviceRank
import com.mimemex.devicelib.builder.DeviceType
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.utils.CenterLayoutManager
import com.mimemex.devicelib.utils.Constants
import com.mimemex.devicelib.utils.DividerItemDecoration
import com.mimemex.devicelib.utils.PopRoomManager
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_speech.R
import com.mimemex.module_speech.databinding.SpeechActivityNearbyWakeupSettingBinding
import com.mimemex.module_speech.presenter.SpeechNearbySettingPresenter
import com.mimemex.module_speech.presenter.contract.SpeechNearbySettingContract
import com.xiaomi.smarthome.common.ui.widget.SwitchButton
import io.reactivex.functions.Consumer
import java.util.ArrayList

class SpeechNearbySettingActivity : BaseMvpActivity3<SpeechNearbySettingPresenter>(), SpeechNearbySettingContract.IView,
    IDeviceFilterListener {

    private var mBinding: SpeechActivityNearbyWakeupSettingBinding? = null
    private var mRoomAdapter: BaseRecyclerViewAdapter<RoomDeviceRank>? = null
    /**
     * Pager adapter whose data is the house-wide entry (when present) followed by the rooms of the
     * current floor, one page each.
     */
    var mDeviceViewPagerAdapter: BaseRecyclerViewAdapter<RoomDeviceRank>? = null
    /**
     * Router service used by pageDone to open room management; it is null when RouterUtils returns
     * no service.
     */
    private val deviceRouterService: IMimemexDeviceRouterService? =
        RouterUtils.getService(IMimemexDeviceRouterService::class.java) as IMimemexDeviceRouterService?
    private val mCenterLayoutManager by lazy { CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) }
    /**
     * -1 means the home tab is selected; 0 and above index the room adapter data.
     */
    var currentRoomIndex = -1 //当前选中的房间position
    /**
     * roomId of the selected room, or -1 while home is selected.
     */
    private var currentRoomId = -1 //当前选中的房间ID

    override fun getDataBindingView(): View {
        mBinding = DataBindingUtil.setContentView(this, R.layout.speech_activity_nearby_wakeup_setting)
        return mBinding!!.root
    }

    override fun initView() {
        initBaseTitleBar(R.string.voice_setting_main_nearby_wakeup_title)
        initBaseTitleBarColor(Color.parseColor("#F0F1F5"))
        // Rebinds mBinding to the view with id rootView, so later view lookups go through this
        // binding.
        mBinding = DataBindingUtil.bind(findViewById(R.id.rootView))
        mBinding?.flMenu?.setOnClickListener {
            showTypeDialog()
            StatisticsUtil2.writeVoiceClickStatistics(
                "vui_filter_wakenearby_phone",
                MParams().add(" vui_enter_source", "").json
            )
        }
        // Debounced so repeated taps are ignored; selecting -1 also moves the pager to page 0.
        ClickUtils.applyGlobalDebouncing(
            mBinding?.rlHome
        ) {
            updateHomeView(true)
            selectRoom(-1)
        }
    }

    override fun initData() {
        // Only asks the presenter for the family id; the lists arrive later through
        // initRoomsRecyclerView and initDevicesViewPager.
        mPresenter?.initFamilyId()
    }

    override fun onResume() {
        super.onResume()
        // Paired with stopFetchData in onStop, so fetching runs only while the screen is visible.
        mPresenter?.let {
            it.fetchData()
        }
    }

    override fun onStop() {
        super.onStop()
        mPresenter?.let {
            it.stopFetchData()
        }
    }

    //初始化房间列表
    override fun initRoomsRecyclerView(mRoomDeviceRanks: List<RoomDeviceRank>) {
        // Layout manager, divider and adapter are set up on the first call only. Later calls just
        // swap the data, so the divider decoration is never added twice.
        if (mRoomAdapter == null) {
            mBinding?.rvRooms?.run {
                layoutManager = mCenterLayoutManager
                addItemDecoration(
                    DividerItemDecoration(
                        this@SpeechNearbySettingActivity,
                        LinearLayout.HORIZONTAL,
                        resources.getDimension(R.dimen.dp_18), 0
                    )
                )
            }
            mRoomAdapter = object : BaseRecyclerViewAdapter<RoomDeviceRank>(mRoomDeviceRanks) {
                override fun bindLayoutId(position: Int): Int = R.layout.item_room_new

                override fun initView(data: RoomDeviceRank, viewHolder: BaseViewHolderImpl) {
                    val tvName = viewHolder.findViewById<TextView>(R.id.tv_room_name)
                    tvName.text = data.name
                    // Bold text and a visible underline mark only the tab whose position equals
                    // currentRoomIndex, so every change to that index must be followed by
                    // notifyDataSetChanged.
                    tvName.setTypeface(
                        null,
                        if (viewHolder.position == currentRoomIndex) Typeface.BOLD else Typeface.NORMAL
                    )
                    viewHolder.findViewById<View>(R.id.v_line).visibility =
                        if (viewHolder.position != currentRoomIndex) View.INVISIBLE else View.VISIBLE
                }

                override fun getItemId(position: Int): Long {
                    // For the TV device type the item id is the position itself; otherwise the
                    // base adapter decides.
                    return if (Constants.mDeviceType === DeviceType.TV) {
                        position.toLong()
                    } else {
                        super.getItemId(position)
                    }
                }
            }
            // A tap on a tab drops the home highlight, then selects the room, which also moves the
            // pager to page i + 1.
            mRoomAdapter?.setOnItemClickListener { view, i ->
                updateHomeView(false)
                selectRoom(i)
            }
            mBinding?.rvRooms?.adapter = mRoomAdapter
        } else {
            mRoomAdapter?.data = mRoomDeviceRanks
            mRoomAdapter?.notifyDataSetChanged()
        }
    }

    // 设备列表区域
    override fun initDevicesViewPager(roomDeviceRanks: List<RoomDeviceRank>) {
        // Keeps every page alive off screen. The limit is set only for a non-empty list because
        // ViewPager2 rejects a limit of 0.
        if (roomDeviceRanks.isNotEmpty()) mBinding?.vpDevices?.offscreenPageLimit = roomDeviceRanks.size
        (mBinding?.vpDevices?.getChildAt(0) as RecyclerView).layoutManager?.isItemPrefetchEnabled = false
        if (mDeviceViewPagerAdapter == null) {
            //设置Adapter
            mDeviceViewPagerAdapter = object : BaseRecyclerViewAdapter<RoomDeviceRank>(roomDeviceRanks) {
                override fun bindLayoutId(position: Int): Int {
                    return R.layout.speech_vp_item_devices_v2
                }

                override fun initView(data: RoomDeviceRank, viewHolder: BaseViewHolderImpl) {
                    // The presenter gives the device list for this page's rank; a null or empty
                    // list takes the first branch.
                    val newDataS = mPresenter?.getDeviceList(data)
                    // With no devices, rv_devices gets false and ll_add_device_root gets true;
                    // with devices the two flags are swapped.
                    if (newDataS == null || newDataS.size == 0) {
                        viewHolder.setVisibility(R.id.rv_devices, View.GONE, false)
                        viewHolder.setVisibility(R.id.ll_add_device_root, View.GONE, true)
                    } else {
                        viewHolder.setVisibility(R.id.rv_devices, View.GONE, true)
                        viewHolder.setVisibility(R.id.ll_add_device_root, View.GONE, false)
                        viewHolder.findViewById<RecyclerView>(R.id.rv_devices).run {
                            (itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false
                            layoutManager = LinearLayoutManager(this@SpeechNearbySettingActivity)
                            //设置适配器
                            adapter = getDeviceListAdapter(newDataS)
                        }


                    }
                }
            }
            mBinding?.vpDevices?.adapter = mDeviceViewPagerAdapter
            // Registered once, inside the first-call branch, so later data swaps do not stack more
            // callbacks.
            mBinding?.vpDevices?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (position == 0) {
                        updateHomeView(true)
                    } else {
                        updateHomeView(false)
                    }
                    // Page p maps to room index p - 1 (page 0 gives -1, home). This overload does
                    // not call setCurrentItem, so a swipe does not drive the pager a second time.
                    selectRoom(position - 1, false)
                }

            })
        } else {
            mDeviceViewPagerAdapter?.data = roomDeviceRanks
            mDeviceViewPagerAdapter?.notifyDataSetChanged()
        }
    }

    fun getDeviceListAdapter(newDataS: List<VoiceConfigDevice>): BaseRecyclerViewAdapter<VoiceConfigDevice> {
        return object : BaseRecyclerViewAdapter<VoiceConfigDevice>(newDataS) {
            override fun bindLayoutId(position: Int): Int {
                return R.layout.speech_item_speech_config_device
            }

            override fun initView(data: VoiceConfigDevice?, viewHolder: BaseViewHolderImpl) {
                val tvName = viewHolder.findViewById<TextView>(R.id.tv_name)
                val ivIcon = viewHolder.findViewById<ImageView>(R.id.iv_icon)
                val ivOffline = viewHolder.findViewById<ImageView>(R.id.iv_offline)
                val configSb = viewHolder.findViewById<SwitchButton>(R.id.sb_config)
                //更新在线状态
                if (data != null && data.onLineFlag) {
                    ivOffline.visibility = View.GONE
                    configSb.isEnabled = true
                    ivIcon.alpha = 1f
                    configSb.alpha = 1f
                    tvName.setTextColor(Color.parseColor("#2C2C2C"))
                } else {
                    ivOffline.visibility = View.VISIBLE
                    configSb.isEnabled = false
                    ivIcon.alpha = 0.4f
                    configSb.alpha = 0.4f
                    tvName.setTextColor(Color.parseColor("#ABADB0"))
                }
                //更新控制开关
                tvName.text = data?.name
                // Checked only when nearbyWakeUpConfig is 1, so a null device always shows
                // unchecked.
                configSb.isChecked = data != null && data.nearbyWakeUpConfig == 1

                // Fires only for changes the user performs. setUpConfig sends the request, and the
                // statistic records "1" for on and "0" for off.
                configSb.setOnPerformCheckedChangeListener { button, isOn ->
                    setUpConfig(isOn, data, button as SwitchButton)

                    val status = if (isOn) "1" else "0"
                    StatisticsUtil2.writeVoiceClickStatistics(
                        "vui_wakenearby",
                        MParams().add(" vui_enter_source", status).json
                    )
                }
                // The icon URL is looked up by model, with an empty string when the model is null.
                // The default icon covers both loading and a failed load.
                Glide.with(this@SpeechNearbySettingActivity)
                    .load(DeviceTypeData.getDeviceIcon(data?.model ?: ""))
                    .apply(
                        RequestOptions()
                            .error(R.mipmap.icon_device_default)
                            .placeholder(R.mipmap.icon_device_default)
                    )
                    .into(ivIcon)
            }

        }
    }

    fun setUpConfig(isOn: Boolean, data: VoiceConfigDevice?, configSb: SwitchButton) {
        try {
            // Uses viotDid when it is non-empty, otherwise did, and falls back to "" when data is
            // null.
            val did =
                if (TextUtils.isEmpty(data?.viotDid)) (data?.did ?: "") else (data?.viotDid ?: "")
            val status = if (isOn) "1" else "0"
            var disposable = mPresenter?.changeVoiceConfig(
                did,
                "nearbyWakeUp",
                status
            )

            // The subscription is handed to addDisposable. The switch keeps isOn only when the
            // response succeeds and its result is true; in that case the presenter's lists are
            // updated and every page is rebound. A failed response, a false result or an error
            // sets the switch back to !isOn.
            addDisposable(disposable?.subscribe(Consumer {
                if (it.success()) {
                    val result = it.result as Boolean
                    if (result) {
                        configSb.isChecked = isOn
                        if (data != null) mPresenter?.changeDeviceListAndMap(data, isOn)
                        mDeviceViewPagerAdapter?.notifyDataSetChanged()
                    } else {
                        configSb.isChecked = !isOn
                    }
                } else {
                    configSb.isChecked = !isOn
                }
            }, Consumer {
                configSb.isChecked = !isOn
            }))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    //更新菜单
    override fun updateMenu(mCurFamily: Family?, currentFloor: Int) {
        // floorSwitch 0 shows the menu icon. Any other value, or a null family, shows the name of
        // currentFloor as text instead.
        if (mCurFamily != null && mCurFamily.floorSwitch == 0) {
            mBinding?.ivMenu?.visibility = View.VISIBLE
            mBinding?.tvMenu?.visibility = View.GONE
        } else {
            mBinding?.ivMenu?.visibility = View.GONE
            mBinding?.tvMenu?.visibility = View.VISIBLE
            mBinding?.tvMenu?.text = DeviceCentre.getInstance().getFloorName(currentFloor)
        }
    }

    private fun updateHomeView(isSelected: Boolean) {
        mBinding?.tvHome?.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        mBinding?.vHomeLine?.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

    }

    private fun updateMenuView(floorName: String) {
        mBinding?.tvMenu?.text = floorName
    }

    /**
     * Used for taps. It does nothing when position is already selected, and it ends by moving the
     * pager to position + 1. Example: position 2 goes to page 3, and -1 goes to page 0.
     */
    private fun selectRoom(position: Int) {
        if (position != currentRoomIndex) {
            currentRoomIndex = position;
            mRoomAdapter?.notifyDataSetChanged()
            if (position >= 0) {
                // Reads the room at this index, so position must be within the room adapter's
                // data; the !! fails if that lookup yields null.
                currentRoomId = mRoomAdapter?.datas?.get(position)?.roomId!!
                mBinding?.rvRooms?.scrollToPosition(position)
                mCenterLayoutManager.smoothScrollToPosition(
                    mBinding?.rvRooms,
                    RecyclerView.State(),
                    currentRoomIndex
                )
            } else {
                currentRoomId = -1
            }
            mBinding?.vpDevices?.setCurrentItem(position + 1, true)
        }
    }

    /**
     * Used for swipes and floor changes, and never moves the pager. isChangeFloor forces a refresh
     * because after a floor change the same index names a different room.
     */
    fun selectRoom(position: Int, isChangeFloor: Boolean) {
        if (currentRoomIndex != position || isChangeFloor) {
            currentRoomIndex = position;
            mRoomAdapter?.notifyDataSetChanged()
            if (position >= 0) {
                currentRoomId = mRoomAdapter?.datas?.get(position)?.roomId!!
                mBinding?.rvRooms?.scrollToPosition(position)
                mCenterLayoutManager.smoothScrollToPosition(
                    mBinding?.rvRooms,
                    RecyclerView.State(),
                    position
                )
            } else {
                currentRoomId = -1
            }
        }
    }

    /**
     * roomId is not used; the room is found by its position in the floor's room list.
     */
    override fun filterInfo(floorId: Int, floorPosition: Int, roomId: Int, roomPosition: Int) {
        refreshFilter(floorId, floorPosition, roomPosition)
    }

    /**
     * Opens room management through the router service; nothing happens when the service is null.
     */
    override fun pageDone() {
        deviceRouterService?.goRoomManager(mContext)
    }

    //显示筛选列表
    private fun showTypeDialog() {
        mBinding?.flMenu?.let {
            // Places the popup 190dp to the left of the menu's right edge and 5dp down. Example: a
            // 300px-wide menu at density 1 gives x = 110.
            val x = it.width - DisplayUtils.dip2px(this, 190f)
            PopRoomManager.showRoomList(
                it, x, DisplayUtils.dip2px(this, 5f), Gravity.START
                , this
            )
        }
    }

    //刷新筛选信息
    private fun refreshFilter(floorId: Int, floorPosition: Int, roomPosition: Int) {
        val presenter = mPresenter ?: return
        // Returns early when both the floor and the room position already match the current state.
        if (floorId == presenter.currentFloor && roomPosition == currentRoomIndex) {
            return
        }
        if (floorId != presenter.currentFloor) {
            //楼层不一样
            presenter.currentFloor = floorId
            //更新房间列表
            val roomListData = presenter.mFloorRoomRanks[floorPosition].rooms
            mRoomAdapter?.data = roomListData
            selectRoom(roomPosition, true)
            //设备列表也要瞬时切换
            val devicesList = ArrayList<RoomDeviceRank>()
            // Rebuilds the pager data in the same layout as initDevicesViewPager: the house entry
            // first, then this floor's rooms.
            presenter.mHouseRank?.let { devicesList.add(it) }
            devicesList.addAll(presenter.mFloorRoomRanks[floorPosition].rooms)
            mDeviceViewPagerAdapter?.data = devicesList
            mDeviceViewPagerAdapter?.notifyDataSetChanged()
            // Jumps without animation to the page of the chosen room, which is one past its index.
            mBinding?.vpDevices?.setCurrentItem(roomPosition + 1)
            if (roomListData.size > 0) {
                // The menu text takes the floor name from the first room of the list, which is why
                // it is read only when the list is non-empty.
                updateMenuView(roomListData[0].floorName)

            }
        } else {
            //只是房间切换
            selectRoom(roomPosition)
        }
        // A filter choice always leaves the home tab unhighlighted.
        updateHomeView(false)
    }
}

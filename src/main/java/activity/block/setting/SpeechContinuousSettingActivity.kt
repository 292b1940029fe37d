/*
 * Shows the family's rooms and voice-configurable devices so the user can turn the
 * continuous-dialogue switch on or off for each device. initView requests rooms and devices in
 * parallel and zips the results into three shared collections: mRoomList with a leading "全部"
 * entry, mDeviceHashMap grouped by roomId, and mAllDeviceList as a flat list. It then builds a
 * horizontal room strip and a ViewPager2 with one page per room. mCheckRoomIndex keeps the strip
 * and pager in step: tapping a tab goes through selectRoom, and swiping a page goes through
 * checkRoom. Each device row's switch calls setUpConfig, which writes the change to the server and
 * updates the local copies only after success.
 */
package activity.block.setting

import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mai.baseadapterlib.BaseRecyclerViewAdapter
import com.mai.baseadapterlib.BaseViewHolderImpl
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse
import com.mimemex.devicelib.api.DeviceApi
import com.mimemex.devicelib.bean.RoomDeviceRank
import com.mimemex.devicelib.bean.devicev3.DeviceResultV3
import com.mimemex.devicelib.builder.DeviceType
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.util.DeviceConvertUtil
import com.mimemex.devicelib.retrofit.response.ResponseTransformer2
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider
import com.mimemex.devicelib.utils.CenterLayoutManager
import com.mimemex.devicelib.utils.Constants
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener
import com.mimemex.devicelib.widget.phone.devicelist.dialog.getSpiltSet
import com.mimemex.devicelib.widget.phone.devicelist.dialog.getSpiltSetV2
import com.mimemex.iot.api.ViotSDK
import com.mimemex.iot.utils.ViotConstants
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice
import com.mimemex.module_device.manager.PwdHandle
import com.xiaomi.smarthome.common.ui.widget.SwitchButton
import com.renmelio.water.databinding.ActivityContinuousConversationSettingBinding
import dialog.VoiceDeviceFilterDialog
import io.reactivex.Observable

class SpeechContinuousSettingActivity : BaseTitleBarActivity(), IDeviceFilterListener {

    /**
     * Read once when the activity is constructed; falls back to an empty string when there is no
     * current family. It is sent with the room query, the device query and every switch change.
     */
    private val familyId: String = if (DeviceCentre.getInstance().familyManager.currentFamily == null)
        "" else DeviceCentre.getInstance().familyManager.currentFamily.familyId.toString()

    private var mDialog: VoiceDeviceFilterDialog? = null

    /**
     * Filter selections (room names, online/offline labels, device type names). refreshFilterRv
     * fills them and resetCheckInfo empties them.
     */
    private var mCheckRoom: MutableSet<String> = mutableSetOf()
    private var mCheckState: MutableSet<String> = mutableSetOf()
    private var mCheckType: MutableSet<String> = mutableSetOf()
    /**
     * True while the filter result area replaces the room/pager content; switchFilterState uses it
     * to ignore repeated requests for the same state.
     */
    private var isFilterState: Boolean = false

    private var mFilterRvAdapter: BaseRecyclerViewAdapter<*>? = null


    private var mBinding: ActivityContinuousConversationSettingBinding? = null

    /**
     * Lazy because it needs the activity as context; it serves as the room strip's layout manager
     * and also performs the centred smooth scroll to the selected tab.
     */
    private val mCenterLayoutManager by lazy {
        CenterLayoutManager(this, RecyclerView.HORIZONTAL, false)
    }
    private var mRoomAdapter: BaseRecyclerViewAdapter<RoomDeviceRank>? = null
    private var mDeviceViewPagerAdapter: BaseRecyclerViewAdapter<RoomDeviceRank>? = null
    /**
     * Shared by the room strip adapter and the pager adapter, so tab i and page i always refer to
     * the same RoomDeviceRank.
     */
    internal val mRoomList: MutableList<RoomDeviceRank> by lazy {
        ArrayList<RoomDeviceRank>()
    }
    /**
     * Devices keyed by roomId. The entries are the same objects held in mAllDeviceList, so a
     * change made through one collection shows in the other.
     */
    internal val mDeviceHashMap: HashMap<Int, MutableList<VoiceConfigDevice>> =
        HashMap<Int, MutableList<VoiceConfigDevice>>()
    internal val mAllDeviceList: MutableList<VoiceConfigDevice> = ArrayList<VoiceConfigDevice>()
    /**
     * Index of the highlighted tab and current page; 0 is the "全部" entry.
     */
    private var mCheckRoomIndex: Int = 0

    override fun initView() {

        initBaseTitleBar(com.mimemex.push.R.string.speech_continuous_title)
        initBaseTitleBarColor(Color.parseColor("#F0F1F5"))
        // Binds the layout inside the config_layout frame; every later view access goes through
        // this nullable binding.
        mBinding = DataBindingUtil.bind<ActivityContinuousConversationSettingBinding>(
            findViewById<FrameLayout>(com.renmelio.water.R.id.config_layout)
        )
        // The menu icon and the filter icon both open the same filter dialog; the close icon
        // leaves filter mode.
        mBinding?.ivMenu?.setOnClickListener {
            showTypeDialog();
        }
        mBinding?.iconCloseFilter?.setOnClickListener {
            switchFilterState(false)
        }
        mBinding?.iconFilter?.setOnClickListener {
            showTypeDialog()
        }



        // 查询房间和设备
        val querryRoom = queryRoomList()
        val queryDevice = queryDeviceList()
        // zip emits only after both requests have produced a value. If either request fails, the
        // whole chain goes to the error callback, and the three collections keep whatever they
        // held before (empty on first load).
        val queryRoomAndDevie = Observable
            .zip<DeviceResultV3,
                    MimemexHttpResponse.MobBaseRes<List<VoiceConfigDevice>>,
                    Unit>(
                querryRoom,
                queryDevice,
                { roomRes, deviceRes ->
                    mRoomList.clear()
                    // "全部" first, then the family's rooms: the pager shows one page per entry
                    val userId = MimemexUserManager.getUser(this)?.userId ?: ""
                    // Added first so the "全部" tab and page always sit at index 0, ahead of the
                    // parsed rooms.
                    mRoomList.add(RoomDeviceRank(userId, familyId, "全部", -1, -1))
                    mRoomList.addAll(DeviceConvertUtil.parseRoomDeviceRankV3(userId, familyId, roomRes))

                    // On an unsuccessful device response the device collections are left
                    // untouched, while the room list has already been rebuilt.
                    if (deviceRes.success()) {
                        mDeviceHashMap.clear()
                        mAllDeviceList.clear()
                        if (deviceRes.result != null) {
                            for (device in deviceRes.result) {
                                if (device != null) {
                                    // Groups devices as they arrive. Example: devices a, b and c
                                    // with roomIds 5, 5 and 7 give {5: [a, b], 7: [c]} and a flat
                                    // list [a, b, c].
                                    if (mDeviceHashMap.get(device.roomId) == null) {
                                        mDeviceHashMap.put(device.roomId, ArrayList<VoiceConfigDevice>())
                                    }
                                    mDeviceHashMap.get(device.roomId)?.add(device)
                                    mAllDeviceList.add(device)
                                }
                            }
                        }
                    }
                })
            .compose(SchedulerProvider.applySchedulers())
            .subscribe({
                // Success and error run the same three steps, so the screen is always built:
                // either with content or with the no-device layout chosen in
                // initRoomsRecyclerView. Because mCheckRoomIndex already starts at 0,
                // selectRoom(0) changes nothing on first load.
                initRoomsRecyclerView()
                initDevicesViewPager()
                selectRoom(0)
            }, {
                initRoomsRecyclerView()
                initDevicesViewPager()
                selectRoom(0)
            })
        addDisposable(queryRoomAndDevie)

    }

    override fun getContentViewId(): Int {
        return com.renmelio.water.R.layout.activity_continuous_conversation_setting
    }

    override fun pageDone() {

    }


    /**
     * The dialog is created once and reused. initData runs after every show, so each time it
     * receives the current room and device lists.
     */
    private fun showTypeDialog() {
        if (mDialog == null) {
            mDialog = VoiceDeviceFilterDialog(this, this)
        }
        mDialog?.show()
        mDialog?.initData(mRoomList, mAllDeviceList)
    }

    override fun filterInfo(floorId: Int, floorPosition: Int, roomId: Int, roomPosition: Int) {
    }

    /**
     * Entering filter mode hides both the content and the no-device layout. Leaving it chooses
     * between them with the same rule initRoomsRecyclerView uses (rooms and devices both
     * non-empty), then clears the saved selections.
     */
    private fun switchFilterState(filterState: Boolean) {
        if (filterState == isFilterState) return
        this.isFilterState = filterState
        if (filterState) {
            mBinding?.filterArea?.visibility = View.VISIBLE
            mBinding?.llNoDevice?.visibility = View.GONE
            mBinding?.llContent?.visibility = View.GONE
        } else {
            if (mRoomList.isNotEmpty() && mAllDeviceList.isNotEmpty()) {
                mBinding?.llContent?.visibility = View.VISIBLE
                mBinding?.llNoDevice?.visibility = View.GONE
                mBinding?.filterArea?.visibility = View.GONE
            } else {
                mBinding?.llContent?.visibility = View.GONE
                mBinding?.llNoDevice?.visibility = View.VISIBLE
                mBinding?.filterArea?.visibility = View.GONE
            }
            resetCheckInfo()
        }
    }

    private fun resetCheckInfo() {
        mCheckRoom.clear()
        mCheckState.clear()
        mCheckType.clear()
    }

    /**
     * Replaces the saved selections, writes a summary of them into filterInfo, then lists only the
     * devices that pass every non-empty criterion. A fresh adapter is built for each run.
     */
    private fun refreshFilterRv(
        checkRoomName: Set<String>,
        checkDeviceState: Set<String>,
        checkDeviceType: Set<String>
    ) {
        resetCheckInfo()

        mCheckRoom.addAll(checkRoomName)
        mCheckState.addAll(checkDeviceState)
        mCheckType.addAll(checkDeviceType)

        var roomFilter = ""
        if (checkRoomName.isNotEmpty()) {
            roomFilter = getSpiltSetV2(checkRoomName, "、")
        }
        var stateFilter = ""
        // A state part is added only when exactly one state is chosen. Choosing both online and
        // offline (size 2) matches every device, so the summary leaves the state out. The chosen
        // state is followed by "、".
        if (checkDeviceState.isNotEmpty() && checkDeviceState.size != 2) {
            stateFilter += "${checkDeviceState.toTypedArray()[0]}、"
        }
        var deviceTypeFilter = ""
        if (checkDeviceType.isNotEmpty()) {
            deviceTypeFilter = getSpiltSet(checkDeviceType, "、")
        }
        var filterStr = ""
        filterStr += roomFilter
        filterStr += stateFilter
        // With no type text, the last character of the summary is dropped. When a single state was
        // chosen this is the "、" added above, for example "在线、" becomes "在线".
        if (TextUtils.isEmpty(deviceTypeFilter)) {
            // 去掉末尾的分隔符
            if (filterStr.isNotEmpty()) {
                filterStr = filterStr.substring(0, filterStr.length - 1)
            }
        } else {
            filterStr += deviceTypeFilter
        }
        mBinding?.filterInfo?.text = filterStr

        val filterDevices: MutableList<VoiceConfigDevice> = mutableListOf()
        // An empty selection set skips its check. Room names must match exactly, and the type is
        // compared against productTypeComment.
        mAllDeviceList.forEach {
            var isOk = true
            //判断房间
            if (checkRoomName.isNotEmpty()) {
                if (!checkRoomName.contains(it.roomName)) {
                    isOk = false
                }
            }
            if (!isOk) {
                return@forEach
            }
            //判断状态
            if (checkDeviceState.isNotEmpty()) {
                var stateOk = false
                // The state test compares against the localized online/offline strings. Example:
                // with only "offline" selected, a device whose onLineFlag is true fails and is
                // skipped.
                if (checkDeviceState.contains(getString(com.mimemex.iot.R.string.online)) && it.onLineFlag)
                    stateOk = true
                if (checkDeviceState.contains(getString(com.mimemex.iot.R.string.offline)) && !it.onLineFlag)
                    stateOk = true

                if (!stateOk) {
                    return@forEach
                }
            }
            //判断设备类型
            if (checkDeviceType.isNotEmpty()) {
                var typeOk = false
                if (!checkDeviceType.contains(it.productTypeComment)) {
                    typeOk = false
                } else {
                    typeOk = true
                }
                if (!typeOk) {
                    return@forEach
                }
            }

            filterDevices.add(it)
        }
        // No match shows the add-device layout in place of the result list.
        if (filterDevices.size == 0) {
            mBinding?.llAddDeviceRoot?.visibility = View.VISIBLE
            mBinding?.filterRv?.visibility = View.GONE
        } else {
            mBinding?.llAddDeviceRoot?.visibility = View.GONE
            mBinding?.filterRv?.visibility = View.VISIBLE

            mFilterRvAdapter = getDeviceListAdapter(filterDevices)
            mBinding?.filterRv?.layoutManager = LinearLayoutManager(this)
            mBinding?.filterRv?.adapter = mFilterRvAdapter
        }
    }

    /**
     * The token is the current user's access_token, or an empty string when no user or token is
     * available.
     */
    private fun queryDeviceList(): Observable<MimemexHttpResponse.MobBaseRes<List<VoiceConfigDevice>>> {
        var user = MimemexUserManager.getUser(this);
        var userToken = ""
        if (user != null) {
            userToken = user.access_token ?: ""
        }
        return PwdHandle.getVoiceConfigDevices(userToken, familyId)
            .compose(SchedulerProvider.applySchedulers())
    }


    /**
     * Phone builds query by familyId; other builds use screenDid instead, and only they send the
     * endpoint id. The endpoint type and detail are added only when they are non-empty.
     */
    private fun queryRoomList(): Observable<DeviceResultV3> {
        val options = HashMap<String, String>()
        if (Constants.isPhoneType()) {
            options.put("familyId", familyId)
        } else {
            options.put("screenDid", Constants.DEVICE_ID)
        }
        options.put("appKey", ViotConstants.APP_KEY)
        options.put("shareDevice", "1")
        options.put("userToken", "1")
        //获取endPointId
        val appInfo = ViotSDK.getInstance().appInfoCallback
        if (appInfo != null) {
            if (!Constants.isPhoneType()) {
                if (!TextUtils.isEmpty(appInfo.endPointId)) {
                    options.put("_epid", appInfo.endPointId)
                }
            }
            if (!TextUtils.isEmpty(appInfo.endPointType)) {
                options.put("_ept", appInfo.endPointType)
            }
            if (!TextUtils.isEmpty(appInfo.endPointDetail)) {
                options.put("_eptd", appInfo.endPointDetail)
            }
        }
        // applySchedulers is applied here and applied again after the zip in initView.
        return DeviceApi.getService()
                .getUserRoomDevicesV3(options)
                .compose(ResponseTransformer2.handleResult())
                .compose(SchedulerProvider.applySchedulers())
    }

    /**
     * Shows the room/pager content only when both rooms and devices exist; otherwise it shows the
     * no-device layout and returns before touching any adapter.
     */
    private fun initRoomsRecyclerView() {

        if (mRoomList.isNullOrEmpty() || mAllDeviceList.isNullOrEmpty()) {
            mBinding?.llContent?.visibility = View.GONE
            mBinding?.llNoDevice?.visibility = View.VISIBLE
            mBinding?.filterArea?.visibility = View.GONE
            return
        } else {
            mBinding?.llContent?.visibility = View.VISIBLE
            mBinding?.llNoDevice?.visibility = View.GONE
            mBinding?.filterArea?.visibility = View.GONE
        }
        mBinding?.rlvRooms?.layoutManager = mCenterLayoutManager
        // Turning off change animations stops rows from cross-fading on every
        // notifyItemRangeChanged that moves the highlight.
        if (mBinding?.rlvRooms?.getItemAnimator() != null) ((mBinding?.rlvRooms?.getItemAnimator()) as SimpleItemAnimator).setSupportsChangeAnimations(
            false
        )

        // The adapter is created once. Later calls pass it the current list and rebind every row,
        // which also redraws the highlight.
        if (mRoomAdapter == null) {
            mRoomAdapter = object : BaseRecyclerViewAdapter<RoomDeviceRank>(mRoomList) {
                override fun initView(data: RoomDeviceRank, viewHolder: BaseViewHolderImpl) {
                    val tvRoomName: TextView = viewHolder.findViewById(com.mimemex.base.R.id.tv_room_name) as TextView
                    tvRoomName.text = data.name
                    // The selected tab is drawn at 20sp and full opacity; every other tab is drawn
                    // at 16sp and 0.9 opacity.
                    tvRoomName.setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        if (viewHolder.getPosition() == mCheckRoomIndex) 20f else 16f
                    )
                    tvRoomName.alpha =if (viewHolder.getPosition() == mCheckRoomIndex) 1f else 0.9f

                }

                override fun bindLayoutId(position: Int): Int {
                    return com.renmelio.water.R.layout.speech_item_room_new
                }

                // On TV the stable item id is the position itself.
                override fun getItemId(position: Int): Long {
                    return if (Constants.mDeviceType == DeviceType.TV) position.toLong() else super.getItemId(
                        position
                    )
                }


            }
            // A tap goes through selectRoom, so the pager moves along with the highlight.
            mRoomAdapter!!.setOnItemClickListener { itemView, position ->
                selectRoom(position)

            }
            mBinding?.rlvRooms?.adapter = mRoomAdapter
        } else {
            mRoomAdapter!!.setData(mRoomList)
            mRoomAdapter!!.notifyItemRangeChanged(0, mRoomList.size)
        }
    }

    protected fun initDevicesViewPager() {
        // ViewPager2's default offscreen limit, so only the current page is kept laid out.
        mBinding?.vpDevices?.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);

        // The pager's first child is cast to RecyclerView, its internal list of pages, so item
        // prefetch can be turned off on it.
        val childAt = mBinding?.vpDevices?.getChildAt(0)
        val recyclerView = childAt as RecyclerView
        recyclerView.layoutManager?.isItemPrefetchEnabled = false
        if (mDeviceViewPagerAdapter == null) {
            mDeviceViewPagerAdapter = object :
                BaseRecyclerViewAdapter<RoomDeviceRank>(mRoomList) {
                override fun bindLayoutId(position: Int): Int {
                    return com.renmelio.water.R.layout.speech_vp_item_devices_v2
                }

                // The "全部" page shows the flat list. Any other page looks up its roomId, with -1
                // mapped to 0. Example: roomId 3 reads mDeviceHashMap[3]; a missing key returns
                // null and takes the add-device branch.
                override fun initView(data: RoomDeviceRank, viewHolder: BaseViewHolderImpl) {
                    var deviceList: List<VoiceConfigDevice>? = null
                    if (data.isAll) {
                        deviceList = mAllDeviceList
                    } else {
                        var roomId: Int = if (data.roomId == -1) 0 else data.roomId
                        deviceList = mDeviceHashMap.get(roomId)
                    }

                    if (deviceList == null || deviceList.size == 0) { //显示添加设备布局
                        viewHolder.setVisibility(com.mimemex.base.R.id.rv_devices, View.GONE, false)
                        viewHolder.setVisibility(com.mimemex.base.R.id.ll_add_device_root, View.GONE, true)
                    } else {
                        // Each bind of a non-empty page installs a new LinearLayoutManager and a
                        // new device adapter on the page's inner list.
                        viewHolder.setVisibility(com.mimemex.base.R.id.rv_devices, View.GONE, true)
                        viewHolder.setVisibility(com.mimemex.base.R.id.ll_add_device_root, View.GONE, false)

                        val recyclerView1 =
                            viewHolder.findViewById(com.mimemex.base.R.id.rv_devices) as RecyclerView
                        (recyclerView1.getItemAnimator() as SimpleItemAnimator?)?.setSupportsChangeAnimations(
                            false
                        )
                        recyclerView1.layoutManager = LinearLayoutManager(
                            this@SpeechContinuousSettingActivity
                        )
                        recyclerView1.adapter = getDeviceListAdapter(deviceList)
                    }

                }
            }

            mBinding?.vpDevices?.adapter = mDeviceViewPagerAdapter
            // Registered only once, together with the adapter. A swipe updates only the strip,
            // because the pager has already moved.
            mBinding?.vpDevices?.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    checkRoom(position)
                }
            })
        } else {
            mDeviceViewPagerAdapter!!.setData(mRoomList)
            mDeviceViewPagerAdapter!!.notifyItemRangeChanged(0, mRoomList.size)
        }
    }

    /**
     * Builds one row per device. A null or offline device gets a disabled, dimmed switch and icon
     * and a grey name. The switch shows on only when continuousDialogueSwitch equals 1.
     */
    private fun getDeviceListAdapter(deviceList: List<VoiceConfigDevice>): BaseRecyclerViewAdapter<VoiceConfigDevice> {
        return object :
            BaseRecyclerViewAdapter<VoiceConfigDevice>(deviceList) {
            override fun bindLayoutId(position: Int): Int {
                return com.renmelio.water.R.layout.speech_item_speech_config_device
            }

            override fun initView(data: VoiceConfigDevice?, viewHolder: BaseViewHolderImpl) {
                val nameTv = viewHolder.findViewById(com.mimemex.base.R.id.tv_name) as TextView
                val deviceIv = viewHolder.findViewById(com.mimemex.base.R.id.iv_icon) as ImageView
                val onlineTipIv =
                    viewHolder.findViewById(com.renmelio.water.R.id.iv_offline) as ImageView
                val configSb = viewHolder.findViewById(com.renmelio.water.R.id.sb_config) as SwitchButton

                if (data != null && data.onLineFlag) {
                    onlineTipIv.visibility = View.GONE
                    configSb.isEnabled = true
                    deviceIv.alpha = 1f
                    configSb.alpha = 1f
                    nameTv.setTextColor(Color.parseColor("#2C2C2C"))
                } else {
                    onlineTipIv.visibility = View.VISIBLE
                    configSb.isEnabled = false
                    deviceIv.alpha = 0.4f
                    configSb.alpha = 0.4f
                    nameTv.setTextColor(Color.parseColor("#ABADB0"))
                }
                nameTv.text = data?.name
                configSb.isChecked = data != null && data.continuousDialogueSwitch == 1
                configSb.setOnPerformCheckedChangeListener { button, isChecked ->
                    setUpConfig(isChecked, data, button as SwitchButton)
                }
                // The icon is looked up by model; if none loads, the default device icon is shown.
                Glide.with(this@SpeechContinuousSettingActivity).load(DeviceTypeData.getDeviceIcon(
                    data?.model ?: ""
                ))
                    .apply(
                        RequestOptions().placeholder(com.mimemex.base.R.mipmap.icon_device_default).error(
                            com.mimemex.base.R.mipmap.icon_device_default
                        )
                    )
                    .into(deviceIv)
            }
        }
    }

    /**
     * Moves the highlight and scrolls the strip to it without touching the pager. It does nothing
     * when the position is already selected.
     */
    private fun checkRoom(position: Int) {
        if (mCheckRoomIndex != position) {
            mCheckRoomIndex = position
            mRoomAdapter?.notifyItemRangeChanged(0, mRoomList.size)
            mBinding?.rlvRooms?.scrollToPosition(mCheckRoomIndex)
            mCenterLayoutManager.smoothScrollToPosition(mBinding?.rlvRooms, RecyclerView.State(), mCheckRoomIndex)
        }
    }

    /**
     * Same steps as checkRoom, plus moving the pager. The resulting onPageSelected calls
     * checkRoom, which returns early because mCheckRoomIndex is already equal to the position.
     */
    private fun selectRoom(position: Int) {
        if (mCheckRoomIndex != position) {
            mCheckRoomIndex = position
            mRoomAdapter?.notifyItemRangeChanged(0, mRoomList.size)
            mBinding?.rlvRooms?.scrollToPosition(mCheckRoomIndex)
            mCenterLayoutManager.smoothScrollToPosition(mBinding?.rlvRooms, RecyclerView.State(), mCheckRoomIndex)
            mBinding?.vpDevices?.setCurrentItem(position,true)
        }
    }

    /**
     * 配置连续对话开关
     */
    internal fun setUpConfig(isOn: Boolean, data: VoiceConfigDevice?, configSb: SwitchButton) {
        try {
            // Uses viotDid when it is non-empty and otherwise falls back to did. Example: viotDid
            // "" with did "abc" sends "abc"; if both are null it sends "".
            val viotDid = if (TextUtils.isEmpty(data?.viotDid)) data?.did ?: "" else data?.viotDid ?: ""

            var user = MimemexUserManager.getUser(this);
            var userToken = ""
            if (user != null) {
                userToken = user.access_token ?: ""
            }
            addDisposable(PwdHandle.changeVoiceConfig(
                userToken,
                viotDid,
                familyId,
                "continuousDialogueSwitch",
                if (isOn) "1" else "0"
            )
                .subscribe({
                    // The switch is set to the new value only when the response succeeds and its
                    // result is true; every other outcome, including a stream error, resets it to
                    // !isOn.
                    if (it.success() && it.result) {
                        configSb.isChecked = isOn
                        // Updates the matching entry in both collections, then rebinds every page
                        // so rows that are drawn again show the stored value.
                        mAllDeviceList.forEach {deivce ->
                            if (deivce == data) {
                                deivce.continuousDialogueSwitch = if (isOn) 1 else 0
                            }
                        }
                        mDeviceHashMap.values.forEach {deviceList ->
                            deviceList.forEach { deivce ->
                                if (deivce == data) {
                                    deivce.continuousDialogueSwitch = if (isOn) 1 else 0
                                }
                            }
                        }
                        mDeviceViewPagerAdapter?.notifyItemRangeChanged(0, mRoomList.size)
                    } else {
                        configSb.isChecked = !isOn
                    }
                }, {
                    configSb.isChecked = !isOn
                }))
        } catch (e: Exception) {
            // Only exceptions thrown while the request is being built reach this catch; failures
            // inside the stream go to the error callback above.
            e.printStackTrace()
        }
    }


}

/*
 * Runs a two-step flow after devices are added: the user first picks a room in a family for one or
 * more devices, then renames the device (single device) or reviews the sorted device list (several
 * devices), and finally saves the room assignment. Devices arrive either as ConfigModel
 * parcelables or as dids that a delayed remote refresh turns into ConfigModel entries, and the
 * size of listConfigModel decides the single or multi-device UI. Room lists come back from the
 * AssignRoomContract manager through onRoomList into handleRoomList, which picks a default room,
 * while clicks in AssignRoomAdapter copy the chosen room into selectedRoomEntity. The text on the
 * confirm button decides the step: the next-step text calls nextStep, and the done text renames
 * through IConfigurationService when needed and then calls saveRoom. A successful "assignRoom"
 * reply finishes the activity, and finish always routes to the main activity.
 */
package com.mimemex.module_device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.mimemex.lib_base_mimemex.router.path.DeviceRouterPath
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.core.CommonCallback
import com.mimemex.base.utils.VAppLog
import com.mimemex.baselib.extend.disposeSafely
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.model.bean.ConfigModel
import com.mimemex.commonviomi.service.IConfigurationService
import com.mimemex.commonviomi.service.RenameDeviceCode
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.data.DeviceTypeData
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.inter.IDeviceImmediatelyCallBack
import com.mimemex.devicelib.manager.inter.IFamilyFloorCallback
import com.mimemex.lib_base.extend.enableToAlpha
import com.mimemex.lib_base_mimemex.bean.DevicePluginEvent
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.AssignRoomAdapter
import com.mimemex.module_device.adapter.binder.AssignRoomDeviceBinder
import com.mimemex.module_device.adapter.binder.AssignRoomImageBinder
import com.mimemex.module_device.adapter.binder.FamilyChangeBinder
import com.mimemex.module_device.data.entity.AssignRoomSaveEntity
import com.mimemex.module_device.data.entity.DeviceRoomEntity
import com.mimemex.module_device.data.enums.AssignRoomSourceType
import com.mimemex.module_device.databinding.ActivityAssignRoomBinding
import com.mimemex.module_device.databinding.LayoutFamilySelectPopBinding
import com.mimemex.module_device.dialog.CreateRoomDialog
import com.mimemex.module_device.manager.AssignRoomManager
import com.mimemex.module_device.presenter.contract.AssignRoomContract
import com.mimemex.module_device.util.DialogUtils
import com.xiaomi.smarthome.common.plug.utils.VImageLoader
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.MultiTypeAdapter
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * desc : 指定房间
 */
@Route(path = DeviceRouterPath.ActivityPath.ASSIGN_ROOM)
class AssignRoomActivity : BaseTitleBarActivity(), AssignRoomContract.View {

    companion object {
        private const val TAG = "AssignRoomActivity"
        /**
         * The value matches the "dids" extra key that initData reads.
         */
        const val KEY_DEVICE_DID = "dids"
        /**
         * Shown in tvStepTip once nextStep switches the page to its second step.
         */
        private const val COMPLETE_STEP_TEXT = "2/2"
        /**
         * The check runs before the increment, so the first three "done" clicks see counts 0, 1
         * and 2, and the fourth sees 3 and calls finish.
         */
        private const val DEVICE_CONFIRM_COUNT_MAX = 3 //设备点击确认最大次数 不然 finish
        /**
         * COMMENT_LIGHT and COMMENT_SWITCH are compared with each device's productTypeComment in
         * sortListConfigModel.
         */
        const val COMMENT_LIGHT = "灯"
        const val COMMENT_SWITCH = "开关"
        /**
         * A device with this model switches sourceType to LIGHT_GROUP, gets a default room by
         * majority vote in handleRoomList, and gets the light-group title in nextStep.
         */
        const val SPOT_LIGHT_MODEL = "viot.light.group"
        /**
         * Reads "productTypeComment" from the device's extra map. It returns an empty string when
         * the device is unknown or the key is missing, so such devices compare equal to each other
         * when sorting.
         */
        fun getDeviceProductTypeComment(did: String): String {
            DeviceCentre.getInstance().getDevice(did)?.let {
                val commentExtra = it.device?.extra?.get("productTypeComment")
                return commentExtra?.toString() ?: ""
            } ?: return ""
        }
    }

    /**
     * Assigned in getTargetView. Because it is lateinit, reading it before that call throws.
     */
    lateinit var binding: ActivityAssignRoomBinding

    // 房间列表, 外层的type 为楼层类型, 内层的type 为房间类型
    val list = ArrayList<DeviceRoomEntity>()
    /**
     * Built in initData as an AssignRoomAdapter. It is held as MultiTypeAdapter and cast back
     * whenever the selected position has to change.
     */
    var adapter: MultiTypeAdapter? = null

    var isSingleDevice = false // 是否为单个设备，否则是多个设备
    /**
     * Starts as the family manager's current family and is replaced from the family popup. Its
     * familyId, or 0 when null, is sent with every room request.
     */
    var currFamily: Family? = null
    /**
     * The devices being assigned. Index 0 is treated as the single device wherever isSingleDevice
     * is true, and its order is changed by sortListConfigModel.
     */
    var listConfigModel = mutableListOf<ConfigModel>()

    // 保存设备的did
    private var saveEntity = AssignRoomSaveEntity()
    private var selectedRoomEntity = DeviceRoomEntity() // 选中的item
    /**
     * Filled only from the "dids" extra and matched against remote devices in
     * delayRefreshRemoteDevices.
     */
    val deviceDidList = mutableListOf<String>()
    /**
     * Created on the first click on an entry whose roomId is 0 or less, reused for later clicks,
     * and cancelled in onDestroy.
     */
    private var createRoomDialog: CreateRoomDialog? = null
    /**
     * Receives the new room id and requests a room refresh that carries that id, so handleRoomList
     * selects the new room.
     */
    private var createRoomCallback: ((floorId: Int?, roomId: Int) -> Unit)? = null
    /**
     * Blocks overlapping saves from the done button. It is set before saving starts and cleared on
     * each failure path and on a successful assignRoom reply.
     */
    var onSaveRoom = false

    private var floorCallback: IFamilyFloorCallback? = null // 获取楼层的回调
    /**
     * A new dialog is created for each save attempt; the failure and success paths dismiss or
     * cancel it.
     */
    var saveRoomDialog: XQProgressDialog? = null // 保存房间时的加载弹窗

    private var renameInFirst = true // 第一次进入重命名时 系统会调用 onTextChanged 再次调用没有焦点的逻辑
    /**
     * Kept in a field so unregisterSoftInputChangedListener runs only if registration happened.
     */
    private var softInputChangedListener: KeyboardUtils.OnSoftInputChangedListener? = null
    /**
     * Holds the pending timer so that a later call can dispose it before it fires.
     */
    private var refreshRemoteDevicesDisposable: Disposable? = null
    private var deviceConfirmCount = 0 // 点击确认次数

    // 进度条使用字段
    private var progressMax = -1
    private var curProgress = -1

    /**
     * 延迟刷新设备列表，默认延迟 2s
     */
    private fun delayRefreshRemoteDevices(delayTime: Long = 2000) {
        // Only the most recent delay may trigger a refresh; any earlier pending timer is dropped
        // here.
        refreshRemoteDevicesDisposable.disposeSafely()
        addDisposable(Observable.timer(delayTime, TimeUnit.MILLISECONDS)
            .doOnSubscribe {
                // Captures the subscription itself, which is what the next call disposes.
                refreshRemoteDevicesDisposable = it
            }
            .subscribeOn(SchedulerProvider.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // After the delay, devices are fetched from the server. Both the success and the
                // failure callback end with a room refresh for the current family.
                DeviceCentre.getInstance().refreshRemoteDevices(object : IDeviceImmediatelyCallBack {
                    override fun onDeviceCallback(devices: List<AbstractDevice>?) {
                        if (!devices.isNullOrEmpty()) {
                            val deviceSize = devices.size
                            // Each did is matched against the fetched list by a linear scan, and
                            // the break stops at the first match. Dids with no matching device add
                            // nothing, and a repeated did adds a second model.
                            deviceDidList.forEach { did ->
                                for (i in 0 until deviceSize) {
                                    val device = devices[i]
                                    if (did != device.deviceId) continue
                                    val configModel = ConfigModel().apply {
                                        this.did = did
                                        proName = device.name
                                        image = DeviceTypeData.getDeviceIcon(device.deviceModel)
                                        model = device.deviceModel
                                    }
                                    listConfigModel.add(configModel)
                                    //切换分组灯模式
                                    if (sourceType != AssignRoomSourceType.LIGHT_GROUP.ordinal && device.deviceModel == SPOT_LIGHT_MODEL) {
                                        sourceType = AssignRoomSourceType.LIGHT_GROUP.ordinal
                                    }
                                    break
                                }
                            }
                        }
                        val familyManager = DeviceCentre.getInstance().familyManager
                        // Counts the families that are not shared. The value is (size ?: 0) > 1,
                        // so with two own families and one shared family the family selector is
                        // shown.
                        val isShared = familyManager.allFamilies?.filter { f -> !f.isShared }?.size ?: 0 > 1
                        // Checking visibility first writes the home-selector show statistic only
                        // when the selector actually becomes visible.
                        if (isShared && !binding.clFamily.isVisible) {
                            writeStatistics("show_devpub_setroom_home")
                            binding.clFamily.isVisible = true
                        }
                        writeStatistics("show_devpub_setroom")
                        // With no models, the default device image and layout stay as they are.
                        if (listConfigModel.isNotEmpty()) {
                            //区分单设备还是多设备，做ui显示
                            isSingleDevice = listConfigModel.size == 1
                            if (isSingleDevice) {
                                val image = listConfigModel[0].image
                                VImageLoader.loadImage(this@AssignRoomActivity, image, binding.ivDevice)
                            } else {
                                binding.ivDevice.isVisible = false
                                binding.gDevices.isVisible = true
                                // Several devices are shown as a row of icons instead of the
                                // single image.
                                binding.rvDeviceImage.adapter = MultiTypeAdapter(listConfigModel).apply {
                                    register(ConfigModel::class.java, AssignRoomImageBinder())
                                }
                                // Runs on every layout. When items 0 to 2 of 5 are visible,
                                // lastItem is 2 and 5 > 3, so the device count text and the mask
                                // are shown.
                                binding.rvDeviceImage.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                                    val layoutManager = binding.rvDeviceImage.layoutManager
                                    val lastItem = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                                    if (listConfigModel.size > lastItem + 1) {
                                        binding.tvDevicesCount.isVisible = true
                                        binding.tvDevicesCount.text = String.format(getString(R.string.gateway_select_subdevice_count), listConfigModel.size)
                                        binding.vMaskImage.isVisible = true
                                    }
                                }
                            }
                        }
                        // No floor or room id is passed, so handleRoomList falls back to its
                        // automatic default choice.
                        manager.refreshRoom(currFamily?.familyId ?: 0, null, null)
                        // The sort runs through applySchedulers before notifying rvDevices.
                        // rvDevices only has an adapter after nextStep, so before that the notify
                        // does nothing.
                        Observable.just(listConfigModel)
                            .doOnNext {
                                // 排序
                                sortListConfigModel()
                            }
                            .compose(SchedulerProvider.applySchedulers()).subscribe {
                                binding.rvDevices.adapter?.notifyDataSetChanged()
                            }
                    }

                    // Rooms are still loaded on failure, so the page stays usable with whatever
                    // models came from the intent.
                    override fun onRequestFail(code: Int, msg: String?) {
                        manager.refreshRoom(currFamily?.familyId ?: 0, null, null)
                    }
                })
            }, { e -> VAppLog.d(TAG, "refreshRemoteDevices error, " + e.message) }))
    }

    /**
     * Defaults to CONFIGURE_DEVICE, is set to INFRARED_DEVICE on dids entry and to LIGHT_GROUP for
     * light groups, and is sent as "source" with every statistic.
     */
    var sourceType = AssignRoomSourceType.CONFIGURE_DEVICE.ordinal // 统计来源类型
    /**
     * isShow chooses between a show event and a click event; both carry the same source JSON.
     */
    private fun writeStatistics(category: String, isShow: Boolean = true) {
        val json = MParams().add("source", sourceType).json
        if (isShow) {
            StatisticsUtil2.writeShowStatistics(category, json)
        } else {
            StatisticsUtil2.writeClickStatistics(category, json)
        }
    }

    override fun onStart() {
        super.onStart()
        StatisticsUtil2.writeShowStatistics("show_devpub_netdevpage_setdevinfopagenew")
    }

    /**
     * The view is attached to the manager before super.onCreate, so a manager reply triggered
     * during base setup already has a subscriber.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        manager.subscribe(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Any touch on the page hides the add-room tip that handleRoomList shows when there are too
     * few rooms. The event is still dispatched normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (binding.clAddTip.isVisible) {
            binding.clAddTip.isVisible = false
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Releases the keyboard listener, the manager subscription and both dialogs, so callbacks
     * cannot reach a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 移除键盘监听
        unregisterSoftInputChangedListener()
        floorCallback = null
        manager.unSubscribe()
        createRoomCallback = null
        createRoomDialog?.cancel()
        createRoomDialog = null
        saveRoomDialog?.cancel()
        saveRoomDialog = null
    }

    /**
     * No base title bar; the layout draws its own title, tvTitle.
     */
    override fun isTitleBar(): Boolean {
        return false
    }

    /**
     * Returns 0 because the content comes from getTargetView through view binding.
     */
    override fun getContentViewId(): Int {
        return 0
    }

    override fun getTargetView(): View {
        binding = ActivityAssignRoomBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Order matters: progress reads the intent, initData sets currFamily and the adapter and
     * schedules the device refresh, then listeners are attached, and only after that is the family
     * name read.
     */
    override fun initView() {
        initProgressView()
        initData()
        initListener()
        binding.tvFamilyName.text = currFamily?.familyName

        // 滚动超过 tvAssignRoom 一半高度时，顶部显示标题View
        binding.nsvScroll.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            val height = binding.tvAssignRoom.height / 2
            // When tvAssignRoom is 120 px tall, the top title appears once scrollY passes 60.
            if (scrollY > height) {
                binding.tvTitle.isVisible = true
            } else {
                binding.tvTitle.isVisible = false
            }
        }
    }

    /**
     * The bar is shown only when both extras are valid. curProgress is advanced by one to count
     * this page, so max 3 with current 0 shows 1 of 3, and nextStep later shows 2.
     */
    private fun initProgressView() {
        // 添加设备进度条逻辑
        progressMax = intent.getIntExtra("progressMax", -1)
        curProgress = intent.getIntExtra("curProgress", -1)
        if (progressMax > 0 && curProgress >= 0) {
            curProgress += 1
            binding.cpvProgress.isVisible = true
            binding.cpvProgress.setMaxAndProgress(progressMax, curProgress)
        }
    }

    private fun initData() {
        val familyManager = DeviceCentre.getInstance().familyManager
        currFamily = familyManager?.currentFamily
        intent?.apply {
            // "device" is checked first, so when both extras exist the dids are ignored. ifEmpty {
            // null } skips empty lists.
            when {
                hasExtra("device") -> {
                    val parcelableArrayListExtra: ArrayList<ConfigModel>? = getParcelableArrayListExtra<ConfigModel>("device")
                    parcelableArrayListExtra?.let {
                        it.ifEmpty { null }?.let {
                            listConfigModel.addAll(parcelableArrayListExtra)
                            VAppLog.d(TAG, "listConfigModel=$listConfigModel")
                        }
                    }
                }

                // The infrared source type is set even when the did list turns out empty.
                hasExtra("dids") -> {
                    val parcelableArrayListExtra = getStringArrayListExtra("dids")
                    parcelableArrayListExtra?.let {
                        it.ifEmpty { null }?.let {
                            deviceDidList.addAll(parcelableArrayListExtra)
                        }
                    }
                    sourceType = AssignRoomSourceType.INFRARED_DEVICE.ordinal // 红外模式进入
                }
            }
        }
        // An entry with roomId > 0 is a real room and is copied into selectedRoomEntity. Any other
        // entry opens the create-room dialog.
        adapter = AssignRoomAdapter { entity ->
            VAppLog.d(TAG, "itemClick floorId=${entity.floor}, roomId=${entity.roomId}")
            if (entity.roomId > 0) {
                writeStatistics("click_devpub_setroom", false)
                selectedRoomEntity.roomId = entity.roomId
                selectedRoomEntity.roomName = entity.roomName
                selectedRoomEntity.type = entity.type // 房间type
                selectedRoomEntity.floorName = entity.floorName
                selectedRoomEntity.floor = entity.floor
            } else {
                // 显示创建房间弹窗
                if (createRoomDialog == null) {
                    createRoomCallback = { floorId: Int?, roomId: Int ->
                        VAppLog.d(TAG, "createRoom floorId=$floorId, roomId=$roomId")
                        // 创建房间成功后，刷新房间列表
                        manager.refreshRoom(currFamily?.familyId ?: 0, if (currFamily?.floorSwitch == 1) 1 else null, roomId, true)
                    }
                    createRoomDialog = DialogUtils.showCreateRoomDialog(this, createRoomCallback)
                }
                // The family and the clicked entry's floor are refreshed before each show, because
                // the dialog instance is reused.
                createRoomDialog?.apply {
                    // 弹窗相关赋值
                    currentFamily = currFamily
                    floor = entity.floor
                    show()
                }
            }
        }
        // The adapter keeps this same list, so the clear and addAll calls in handleRoomList change
        // what it displays.
        adapter?.setItems(list)
        binding.rvList.adapter = adapter

        // Refreshes after 800 ms instead of the default 2000. The room list is then loaded from
        // that refresh's callback.
        delayRefreshRemoteDevices(800)
    }

    /**
     * Puts lights first, then switches, then everything else. sortWith is stable, so [switch,
     * other, light] becomes [light, switch, other] and equal comments keep their order. Each
     * comparison looks up both dids in DeviceCentre.
     */
    internal fun sortListConfigModel() {
        listConfigModel.sortWith { d1, d2 ->
            val did1Comment = getDeviceProductTypeComment(d1.did)
            val did2Comment = getDeviceProductTypeComment(d2.did)
            when {
                did1Comment == did2Comment -> 0
                did1Comment == COMMENT_LIGHT -> -1
                did2Comment == COMMENT_LIGHT -> 1
                did1Comment == COMMENT_SWITCH -> -1
                did2Comment == COMMENT_SWITCH -> 1
                else -> 0
            }
        }
    }

    private fun initListener() {
        // 选中家庭
        ClickUtils.applySingleDebouncing(binding.clFamily) {
            showFamilyPop(it)
        }
        // 下一步
        ClickUtils.applySingleDebouncing(binding.tvConfirm) {
            // The button text decides the step: the next-step text means the room page, and any
            // other text means the rename or done page.
            if (binding.tvConfirm.text == getString(R.string.next_step)) {
                // Requires a positive roomId and a non-empty name. The room name is stamped onto
                // every model before moving on.
                if (!(selectedRoomEntity.roomId <= 0 || selectedRoomEntity.roomName.isNullOrEmpty())) {
                    for (configModel in listConfigModel) {
                        configModel.room = selectedRoomEntity.roomName
                    }
                    nextStep()
                } else {
                    showToast(getString(R.string.connect_distroom_pls_create_and_select_room))
                }
            } else {
                // Ignores clicks while a save is already running.
                if (onSaveRoom) return@applySingleDebouncing
                // 点击完成
                saveRoomDialog = XQProgressDialog(this).apply {
                    setCanceledOnTouchOutside(false)
                    setShowProgress(true)
                    setMessage(context.getString(R.string.wait_loading))
                    show()
                }
                if (deviceConfirmCount >= DEVICE_CONFIRM_COUNT_MAX) {
                    finish()
                }
                deviceConfirmCount++
                onSaveRoom = true
                writeStatistics("click_devpub_setname_ok", false)
                // 设备重命名
                if (isSingleDevice) {
                    val proName = listConfigModel[0].proName
                    // When the name is unchanged, the rename call is skipped.
                    if (proName == binding.tvUpdateDeviceName.text.toString()) {
                        VAppLog.d(TAG, "device no rename")
                        saveRoom()
                        return@applySingleDebouncing
                    }
                    var device = DeviceCentre.getInstance().getDevice(listConfigModel[0].did)
                    // If the device is not in the local cache, a refresh runs and the lookup
                    // repeats. renameAndSaveRoom ends the save when the device is still null.
                    if (device == null) {
                        DeviceCentre.getInstance().refreshRemoteDevices(object : IDeviceImmediatelyCallBack {
                            override fun onDeviceCallback(devices: List<AbstractDevice>?) {
                                device = DeviceCentre.getInstance().getDevice(listConfigModel[0].did)
                                renameAndSaveRoom(device)
                            }

                            override fun onRequestFail(code: Int, msg: String?) {
                                onSaveRoom = false
                                // The failure callback may not be on the main thread, so the
                                // dialog is dismissed through runOnUiThread.
                                ThreadUtils.runOnUiThread {
                                    saveRoomDialog?.dismiss()
                                }
                            }
                        })
                    } else {
                        renameAndSaveRoom(device)
                    }
                    // 保存房间
                } else {
                    saveRoom()
                }
            }
        }
        //textwatch监听处理“完成”按钮
        binding.tvUpdateDeviceName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text disables confirm at 0.4 alpha. The first non-empty change, caused by
            // setText in nextStep, leaves the clear icon hidden; later edits show it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null || s.isEmpty()) {
                    binding.tvConfirm.enableToAlpha(false, 0.4f)
                    binding.ivClearDeviceName.isVisible = false
                } else {
                    binding.tvConfirm.enableToAlpha(true, 1f)
                    if (renameInFirst) {
                        renameInFirst = false
                    } else {
                        binding.ivClearDeviceName.isVisible = true
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // 清空输入框的文本
        ClickUtils.applySingleDebouncing(binding.ivClearDeviceName) {
            // Clearing the text goes through onTextChanged, which disables confirm and hides the
            // clear icon.
            binding.tvUpdateDeviceName.setText("")
        }
    }

    // 重命名设备后保存房间
    internal fun renameAndSaveRoom(device: AbstractDevice?) {
        // A null device or an empty name ends the save without a message.
        if (device == null) {
            onSaveRoom = false
            saveRoomDialog?.dismiss()
            return
        }
        val newName = binding.tvUpdateDeviceName.text.toString()
        if (binding.tvUpdateDeviceName.text.isNullOrEmpty()) {
            onSaveRoom = false
            saveRoomDialog?.dismiss()
            return
        }
        // The configuration service is looked up by router path. On success it proceeds to
        // saveRoom; every other result code becomes a toast message.
        val configurationService = RouterUtils.navigation("/viomidevice/configuration_service") as? IConfigurationService
        configurationService?.replaceName(device, newName) {
            // failMessage is null only on SUCCESS, which has already started saveRoom.
            val failMessage = when (it) {
                RenameDeviceCode.SUCCESS -> {
                    saveRoom(); null
                }

                RenameDeviceCode.FAIL_DEVICE_NOT_SUPPORT -> getString(R.string.device_assign_room_device_not_support_rename)
                RenameDeviceCode.FAIL_DEVICE_INFO_ABNORMAL -> getString(R.string.device_assign_room_device_info_abnormal)
                else -> getString(R.string.device_rename_failed)
            }
            // On any rename failure the dialog closes, the save flag resets and a device refresh
            // is triggered before the toast.
            failMessage?.let {
                saveRoomDialog?.cancel()
                onSaveRoom = false
                // 手动触发刷新设备列表
                DeviceCentre.getInstance().refreshRemoteDevices()
                ToastUtils.showShort(it)
            }
        }
    }

    /**
     * 注册软键盘监听
     */
    private fun registerSoftInputChangedListener() {
        // When the keyboard is shown and there is text, the clear icon appears and a click
        // statistic is written. In any other case the icon hides and the field loses focus.
        softInputChangedListener = KeyboardUtils.OnSoftInputChangedListener { height ->
            VAppLog.d(TAG, "softInput height = $height")
            if (height > 0 && binding.tvUpdateDeviceName.text.toString().isNotEmpty()) {
                writeStatistics("click_devpub_setname", false)
                binding.ivClearDeviceName.isVisible = true
            } else {
                binding.ivClearDeviceName.isVisible = false
                binding.tvUpdateDeviceName.clearFocus()
            }
        }
        // Registered from nextStep for a single device; onDestroy removes it.
        KeyboardUtils.registerSoftInputChangedListener(window, softInputChangedListener!!)
    }

    /**
     * 移除软键盘监听
     */
    private fun unregisterSoftInputChangedListener() {
        if (softInputChangedListener != null) {
            KeyboardUtils.unregisterSoftInputChangedListener(window)
        }
    }

    private fun saveRoom() {
        // familyId falls back to 0 when no family is set.
        saveEntity.familyId = currFamily?.familyId ?: 0
        // A fresh list on each call keeps a retried save from adding duplicate entries.
        saveEntity.roomDevices = ArrayList()
        for (devices in listConfigModel) {
            val devicesBean = AssignRoomSaveEntity.RoomDevicesBean()
            devicesBean.did = devices.did
            // 判断楼层是否为空
            if (!(selectedRoomEntity.floor == null || selectedRoomEntity.floorName.isNullOrEmpty())) {
                devicesBean.floor = selectedRoomEntity.floor
                devicesBean.floorName = selectedRoomEntity.floorName
            }
            devicesBean.roomId = selectedRoomEntity.roomId
            devicesBean.roomName = selectedRoomEntity.roomName
            devicesBean.roomType = selectedRoomEntity.type
            saveEntity.roomDevices?.add(devicesBean)
        }
        // The result returns through responseSuccess with "assignRoom" or through responseFail.
        manager.saveRoom(saveEntity)
    }

    /**
     * Created along with the activity, so it exists before onCreate subscribes the view.
     */
    val manager: AssignRoomContract.Manager<AssignRoomContract.View> = AssignRoomManager()

    /**
     * 初始化房间数据
     */
    private fun handleRoomList(roomList: List<DeviceRoomEntity>, roomId: Int? = null) {
        // 还原数据
        list.clear()
        // 判断是否只有一个分组且最多一个房间
        val size = roomList.size
        // A single group with at most one room shows the add-room tip and disables confirm until
        // the user creates a room.
        if (size == 1 && roomList[0].familyRoom.size <= 1) {
            binding.clAddTip.isVisible = true
            binding.tvConfirm.enableToAlpha(false, 0.4f)
        } else {
            binding.tvConfirm.enableToAlpha(true, 1f)
        }
        list.addAll(roomList)
        var selected = false
        VAppLog.d(TAG, "handleRoomList treadName=${Thread.currentThread().name}")
        var position = 0
        var roomTypeBeenSelected = false
        // The default room comes from the first source that applies: an explicit roomId after
        // creating a room, a light-group majority, a product-type default room, and otherwise the
        // first room.
        if (roomId != null) {
            for (deviceRoomEntity in list) {
                for (info in deviceRoomEntity.familyRoom) {
                    // Compares the room id as Int. On a match, the room is written into its
                    // group's entity. position is the group index, and it stops growing because
                    // both loops break.
                    if (info.id.toInt() != roomId) continue
                    deviceRoomEntity.roomId = info.id
                    deviceRoomEntity.roomName = info.name
                    deviceRoomEntity.floor = info.floor
                    deviceRoomEntity.floorName = info.floorName
                    deviceRoomEntity.type = info.type
                    selected = true
                    roomTypeBeenSelected = true
                    // Adapter updates run on the UI thread because handleRoomList logs and may run
                    // on another thread.
                    runOnUiThread {
                        // When the selection moves, the old position is redrawn, the new one is
                        // stored and scrolled to, and then the new position is redrawn.
                        if (position != (adapter as? AssignRoomAdapter)?.adapterSelectPosition) {
                            (adapter as? AssignRoomAdapter)?.apply {
                                notifyItemChanged(adapterSelectPosition)
                                adapterSelectPosition = position
                                scrollToSelectRoom(position)
                            }
                        }
                        (adapter as? AssignRoomAdapter)?.notifyItemChanged(position)
                    }
                    break
                }
                if (roomTypeBeenSelected) break
                position++
            }
        } else if (isSingleDevice && listConfigModel[0].model == SPOT_LIGHT_MODEL) {
            // selected is set before the async request, so the first-room fallback below does not
            // override the choice while it is pending.
            selected = true
            // Chooses the room that holds at least half of the group's lights, rounded. With 5
            // lights the threshold is 2.5.roundToInt() = 3, so rooms [7, 7, 9, 7, 9] pick room 7
            // at the fourth light.
            manager.getLightGroupDevices(currFamily?.familyId ?: 0, listConfigModel[0].did) { deviceIds ->
                if (deviceIds.size > 1) {
                    val roomCountMap = hashMapOf<Int, Int>()
                    var maxRoomId = -1
                    for (d in deviceIds) {
                        // 获取 每个房间id的数量
                        val deviceRoomId = d.roomId
                        val roomCount = roomCountMap[deviceRoomId]
                        if (roomCount == null) {
                            roomCountMap[deviceRoomId] = 1
                        } else {
                            roomCountMap[deviceRoomId] = roomCount + 1
                        }
                        if ((roomCountMap[deviceRoomId] ?: 0) >= (deviceIds.size * 1f / 2).roundToInt()) {
                            maxRoomId = deviceRoomId
                            break
                        }
                    }
                    // 判断是否有超过 一半数量的id
                    if (maxRoomId <= 0) {
                        //没有超过一半数量的房间id, 取数量最多的
                        maxRoomId = roomCountMap.maxBy { (_, value) -> value }.key
                    }
                    selectRoomByRoomId(maxRoomId)
                } else if (deviceIds.size == 1) {
                    //一个子灯 展示当前所属房间
                    selectRoomByRoomId(deviceIds[0].roomId)
                } else {
                    // With no sub-lights, the first room is used.
                    roomToFirst()
                }
            }
        } else if (isSingleDevice) {
            // An empty product type name leaves selected false, so the first room is chosen below.
            val extraComment = DeviceCentre.getInstance().getDevice(listConfigModel[0].did)?.device?.extra?.get("productTypeName") ?: ""
            if (extraComment.toString().isNotEmpty()) {
                selected = true
                val extraName = extraComment.toString()
                // The reply resets selected, looks up the default room by productTypeName, and
                // selects the first family room of that roomType, searching the groups in order.
                // roomPosition counts the groups skipped.
                manager.getDeviceDefaultRoom {
                    selected = false
                    if (!it.isNullOrEmpty()) {
                        val roomDefaultInfo = it.firstOrNull { roomDefaultInfo -> extraName == roomDefaultInfo.productTypeName }
                        roomDefaultInfo?.apply {
                            var roomPosition = 0
                            for (deviceRoomEntity in list) {
                                val roomInfo = deviceRoomEntity.familyRoom.firstOrNull { room -> room.type == roomType }
                                if (roomInfo == null) {
                                    roomPosition++
                                    continue
                                }
                                deviceRoomEntity.roomId = roomInfo.id
                                deviceRoomEntity.roomName = roomInfo.name
                                deviceRoomEntity.floor = roomInfo.floor
                                deviceRoomEntity.floorName = roomInfo.floorName
                                deviceRoomEntity.type = roomInfo.type
                                selected = true
                                runOnUiThread {
                                    (adapter as AssignRoomAdapter).adapterSelectPosition = roomPosition
                                    adapter?.notifyDataSetChanged()
                                }
                                break
                            }
                        }
                        // If no group has a room of the default type, the first room is used.
                        if (!selected) {
                            roomToFirst()
                        }
                    } else {
                        roomToFirst()
                    }
                }
            }
        }
        // When selected is true, the list is redrawn now, even though an async default may still
        // update it later.
        if (!selected) {
            roomToFirst()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    //选择默认房间进行初始化
    private fun selectRoomByRoomId(selectedRoomId: Int) {
        // Walks the groups for a room with the given id; roomPosition is the group's index. If no
        // room matches, nothing changes, and there is no fallback here.
        var roomPosition = 0
        for (deviceRoomEntity in list) {
            val roomInfo = deviceRoomEntity.familyRoom.firstOrNull { room -> room.id == selectedRoomId.toLong() }
            if (roomInfo == null) {
                roomPosition++
                continue
            }
            deviceRoomEntity.roomId = roomInfo.id
            deviceRoomEntity.roomName = roomInfo.name
            deviceRoomEntity.floor = roomInfo.floor
            deviceRoomEntity.floorName = roomInfo.floorName
            deviceRoomEntity.type = roomInfo.type
            runOnUiThread {
                (adapter as AssignRoomAdapter).adapterSelectPosition = roomPosition
                adapter?.notifyDataSetChanged()
                scrollToSelectRoom(roomPosition)
            }
            break
        }
    }

    //对默认选中的房间选中态进行滑动到指定位置
    private fun scrollToSelectRoom(position: Int) {
        // Scrolls only for families with floors. The offset is the height of the first position
        // rows of rvList plus the title, family and device headers.
        if (currFamily != null && currFamily!!.floorSwitch == 1) {
            var totalHeight = 0
            for (i in 0 until position) {
                totalHeight += binding.rvList.getChildAt(i).height
            }
            binding.nsvScroll.scrollTo(0, totalHeight + binding.tvAssignRoom.height + binding.clFamily.height + binding.clDevices.height)
        }
    }

    //默认房间选择第一个
    internal fun roomToFirst() {
        // Uses the first room of the first group, and only when its id is not negative. The chosen
        // room is written into that group's entity.
        val room = list[0].familyRoom[0].takeIf { it.id >= 0 }
        room?.let { firstRoom ->
            list[0].apply {
                roomId = firstRoom.id
                roomName = firstRoom.name
                floor = firstRoom.floor
                floorName = firstRoom.floorName
            }
        }
        runOnUiThread {
            adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 显示选择家庭的弹窗
     */
    private fun showFamilyPop(view: View) {
        val binding = LayoutFamilySelectPopBinding.inflate(layoutInflater)
        val popupWindow = PopupWindow(binding.root, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true

        // 家庭列表
        val listFamily = arrayListOf<Family>()
        var pos = -1
        var selectedPosition = 0
        // Only families that are not shared are listed. pos indexes the filtered list, so
        // selectedPosition is the current family's index there, or 0 when it is absent.
        DeviceCentre.getInstance().familyManager.allFamilies?.forEach { savedFamily ->
            if (!savedFamily.isShared) {
                listFamily.add(savedFamily)
                pos++
                if (savedFamily.familyId == currFamily?.familyId) {
                    selectedPosition = pos
                }
            }
        }
        // 初始化家庭列表
        binding.rvFamily.adapter = MultiTypeAdapter(listFamily).apply {
            // Choosing a family clears the room list and both selection entities, then reloads
            // rooms with floor 1 when that family has floorSwitch 1.
            register(Family::class.java, FamilyChangeBinder(currFamily).apply {
                // 选择家庭
                callback = CommonCallback { newFamily ->
                    writeStatistics("click_devpub_setroom_home", false)
                    // 切换家庭需要还原数据
                    list.clear()
                    selectedRoomEntity = DeviceRoomEntity()
                    saveEntity = AssignRoomSaveEntity()

                    currFamily = newFamily
                    this@AssignRoomActivity.binding.tvFamilyName.text = family?.familyName
                    manager.refreshRoom(currFamily?.familyId ?: 0, if (currFamily?.floorSwitch == 1) 1 else null, null)
                    popupWindow.dismiss()
                }
            })
        }
        binding.rvFamily.scrollToPosition(selectedPosition)
        // 显示家庭列表
        setPopBackground(popupWindow)
        // Drops the popup 10 px below the family row.
        popupWindow.showAsDropDown(view, 0, 10)
    }

    /**
     * Captured from the window on the first popup. FLAG_DIM_BEHIND is added only then, and the
     * same attributes object is reused afterwards.
     */
    private var windowAttributes: WindowManager.LayoutParams? = null

    // 设置弹窗显示时的背景
    private fun setPopBackground(pop: PopupWindow) {
        //弹出时背景变暗，消失时恢复
        if (null == windowAttributes) {
            // The window is dimmed to 0.4 alpha while the popup shows, and the dismiss listener
            // restores 1.0.
            windowAttributes = window.attributes
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        windowAttributes?.let {
            it.alpha = 0.4f
            window.attributes = it
            // 当PopupWindow消失时,恢复其为原状
            pop.setOnDismissListener {
                // 取消darkenbackground
                windowAttributes?.let { attributes ->
                    attributes.alpha = 1.0f
                    window.attributes = attributes
                }
            }
        }
    }

    /**
     * Entry point for room lists from the manager; roomId is non-null only after a room was
     * created.
     */
    override fun onRoomList(roomList: List<DeviceRoomEntity>, roomId: Int?) {
        this.handleRoomList(roomList, roomId)
    }

    /**
     * Any failed request clears both dialogs and the save flag, so the user can try again.
     */
    override fun responseFail(message: String) {
        cancelProgressDialog()
        showToast(message)
        saveRoomDialog?.cancel()
        onSaveRoom = false
    }

    /**
     * Only the "assignRoom" reply closes the page; other api names just close the progress dialog.
     */
    override fun responseSuccess(apiName: String) {
        cancelProgressDialog()
        when (apiName) {
            "assignRoom" -> {
                onSaveRoom = false
                saveRoomDialog?.cancel()
                showToast(getString(R.string.connect_distroom_device_connect_success))
                finish()
            }
        }
    }

    /**
     * Advances the progress bar if it is active. curProgress is at least 1 after initProgressView
     * whenever the bar was shown.
     */
    private fun nextStep() {
        writeStatistics("show_devpub_setname")
        if (curProgress > 0) {
            curProgress += 1
            binding.cpvProgress.setMaxAndProgress(progressMax, curProgress)
        }
        binding.rvList.isVisible = false
        binding.clFamily.isVisible = false
        if (isSingleDevice) {
            binding.tvUpdateDeviceName.isVisible = true
            // Prefers the cached device's current name over the proName stored in the model.
            val deviceName = listConfigModel[0].let {
                DeviceCentre.getInstance().getDevice(it.did)?.device?.name ?: it.proName
            }
            binding.tvUpdateDeviceName.setText(if (deviceName.isNullOrEmpty()) "" else deviceName)
            registerSoftInputChangedListener()
        } else {
            binding.clDevices.isVisible = false
            binding.rvDevices.isVisible = true
            // The sorted multi-device list is shown in rvDevices instead of the device icon
            // header.
            addDisposable(Observable.just(listConfigModel).doOnNext {
                // 排序
                sortListConfigModel()
            }.compose(SchedulerProvider.applySchedulers()).subscribe {
                binding.rvDevices.adapter = MultiTypeAdapter(listConfigModel).apply {
                    register(ConfigModel::class.java, AssignRoomDeviceBinder())
                }
            })
        }

        // A single light group gets its own title; every other case uses the rename title.
        val text = if (isSingleDevice) {
            if (listConfigModel[0].model == SPOT_LIGHT_MODEL) {
                getString(R.string.room_named_light_group)
            } else {
                getString(R.string.connect_distroom_page_title_rename)
            }
        } else {
            getString(R.string.connect_distroom_page_title_rename)
        }
        binding.tvStepTip.text = COMPLETE_STEP_TEXT
        binding.tvAssignRoom.text = text
        binding.tvTitle.text = text
        // Changing the text sends the next confirm click into the save branch.
        binding.tvConfirm.text = getString(R.string.done)
    }

    /**
     * super is not called, so the back button does nothing on this page.
     */
    override fun onBackPressed() {
        // 禁用返回键
    }

    override fun finish() {
        // With an empty listConfigModel, isSingleDevice is false, so the homeMap branch runs and
        // index 0 is never read.
        val fragmentType = if (isSingleDevice) "device" else "homeMap"
        val bundle = Bundle()
        bundle.putString("fragment", fragmentType)
        bundle.putString("notice", "full")
        if (fragmentType == "homeMap") {
            bundle.putBoolean("homeMapAnchor", true)
        } else {
            // For a single device, the main page is asked to open that device's plugin.
            bundle.putParcelable("intoPlugin", DevicePluginEvent(listConfigModel[0].did))
        }
        // Every finish, including a save, a click-limit exit or a system finish, routes to the
        // main activity first.
        RouterUtil.navigation("/app/MainActivity", bundle)
        super.finish()
    }
}

/*
 * A bottom-sheet dialog for adding a room to a family, which lists room templates fetched from the
 * network and offers a floor picker when the family has floors enabled. onCreate inflates the
 * layout and wires listeners once, while every onStart rebuilds the list adapter and reloads data,
 * and onStop disposes any pending template request. The floor state (floors, floor,
 * selectFloorIndex) is shared by the wheel listener, the floor callback and updateFloorView.
 * Picking a template opens NamedRoomDialog with the chosen name and floor, then dismisses this
 * dialog.
 */
package com.mimemex.module_device.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.appbar.AppBarLayout
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.widget.wheel.WheelData
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.bean.newfamily.FamilyFloor
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.manager.inter.IFamilyFloorCallback
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.adapter.binder.ChooseRoomBinder
import com.mimemex.module_device.data.entity.RoomTemplateItem
import com.mimemex.module_device.data.entity.Template
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.databinding.DialogCreateRoomBinding
import com.xiaomi.smarthome.common.AppBarStateChangeListener
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The callback receives the family and room ids; it is forwarded to NamedRoomDialog wrapped so
 * that null ids arrive as 0.
 */
class CreateRoomDialog(ctx: Context, var callback: ((familyId: Int, roomId: Int) -> Unit)?) : Dialog(ctx) {

    companion object {
        private const val TAG = "CreateRoomDialog"
        const val PAGE_ASSIGN_ROOM = 1
        const val PAGE_ROOM_MANAGE = 2
        const val PAGE_REMOVE_ROOM = 3
        /**
         * Items with this roomType get an empty suggested name instead of a template's roomName.
         */
        private const val CUSTOM_ROOM_TYPE = 101000
    }

    private lateinit var binding: DialogCreateRoomBinding
    var currentFamily: Family? = null
    /**
     * Selected floor number; stays null unless the family's floorSwitch is 1, and then defaults to
     * 1.
     */
    var floor: Int? = null
    /**
     * Holds getFloorList's result in reversed order, and wheel positions index directly into it.
     */
    internal val floors = mutableListOf<FamilyFloor>()
    private val roomTemplate = mutableListOf<RoomTemplateItem>()
    /**
     * -1 until the wheel or updateFloorView picks a floor.
     */
    private var selectFloorIndex = -1
    /**
     * Set only while a template request has been started; onStop invokes and clears it.
     */
    private var cancelTemplates: (() -> Unit)? = null

    /**
     * 说明该弹窗从哪个页面进入
     */
    var source = PAGE_ASSIGN_ROOM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCreateRoomBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        initListener()
    }

    /**
     * Runs on every onStart, so the adapter is recreated and the show statistic is written each
     * time the dialog is shown.
     */
    private fun initView() {
        StatisticsUtil2.writeShowStatistics("show_family_addroom", MParams().add("source", source).json)
        VAppLog.d(TAG, "initView")

        binding.rvChooseRoom.apply {
            adapter = MultiTypeAdapter(roomTemplate).apply {
                register(RoomTemplateItem::class.java, ChooseRoomBinder { iPos: Int, jPos: Int ->
                    VAppLog.d(TAG, "ChooseRoomBinder iPos=$iPos, jPos=$jPos")
                    try {
                        // An out-of-range index or a failed Template cast lands in the catch below
                        // as a data-format toast.
                        val item = roomTemplate[iPos]

                        StatisticsUtil2.writeClickStatistics(
                            "click_family_addroom_defaultroom",
                            MParams().add("name", (item.templates[jPos] as Template).roomName).json
                        )


                        // For example, a custom item (roomType 101000) opens NamedRoomDialog with
                        // "", and any other item passes the tapped template's roomName.
                        val name = if (item.roomType == CUSTOM_ROOM_TYPE) {
                            ""
                        } else {
                            (item.templates[jPos] as Template).roomName
                        }
                        // A missing family passes 0L as familyId, and the trailing lambda handed
                        // to NamedRoomDialog calls show().
                        NamedRoomDialog(
                            context,
                            currentFamily?.familyId ?: 0L,
                            name,
                            floor,
                            item.roomType,
                            callback?.let { cb -> { f: Int?, r: Int? -> cb(f ?: 0, r ?: 0) } }
                        ) {
                            show()
                        }.show()

                        // Dismissing stops the dialog, so onStop disposes the template request.
                        dismiss()
                    } catch (e: Exception) {
                        ToastUtils.showShort(Utils.getApp().getString(R.string.connect_fail_error_title_data_format))
                    }
                })
            }
        }
    }


    private fun initListener() {
        // Only logs the back press, and returning false leaves the normal back handling to cancel
        // the dialog.
        setOnKeyListener { dialog, keyCode, event ->
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        StatisticsUtil2.writeClickStatistics("click_family_addroom_close", null)
                    }
                }
            }
            false
        }
        ClickUtils.applySingleDebouncing(binding.ivClose) {
            StatisticsUtil2.writeClickStatistics("click_family_addroom_close", null)
            dismiss()
        }

        // A visible app bar is collapsed, which the state listener then hides; a hidden one is
        // made visible and expanded.
        ClickUtils.applySingleDebouncing(binding.clSelectFloor) {
            binding.appBarLay.apply {
                if (visibility == View.VISIBLE) {
                    setExpanded(false)
                } else {
                    visibility = View.VISIBLE
                    setExpanded(true)
                }
            }
        }

        binding.appBarLay.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: State
            ) {
                VAppLog.d(TAG, "onStateChanged: ${state.ordinal}")
                // The arrow rotates to 180 when collapsed and back to 0 when expanded, and
                // collapsing also removes the bar from layout.
                if (state == State.COLLAPSED) {
                    binding.ivArrow.rotation = 180f
                    if (binding.appBarLay.visibility == View.VISIBLE) {
                        binding.appBarLay.visibility = View.GONE
                    }
                } else if (state == State.EXPANDED) {
                    binding.ivArrow.rotation = 0f
                }
            }

            override fun onOffsetChanged(appBarLayout: AppBarLayout?, i: Int) {
                super.onOffsetChanged(appBarLayout, i)

            }
        })

        // The wheel starts empty until updateFloorView supplies the floor names.
        binding.wpFloor.setData(mutableListOf())
        binding.wpFloor.setOnItemSelectedListener { _, _, position ->
            selectFloorIndex = position
            // The position indexes floors, so the wheel must hold the same list in the same order
            // that updateFloorView builds.
            val floor = floors[selectFloorIndex]
            binding.tvSelectFloor.text = floor.floorName
            this@CreateRoomDialog.floor = floor.floor
        }

    }


    private fun initData() {

        // An existing currentFamily with a positive id is kept; otherwise the manager's current
        // family is taken after the refresh.
        DeviceCentre.getInstance().refreshFamilyInfo { family: Family? ->
            if (currentFamily == null || (currentFamily?.familyId ?: 0L) <= 0L) {
                currentFamily = DeviceCentre.getInstance().getFamilyManager()?.currentFamily
            }
            if ((currentFamily != null) && (currentFamily!!.floorSwitch == 1)) {
                if (floor == null) {
                    floor = 1
                }
                binding.clFloor.visibility = View.VISIBLE
                binding.wpFloor.setDebug(false)
                binding.gFloor.visibility = View.VISIBLE
                binding.clSelectFloor.visibility = View.VISIBLE
                binding.appBarLay.setExpanded(false)
                // Floors are fetched only once per dialog instance, and later shows reuse the
                // cached list.
                if (floors.isEmpty()) {
                    DeviceCentre.getInstance().getFamilyManager()
                        .getFloorList(object : IFamilyFloorCallback {
                            override fun onFloors(floorList: MutableList<FamilyFloor>) {
                                floors.addAll(floorList.reversed())
                                updateFloorView()
                            }
                        })
                } else {
                    updateFloorView()
                }
            } else {
                binding.gFloor.visibility = View.GONE
                binding.clSelectFloor.visibility = View.GONE
                binding.clFloor.visibility = View.GONE
            }

            // Templates load only while the list is empty, so a failed request leaves it empty and
            // the next onStart retries.
            if (roomTemplate.isEmpty()) {
                val templateRequest = ConfigNetWorkService.getRoomTemplates()
                    .subscribe({
                        // The list is cleared before refilling, so a null or empty response shows
                        // no items.
                        roomTemplate.clear()
                        if (!it.isNullOrEmpty()) {
                            roomTemplate.addAll(it)
                        }
                        binding.rvChooseRoom.adapter?.notifyDataSetChanged()

                    }, {
                        VAppLog.e(TAG, "getRoomTemplates error, ${it.message}")
                    })
                // Keeps a disposer so that stopping the dialog cancels a request that is still in
                // flight.
                cancelTemplates = { templateRequest.dispose() }
            }

        }


    }

    /**
     * Fills the wheel from floors, then selects the entry whose floor equals the current floor.
     * For example, with floors reversed to [3, 2, 1] and floor = 1, index 2 is selected. If
     * nothing matches, the label and the selection are left unchanged.
     */
    internal fun updateFloorView() {
        if (floors.isNotEmpty()) {
            val wheelList = mutableListOf<WheelData>()
            floors.forEach {
                wheelList.add(WheelData(it.floorName))
            }
            binding.wpFloor.setData(wheelList)
            (0 until floors.size).forEach { i ->
                val floor = floors[i]
                if (this@CreateRoomDialog.floor != null && this@CreateRoomDialog.floor == floor.floor) {
                    binding.tvSelectFloor.text = floor.floorName
                    binding.wpFloor.setSelectedItemPosition(i, false)
                    selectFloorIndex = i
                    return
                }
            }
        }
    }

    /**
     * The window attributes are set after super.show() so that the window is already set up. They
     * give a full-width, full-height, bottom-anchored sheet with the given animation and a white
     * top-rounded background.
     */
    override fun show() {
        super.show()
        VAppLog.d(TAG, "show")
        window?.apply {
            val params = attributes
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            params.width = context.resources.displayMetrics.widthPixels
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.DeviceGalleryDialogStyleV
            attributes = params
            setBackgroundDrawable(AppCompatResources.getDrawable(context, R.drawable.dialog_bg_corner_top_white))
        }


    }

    /**
     * Both steps run on every start, so reopening the same instance refreshes the family data and
     * rebuilds the list.
     */
    override fun onStart() {
        super.onStart()

        initView()
        initData()
    }

    override fun onStop() {
        // Cancels the template request before the dialog stops, so its result cannot update a
        // dismissed dialog.
        cancelTemplates?.invoke()
        cancelTemplates = null
        super.onStop()
    }

    override fun onDetachedFromWindow() {
        VLog.d(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
    }

}

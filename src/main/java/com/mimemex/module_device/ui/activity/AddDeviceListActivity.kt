/*
 * Runs the add-device screen, which has a product category list, a radar-style scan header fed by
 * an embedded AutoFoundFragment, and title-bar actions for cancel, QR scan, search and shopping.
 * initView first attaches listeners and then loads the purchased-device list, from a local file
 * and then from the network. It next fills the category list, from the local product cache and
 * then from a network refresh, and finally adds the fragment. Both the collapsing app bar and the
 * fragment's callbacks call showTopHeader. That method reads mAppBarLayoutExpand, the fragment's
 * scan results and the fragment's layout state to decide whether the header shows and what it
 * says. A scanned QR code comes back through onActivityResult and goes to a config-device service
 * found by route path.
 */
package com.mimemex.module_device.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.mimemex.lib_base_mimemex.router.path.DeviceRouterPath
import android.graphics.Color
import android.os.Bundle
import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.ScreenUtils
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.reflect.TypeToken
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.activity.NewBaseActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.api.zxing.CaptureActivity
import com.mimemex.commonviomi.manager.ActivityManager
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.commonviomi.util.FileUtil
import com.mimemex.commonviomi.util.GsonUtil
import com.mimemex.commonviomi.util.SharedPreferencesHelper
import com.mimemex.commonviomi.util.StatusBarUtil
import com.mimemex.iot.api.DeviceProductManager
import com.mimemex.iot.data.entity.SortDeviceAddInfo
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.util.FileNameUtils
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.DeviceAddResetInfo
import com.mimemex.module_device.data.enums.ConnectDeviceStep
import com.mimemex.module_device.data.http.ConfigNetWorkService
import com.mimemex.module_device.databinding.AddDevicePageBinding
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import com.mimemex.module_device.presenter.DeviceAddPresenter
import com.mimemex.module_device.presenter.contract.DeviceAddContract
import com.mimemex.module_device.ui.fragment.AutoFoundFragment
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.mimemex.module_device.util.RotateAnimationUtils
import com.mimemex.module_device.widget.category.CategoryListView
import com.mimemex.module_device.widget.category.model.AddDeviceLeftModel
import com.xiaomi.smarthome.common.AppBarStateChangeListener

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

import kotlin.math.abs

/**
 * Reached through the router under the add-devices path; it also acts as the presenter's view,
 * which only needs toast.
 */
@Route(path = DeviceRouterPath.ActivityPath.ADD_DEVICES)
class AddDeviceListActivity : NewBaseActivity(), DeviceAddContract.IDeviceAddView {
    private val TAG = "AddDeviceListActivity"
    private lateinit var binding: AddDevicePageBinding
    /**
     * Filled first from the cached file and then replaced by the network result; search serializes
     * it to JSON.
     */
    private var mBuyDeviceList = arrayListOf<DeviceAddResetInfo>()
    /**
     * JSON of the latest network purchase list, compared against oldDeviceList to detect a change.
     */
    private var deviceList: String? = null
    /**
     * Raw string read from the cached purchase-list file; a null value yields an empty list.
     */
    private var oldDeviceList: String? = null
    private val mPresenter: DeviceAddPresenter = DeviceAddPresenter()
    /**
     * The category data currently shown in binding.list, kept so that search can serialize it.
     */
    private val mSortDeviceAddInfos = mutableListOf<SortDeviceAddInfo>()
    private var autoFoundFragment: AutoFoundFragment? = null
    /**
     * True only while the app bar is fully expanded, and set in onStateChanged. Starting as true
     * keeps the header hidden until scan results arrive or the bar leaves the expanded state.
     */
    private var mAppBarLayoutExpand = true

    //初始展开分类
    private var initSelect = 0

    /**
     * The presenter is subscribed and the page-show event is logged before the base onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mPresenter.subscribe(this)
        StatisticsUtils.writeShowStatistics("show_devpub_netdevpage", null, null)
        super.onCreate(savedInstanceState)
    }

    override fun getContentView(): View {
        binding = AddDevicePageBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * 先初始化 view ,，再获取数据
     */
    override fun initView() {
        // Listeners are attached while autoFoundFragment is still null, which is why their bodies
        // reach it through safe calls.
        initListener()

        //获取数据
        initData()

        //处理列表
        deviceListHandle()

        //初始化scanFrg
        autoFoundFragment = AutoFoundFragment()
        // Both callbacks use the same rule: the header shows when the fragment has found devices
        // or the app bar is not expanded.
        autoFoundFragment!!.callback = (object : AutoFoundFragment.AutoFoundCallBack {
            override fun onReceiveDeviceList(size: Int) {
                showTopHeader(size > 0 || !mAppBarLayoutExpand)
            }

            override fun onLayoutState(state: AutoFoundFragment.AutoFoundLayoutState) {
                // The state argument is ignored; showTopHeader reads the fragment's layoutState
                // itself.
                showTopHeader(autoFoundFragment!!.scanDevices.size > 0 || !mAppBarLayoutExpand)
            }

            override fun expandDevice(expand: Boolean) {
            }

        })
        // The fragment gets the app bar so it can react to its scrolling.
        autoFoundFragment!!.appBarLayout = binding.appBarLay
        supportFragmentManager.beginTransaction().add(binding.fgAutoScan.id, autoFoundFragment!!)
            .commit()
        ViewCompat.setNestedScrollingEnabled(binding.list, true)
//        更新子控件
//       以342dp分中间
        val params =
            binding.guideline.layoutParams as? ConstraintLayout.LayoutParams
        if (params != null) {
            // The guideline is centred on a 342dp-wide band. For example, at a width of 1080 px
            // and a density of 3, 342dp is 1026 px, so each margin is (1080 - 1026) / 2 = 27 px.
            val marginLayout =
                (ScreenUtils.getScreenWidth() - DisplayUtils.dp2px(this, 342f)) / 2
            params.marginStart = marginLayout
            params.marginEnd = marginLayout
            binding.guideline.layoutParams = params
        }
    }

    /**
     * Gives a white status bar with dark icons and text.
     */
    override fun setStatusBar() {
        //黑色的文字
        this.window
            .clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.window
            .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window
            .statusBarColor = Color.parseColor(getString(R.color.white))
        StatusBarUtil.StatusBarLightMode(this, true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Permission state is refreshed first, so the header built next reflects permissions that
        // were granted or revoked while the screen was away.
        autoFoundFragment?.checkPermissionView()
        val size = autoFoundFragment?.scanDevices?.size!!
        showTopHeader(size > 0 || !mAppBarLayoutExpand)
        // Any single-category mesh info held by the scanner helper is cleared each time the screen
        // returns.
        ScanDeviceHelper.getInstance().setSingleCategoryMeshInfo(null)
    }

    override fun onStop() {
        super.onStop()
        // clearAnimation leaves the radar with no animation, so the next showTopHeader call that
        // shows the header starts a fresh rotation.
        binding.topHeader.ivRadar.clearAnimation()
    }

    private fun initData() {
        //购买列表处理
        mCompositeDisposable = CompositeDisposable()
        //获取数据库的购买列表数据
        val buyDeviceListlocal: Observable<List<DeviceAddResetInfo>> =
            Observable.just("")
                .map {
                    // Observable.just only triggers the map; the emitted value is unused, and the
                    // file read runs on the schedulers applied below.
                    oldDeviceList =
                        FileUtil.getObject(
                            baseContext,
                            FileNameUtils(baseContext).getBuyDeviceList()
                        ) as String
                    if (oldDeviceList != null)
                        GsonUtil.fromJson<List<DeviceAddResetInfo>>(
                            oldDeviceList,
                            object : TypeToken<List<DeviceAddResetInfo?>?>() {}.type
                        )
                    else arrayListOf()
                }
                .compose(
                    SchedulerProvider.applySchedulers()
                )
        // On error the stack trace is printed and mBuyDeviceList keeps its previous contents.
        mCompositeDisposable.add(buyDeviceListlocal.subscribe({ deviceAddResetInfoList ->
            mBuyDeviceList.clear()
            mBuyDeviceList.addAll(deviceAddResetInfoList as ArrayList<DeviceAddResetInfo>)
        }) { throwable -> throwable.printStackTrace() })
        //登录之后，获取购买列表
        val access_token = MimemexUserManager.getUser(this)?.access_token.orEmpty()
        //请求网络
        val buyDeviceListObserverable =
            ConfigNetWorkService.getUserPurchaseDevices(access_token, baseContext)
        // The network list is serialized and compared with the cached file string; any difference
        // resets KEY_IS_CLEAR_PURCHASED to false.
        mCompositeDisposable.add(buyDeviceListObserverable.subscribe({ deviceList ->
            this@AddDeviceListActivity.deviceList = GsonUtil.toJson(deviceList)
            if (this@AddDeviceListActivity.deviceList != oldDeviceList) {
                SharedPreferencesHelper.getInstance(this@AddDeviceListActivity)
                    .putBooleanValue("KEY_IS_CLEAR_PURCHASED", false)
            }
            // The field now refers to the network list object instead of being refilled in place.
            mBuyDeviceList = deviceList as ArrayList<DeviceAddResetInfo>
        }) { throwable -> throwable.printStackTrace() })
    }

    private fun initListener() {
        // Tapping the header marks the fragment as not pulled down, collapses its device layout
        // and expands the app bar again.
        binding.topHeader.root.setOnClickListener {
            autoFoundFragment?.apply {
                isPullDown = false
                updateDeviceLayout(false)
            }
            binding.appBarLay.setExpanded(true)
        }
        binding.topHeader.tvOneClickConnect.setOnClickListener { view ->
            autoFoundFragment?.let { fragment ->
                val str = (view as TextView).text.toString()
                // The choice depends on the button text: showTopHeader sets exactly this string in
                // the no-permission state, so a tap then opens the authorize dialog.
                if (str.equals(fragment.getString(R.string.autoscan_page_openauth_now))) {
                    // 点击开启权限
                    fragment.showAuthorizeDialog()
                } else if (fragment.scanDevices.size > 0) {
                    // 上方不是开启权限 点击一键连接
                    StatisticsUtil2.writeClickStatistics("click_devpub_autonetpage_batch")
                    // With one found device it connects directly in the auto step; with several it
                    // hands off to the fragment's batch flow; with zero it does nothing.
                    if (fragment.scanDevices.size == 1) {
                        // A null entry or null device makes the tap do nothing.
                        val device = fragment.scanDevices[0]?.device
                        device?.let {
                            ConnectDeviceUtils.connectOneDevice(
                                this, device,
                                0,
                                0,
                                ConnectDeviceStep.AUTO_STEP.step
                            )
                        }
                    } else
                        fragment.launcherScanDevices()
                }
            }
        }

        //左侧分类点击
        binding.list.leftItemOnClickListener = (object :
            CategoryListView.LeftItemOnClickListener {
            // Selecting a category collapses an expanded app bar so the list gets the room, then
            // logs the category name, or an empty string when it is null.
            override fun onClick(position: Int, item: AddDeviceLeftModel) {
                if (mAppBarLayoutExpand) {
                    binding.appBarLay.setExpanded(false)
                }
                val param = MParams()
                val firstCategoryName = item.catalogName
                StatisticsUtil2.writeClickStatistics(
                    "click_devpub_netdevpage_firstcategory",
                    param.add("firstcategory_name", firstCategoryName ?: "").json
                )
            }

        })

        //收起展开
        binding.appBarLay.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                super.onOffsetChanged(appBarLayout, verticalOffset)
                // The large "add device" title gives way to the small title once the bar has
                // scrolled past its height. For example, with a height of 60 px, an offset of -80
                // gives 80 > 60, so the small title shows.
                binding.addDevTitleBar.tvTitle.visibility =
                    if (abs(verticalOffset) > binding.addDevTitleBar.tvAddDevice.height) {
                        binding.addDevTitleBar.tvAddDevice.visibility = View.GONE
                        View.VISIBLE
                    } else {
                        binding.addDevTitleBar.tvAddDevice.visibility = View.VISIBLE
                        View.GONE
                    }
            }

            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                VAppLog.d(TAG, "onStateChanged: ${state.ordinal}")
                // 展开还是关闭primary
                updatePrimaryView(state == State.COLLAPSED)
                mAppBarLayoutExpand = state == State.EXPANDED
                // The header shows for COLLAPSED and for any intermediate state, and hides only
                // when fully expanded.
                showTopHeader(state != State.EXPANDED)
            }

        })
        //cancel
        binding.addDevTitleBar.tvCancel.setOnClickListener {
            finish()
        }
        //扫描
        binding.addDevTitleBar.ivRichScan.setOnClickListener {
            // The scan result returns to onActivityResult under REQUEST_CODE_QR_SCAN.
            val intent = Intent(this, CaptureActivity::class.java)
            intent.putExtra("key_scan_device", true)
            val bundle = Bundle()
            bundle.putInt("source", MIOT_SCAN_TYPE)
            startActivityForResult(intent, REQUEST_CODE_QR_SCAN, bundle)
            StatisticsUtils.writeClickStatistics("click_devpub_netdevpage_scan", null, null)
        }
        //搜索
        binding.addDevTitleBar.ivSearch.setOnClickListener {
            // Carries JSON of the current categories and the purchase list.
            val intent = Bundle()
            intent.putString("sortDeviceAddInfos", GsonUtil.toJson(mSortDeviceAddInfos))
            intent.putString("buyDeviceList", GsonUtil.toJson(mBuyDeviceList))
            startActivity(
                DeviceSearchActivity::class.java, false
            )
            StatisticsUtils.writeShowStatistics(
                "show_devpub_netdevpage_searchpage",
                null,
                null
            )
        }
        //购物车
        binding.addDevTitleBar.ivDeviceOrder.setOnClickListener {
            val intent = Intent()
            // The shopping screen is started with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.setClass(this, DeviceShoppingShowActivity::class.java)
            startActivity(intent)
        }
    }

    private fun updatePrimaryView(visible: Boolean) {
        // Exactly one of the list's primary area and the hand-add text is visible at a time.
        if (visible) {
            binding.list.setPrimaryVisibility(View.VISIBLE)
            binding.tvAddDeviceHandAdd.visibility = View.GONE
        } else {
            binding.list.setPrimaryVisibility(View.GONE)
            binding.tvAddDeviceHandAdd.visibility = View.VISIBLE
        }
    }

    private fun showTopHeader(isShow: Boolean) {
        // The header hides only when isShow is false and the fragment is not in SCAN_TO_RESULT, so
        // SCAN_TO_RESULT always keeps it visible. INVISIBLE keeps its layout space.
        if (!isShow &&
            autoFoundFragment?.layoutState != AutoFoundFragment.AutoFoundLayoutState.SCAN_TO_RESULT
        ) {
            binding.topHeader.ivRadar.clearAnimation()
            binding.topHeader.root.visibility = View.INVISIBLE
        } else {
            binding.topHeader.root.visibility = View.VISIBLE
            // 开始动画
            if (binding.topHeader.ivRadar.animation == null) {
                binding.topHeader.ivRadar.startAnimation(RotateAnimationUtils.getRotateAnimation(false))
            }
            // 更新显示状态
            val state = autoFoundFragment?.layoutState
            // The no-permission look swaps the icon and title and shows the button with the
            // open-permission text that the click listener checks for.
            if (state == AutoFoundFragment.AutoFoundLayoutState.NO_PERMISSIONS) {
                binding.topHeader.ivRadar.setImageResource(R.mipmap.icon_scan_device_no_permission)
                binding.topHeader.scanDeviceTitle.text =
                    getString(R.string.autoscan_page_openauth_blue)
                binding.topHeader.tvOneClickConnect.apply {
                    text = getString(R.string.autoscan_page_openauth_now)
                    visibility = View.VISIBLE
                }
            } else {
                binding.topHeader.ivRadar.setImageResource(R.mipmap.icon_scan_device_rader)
                binding.topHeader.scanDeviceTitle.text =
                    getString(R.string.autoscan_page_scanning)
                // A null fragment or scan list counts as 0. For example, 1 device gives the
                // single-connect string formatted with 1, 3 devices give the batch string
                // formatted with 3, and 0 hides the button.
                val intValue = autoFoundFragment?.scanDevices?.size?.takeIf { it > 0 } ?: 0
                binding.topHeader.tvOneClickConnect.apply {
                    if (intValue > 0) {
                        val text = if (intValue == 1) {
                            getString(R.string.connect_device_instantly_count)
                        } else {
                            getString(R.string.batch_connect_header_title_count)
                        }
                        setText(String.format(text, intValue))
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun deviceListHandle() {
        //本地数据库存在，先取出来展示
        val deviceAddInfos = DeviceProductManager.getDeviceList()
        // Cached products are shown at once when present. A non-empty network result then replaces
        // them, and an empty result leaves whatever is shown.
        if (deviceAddInfos != null && deviceAddInfos.isNotEmpty()) {
            fillData(deviceAddInfos)
        }
        DeviceProductManager.getProductsNet { result ->
            //网络返回成功，那就先更新
            if (result.isNotEmpty()) {
                fillData(result)
            }
        }
    }

    private fun fillData(deviceAddInfos: List<SortDeviceAddInfo>) {
        mSortDeviceAddInfos.clear()
        mSortDeviceAddInfos.addAll(deviceAddInfos)
        // initSelect (0) is passed as the category to expand initially.
        binding.list.setData(deviceAddInfos as MutableList<SortDeviceAddInfo>, initSelect)
    }

    override fun beforeInitView() {
        super.beforeInitView()
        //检验是否登录
        if (MimemexUserManager.getUser(this) == null) {
            finish()
            return
        }
        ActivityManager.addActivity(this)
    }

    override fun toast(msg: String?) {
        showToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The category click listener is released and the activity is unregistered, matching the
        // registration in beforeInitView.
        binding.list.leftItemOnClickListener = null
        ActivityManager.removeActivity(this)
    }

    companion object {
        /**
         * Put into the scan launch bundle under the key "source".
         */
        private const val MIOT_SCAN_TYPE = 2
        private const val REQUEST_CODE_QR_SCAN = 1
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK scan with a non-null "qrcode" extra is processed; cancelled scans are
        // ignored.
        if (requestCode == REQUEST_CODE_QR_SCAN && resultCode == RESULT_OK) {
            if (data != null) {
                val msg = data.getStringExtra("qrcode")
                if (msg != null) {
                    resultProcess(msg)
                }
            }
        }
    }

    private fun resultProcess(msg: String) {
        // The service is looked up by route path; a null lookup means the code is dropped without
        // feedback.
        val configDeviceService =
            RouterUtil.navigation("/app/config_device_service") as IConfigDeviceService?
        configDeviceService?.handleQrcode(activity, msg, null)
    }

    override fun getContentViewId(): Int {
        // The view is built by getContentView through view binding.
        return 0
    }

}

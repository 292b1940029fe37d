/*
 * Shows a device-adding screen for one device subtype passed in the intent, with a horizontal
 * series list, a horizontal feature list and a vertical device list. initView loads the subtype's
 * categories through SkuHelper, builds the feature map, then wires the three lists; the series map
 * arrives later through an asynchronous callback. Tapping a series or feature stores the choice,
 * and notifyFilter rebuilds the device list from the two maps. Tapping a device remembers its
 * model name and starts configuration, and a QR code returned with request code 1 is handed to the
 * config service along with that model name.
 */
package com.mimemex.module_device.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.base.core.RouterUtil
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.commonviomi.util.HorizontalItemDecoration
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.data.entity.SortDeviceAddInfo
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.api.SkuHelper
import com.mimemex.lib_base_mimemex.bean.CategoryDeviceModel
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.AddSingleDeviceInfo
import com.mimemex.module_device.data.enums.AddSingleDeviceType
import com.mimemex.module_device.databinding.CategoryListPageBinding
import com.mimemex.module_device.device.scanner.ScanDeviceHelper
import com.mimemex.module_device.presenter.contract.CategoryContract
import com.mimemex.module_device.util.ConnectDeviceUtils
import com.mimemex.module_device.widget.category.viewbinder.CategoryDeviceViewBinder
import com.mimemex.module_device.widget.category.viewbinder.CategoryFeatureViewBinder
import com.mimemex.module_device.widget.category.viewbinder.CategoryViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray

@SuppressLint("NotifyDataSetChanged")
class CategoryListActivity : BaseTitleBarActivity(), CategoryContract.IView {

    /**
     * Assigned in getTargetView; every view access below goes through it.
     */
    private lateinit var binding: CategoryListPageBinding
    /**
     * The adapters wrap these same Items instances, so they are changed in place and then
     * notified, never replaced.
     */
    private val categoryItems = Items()
    private val deviceItems = Items()
    private val featureItems = Items()
    /**
     * Maps a feature name to its models; filled from SkuHelper.initFeatureFilter over allCategory.
     */
    private val characteristicMap = HashMap<String, ArrayList<CategoryDeviceModel>>()
    /**
     * A null selection means no filtering on that dimension; nothing here sets either selection
     * back to null.
     */
    private var selectFeature: String? = null
    private var selectSeries: String? = null
    /**
     * Maps a series name to its models; empty until the getProductSeries callback fills it.
     */
    private val seriesMap = HashMap<String, ArrayList<CategoryDeviceModel>>()
    /**
     * Holds the unfiltered productInfoList, which is passed whole to configDevice.
     */
    private val secondCategoryDevices = mutableListOf<DeviceAddInfo>()
    /**
     * The filtered category list, shown when no series or feature is selected.
     */
    private val allCategory = mutableListOf<CategoryDeviceModel>()

    /**
     * Model name of the last tapped device, sent along with any QR code result.
     */
    private var gotoConfigModel: String? = null

    companion object {
        const val NO_POS = -1
    }

    override fun beforeInitView() {
        
    }

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getTargetView(): View {
        // The binding is created here, so any code using it must run after this call.
        binding = CategoryListPageBinding.inflate(layoutInflater)
        return binding.root
    }
    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        // Without this extra, the title bar setup is skipped and every data list stays empty, but
        // the rest of initView still runs.
        intent.getSerializableExtra("SubDeviceInfo")?.let {
            val data = it as SortDeviceAddInfo.SubDeviceInfo
            initBaseTitleBar(data.deviceSubType)
            setBaseRight(
                ContextCompat.getDrawable(this, R.drawable.ic_search), ""
            )
            allCategory.clear()
            // Keeps only entries whose networkRefFromModelId is 0.
            SkuHelper.handleCategorySku(data.productInfoList).filter { category ->
                category.info.networkRefFromModelId == 0L
            }.let { list ->
                allCategory.addAll(list)
            }
            deviceItems.clear()
            deviceItems.addAll(allCategory)
            secondCategoryDevices.clear()
            secondCategoryDevices.addAll(data.productInfoList)

            characteristicMap.clear()
            characteristicMap.putAll(SkuHelper.initFeatureFilter(allCategory))
        }
        initBaseTitleBarColor(Color.parseColor("#F0F1F5"))
        // Offsets 7 to 12 cover the last five characters of the 12-character prompt, after the
        // space, so editing the text means moving both spans.
        binding.tvNoFound.text = "没找到设备？ 去搜索查找".let { prompt ->
            SpannableStringBuilder(prompt).apply {
                setSpan(
                    ForegroundColorSpan(Color.parseColor("#00BBBF")),
                    7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(UnderlineSpan(), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        // These must follow the data loading above, because initFeature reads characteristicMap
        // and initCategory hands allCategory to getProductSeries.
        initCategory()
        initFeature()
        initDeviceList()
        initListener()
    }
    private fun initListener() {
        // Debounced so that quick repeated taps open the search page only once.
        ClickUtils.applySingleDebouncing(binding.tvNoFound) {
            startActivity(Intent(this@CategoryListActivity, DeviceSearchActivity::class.java))
        }
    }
    override fun rightIconClick(v: View?) {
        super.rightIconClick(v)
        startActivity(Intent(this, DeviceSearchActivity::class.java))
    }

    override fun toast(msg: String?) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }
    private fun initCategory() {
        // seriesMap is still empty on this call, so the series list starts empty and is filled by
        // the callback below.
        categoryItems.addAll(seriesMap.keys)
        val adapter = MultiTypeAdapter(categoryItems)
        adapter.register(String::class.java, CategoryViewBinder {
            selectSeries = it
            notifyFilter()

            StatisticsUtils.writeClickStatistics(
                "click_devpub_netdevpage__series",
                null,
                MParams().add("series_name", selectSeries).json
            )
        })
        binding.category.addItemDecoration(
            HorizontalItemDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_16),
                resources.getDimensionPixelSize(R.dimen.dp_10)
            ))
        binding.category.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.category.adapter = adapter
        // When the series result arrives, seriesMap and the series items are replaced in place,
        // and the adapter is refreshed.
        addDisposable(
            SkuHelper.getProductSeries(allCategory) {
                seriesMap.clear()
                seriesMap.putAll(it)
                categoryItems.clear()
                categoryItems.addAll(seriesMap.keys)
                adapter.notifyDataSetChanged()
            }
        )
    }
    private fun initFeature() {
        featureItems.clear()
        featureItems.addAll(characteristicMap.keys)
        val adapter = MultiTypeAdapter(featureItems)
        // A feature tap stores the selection, refilters the device list and logs the feature name.
        adapter.register(String::class.java, CategoryFeatureViewBinder().apply {
            callback = {
                selectFeature = it
                notifyFilter()
                StatisticsUtils.writeClickStatistics(
                    "click_devpub_netdevpage__features",
                    null,
                    MParams().add("features_name", selectFeature).json
                )
            }
        })
        binding.rvFeature.addItemDecoration(
            HorizontalItemDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_14),
                0
            )
        )
        binding.rvFeature.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvFeature.adapter = adapter
    }
    private fun initDeviceList() {
        val adapter = MultiTypeAdapter(deviceItems)
        adapter.register(CategoryDeviceModel::class.java, CategoryDeviceViewBinder().apply {
            callback = {
                StatisticsUtils.writeClickStatistics(
                    "click_devpub_netdevpage_dev",
                    null,
                    MParams().add("model", JSONArray()
                        .put(MParams().add("model", it.info?.modelName).json)).json
                )
                ScanDeviceHelper.getInstance().setSingleCategoryMeshInfo(AddSingleDeviceInfo(AddSingleDeviceType.MANUAL_ADD, it.info))
                gotoConfigModel = it.info?.modelName
                ConnectDeviceUtils.configDevice(activity, it.info, 1, secondCategoryDevices)
            }
        })
        binding.rvDeviceList.adapter = adapter
    }

    /**
     * Rebuilds deviceItems from the current selections. If both are set, the two lists are
     * combined by handleCategoryFilter. If only one is set, that map's list is used. If neither is
     * set, allCategory is used. For example, feature "A" alone gives characteristicMap["A"].
     */
    private fun notifyFilter() {
        deviceItems.clear()
        if (selectFeature != null) {
            if (selectSeries != null) {
                deviceItems.addAll(
                    SkuHelper.handleCategoryFilter(
                        seriesMap[selectSeries],
                        characteristicMap[selectFeature],
                    )
                )
            } else {
                // A feature key missing from the map gives an empty device list instead of a
                // crash.
                deviceItems.addAll(characteristicMap[selectFeature]?: arrayListOf())
            }
        } else if (selectSeries != null) {
            deviceItems.addAll(seriesMap[selectSeries]?: arrayListOf())
        } else {
            // With no selection at all, the full filtered category list is shown again.
            deviceItems.addAll(allCategory)
        }
        binding.rvDeviceList.adapter?.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 with RESULT_OK and a non-null "qrcode" extra reaches resultProcess.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                data?.getStringExtra("qrcode")?.let {
                    resultProcess(it)
                }
            }
        }
    }

    private fun resultProcess(result: String) {
        // If the route lookup returns null, nothing is handled. Otherwise the result is cast to
        // IConfigDeviceService.
        RouterUtil.navigation("/app/config_device_service")?.apply {
            (this as IConfigDeviceService).handleQrcode(activity, result, gotoConfigModel)
        }
    }
}

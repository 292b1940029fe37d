/*
 * Shows a horizontal list of SKU options for one device, lets the user pick one and submits the
 * choice through SkuModel. The caller sets skuList, selectedSkuId, device and callback before the
 * views are built, because initView reads them there. Picking an item in ChooseSkuBinder stores it
 * in selectedSku and enables the confirm button. Confirming logs a click statistic and runs save,
 * which shows a blocking progress dialog and sends one SkuSaveInfoEntity. On success or failure it
 * dismisses the progress dialog, shows a toast, reports through callback and closes.
 */
package com.mimemex.confignetwork.block.sku.view

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.lanvirel.common.abstractdevice.AbstractDevice
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.fragment.BaseDialogFragment
import com.mimemex.commonviomi.util.HorizontalItemDecoration
import com.mimemex.confignetwork.R
import com.mimemex.confignetwork.block.sku.model.SkuModel
import com.mimemex.confignetwork.databinding.DialogChooseSkuBinding
import com.mimemex.iot.data.entity.DeviceAddInfo
import com.mimemex.iot.utils.StatisticsUtils
import com.mimemex.lib_base_mimemex.bean.SkuSaveInfoEntity
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog
import me.drakeet.multitype.MultiTypeAdapter
import org.json.JSONArray
import org.json.JSONObject

class ChooseSkuDialogFragment : BaseDialogFragment<DialogChooseSkuBinding>() {

    /**
     * Items for the list; when null the adapter gets no items and the list stays empty.
     */
    var skuList: List<DeviceAddInfo.SkuInfoList>? = null
    private val mModel = SkuModel()
    var selectedSku: DeviceAddInfo.SkuInfoList? = null

    /**
     * Passed to the binder as selectId only; it does not set selectedSku, so confirm stays
     * disabled until the user taps an item.
     */
    var selectedSkuId: Long = 0

    var device: AbstractDevice? = null

    /**
     * On success it receives the chosen id as a Float (id 12 arrives as 12.0f) and "success"; on
     * failure it receives -1f and the error message.
     */
    var callback: ((isSuccess: Boolean, skuId: Float, msg: String?) -> Unit)? = null

    override fun initView() {
        // Confirm starts dimmed and disabled, and only the binder's selection callback enables it,
        // so saving needs a pick first.
        mBinding.tvConfirm.alpha = 0.4f
        mBinding.tvConfirm.isEnabled = false
        val adapter = MultiTypeAdapter()
        skuList?.let {
            adapter.setItems(it)
        }
        val binder = ChooseSkuBinder()
        binder.selectId = selectedSkuId
        // Runs on each item pick: it records the choice, enables confirm and logs a click event
        // carrying the device model and MAC.
        binder.callback = {
            selectedSku = it
            mBinding.tvConfirm.alpha = 1f
            mBinding.tvConfirm.isEnabled = true
            val params = MParams()
            val array = JSONArray()
            val item = JSONObject()
            item.put("model", device?.deviceModel)
            item.put("mac", device?.address)
            array.put(item)
            params.add("device_list", array)
            StatisticsUtils.writeClickStatistics(
                "click_devmod_homepage_devsku",
                null,
                params.json
            )
        }
        adapter.register(
            DeviceAddInfo.SkuInfoList::class.java,
            binder,
        )

        mBinding.rvList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvList.addItemDecoration(
            HorizontalItemDecoration(
                resources.getDimensionPixelSize(R.dimen.dp_24),
                resources.getDimensionPixelSize(R.dimen.dp_12)
            )
        )
        mBinding.rvList.adapter = adapter
        // Builds the same one-entry device_list payload as the click events and logs it once as a
        // show event when the view is built.
        val params = MParams()
        val array = JSONArray()
        val item = JSONObject()
        item.put("model", device?.deviceModel)
        item.put("mac", device?.address)
        array.put(item)
        params.add("device_list", array)
        StatisticsUtils.writeShowStatistics(
            "show_devmod_homepage_devsku",
            null,
            params.json
        )
    }

    override fun initListener() {
        // Debounced, so quick repeated taps do not start more than one save.
        ClickUtils.applyGlobalDebouncing(mBinding.tvConfirm) {
            val params = MParams()
            val array = JSONArray()
            val item = JSONObject()
            item.put("model", device?.deviceModel)
            item.put("mac", device?.address)
            array.put(item)
            params.add("device_list", array)
            StatisticsUtils.writeClickStatistics(
                "click_devmod_homepage_devskusure",
                null,
                params.json
            )
            save()
        }
        ClickUtils.applyGlobalDebouncing(mBinding.ivClose) {
            dismissAllowingStateLoss()
        }
    }

    private fun save() {
        val loadingDialog = XQProgressDialog(activity)
        loadingDialog.setMessage("提交中...")
        loadingDialog.setCancelable(false)
        loadingDialog.show()

        val list = arrayListOf<SkuSaveInfoEntity>()
        // channelCode is read from the device's extra map and falls back to 0 when it is missing
        // or not an Int; a missing selection sends SKU id 0.
        val entity = SkuSaveInfoEntity(
            device?.deviceModel,
            device?.device?.extra?.get("channelCode") as? Int ?: 0,
            selectedSku?.id ?: 0,
            device?.deviceId
        )
        list.add(entity)
        // The request's disposable is added to mDisposable, and both result lambdas end by closing
        // the dialog.
        mDisposable?.add(
            mModel.saveDeviceSkuInfo(
                list,
                {
                    val skuId = selectedSku?.id ?: 0L
                    // Writes the new id into the device's extra map, so code that reads skuId from
                    // this device sees the saved value.
                    device?.device?.extra?.put("skuId", skuId)
                    loadingDialog.dismiss()
                    Toast.makeText(
                        context,
                        context?.getString(R.string.modify_success),
                        Toast.LENGTH_SHORT
                    ).show()
                    // skuId * 1f turns the Long id into the Float the callback expects.
                    callback?.invoke(true, skuId * 1f, "success")
                    dismissAllowingStateLoss()
                },
                {
                    it.printStackTrace()
                    loadingDialog.dismiss()
                    VAppLog.e(TAG, it.message)
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    // A failure reports -1f as the id, so the caller can tell it apart from a
                    // saved SKU.
                    callback?.invoke(false, -1f, it.message)
                    dismissAllowingStateLoss()
                }
            )
        )

    }

    companion object {
        private const val TAG = "ChooseSkuDialogFragment"
    }
}

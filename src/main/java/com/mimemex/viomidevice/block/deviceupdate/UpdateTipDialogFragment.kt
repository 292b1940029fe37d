/*
 * Shows a dialog listing devices that have updates, in a horizontal list of at most three cards,
 * and handles its close, detail and update-all buttons. The device list is stored in the fragment
 * arguments and read back on each access. The detail button and a successful update both open the
 * device update page with fromSource set to 1, then dismiss the dialog. Whichever way the dialog
 * goes away, onDestroy reports true through callBack.
 */
package com.mimemex.viomidevice.block.deviceupdate

import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.base.core.CommonCallback
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.fragment.BaseDialogFragment
import com.mimemex.viomidevice.common.DeviceRouter
import com.mimemex.viomidevice.databinding.DialogDeviceUpdateBinding
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean
import com.mimemex.viomidevice.util.StatisticsUtil2
import me.drakeet.multitype.MultiTypeAdapter

class UpdateTipDialogFragment() : BaseDialogFragment<DialogDeviceUpdateBinding>() {

    /**
     * Keeps the list in arguments rather than a field, so it is restored when Android rebuilds the
     * fragment through the no-argument constructor.
     */
    constructor(list: List<DeviceUpdateInfoBean>) : this() {
        arguments = Bundle().apply { putParcelableArrayList("list", ArrayList(list)) }
    }

    /**
     * Computed on every access from the arguments bundle, and an empty list when no list was
     * stored, so initView and the update call always see the same data.
     */
    val list: List<DeviceUpdateInfoBean>
        get() = arguments?.getParcelableArrayList<DeviceUpdateInfoBean>("list") ?: emptyList()

    val TAG = UpdateTipDialogFragment::class.java.simpleName
    private var adapter: MultiTypeAdapter? = null
    /**
     * Invoked from onDestroy, so it fires however the dialog ends, including after close, detail,
     * update success or update failure.
     */
    var callBack: CommonCallback<Boolean>? = null

    override fun initView() {
        // The cast requires the RecyclerView in the layout to already have a LinearLayoutManager;
        // any other manager throws here.
        val layoutManager: LinearLayoutManager = mBinding.rvList.layoutManager as LinearLayoutManager
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        // At most three devices are shown; the binder gets the full count
        val filterList = if (list.size > 3) {
            // For example, with five devices the adapter holds the first three, while
            // UpdateTipBinder is built with 5.
            list.subList(0, 3)
        } else {
            list
        }
        adapter = MultiTypeAdapter(filterList)
        // This binder renders every DeviceUpdateInfoBean item in the adapter.
        adapter?.register(DeviceUpdateInfoBean::class.java, UpdateTipBinder(list.size))
        mBinding.rvList.adapter = adapter
        StatisticsUtil2.writeShowStatistics("show_devmod_updatedevpop")
    }

    override fun onDestroy() {
        super.onDestroy()
        callBack?.onNext(true)
    }

    override fun initListener() {
        // Debouncing lets only one of a burst of rapid taps through, so one tap logs one statistic
        // and dismisses once.
        ClickUtils.applySingleDebouncing(mBinding.ivClose) {
            StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpop_close")
            dismissAllowingStateLoss()
        }

        ClickUtils.applySingleDebouncing(mBinding.tvDetail) {
            val bundle = Bundle().apply {
                putInt("fromSource", 1)
            }
            activity?.let {
                DeviceRouter.getInstance().goToDeviceUpdate(it, bundle)
            }
            StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpop_check")
            dismissAllowingStateLoss()
        }

        ClickUtils.applySingleDebouncing(mBinding.tvUpdate) {
            StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpop_update")
            // Because of the safe call, the update request is only built and subscribed when
            // mDisposable is non-null. It sends the whole list, including devices beyond the three
            // shown.
            mDisposable?.add(
                    UpdateInfoModel()
                            .allUpdate(list, null)
                            .compose(SchedulerProvider.applySchedulers())
                            .compose(ResponseTransformer2.handleResult())
                            .onTerminateDetach()
                            .subscribe(
                                    {
                                        // Same navigation as the detail button, and it runs only
                                        // after the server result passed ResponseTransformer2.
                                        val bundle = Bundle().apply {
                                            putInt("fromSource", 1)
                                        }
                                        activity?.let { activity ->
                                            DeviceRouter.getInstance().goToDeviceUpdate(activity, bundle)
                                        }
                                        dismissAllowingStateLoss()
                                    }
                                    , {
                                // Failure is logged, shown to the user as a toast with the error
                                // message, and the dialog still closes; no retry is offered.
                                it.printStackTrace()
                                VAppLog.e(TAG,it.message)
                                Toast.makeText(activity,it.message,Toast.LENGTH_SHORT).show()
                                dismissAllowingStateLoss()
                            }
                            )
            )
        }
    }

}

/*
 * Lists the update state of devices in the selected family and lets the user update one device or
 * every listed device. The activity subscribes itself to UpdateInfoManager as its view, looks up a
 * family, then polls page one every three seconds; each result arrives in showUpdateInfo. Two
 * lists work together: deviceList backs the adapter, and deviceUpdateBeforeList snapshots the
 * devices present before an update began. handleSuccess re-adds snapshot devices that no longer
 * come back from the manager, marked as successful. Choosing another family clears both lists and
 * restarts polling.
 */
package com.mimemex.viomidevice.block.deviceupdate

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.block.speechskill.RecyclerViewLoadMore
import com.mimemex.viomidevice.databinding.ActivityAllDeviceUpdateBinding
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean
import com.mimemex.viomidevice.model.bean.UpdateFamilyBean
import com.mimemex.viomidevice.util.DeviceGlobalParams
import com.mimemex.viomidevice.util.StatisticsUtil2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.drakeet.multitype.MultiTypeAdapter
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * 全部更新
 */
class AllDeviceUpdateActivity : BaseTitleBarActivity(), UpdateInfoContract.ViewI {

    /**
     * lateinit, so any access before getTargetView assigns it throws.
     */
    private lateinit var binding: ActivityAllDeviceUpdateBinding
    private val adapter = MultiTypeAdapter()
    private val familyAdapter = MultiTypeAdapter()
    internal val manager = UpdateInfoManager()
    /**
     * Stays null until the family lookup returns one; requests then fall back to family id 0.
     */
    internal var family: UpdateFamilyBean? = null
    private var loadMore: RecyclerViewLoadMore? = null
    /**
     * This same list object becomes adapter.items, so changes to it appear after
     * notifyDataSetChanged.
     */
    private val deviceList = ArrayList<DeviceUpdateInfoBean>()

    //设备更新之前的数据
    private val deviceUpdateBeforeList = ArrayList<DeviceUpdateInfoBean>()

    companion object {
        private const val TAG = "AllDeviceUpdateActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Subscribing before super.onCreate means the manager already holds this view when the
        // base class setup runs.
        manager.subscribe(this)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        DeviceGlobalParams.getInstance().isShowDeviceUpdateView = true

        // The extra defaults to 2; only the value 1 marks the page as opened from a dialog.
        val fromSource = intent.getIntExtra("fromSource", 2)
        DeviceGlobalParams.getInstance().deviceUpdateShowSourceIsDialog = fromSource == 1

        showProgressDialog("正在查询中", false)
        initFamilyInfo()
        adapter.items = deviceList
        // Per-device update: snapshot the current list, update a one-element list, then restart
        // polling so the change shows.
        adapter.register(DeviceUpdateInfoBean::class.java, UpdateInfoBinder().apply {
            setCallBack {
                if (it.isFail()) {
                    StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpage_updatetry")
                } else {
                    StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpage_update")
                }
                // The snapshot is taken before the update so that devices which later drop out of
                // the results can be found by handleSuccess.
                deviceUpdateBeforeList.clear()
                deviceUpdateBeforeList.addAll(deviceList)
                manager.allUpdate(ArrayList<DeviceUpdateInfoBean>().apply {
                    add(it)
                }, family?.familyId)
                refresh()
            }
        })
        binding.rvList.adapter = adapter

        familyAdapter.register(UpdateFamilyBean::class.java, UpdateFamilyBinder().apply {
            // Uses the family id known at this moment, or 0 when no family is set yet.
            setFamilyId(family?.familyId ?: 0)
            setCallback {
                family = it
                // Both lists are emptied so the new family's first result replaces the list and
                // refills the snapshot.
                deviceList.clear()
                deviceUpdateBeforeList.clear()
                refresh()
            }
        })
        val layoutManager = binding.rvFamily.layoutManager as LinearLayoutManager
        layoutManager.orientation = RecyclerView.HORIZONTAL
        binding.rvFamily.adapter = familyAdapter

        initListener()
        StatisticsUtil2.writeShowStatistics("show_devmod_updatedevpage")
    }

    override fun getTargetView(): View? {
        binding = ActivityAllDeviceUpdateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getContentViewId() = 0

    private fun initListener() {
        ClickUtils.applySingleDebouncing(binding.tvAllUpdate) {
            StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpage_allupdate")
            @Suppress("UNCHECKED_CAST")
            val list = adapter.items as List<DeviceUpdateInfoBean>
            deviceUpdateBeforeList.clear()
            deviceUpdateBeforeList.addAll(deviceList)
            manager.allUpdate(list, family?.familyId)
            refresh()
        }
        binding.vepReload.setButtonOnclickListner {
            // With no family, the family lookup is retried; otherwise page one is fetched once,
            // without restarting the poll.
            if (family == null) {
                initFamilyInfo()
            } else {
                manager.getUpdateInfo(family?.familyId ?: 0, false, getCurrPageDid())
            }
        }

        ClickUtils.applyGlobalDebouncing(binding.ivLog) {
            StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpage_updatedaily")
            startActivity(DeviceUpdateLogActivity::class.java, false)
        }

        ClickUtils.applyGlobalDebouncing(binding.tvCancel) {
            finish()
        }

        loadMore = object : RecyclerViewLoadMore(binding.rvList.layoutManager as LinearLayoutManager) {
            override fun loadMore() {
                VAppLog.d(TAG, "loadMore")
                // isNext is true, so the result is appended instead of replacing the list.
                manager.getUpdateInfo(family?.familyId ?: 0, true, getCurrPageDid())
            }
        }
        binding.rvList.addOnScrollListener(loadMore!!)
    }

    override fun showUpdateInfo(isNext: Boolean, list: MutableList<DeviceUpdateInfoBean>) {
        cancelProgressDialog()
        binding.vepReload.visibility = View.GONE
        // The "all up to date" state shows only for an empty first page, or an empty next page
        // when nothing is listed yet, unless finished devices are re-added below.
        if (list.isEmpty() && (!isNext || adapter.itemCount == 0)) {
            binding.gAllNew.visibility = View.VISIBLE
            binding.rvList.visibility = View.GONE
        } else {
            binding.gAllNew.visibility = View.GONE
            binding.rvList.visibility = View.VISIBLE
        }
        // A first-page result replaces the list; a next-page result appends to it.
        if (!isNext) {
            deviceList.clear()
        }
        deviceList.addAll(list)
        // The snapshot is filled only while empty or when paging, so repeated first-page polls
        // leave the pre-update set in place. Example: the snapshot holds A, B, C and a poll
        // returns A, B; handleSuccess then re-adds C as successful.
        if (deviceUpdateBeforeList.size == 0 || isNext) {
            deviceUpdateBeforeList.addAll(list)
        }
        // The all-update group shows only if at least one listed device can update. This check
        // runs before handleSuccess re-adds entries.
        var hasUpdate = false
        for (deviceUpdateInfoBean in deviceList) {
            if (deviceUpdateInfoBean.canUpdate()) {
                hasUpdate = true
                break
            }
        }
        binding.gAllUpdate.visibility = if (hasUpdate) View.VISIBLE else View.GONE
        handleSuccess()
        // Re-added finished devices override the empty state set above.
        if (deviceList.isNotEmpty()) {
            binding.gAllNew.visibility = View.GONE
            binding.rvList.visibility = View.VISIBLE
        }
        adapter.notifyDataSetChanged()

        // Assumes pages of ten. After a short page the total is the item count; after a full page
        // it rounds up to the next ten, e.g. 25 items give ceil(2.5) * 10 = 30.
        val total = if (list.size < 10) adapter.itemCount else (ceil(adapter.itemCount / 10.0) * 10).toInt()
        loadMore?.setTotalCount(total)
    }


    private fun initFamilyInfo() {
        // The callback closes the dialog and stores the family even when it is null. Polling
        // starts only on success, and a null family shows the up-to-date state.
        manager.getUpdateFamily { success, info ->
            cancelProgressDialog()
            this.family = info
            if (success) {
                refresh()
            }
            if (info == null) {
                binding.vepReload.visibility = View.GONE
                binding.gAllNew.visibility = View.VISIBLE
                binding.rvList.visibility = View.GONE
                binding.gAllUpdate.visibility = View.GONE
            }
        }
    }

    private fun refresh() {
        // Disposes everything in the shared composite, including any earlier poll, so only one
        // polling loop runs.
        mCompositeDisposable?.clear()
        // Emits at once and then every 3000 ms, on the main thread; each tick requests page one
        // with the snapshot's device ids.
        val disposable = Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe({
                    manager.getUpdateInfo(family?.familyId ?: 0, false, getCurrPageDid())
                }, {
                    it.printStackTrace()
                    VAppLog.e(TAG, it.message)
                })
        addDisposable(disposable)
    }

    override fun showFamilyList(list: MutableList<UpdateFamilyBean>) {
        familyAdapter.items = list
        familyAdapter.notifyDataSetChanged()
        // Page one is fetched once here; polling starts only from refresh.
        showProgressDialog(getString(R.string.text_select_tip), false)
        manager.getUpdateInfo(family?.familyId ?: 0, false, getCurrPageDid())
    }

    override fun executeUpdateSuccess(msg: String?) {
        showMsg(msg)
    }

    override fun executeUpdateFail(msg: String?) {
        showMsg(msg)
    }

    private fun showMsg(msg: String?) {
        cancelProgressDialog()
        msg?.let { showToast(it) }
    }

    override fun getUpdateInfoFail(msg: String?) {
        cancelProgressDialog()
        // showMsg cancels the progress dialog again and shows the message only if it is not null.
        showMsg(msg)
        binding.vepReload.visibility = View.VISIBLE
        binding.gAllNew.visibility = View.GONE
        binding.rvList.visibility = View.GONE
        binding.gAllUpdate.visibility = View.GONE
    }

    override fun isTitleBar(): Boolean {
        return false
    }

    private fun handleSuccess() {
        val needUpdateList = arrayListOf<DeviceUpdateInfoBean>()
        // Runs only when a snapshot exists and the sizes differ; equal sizes skip the check even
        // if different devices are listed.
        if (deviceUpdateBeforeList.size != 0 && deviceList.size != deviceUpdateBeforeList.size) {
            var flag = false
            for (beforeBean in deviceUpdateBeforeList) {
                // a device missing from the current list has finished updating
                flag = true
                // Each snapshot entry is reset first and marked successful only when its did
                // matches no current entry.
                beforeBean.currUpdateSuccess = false
                for (currBean in deviceList) {
                    if (beforeBean.did == currBean.did) {
                        flag = false
                        break
                    }
                }
                if (flag) {
                    beforeBean.currUpdateSuccess = true
                    needUpdateList.add(beforeBean)
                }
            }
            if (needUpdateList.isNotEmpty()) {
                // The re-added entries are the snapshot objects themselves, so their
                // currUpdateSuccess flag is what the list displays.
                deviceList.addAll(needUpdateList)
            }
        }
    }

    /**
     * Returns the snapshot's device ids, skipping null ones, or an empty list when there is no
     * snapshot.
     */
    internal fun getCurrPageDid(): MutableList<String> {
        val currPageDid: MutableList<String> = ArrayList()
        deviceUpdateBeforeList.takeIf { it.isNotEmpty() }?.let {
            for (updateInfoBean in it) {
                updateInfoBean.did?.let { did ->
                    currPageDid.add(did)
                }
            }
        }
        return currPageDid
    }
}

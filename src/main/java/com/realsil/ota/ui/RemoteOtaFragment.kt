/*
 * Shows the devices of one family that have firmware updates and lets the user update one device
 * or all of them. UpdateInfoManager does the requests and reports back through the
 * UpdateInfoContract.ViewI callbacks this fragment overrides. The family lookup starts a poll
 * every 3 seconds, and each poll result goes through showUpdateInfo. showUpdateInfo merges the
 * result into deviceList and compares it with the snapshot taken before an update. Any device
 * missing from the new result is shown as updated successfully. The manager is subscribed in
 * onCreate, and both it and the poll are released in onDestroyView.
 */
package com.realsil.ota.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.block.deviceupdate.UpdateFamilyBinder
import com.mimemex.viomidevice.block.deviceupdate.UpdateInfoBinder
import com.mimemex.viomidevice.block.deviceupdate.UpdateInfoContract
import com.mimemex.viomidevice.block.deviceupdate.UpdateInfoManager
import com.mimemex.viomidevice.block.speechskill.RecyclerViewLoadMore
import com.mimemex.viomidevice.databinding.ActivityAllDeviceUpdateBinding
import com.mimemex.viomidevice.model.bean.DeviceUpdateInfoBean
import com.mimemex.viomidevice.model.bean.UpdateFamilyBean
import com.mimemex.viomidevice.util.DeviceGlobalParams
import com.mimemex.viomidevice.util.StatisticsUtil2
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import me.drakeet.multitype.MultiTypeAdapter

class RemoteOtaFragment : Fragment(), UpdateInfoContract.ViewI {

    companion object {
        private const val TAG = "RemoteOtaFragment"
    }

    private lateinit var binding: ActivityAllDeviceUpdateBinding

    private val adapter = MultiTypeAdapter()
    private val familyAdapter = MultiTypeAdapter()
    /**
     * Null until getUpdateFamily answers or a family item is tapped; the polling and load-more
     * calls then send family id 0.
     */
    internal var family: UpdateFamilyBean? = null
    internal val manager = UpdateInfoManager()

    /**
     * This is the list handed to adapter.setItems. It is changed in place, and the screen only
     * redraws after notifyDataSetChanged.
     */
    private val deviceList = ArrayList<DeviceUpdateInfoBean>()
    /**
     * Snapshot of the device list taken before an update starts. handleSuccess compares against
     * it, and getCurrPageDid sends its dids with every request.
     */
    private val deviceUpdateBeforeList = ArrayList<DeviceUpdateInfoBean>()
    private var loadMore: RecyclerViewLoadMore? = null
    private var mCompositeDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers this fragment as the manager's view; onDestroyView unsubscribes it.
        manager.subscribe(this)
        super.onCreate(savedInstanceState)
    }

    private fun initView() {
        DeviceGlobalParams.getInstance().isShowDeviceUpdateView = true
        // Defaults to 2 when the intent has no extra and is null without an activity; only the
        // value 1 sets the dialog-source flag.
        val fromSource =
            if (activity != null && activity?.intent != null) activity?.intent?.getIntExtra(
                "fromSource", 2
            ) else null
        DeviceGlobalParams.getInstance().deviceUpdateShowSourceIsDialog = fromSource == 1
        (activity as OtaActivity).showProgressDialog("正在查询中", false)
        initFamilyInfo()
        adapter.setItems(deviceList)
        UpdateInfoBinder().let {
            it.setCallBack { bean ->
                if (bean.isFail()) {
                    StatisticsUtil2.writeClickStatistics(
                        "click_devmod_updatedevpage_updatetry"
                    )
                } else {
                    StatisticsUtil2.writeClickStatistics(
                        "click_devmod_updatedevpage_update"
                    )
                }
                // The snapshot is taken before allUpdate, so a device that later drops out of a
                // poll result can be flagged as updated.
                deviceUpdateBeforeList.clear()
                deviceUpdateBeforeList.addAll(deviceList)
                manager.allUpdate(arrayListOf(bean), family?.familyId)
                refresh()
            }
            adapter.register(DeviceUpdateInfoBean::class.java, it)
            binding.rvList.adapter = adapter
        }

        UpdateFamilyBinder().let {
            // Highlights the chosen family, or DeviceCentre's current family when none has been
            // chosen yet.
            it.setFamilyId(family?.familyId ?: DeviceCentre.getInstance().getFamilyManager()
                .getCurrentFamily().getFamilyId())
            it.setCallback { bean ->
                family = bean
                // Both lists are cleared on a family switch. The next showUpdateInfo then refills
                // the snapshot because it is empty.
                deviceList.clear()
                deviceUpdateBeforeList.clear()
                manager.getUpdateInfo(family!!.familyId, true, null)
            }
            familyAdapter.register(UpdateFamilyBean::class.java, it)
            (binding.rvFamily.layoutManager as LinearLayoutManager).orientation =
                LinearLayoutManager.HORIZONTAL
            binding.rvFamily.adapter = familyAdapter
        }
        initListener()
        StatisticsUtil2.writeShowStatistics("show_devmod_updatedevpage")
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityAllDeviceUpdateBinding.inflate(layoutInflater)
        initView()
        return binding.root
    }

    private fun initListener() {
        ClickUtils.applySingleDebouncing(binding.tvAllUpdate) {
            StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpage_allupdate")
            deviceUpdateBeforeList.clear()
            deviceUpdateBeforeList.addAll(deviceList)
            @Suppress("UNCHECKED_CAST")
            manager.allUpdate(adapter.items as List<DeviceUpdateInfoBean>, family?.familyId)
            refresh()
        }
        binding.vepReload.setButtonOnclickListner {
            // With no family yet, reload retries the family lookup instead of the device request.
            if (null == family) {
                initFamilyInfo()
                return@setButtonOnclickListner
            }
            manager.getUpdateInfo(family!!.familyId, false, getCurrPageDid())
        }

        loadMore = object : RecyclerViewLoadMore(binding.rvList.layoutManager as LinearLayoutManager) {
            override fun loadMore() {
                VAppLog.d(TAG, "loadMore")
                // Load-more asks for the next page (isNext true) and sends the snapshot's dids.
                manager.getUpdateInfo(family?.familyId ?: 0, true, getCurrPageDid())
            }
        }
        binding.rvList.addOnScrollListener(loadMore!!)
    }

    override fun showUpdateInfo(isNext: Boolean, list: MutableList<DeviceUpdateInfoBean>) {
        (activity as OtaActivity?)?.cancelProgressDialog()
        binding.vepReload.visibility = View.GONE
        // The empty state shows when a result is empty and nothing is already shown. For example,
        // an empty next page while 5 items are listed keeps the list visible.
        if (list.isEmpty() && (!isNext || adapter.itemCount == 0)) {
            binding.gAllNew.visibility = View.VISIBLE
            binding.rvList.visibility = View.GONE
        } else {
            binding.gAllNew.visibility = View.GONE
            binding.rvList.visibility = View.VISIBLE
        }
        // A first-page result (which includes every poll) replaces the list; a next-page result
        // appends to it.
        if(!isNext) {
            deviceList.clear()
        }
        deviceList.addAll(list)
        // The snapshot only grows when it is empty or when paging. This keeps polls after an
        // update from overwriting the pre-update devices.
        if (deviceUpdateBeforeList.size == 0 || isNext) {
            deviceUpdateBeforeList.addAll(list)
        }
        // The update-all group shows if any listed device reports canUpdate.
        var isShowUpdateAll = false
        for (item in deviceList) {
            if (item.canUpdate()) {
                isShowUpdateAll = true
                break
            }
        }
        binding.gAllUpdate.visibility = if (isShowUpdateAll) View.VISIBLE else View.GONE
        // Runs before notifyDataSetChanged so the re-added succeeded devices are drawn in the same
        // pass.
        handleSuccess()
        adapter.notifyDataSetChanged()
        // With a full page of 10 and 23 items, the total is ceil(2.3)*10 = 30. With a short page
        // of 4 and 14 items, the total is 14.
        val total = if (list.size < 10) adapter.itemCount else (ceil(adapter.itemCount / 10.0) * 10).toInt()
        loadMore?.setTotalCount(total)
    }

    override fun getUpdateInfoFail(msg: String?) {
        (activity as OtaActivity?)?.cancelProgressDialog()
        showMsg(msg)
        // On failure only the reload view stays visible; the list, empty state and update-all
        // group are hidden.
        binding.vepReload.visibility = View.VISIBLE
        binding.gAllNew.visibility = View.GONE
        binding.rvList.visibility = View.GONE
        binding.gAllUpdate.visibility = View.GONE
    }

    override fun executeUpdateSuccess(msg: String?) {
        showMsg(msg)
    }

    override fun showFamilyList(list: MutableList<UpdateFamilyBean>) {
        familyAdapter.setItems(list)
        familyAdapter.notifyDataSetChanged()
        // Scrolls to the first family whose id matches DeviceCentre's current family.
        for ((index, data) in list.withIndex()) {
            if (DeviceCentre.getInstance().getFamilyManager()
                    .getCurrentFamily().getFamilyId() == data.familyId
            ) {
                binding.rvFamily.scrollToPosition(index)
                break
            }
        }
    }


    override fun executeUpdateFail(msg: String?) {
        showMsg(msg)
    }

    private fun showMsg(msg: String?) {
        // Returns when the fragment is detached; the toast is skipped for a null or empty message.
        if (activity == null) return
        (activity as OtaActivity).cancelProgressDialog()
        if (!msg.isNullOrEmpty()) {
            (activity as OtaActivity).showToast(msg)
        }
    }


    private fun initFamilyInfo() {
        // A true status starts polling. A null family shows the all-new state and hides the list
        // and buttons.
        manager.getUpdateFamily { status, data ->
            (activity as OtaActivity).cancelProgressDialog()
            family = data
            if (status) {
                refresh()
            }
            if (family == null) {
                binding.vepReload.visibility = View.GONE
                binding.gAllNew.visibility = View.VISIBLE
                binding.rvList.visibility = View.GONE
                binding.gAllUpdate.visibility = View.GONE
            }
        }
    }

    fun addDisposable(disposable: Disposable) {
        // The container is created lazily, and dispose() nulls it, so the next addDisposable
        // builds a fresh one.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        mCompositeDisposable!!.add(disposable)
    }

    fun dispose() {
        mCompositeDisposable?.dispose()
        mCompositeDisposable = null
    }

    private fun refresh() {
        // clear() cancels the previous poll but keeps the container usable, so only one poll runs
        // at a time.
        mCompositeDisposable?.clear()
        // Emits at once and then every 3000 ms. Each tick asks for the first page, so the list is
        // replaced rather than appended.
        val disposable = Observable.interval(
            0, 3000L, TimeUnit.MILLISECONDS
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .onTerminateDetach().subscribe(Consumer {
                manager.getUpdateInfo(family?.familyId ?: 0, false, getCurrPageDid())
            }, Consumer { e ->
                e.printStackTrace()
                VAppLog.e(TAG, e.message)
            })
        addDisposable(disposable)
    }

    // Devices that dropped out of the refreshed list are kept and marked as updated successfully
    private fun handleSuccess() {
        // The check is skipped when there is no snapshot or the sizes match; equal sizes with
        // different dids mark nothing. For a snapshot A,B,C and a new result A,C, B is flagged and
        // appended, giving A,C,B.
        if (deviceUpdateBeforeList.size == 0 || deviceList.size == deviceUpdateBeforeList.size) return
        val removeList = ArrayList<DeviceUpdateInfoBean>()
        deviceUpdateBeforeList.forEach { beanBefore ->
            beanBefore.currUpdateSuccess = false
            var removeFlag = true
            deviceList.forEach { beanAfter ->
                if (beanBefore.did == beanAfter.did) {
                    removeFlag = false
                    // This only ends the current lambda call; the remaining beanAfter items are
                    // still visited, but removeFlag already stays false.
                    return@forEach
                }
            }
            if (removeFlag) {
                beanBefore.currUpdateSuccess = true
                removeList.add(beanBefore)
            }
        }
        if (removeList.isNotEmpty()) {
            deviceList.addAll(removeList)
        }
    }

    internal fun getCurrPageDid(): List<String> {
        val didList = mutableListOf<String>()
        deviceUpdateBeforeList.takeIf { it.isNotEmpty() }?.forEach {
            // Devices with a null did are skipped; an empty snapshot yields an empty list.
            it.did?.let { did -> didList.add(did) }
        }
        return didList
    }

    override fun onDestroyView() {
        // Stops the poll and detaches from the manager before the view goes away, since every
        // callback touches the binding.
        dispose()
        manager.unSubscribe()
        super.onDestroyView()
    }

}

/*
 * Shows a device's update log. After a 500 ms delay it asks UpdateInfoManager for the log through
 * a LogViewI callback. The callback then switches the screen between a RecyclerView of entries and
 * an empty-page view. That empty-page view has two states: no entries, shown without a button, and
 * failure, shown with a server-fail image, a toast and a retry button that runs the load again. A
 * progress dialog is shown at the start of each load and is cancelled as soon as either callback
 * answers.
 */
package com.mimemex.viomidevice.block.deviceupdate

import android.view.View
import androidx.core.content.ContextCompat
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.ActivityDeviceUpdateLogBinding
import com.mimemex.viomidevice.model.bean.DeviceUpdateLogBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import me.drakeet.multitype.MultiTypeAdapter

class DeviceUpdateLogActivity:BaseTitleBarActivity() {

    private val TAG = DeviceUpdateLogActivity::class.java.simpleName

    private val manager = UpdateInfoManager()
    lateinit var binding:ActivityDeviceUpdateLogBinding

    var adapter: MultiTypeAdapter? = null

    override fun getContentViewId(): Int {
        return 0
    }

    override fun getTargetView(): View {
        // binding is lateinit and assigned only here, so this must run before initView or any
        // callback reads it.
        binding = ActivityDeviceUpdateLogBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        initBaseTitleBar(R.string.device_update_log)
        // The button is shown only by showFail, so this reload is reachable only after a failed
        // load.
        binding.vepNoLog.setButtonOnclickListner {
            initData()
        }
        initData()
    }

    private fun initData(){
        showProgressDialog(this.getString(R.string.text_select_tip), false)
        // The timer runs on the io scheduler but delivers on the main thread, so the manager call
        // starts from the UI thread.
        val rx =  Observable.timer(500,TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The subscription is registered through addDisposable; the error branch below only prints
        // and logs the throwable.
        addDisposable(rx.subscribe({
            manager.getUpdateLog(object :UpdateInfoContract.LogViewI{
                override fun showUpdateLog(list: MutableList<DeviceUpdateLogBean>) {
                    cancelProgressDialog()
                    // An empty result shows the no-log page and hides its button, since retrying
                    // would not change an empty log.
                    if (list.isEmpty()){
                        binding.vepNoLog.visibility = View.VISIBLE
                        binding.vepNoLog.setImg(ContextCompat.getDrawable(this@DeviceUpdateLogActivity, R.mipmap.img_empty_page))
                        binding.vepNoLog.tvSubTitle.text = this@DeviceUpdateLogActivity.getString(R.string.device_update_no_log)
                        binding.rvList.visibility = View.GONE
                        binding.vepNoLog.button.visibility = View.GONE
                        return
                    }
                    binding.vepNoLog.visibility = View.GONE
                    binding.rvList.visibility = View.VISIBLE
                    if (adapter != null){
                        adapter?.notifyDataSetChanged()
                    }else{
                        // The first non-empty result builds the adapter over that list and maps
                        // DeviceUpdateLogBean rows to UpdateLogBinder.
                        adapter = MultiTypeAdapter(list)
                        adapter?.register(DeviceUpdateLogBean::class.java,UpdateLogBinder())
                        binding.rvList.adapter = adapter
                    }
                }

                override fun showFail(msg: String?) {
                    cancelProgressDialog()
                    showToast(msg)
                    binding.vepNoLog.visibility = View.VISIBLE
                    binding.rvList.visibility = View.GONE
                    binding.vepNoLog.button.visibility = View.VISIBLE
                    binding.vepNoLog.setImg(ContextCompat.getDrawable(this@DeviceUpdateLogActivity, R.mipmap.img_empty_page_server_fail))
                    binding.vepNoLog.tvSubTitle.text = this@DeviceUpdateLogActivity.getString(R.string.server_fail)
                }

            })

        },{
            it.printStackTrace()
            VAppLog.e(TAG,it.message)
        }))
    }
}

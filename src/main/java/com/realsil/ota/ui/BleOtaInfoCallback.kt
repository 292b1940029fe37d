/*
 * Applies the server's list of devices with newer firmware to OtaFragment. On a reply it refills
 * the fragment's list on the UI thread and shows either the device list or the all-up-to-date
 * view. It also sets the activity's red dot, and starts the refresh animation and a new scan only
 * when the list is non-empty. On failure it hides the loading layout, toasts any message and shows
 * the reload view.
 */
package com.realsil.ota.ui

import android.view.View
import com.blankj.utilcode.util.ViewUtils
import com.realsil.ota.http.bean.BleOtaNewInfo
import com.realsil.ota.http.response.OkBaseCallBack

class BleOtaInfoCallback(private val fragment: OtaFragment) :
    OkBaseCallBack<BleOtaNewInfo.ResultBean?>() {
    override fun onResponse(bleOtaNewInfo: BleOtaNewInfo.ResultBean?) {
        ViewUtils.runOnUiThread {
            // Cleared first so that a null or empty reply leaves no stale entries.
            fragment.bleOtaList.clear()
            if (bleOtaNewInfo?.bleInfos?.isNotEmpty() == true) {
                bleOtaNewInfo?.bleInfos?.let { fragment.bleOtaList.addAll(it) }
                fragment.binding.ivAllNew.visibility = View.GONE
                fragment.binding.tvAllNewDesc.visibility = View.GONE
                fragment.binding.rvMultiDevice.visibility = View.VISIBLE
                // A detached fragment has no activity, so the red dot is skipped.
                fragment.activity?.let {
                    (it as OtaActivity).setRedPointVisibility(View.VISIBLE)
                }
            } else {
                fragment.activity?.let {
                    (it as OtaActivity).setRedPointVisibility(View.GONE)
                }
                // No scan follows in this branch, so the refresh spin stops here.
                fragment.binding.ivRefresh.clearAnimation()
                fragment.binding.ivAllNew.visibility = View.VISIBLE
                fragment.binding.tvAllNewDesc.visibility = View.VISIBLE
                fragment.binding.rvMultiDevice.visibility = View.GONE
            }
            fragment.binding.vepReload.visibility = View.GONE


            fragment.mListAdapter?.notifyDataSetChanged()
            // 扫描的列表先清空
            fragment.devices.clear()
            // This repeats the check above, so scanning and the spin start only when some device
            // has an update.
            if (bleOtaNewInfo?.bleInfos?.isNotEmpty() == true) {
                fragment.binding.ivRefresh.startAnimation(fragment.operatingAnim)
                fragment.startScan()
            }
        }
        if (fragment.activity != null) {
            fragment.binding.layoutLoading.visibility = View.GONE
        }
    }

    override fun onFailed(code: Int, msg: String?) {
        if (fragment.activity != null) {
            fragment.binding.layoutLoading.visibility = View.GONE
        }
        msg?.let {
            fragment.activity?.let {
                (it as OtaActivity).showToast(msg)
            }
        }
        fragment.binding.vepReload.visibility = View.VISIBLE
    }

}

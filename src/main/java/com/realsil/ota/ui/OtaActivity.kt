/*
 * Runs the device firmware upgrade screen as a ViewPager2 of fragments: a remote-upgrade page is
 * always present, and a BLE-upgrade page is added only when a server query reports BLE firmware or
 * a BLE device. initView registers the click handlers, fills mFragmentList, wraps that same list
 * in a FragmentStateAdapter, attaches the pager and only then starts the query. The tab header
 * colors and underlines follow page changes from both swipes and clicks. Leaving the screen by the
 * back key or back icon opens a stop dialog instead while OtaFragment.isUpdating is set.
 */
package com.realsil.ota.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.mimemex.lib_base_mimemex.router.path.OtaRouterPath
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ClickUtils
import com.ixreno.ota.lib.R
import com.ixreno.ota.lib.databinding.ActivityOtaBinding
import com.realsil.ota.dialog.OtaStopDialog
import com.realsil.ota.http.BleOtaHttpManager
import com.realsil.ota.http.bean.BleOtaNewInfo
import com.realsil.ota.http.response.OkBaseCallBack
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.mimemex.iot.bluetooth.sub.mesh.util.ThreadPoolTask
import com.mimemex.viomidevice.block.deviceupdate.DeviceUpdateLogActivity
import com.mimemex.viomidevice.util.StatisticsUtil2

@Route(path = OtaRouterPath.OtaPath.REMOTE_OTA)
class OtaActivity : BaseTitleBarActivity() {
    lateinit var binding:ActivityOtaBinding
    /**
     * Backing list for the adapter, read by position: index 0 is the remote page, and index 1
     * exists only after getBleOtaInfo appends an OtaFragment; it is only changed on the UI thread,
     * followed by notifyDataSetChanged.
     */
    var mFragmentList = ArrayList<Fragment>()
    lateinit var mViewPagerFragmentAdapter: FragmentStateAdapter
    private lateinit var mFragmentManager:FragmentManager
    var mIndex = 0

    override fun isTitleBar(): Boolean {
       return false
    }

    override fun getContentViewId(): Int {
         return 0
    }

    override fun getTargetView(): View {
        // binding is lateinit and first assigned here, so any earlier use of it would throw
        // UninitializedPropertyAccessException.
        binding = ActivityOtaBinding.inflate(layoutInflater)
        return binding.root
    }



    override fun initView() {
        StatisticsUtil2.writeShowStatistics("show_bluetooth_upgrade")
        initListener()
        mFragmentManager = supportFragmentManager
        // The list must be filled before the adapter exists so the pager starts with exactly one
        // page.
        initFragmentList()
        // The adapter hands out the stored fragment instances instead of creating new ones, so its
        // item count always equals mFragmentList.size.
        mViewPagerFragmentAdapter =  object:FragmentStateAdapter(mFragmentManager,lifecycle){
            override fun getItemCount(): Int {
                return  mFragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragmentList[position]
            }
        }
        // initViewPager reads the lateinit adapter, so it has to come after the assignment above.
        initViewPager()

        // The query runs last because its callback calls notifyDataSetChanged on the adapter built
        // above.
        getBleOtaInfo()
    }

    private fun getBleOtaInfo() {
        // The request is queued from a pool thread, and each callback switches back with
        // runOnUiThread because it touches views and mFragmentList.
        ThreadPoolTask.execute(Runnable {
            BleOtaHttpManager.getInstance().getHttpApi().bleUpdateList.enqueue(object :
                OkBaseCallBack<BleOtaNewInfo.ResultBean?>() {
                override fun onResponse(result: BleOtaNewInfo.ResultBean?) {
                    runOnUiThread {
                        val bleInfos=result?.bleInfos
                        // No BLE firmware and no BLE device: hide the BLE tab
                        if ((bleInfos == null || bleInfos.isEmpty()) && !(result != null && result.isExistDev)) {
                            binding.ivPoint.visibility = View.GONE
                            binding.otaRemote.text = getString(R.string.devicelist_menu_upgrade_device)
                            binding.shotlineBottomRemote.visibility = View.GONE
                            binding.layoutOtaBle.visibility = View.GONE
                        } else {
                            // The red dot depends only on firmware entries being present, not on
                            // isExistDev.
                            binding.ivPoint.visibility = if (!result?.bleInfos.isNullOrEmpty()) View.VISIBLE else View.GONE
                            // Appending makes the BLE page position 1, which matches the index
                            // used by the BLE tab click and by changeTab.
                            mFragmentList.add(OtaFragment())
                            mViewPagerFragmentAdapter.notifyDataSetChanged()
                            binding.otaRemote.text = "远程升级"
                            binding.layoutOtaBle.visibility = View.VISIBLE
                        }
                        binding.otaRemote.visibility = View.VISIBLE
                    }
                }

                // On failure no BLE page is added and the BLE layout keeps its current visibility;
                // only the remote label is shown and the dot is hidden.
                override fun onFailed(errorCode: Int, errorMsg: String?) {
                    runOnUiThread {
                        binding.otaRemote.visibility = View.VISIBLE
                        binding.ivPoint.visibility = View.GONE
                    }
                }
            })
        })
    }

    private fun initViewPager() {
        binding.viewpager.adapter =  mViewPagerFragmentAdapter

        // Swipes and programmatic page changes both end up in changeTab, which keeps the header
        // styling in step with the visible page.
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeTab(position)
            }
        })
    }

    override fun onBackPressed() {
        // The flag is read from OtaFragment's companion state, so an update in progress blocks
        // leaving the screen.
        if(OtaFragment.isUpdating) {
            OtaStopDialog(this).show() }
        else{
            super.onBackPressed()
        }
    }
    private fun changeTab(position: Int) {
        // Positions other than 0 and 1 leave the header unchanged.
        when (position) {
            0 -> {
                binding.viewpager.setCurrentItem(0)
                binding.otaRemote.setTextColor(Color.parseColor("#17181A"))
                binding.otaBle.setTextColor(Color.parseColor("#BCBDBD"))

                binding.shotlineBottomBle.visibility = View.GONE
                binding.shotlineBottomRemote.visibility = View.VISIBLE
            }
            1 -> {
                binding.viewpager.setCurrentItem(1)
                binding.otaBle.setTextColor(Color.parseColor("#17181A"))
                binding.otaRemote.setTextColor(Color.parseColor("#BCBDBD"))

                binding.shotlineBottomBle.visibility = View.VISIBLE
                binding.shotlineBottomRemote.visibility = View.GONE
            }
        }
    }

    private fun initFragmentList() {
        mFragmentList.add(RemoteOtaFragment())
    }

    /**
     * Public so that other code holding this activity can toggle the upgrade dot.
     */
    fun setRedPointVisibility(visibility: Int) {
        binding.ivPoint.visibility = visibility
    }

    private fun initListener() {
        // Setting the current item here also fires onPageSelected, so changeTab sets the
        // underlines after this handler sets the colors.
        ClickUtils.applyGlobalDebouncing(binding.otaRemote) {
            binding.viewpager.setCurrentItem(0)
            VAppLog.d("OtaActivity","clickListener:R.id.ota_remote")
            binding.otaRemote.setTextColor(Color.parseColor("#17181A"))
            binding.otaBle.setTextColor(Color.parseColor("#BCBDBD"))
        }
        ClickUtils.applyGlobalDebouncing(binding.otaBle) {
            StatisticsUtil2.writeClickStatistics("click_bluetooth_upgrade")
            binding.viewpager.setCurrentItem(1)
            VAppLog.d("OtaActivity","clickListener:R.id.ota_ble")
            binding.otaBle.setTextColor(Color.parseColor("#17181A"))
            binding.otaRemote.setTextColor(Color.parseColor("#BCBDBD"))
        }
        // Opens the update log screen after recording a click statistic.
        ClickUtils.applyGlobalDebouncing(binding.ivLog) {
            StatisticsUtil2.writeClickStatistics("click_devmod_updatedevpage_updatedaily")
            (activity as OtaActivity).startActivity(DeviceUpdateLogActivity::class.java, false)
        }

        ClickUtils.applyGlobalDebouncing(binding.ivBack) {
            // Same guard as onBackPressed, so the back icon and the back key behave alike during
            // an update.
            if(OtaFragment.isUpdating) {
               OtaStopDialog(this).show() }
            else{
                activity?.finish()
            }
        }
    }

}

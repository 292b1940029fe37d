/*
 * Shows a city picker dialog that lists cities from CityHelper, can search them by name and can
 * offer the device's current location as a choice. On first resume it asks for location
 * permission, then loads the city list and starts one location lookup. The full list stays in
 * dataList, while items holds whatever rvCity shows, so the same adapter can switch between cities
 * and the areas of one city. Each pick is turned into a CityEntity, passed to callback, and the
 * dialog is dismissed. In city-level mode a city is the final choice; otherwise the user goes on
 * to choose an area of that city.
 */
package com.mimemex.viomidevice.dialog

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.GsonUtils
import com.mimemex.base.core.RouterUtil
import com.mimemex.base.manager.MimemexUserManager
import com.mimemex.base.utils.MPermissions
import com.mimemex.base.utils.OnPerCallback
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.commonviomi.fragment.BaseDialogFragment
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.DialogChooseCityBinding
import com.mimemex.viomidevice.dialog.choosecity.AreaBinder
import com.mimemex.viomidevice.dialog.choosecity.CityBean
import com.mimemex.viomidevice.dialog.choosecity.CityBinder
import com.mimemex.viomidevice.dialog.choosecity.CityEntity
import com.mimemex.viomidevice.dialog.choosecity.CityGroupBinder
import com.mimemex.viomidevice.dialog.choosecity.CityHelper
import com.mimemex.viomidevice.dialog.choosecity.CityPopularBinder
import com.mimemex.viomidevice.dialog.choosecity.SearchCityBinder
import com.mimemex.viomidevice.dialog.choosecity.StickHeaderDecoration
import com.mimemex.viomidevice.dialog.choosecity.StickMultiAdapter
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ChooseCityDialogFragment :
    BaseDialogFragment<DialogChooseCityBinding>() {

    /**
     * Receives the chosen place. If it is null, a pick still dismisses the dialog but reports
     * nothing.
     */
    var callback: ((CityEntity) -> Unit)? = null

    /**
     * Makes onResume ask for permission and load the list only once, rather than on every return
     * to the dialog.
     */
    private var isChecked = false
    /**
     * The result of the last location fix, which tvGpsCity hands back. It stays null until a fix
     * with a city arrives.
     */
    private var entity: CityEntity? = null
    private var handler: Handler? = null
    private var title: String? = null
    private var showSearch = false
    /**
     * Read from KEY_CITY_LEVEL. When true, picking a city ends the dialog and no areas are shown.
     */
    var isCityLevel = false

    /**
     * Every CityBean returned by CityHelper.getAllCity. The search and the pinyin jump read from
     * here; they never read from items.
     */
    val dataList = ArrayList<CityBean>()
    var decoration: StickHeaderDecoration? = null
    val adapter = StickMultiAdapter()
    /**
     * The backing list of adapter. clickBack swaps in one city's areas, and the tvChooseCity click
     * puts dataList back.
     */
    val items = Items()

    /**
     * Created in initData only in city-level mode, so they are non-null exactly when isCityLevel
     * was true at that point.
     */
    var searchItems: Items? = null
    var searchDisposable: Disposable? = null
    var searchAdapter: MultiTypeAdapter? = null

    private val mPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs on the main thread, so this handler posts back to the UI thread for the
        // delayed letter-overlay hide.
        Looper.myLooper()?.let {
            handler = Handler(it)
        }
        activity?.let {
            val service = RouterUtil.navigation("/app/config_device_service") as? IConfigDeviceService
            service?.initMap(it)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isChecked) {
            requestPermission(true)
            isChecked = true
        }

    }

    override fun initData() {
        super.initData()
        arguments?.let {
            // A missing key falls back to the default choose-city string. An empty string passes
            // through here and is then ignored by initView.
            title = it.getString(KEY_TITLE) ?: requireContext().getString(R.string.city_choose)
            isCityLevel = it.getBoolean(KEY_CITY_LEVEL)
            showSearch = it.getBoolean(KEY_SHOW_SEARCH)
            if (isCityLevel) {
                searchAdapter = MultiTypeAdapter()
                searchItems = Items()
            }
        }
    }

    override fun initView() {
        title?.let {
            val title = it.takeIf { it.isNotEmpty() }
            if (title != null) {
                mBinding.tvTitle.text = title
            }
        }

        if (isCityLevel) {
            mBinding.tvChooseCity.visibility = View.GONE
            mBinding.tvRegionLev2.visibility = View.GONE
        }

        if (showSearch) {
            mBinding.clSearch.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a blocking progress dialog and loads all cities for the current user. It then sets up
     * the grid, the adapters and the sticky headers. cityCallback gets true on success and false
     * on error. It is not called at all when there is no user or no mDisposable, and in those
     * cases only the progress dialog is dismissed.
     */
    fun initCity(cityCallback: ((hasCity: Boolean) -> Unit)?) {
        decoration = StickHeaderDecoration(requireContext())
        val dialog = XQProgressDialog(activity)
        dialog.setMessage("查询中...")
        dialog.setCancelable(false)
        dialog.show()
        // If mDisposable is null, the safe call skips the getAllCity call entirely, and the elvis
        // branch below dismisses the progress dialog. add returns a non-null Boolean, so the elvis
        // branch fires only in that case.
        MimemexUserManager.getUser(context)?.let { user ->
            mDisposable?.add(
                CityHelper.getAllCity(user, { cities ->
                    cityCallback?.invoke(true)
                    dialog.dismiss()
                    VAppLog.d(TAG, GsonUtils.toJson(cities))
                    dataList.addAll(cities)
                    items.addAll(cities)
                    val lsm = GridLayoutManager(context, SPAN_COUNT)
                    // Popular cities with a name take 1 of the SPAN_COUNT columns, so 3 fit on a
                    // row. Group headers, other cities and AreaBean rows take the full width of 3.
                    lsm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            val type = items[position] as? CityBean
                            return if (type == null || (type?.takeIf { it.isPopular && it.cityName.isNotBlank() } == null)) {
                                SPAN_COUNT
                            } else {
                                1
                            }
                        }
                    }
                    mBinding.rvCity.layoutManager = lsm
                    adapter.items = items

                    if (!isCityLevel) {
                        // Picks the binder by position in the to() list: a blank name is a group
                        // header (0), a popular city uses CityPopularBinder (2), and any other
                        // city uses CityBinder (1). Here a city click goes to clickBack, which
                        // drills into that city's areas.
                        adapter.register(CityBean::class.java)
                            .to(
                                CityGroupBinder(),
                                CityBinder(clickBack),
                                CityPopularBinder(clickBack)
                            )
                            .withLinker { i, v ->
                                if (v.cityName.isBlank()) {
                                    0
                                } else if (v.isPopular) {
                                    2
                                } else {
                                    1
                                }
                            }

                        // Tapping an area finishes the pick. The area's cityName becomes the
                        // parent and its name and code become the division.
                        adapter.register(
                            CityBean.AreaBean::class.java,
                            AreaBinder { area ->
                                callback?.let {
                                    val address = CityEntity()
                                    address.parentDivisionName = area.cityName
                                    address.divisionName = area.name
                                    address.divisionCode = area.code
                                    it.invoke(address)
                                }
                                dismissAllowingStateLoss()
                            }
                        )
                    } else {
                        // In city-level mode a city tap from the main list or the search list
                        // reports the city straight away, with an empty parent name.
                        val onCityClick: (CityBean) -> Unit = { bean ->
                            callback?.let {
                                val address = CityEntity()
                                address.parentDivisionName = ""
                                address.divisionName = bean.cityName
                                address.divisionCode = bean.divisionCode
                                it.invoke(address)
                            }
                            dismissAllowingStateLoss()
                        }
                        adapter.register(CityBean::class.java)
                            .to(
                                CityGroupBinder(),
                                CityBinder(onCityClick),
                                CityPopularBinder(onCityClick)
                            )
                            .withLinker { i, v ->
                                if (v.cityName.isBlank()) {
                                    0
                                } else if (v.isPopular) {
                                    2
                                } else {
                                    1
                                }
                            }

                        searchAdapter?.let {
                            // searchItems is non-null here because initData creates it together
                            // with searchAdapter.
                            it.setItems(searchItems!!)
                            it.register(
                                CityBean::class.java,
                                SearchCityBinder(onCityClick)
                            )
                        }
                        mBinding.rvSearchCity.adapter = searchAdapter
                    }

                    mBinding.rvCity.adapter = adapter
                    // The same decoration object is attached to both lists when the search list
                    // exists.
                    decoration?.let {
                        mBinding.rvCity.addItemDecoration(it)

                        if (searchAdapter != null) {
                            mBinding.rvSearchCity.addItemDecoration(it)
                        }
                    }

                }, {
                    cityCallback?.invoke(false)
                    Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                })
            ) ?: dialog.dismiss()
        } ?: dialog.dismiss()
    }

    /**
     * Despite its name, this hides the large letter overlay. It is posted from the index bar's
     * callback.
     */
    private val showPyText = Runnable {
        mBinding.tvPyFirst.visibility = View.GONE
    }

    override fun initListener() {
        // Shows the chosen letter and scrolls the first row of that group to the top. The cast
        // works because GridLayoutManager extends LinearLayoutManager. Removing the pending hide
        // before posting it again keeps the overlay visible until 500 ms after the last letter.
        mBinding.lsbPyList.selectCallback = {
            mBinding.tvPyFirst.text = it
            if (mBinding.tvPyFirst.visibility == View.GONE) {
                mBinding.tvPyFirst.visibility = View.VISIBLE
            }
            val manager = mBinding.rvCity.layoutManager as LinearLayoutManager
            val index = CityHelper.groupForListIndex(it, dataList)
            manager.scrollToPositionWithOffset(index, 0)
            handler?.removeCallbacks(showPyText)
            handler?.postDelayed(showPyText, 500)
        }

        // Returns from a city's area list to the full city list. It shows the index bar again,
        // hides the chosen-city group and adds the sticky header decoration that clickBack
        // removed.
        mBinding.tvChooseCity.setOnClickListener {
            mBinding.lsbPyList.visibility = View.VISIBLE
            mBinding.gChoose.visibility = View.GONE
            items.clear()
            decoration?.let { it1 -> mBinding.rvCity.addItemDecoration(it1) }
            items.addAll(dataList)
            adapter.notifyDataSetChanged()

        }

        // Asks for the permission again without reloading the list. If it is granted,
        // startLocation runs only if no location client is still alive.
        mBinding.vReloadGps.setOnClickListener {
            requestPermission(false)
        }

        mBinding.tvGpsCity.setOnClickListener {
            // Compared with the failure text set by startLocation, onDenied and the listener.
            // While a lookup is still running, entity may still be null, so a tap dismisses the
            // dialog without calling callback.
            if (mBinding.tvGpsCity.text != "定位失败") {
                entity?.let {
                    callback?.invoke(it)
                }
                dismissAllowingStateLoss()
            }
        }

        mBinding.vClose.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty input, or a list that has not loaded yet, shows the normal list again
                // instead of search results.
                if (s == null || s.isEmpty() || dataList.isEmpty()) {
                    updateSearchCityResult(false)
                    return
                }

                updateSearchCityResult(true)

                // Cancel the previous search that is still running
                searchDisposable?.let {
                    if (!it.isDisposed) {
                        it.dispose()
                    }
                }

                // Filters dataList by a plain substring match on cityName against the typed text.
                // It skips entries whose groupName is the popular-group label. doOnSubscribe saves
                // the subscription so the next keystroke can dispose of it.
                Observable.just(dataList)
                    .doOnSubscribe {
                        searchDisposable = it
                    }
                    .flatMap {
                        val result = arrayListOf<CityBean>()
                        it.forEach { cityBean ->
                            if (!cityBean.cityName.isNullOrEmpty()) {
                                if (cityBean.cityName.contains(s) && cityBean.groupName != requireContext().getString(
                                        R.string.city_popular
                                    )
                                ) {
                                    result.add(cityBean)
                                }
                            }
                        }

                        Observable.just(result)
                    }
                    .compose(SchedulerProvider.SchedulersTransformer1())
                    .subscribe({
                        // Replaces the whole search result each time. With no match the list is
                        // left empty.
                        searchItems?.clear()
                        searchItems?.addAll(it)
                        searchAdapter?.notifyDataSetChanged()
                    }, {
                        VAppLog.e(TAG,"search error, ${it.message}")
                    })
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        ClickUtils.applyGlobalDebouncing(mBinding.tvSearchCancel) {
            dismissAllowingStateLoss()
        }

        ClickUtils.applyGlobalDebouncing(mBinding.ivClear) {
            mBinding.etSearch.setText("")
        }
    }

    /**
     * Switches between search mode and list mode: the clear button and search results are shown
     * only while there is input, and gCityArea is shown only while there is none.
     */
    private fun updateSearchCityResult(hasInput: Boolean) {
        mBinding.ivClear.visibility = if (hasInput) View.VISIBLE else View.GONE
        mBinding.rvSearchCity.visibility = if (hasInput) View.VISIBLE else View.GONE
        mBinding.gCityArea.visibility = if (hasInput) View.GONE else View.VISIBLE
        mBinding.gCityArea.requestLayout()
    }

    private var mLocClient: AMapLocationClient? = null
    private var mLocationListener: MyLocationListener? = null

    /**
     * Creates a client only when none exists, so repeated calls during a lookup do nothing. The
     * listener destroys the client after the first fix, so later calls can start a fresh lookup.
     * The 1000 ms interval would repeat updates, but the first callback ends them. Any exception
     * during setup shows the failure text and tears down the partly built client.
     */
    fun startLocation() {
        try {
            if (mLocClient == null) {
                AMapLocationClient.updatePrivacyAgree(context, true)
                mLocClient = AMapLocationClient(context)
                mLocationListener = MyLocationListener()
                mLocClient?.setLocationListener(mLocationListener)
                val option = AMapLocationClientOption()
                option.interval = 1000
                option.isNeedAddress = true
                mLocClient?.setLocationOption(option)
                mLocClient?.startLocation()
                mBinding.tvGpsCity.text = "正在定位..."
            }
        } catch (e: Exception) {
            mBinding.tvGpsCity.text = "定位失败"
            mLocClient?.unRegisterLocationListener(mLocationListener)
            mLocClient?.stopLocation()
            mLocClient?.onDestroy()
            mLocClient = null
        }
    }

    /**
     * Handles only the first location result. It tears the client down at once, then turns the
     * result into entity for tvGpsCity.
     */
    inner class MyLocationListener : AMapLocationListener {

        override fun onLocationChanged(aLocation: AMapLocation) {
            VAppLog.d(TAG, "onReceiveLocation")
            mLocClient?.unRegisterLocationListener(mLocationListener)
            mLocClient?.stopLocation()
            mLocClient?.onDestroy()
            mLocClient = null
            // A result with location type 10, or with no city, counts as a failure, and entity
            // keeps whatever it held before.
            if (aLocation.locationType == 10 || aLocation.city.isNullOrBlank()) {
                mBinding.tvGpsCity.text = "定位失败"
                return
            }

            mBinding.tvGpsCity.text = "${aLocation.city}${aLocation.district}"

            val entity = CityEntity()
            // This matches the shape of a list pick. In area mode the city is the parent and the
            // district is the division. In city-level mode only the city is used. In both modes
            // adCode becomes the division code.
            if (!isCityLevel) {
                entity.parentDivisionName = aLocation.city
                entity.divisionName = aLocation.district
            } else {
                entity.divisionName = aLocation.city
            }
            entity.divisionCode = aLocation.adCode
            entity.latitude = aLocation.latitude
            entity.longitude = aLocation.longitude
            this@ChooseCityDialogFragment.entity = entity
        }
    }

    /**
     * isNeedInit is true only for the first request from onResume. On grant it loads the city list
     * and then starts location. The lambda ignores its Boolean, so location starts after the load
     * either succeeds or fails. A later grant from the reload button only starts location.
     */
    private fun requestPermission(isNeedInit: Boolean) {
        MPermissions.with(activity)
            .permission(
                mPermissions
            ).setPermissionsDesc(getString(R.string.connect_distroom_device_locate))
            .setPermissionsPurpose(getString(R.string.mimemex_permission_locate_purpose))
            .request(object : OnPerCallback {
                override fun onGranted(
                    permissions: MutableList<String>,
                    all: Boolean
                ) {
                    VAppLog.d(TAG, "onPermissionGranted success!")
                    if (isNeedInit) {
                        initCity{
                            startLocation()
                        }
                    } else {
                        startLocation()
                    }
                }

                // On denial the list still loads on the first request, but without location. The
                // failure text stays in tvGpsCity. never triggers an extra toast pointing to the
                // system settings.
                override fun onDenied(
                    permissions: MutableList<String>?,
                    never: Boolean
                ) {
                    mBinding.tvGpsCity.text = "定位失败"
                    if (never) {
                        Toast.makeText(context, "请在设置中授予位置权限", Toast.LENGTH_SHORT).show()
                    }
                    if(isNeedInit) {
                        initCity(null)
                    }
                }
            })
    }

    companion object {
        private const val TAG = "ChooseCityDialogFragment"
        private const val SPAN_COUNT = 3

        /**
         * Argument keys read in initData. KEY_SHOW_SEARCH only controls whether clSearch is shown.
         */
        const val KEY_TITLE = "title"
        const val KEY_SHOW_SEARCH = "isShowSearch"
        const val KEY_CITY_LEVEL = "isCityLevel"
    }

    /**
     * Handles a city tap in area mode. It hides the index bar, shows the chosen city's name, and
     * refills items with that city's areas, looked up by name in dataList. It also removes the
     * sticky header decoration while areas are shown. If the name is not found, items stays empty.
     */
    val clickBack: (CityBean) -> Unit = {
        mBinding.lsbPyList.visibility = View.GONE
        mBinding.gChoose.visibility = View.VISIBLE
        mBinding.tvChooseCity.text = it.cityName
        items.clear()
        decoration?.let { it1 -> mBinding.rvCity.removeItemDecoration(it1) }
        val cityBean = CityHelper.cityForList(it.cityName, dataList)
        cityBean?.let { city ->
            if (!isCityLevel) {
                items.addAll(city.area)
                adapter.notifyDataSetChanged()
            } else {
                // In city-level mode this reports the tapped bean's name and division code without
                // a parent, then dismisses the dialog.
                callback?.let { cb ->
                    val address = CityEntity()
                    address.divisionName = it.name
                    address.divisionCode = it.divisionCode
                    cb.invoke(address)
                }
                dismissAllowingStateLoss()
            }
        }
    }
}

/*
 * Builds the grouped list for a city picker by zipping the region tree and the popular-city
 * request into one flat list of header rows and city rows. Each city goes into a bucket under the
 * letter that convert derives from the GBK bytes of its first character. Buckets are emitted in
 * firstLetter order, after a popular block. The lookup helpers search that same list, telling
 * headers apart by a blank cityName and popular copies by isPopular.
 */
package com.mimemex.viomidevice.dialog.choosecity

import com.mimemex.base.bean.MimemexUser
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider
import com.mimemex.viomidevice.api.retorfit.DeviceApi
import com.mimemex.viomidevice.model.bean.AllRegionModel
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction

object CityHelper {
    private const val TAG = "CityHelper"
    /**
     * Ascending bounds: convert returns firstLetter[i] when its value lies in [secPosValueList[i],
     * secPosValueList[i+1]), so this table must stay one entry longer than firstLetter.
     */
    private val secPosValueList = arrayOf(
        1601,
        1637,
        1833,
        2078,
        2274,
        2302,
        2433,
        2594,
        2787,
        3106,
        3212,
        3472,
        3635,
        3722,
        3858,
        4027,
        4086,
        4390,
        4558,
        4684,
        4925,
        5249,
        5600
    )
    val firstLetter = arrayOf(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "J",
        "K",
        "L",
        "M",
        "N",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "W",
        "X",
        "Y",
        "Z"
    )

    /**
     * Zip emits only when both requests succeed; a failure in either, or an exception thrown while
     * building the list, goes to onError instead of callback. The returned Disposable cancels the
     * pending work.
     */
    fun getAllCity(
        mimemexUser: MimemexUser,
        callback: ((ArrayList<CityBean>) -> Unit)? = null,
        onError: (Throwable) -> Unit
    ): Disposable {
        return Observable.zip(
            DeviceApi.getService().getAllRegion(mimemexUser.userCode, mimemexUser.access_token),
            DeviceApi.getService().popularCity.compose(ResponseTransformer2.handleListResult()),
            BiFunction<AllRegionModel, List<CityBean>, ArrayList<CityBean>> { response, popularCities ->
            if (response.getCode() == 100 && response.getResult() != null && response.getResult().size != 0) {
                val cityList = arrayListOf<CityBean>()
                val cityListMap = hashMapOf<String, ArrayList<CityBean>>()
                response.result[0]?.subDivisionList?.forEach { lev ->
                    lev?.subDivisionList?.forEach { lev1 ->
                        lev1.divisionName
                            ?.takeIf { it.isNotEmpty() }
                            ?.let {
                                val byteArray = it.substring(0, 1).toByteArray(charset("GBK"))
                                // A value outside the table gives "*", a key the firstLetter loop
                                // below never reads, so those cities are left out.
                                val letter = convert(byteArray)
                                // Each bucket starts with a header that has only groupName set;
                                // groupForListIndex looks for it as the row with a blank cityName.
                                if (cityListMap[letter] == null) {
                                    cityListMap[letter] = arrayListOf<CityBean>().apply {
                                        add(CityBean().apply {
                                            groupName = letter
                                        })
                                    }
                                }
                                val realList = cityListMap[letter]
                                if (realList != null) {
                                    realList.add(element = CityBean().apply {
                                        cityName = lev1.divisionName
                                        groupName = letter
                                        divisionCode = lev1.divisionCode
                                        province = lev.divisionName
                                        area.addAll(lev1.subDivisionList?.mapIndexed { _i, lev2 ->
                                            CityBean.AreaBean().apply {
                                                cityName = lev1.divisionName
                                                code = lev2.divisionCode
                                                name = lev2.divisionName
                                                // The last area gets -1 and the others their
                                                // position, so areas A, B, C get 0, 1, -1, and a
                                                // single area gets -1.
                                                groupIndex = if (_i == lev1.subDivisionList.size - 1) -1 else _i
                                            }
                                        } ?: emptyList())
                                    })
                                }
                            }
                    }
                }
                firstLetter.forEach {
                    val list = cityListMap[it]
                    // The size > 1 check skips buckets that hold only the header. Because 0 is set
                    // before -1, a bucket with one city ends with -1 on that city.
                    if (list != null && list.size > 1) {
                        list[1].groupIndex = 0
                        list[list.size - 1].groupIndex = -1
                        cityList.addAll(list)
                    }
                }
                val popularList = arrayListOf<CityBean>()
                popularList.add(CityBean().apply {
                    isPopular = true
                    groupName = "热门城市"
                })
                // Indices start at 0, so the first popular city gets the top-corner background;
                // popular rows carry no province or areas.
                popularCities.forEachIndexed { index, popularCity ->
                    popularList.add(CityBean().apply {
                        isPopular = true
                        groupName = "热门城市"
                        cityName = popularCity.name ?: ""
                        divisionCode = popularCity.code.toString()
                        groupIndex = index
                    })
                }
                cityList.addAll(0, popularList)
                cityList
            } else {
                arrayListOf()
            }
        }).compose(SchedulerProvider.applySchedulers())
            .subscribe({
                callback?.invoke(it)
            }, {
                it.printStackTrace()
                onError(it)
                VAppLog.e(TAG, it.message)
            })
    }

    // Maps the GBK bytes of a Chinese character to its pinyin initial, "*" if not found
    fun convert(bytes: ByteArray): String {
        for (i in bytes.indices) {
            // Subtracts 160 in place, changing the caller's array; the Byte arithmetic wraps, so
            // 0xB0 (signed -80) gives -240, which toByte turns into 16.
            bytes[i] = (bytes[i] - Integer.toString(160, 10).toInt()).toByte()
        }

        // Needs at least two bytes. The bytes 16 and 1 give 1601, which lies in the first range
        // and returns "A"; values below 1601, or 5600 and up, give "*".
        val secPosValue = bytes[0] * 100 + bytes[1]
        for (i in 0..21) {
            if (secPosValue >= secPosValueList[i] && secPosValue < secPosValueList[i + 1]) {
                return firstLetter[i]
            }
        }
        return "*"
    }

    /**
     * Returns the position of the header row for group, or -1 if there is none.
     */
    fun groupForListIndex(group: String, list: List<CityBean>): Int {
        list.forEachIndexed { index, cityBean ->
            if (cityBean.groupName == group && cityBean.cityName.isBlank()) {
                return index
            }
        }
        return -1
    }

    /**
     * Skips popular copies, so the match is the letter-group entry that holds province and areas;
     * the first match wins, and the result is null if none matches.
     */
    fun cityForList(name: String, list: List<CityBean>): CityBean? {
        list.forEach { cityBean ->
            if (cityBean.cityName == name && !cityBean.isPopular) {
                return cityBean
            }
        }
        return null
    }
}

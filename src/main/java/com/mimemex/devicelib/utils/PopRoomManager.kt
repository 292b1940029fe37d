/*
 * Shows a popup anchored below a view that lists floors and rooms from DeviceCentre, and dims the
 * activity window while it is open. The caller's IDeviceFilterListener is wrapped by a
 * PopupRoomSelectListener that dismisses the popup before forwarding a room choice or the done
 * action. Dismissing the popup restores the window alpha. Rows are grouped under sticky floor
 * headers.
 */
package com.mimemex.devicelib.utils

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.mimemex.devicelib.R
import com.mimemex.devicelib.adapter.decoration.StickyHeaderDecoration
import com.mimemex.devicelib.adapter.decoration.StickyHeaderGroupListener
import com.mimemex.devicelib.bean.FloorRoomRank
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.devicelib.widget.phone.devicelist.adapter.RoomFilterAdapter
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener

object PopRoomManager {

    /**
     * 显示一个自定义的PopupWindow
     *
     * @param targetView 目标view，相对该view定位
     * @param xOffset x轴偏移距离
     * @param yOffset y轴偏移距离
     */
    @JvmStatic
    fun showRoomList(
        targetView: View, xOffset: Int, yOffset: Int,
        gravity: Int, listener : IDeviceFilterListener
    ) {
        // With no top activity there is no window to dim, so nothing is shown and no callback
        // fires.
        val activity: Activity = ActivityUtils.getTopActivity()?:return
        // The same lp object is written back to 1 alpha by the dismiss listener, so both changes
        // go through one attributes instance.
        val lp = activity.window.attributes
        //需要设置这个flag才能设置在window dim
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // An alpha of 0.4 lowers the opacity of the whole activity window while the popup is up.
        lp.alpha = 0.4f
        activity.window.attributes = lp

        val view = LayoutInflater.from(targetView.context)
            .inflate(R.layout.popup_room_manager, null)
        val mPopWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mPopWindow.apply {
            // Making the popup focusable and outside-touchable, and giving it a non-null
            // background, lets a tap outside it or the back key close it, which also runs the
            // dismiss listener.
            isFocusable = true
            isOutsideTouchable = true
            setBackgroundDrawable(BitmapDrawable())
            setOnDismissListener {
                lp.alpha = 1f
                activity.window.attributes = lp
            }
        }

        val room = view.findViewById<RecyclerView>(R.id.rv_room)

        // Each callback dismisses the popup first, so the caller never has to close it.
        val popupListener = object : PopupRoomSelectListener{
            override fun getPopupWindow(): PopupWindow?{
                return mPopWindow
            }

            override fun filterInfo(floorId: Int, floorPosition: Int, roomId: Int, roomPosition: Int) {
                mPopWindow.dismiss()
                listener.filterInfo(floorId, floorPosition, roomId, roomPosition)
            }

            override fun pageDone() {
                mPopWindow.dismiss()
                listener.pageDone()
            }
        }

        //房间
        val filterList= DeviceCentre.getInstance().floorRoomRanks
        // If there is no floor and room data, the list stays empty, but the popup and its done
        // button still appear.
        if (filterList!=null){
            //移除加入的共享家庭
            val list = filterList.filter { !it.isShareFloor }
            // Shared floors are removed before the adapter receives the list.
            val roomAdapter = RoomFilterAdapter(popupListener).apply {
                items = list
            }
            room?.adapter = roomAdapter

            room.addItemDecoration(
                StickyHeaderDecoration(
                    object: StickyHeaderGroupListener {
                        override fun getGroupId(position: Int): String {
                            val item = roomAdapter.items[position] as FloorRoomRank
                            // Rows with the same floorName share one sticky header; a null name
                            // becomes an empty string, so all such rows are grouped together.
                            return item.floorName?:""
                        }

                        // The first child of the row's laid-out view is used as the header that
                        // sticks at the top.
                        override fun getGroupView(position: Int): View {
                            val manager = room.layoutManager
                            val itemView = manager?.findViewByPosition(position) as ViewGroup
                            return itemView.getChildAt(0)
                        }
                    })
            )
        }

        //底部立即完成
        ClickUtils.applySingleDebouncing(view.findViewById<View>(R.id.cl_setting)) {
            // Debounced so that fast repeated taps do not call pageDone, and dismiss, more than
            // once.
            popupListener.pageDone()
        }

        //显示一个自定义的PopupWindow
        mPopWindow.showAsDropDown(targetView, xOffset, yOffset, gravity)
    }

}

/*
 * Renders each floor as a row with a flow of room tags and keeps one room pick across all rows.
 * AssignRoomAdapter.adapterSelectPosition names the row holding the pick, and onBindViewHolder
 * restores the entity's saved room only in that row. A tag click writes the room into the entity
 * and reports it through callBack. Clicking the last tag instead reports a copy with roomId -1,
 * which marks a request for a new room. Each familyRoom list is expected to end with that add tag,
 * as filterUpdateRoom builds it.
 */
package com.mimemex.module_device.adapter.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.base.core.CommonCallback
import com.mimemex.base.utils.VAppLog
import com.mimemex.devicelib.bean.FloorRoomRank
import com.mimemex.devicelib.bean.RoomDeviceRank
import com.mimemex.devicelib.bean.newfamily.FamilyRoom
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2
import com.mimemex.module_device.R
import com.mimemex.module_device.data.entity.DeviceRoomEntity
import com.mimemex.module_device.databinding.ItemDeviceRoomTagBinding
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView
import me.drakeet.multitype.ItemViewBinder

class AssignRoomBinder : ItemViewBinder<DeviceRoomEntity, AssignRoomBinder.ViewHolder>() {

    /**
     * Fires both for preselection during bind and for user clicks, so it can fire again whenever
     * the selected row is rebound.
     */
    var callBack: CommonCallback<DeviceRoomEntity>? = null

    private var selectPosition = -1

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val bind = ItemDeviceRoomTagBinding.inflate(inflater, parent, false)
        return ViewHolder(bind)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: DeviceRoomEntity) {
        val binding = holder.binding
        //不一定有楼层名
        if (item.floor != null && !item.floorName.isNullOrEmpty()) {
            binding.tvRoomName.visibility = View.VISIBLE
            binding.tvRoomName.text = item.floorName
        } else binding.tvRoomName.visibility = View.GONE

        // The tags are rebuilt on each bind, one per familyRoom entry, so a tag position is the
        // same as an index into that list.
        val tagAdapter: TagAdapter<FamilyRoom> = object : TagAdapter<FamilyRoom>(item.familyRoom) {

            override fun getView(parent: FlowLayout?, position: Int, familyRoom: FamilyRoom?): View {
                val context = parent?.context
                val inflater = LayoutInflater.from(binding.root.context)
                val tv = inflater.inflate(R.layout.item_room_name_label, binding.tflRoom, false) as TextView
                tv.text = familyRoom?.name
                tv.setTextColor(ContextCompat.getColor(binding.root.context, R.color.speech_skill_gray))
                // The last tag is drawn as the add button with wider padding, 24dp horizontal
                // against 17dp for rooms; both use 9dp vertical.
                if (position == item.familyRoom.size - 1) {
                    val paddingLeftRight = DisplayUtils.dp2px(context, 24f)
                    val paddingBottomTop = DisplayUtils.dp2px(context, 9f)
                    tv.setBackgroundResource(R.drawable.shape_label_add)
                    tv.setPadding(paddingLeftRight, paddingBottomTop, paddingLeftRight, paddingBottomTop)
                } else {
                    val paddingLeftRight = DisplayUtils.dp2px(context, 17f)
                    val paddingBottomTop = DisplayUtils.dp2px(context, 9f)
                    tv.setBackgroundResource(R.drawable.shape_corner3_f7f8fb)
                    tv.setPadding(paddingLeftRight, paddingBottomTop, paddingLeftRight, paddingBottomTop)
                }
                return tv
            }

            override fun onSelected(position: Int, view: View?) {
                // Selection styling skips the add tag, so it never takes the selected look.
                if (position == item.familyRoom.size - 1) return
                if (view is TextView) setSelectView(view, true)
            }

            override fun unSelected(position: Int, view: View) {
                if (position == item.familyRoom.size - 1) return
            }
        }

        //如果有设备房间信息，则默认选择
        val typeAdapter=adapter as AssignRoomAdapter
        // Only the row at adapterSelectPosition (0 at first) restores the saved room. Example:
        // rooms [A id 3, B id 5, add] with roomId 5 and roomName B preselect index 1. A roomId of
        // 0 or less, or a name mismatch, selects nothing and skips the callback.
        if(typeAdapter.adapterSelectPosition==holder.bindingAdapterPosition){
            var position = 0
            for (familyRoom in item.familyRoom) {
                if (familyRoom.name == item.roomName && familyRoom.id == item.roomId && item.roomId > 0) {
                    tagAdapter.setSelectedList(position)
                    callBack?.onNext(item)
                    break
                }
                position++
            }
        }
        binding.tflRoom.setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, flowLayout ->
            VAppLog.d("tflRoom", "selectPosition=$selectPosition, position=$position")
            val familyRoom = item.familyRoom[position]
            if (position == item.familyRoom.size - 1) { //点击了添加按钮
                StatisticsUtil2.writeClickStatistics("click_devpub_setroom_create")
                // A copy is sent, so the bound item keeps its current room while the receiver sees
                // roomId -1.
                val clone = item.copy()
                clone.roomId = -1 //返回房间id为-1，表示未选房间
                callBack?.let {
                    it.onNext(clone)
                }
                // Returning here leaves the current tag styling and adapterSelectPosition
                // unchanged.
                return@OnTagClickListener true
            }
            val adapter = adapter as AssignRoomAdapter
            //默认选择
            if (holder.bindingAdapterPosition == adapter.adapterSelectPosition) {
                var selectPosition=0
                for (familyRoom in item.familyRoom) {
                    if (familyRoom.id == item.roomId && item.roomId > 0) {
                        // The loop counter is also used as the child index in flowLayout, which
                        // relies on the tags being laid out in familyRoom order.
                        val tagView = flowLayout[selectPosition] as TagView
                        val tagTextView = tagView.tagView
                        //取消选择
                        if (tagTextView is TextView) setSelectView(tagTextView, false)
                        break
                    }
                    selectPosition++
                }
            } else {
                //记录选择的位置
                adapter.notifyItemChanged(adapter.adapterSelectPosition)
                adapter.adapterSelectPosition = holder.bindingAdapterPosition
            }
            //选择新的位置
            val tagView = view as TagView
            val tagTextView: View = tagView.tagView
            if (tagTextView is TextView) setSelectView(tagTextView, true)
            // The bound entity itself is changed, so a later rebind of this row preselects the
            // clicked room, provided its id is positive.
            item.roomId = familyRoom.id.toLong()
            item.roomName = familyRoom.name
            item.type = familyRoom.type
            callBack?.onNext(item)
            true
        })
        binding.tflRoom.adapter = tagAdapter
    }

    /**
     * Rebuilds the entity from the rankings. The current floor and room come from roomDeviceRank,
     * and the tags come from every room in floorRoomRank. A trailing placeholder with id -1 and a
     * blank name becomes the add tag that onBindViewHolder treats as the last position.
     */
    private fun filterUpdateRoom(entity: DeviceRoomEntity, floorRoomRank: FloorRoomRank, roomDeviceRank: RoomDeviceRank) {
        entity.floor = roomDeviceRank.floorId
        entity.floorName = roomDeviceRank.floorName
        entity.roomId = roomDeviceRank.roomId.toLong()
        entity.roomName = roomDeviceRank.name
        entity.type = roomDeviceRank.type
        entity.familyRoom.clear()
        for (room in floorRoomRank.rooms) {
            val familyRoom = FamilyRoom()
            familyRoom.id = room.roomId.toLong()
            familyRoom.name = room.name
            familyRoom.floor = room.floorId
            familyRoom.floorName = room.floorName
            entity.familyRoom.add(familyRoom)
        }

        //补加“添加按钮”
        val familyRoom = FamilyRoom()
        familyRoom.id = -1
        familyRoom.name = " "
        familyRoom.floor = entity.floor
        entity.familyRoom.add(familyRoom)
    }

    /**
     * Switches a tag between the selected style (shape_corner3_28beca, white text) and the plain
     * room background that getView gives unselected rooms.
     */
    internal fun setSelectView(textView: TextView, isSelect: Boolean) {
        if (isSelect) {
            textView.setBackgroundResource(R.drawable.shape_corner3_28beca)
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.white))
        } else {
            textView.setBackgroundResource(R.drawable.shape_corner3_f7f8fb)
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.color_4A4A4A))
        }
    }

    inner class ViewHolder(val binding: ItemDeviceRoomTagBinding) : RecyclerView.ViewHolder(binding.root)
}

/*
 * Binds families into list rows with a name, a divider and a share button. Only the row at layout
 * position 0 hides its divider. Tapping share logs a statistic and checks the privilege manager to
 * see whether the family allows adding or sharing members. If it does, the router supplies the
 * config-device service, which is asked to show device sharing for that family; otherwise a long
 * toast appears.
 */
package com.mimemex.viomidevice.model.binder

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.mimemex.base.core.RouterUtil
import com.mimemex.commonviomi.service.IConfigDeviceService
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.bean.newfamily.PrivilegeEnum
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.util.StatisticsUtil2

import me.drakeet.multitype.ItemViewBinder

class ShareFamilyBinder(val mContext: Context) : ItemViewBinder<Family, ShareFamilyBinder.ShareFamilyHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ShareFamilyHolder {
        val view = inflater.inflate(R.layout.item_share_family, parent, false)
        return ShareFamilyHolder(view)
    }

    override fun onBindViewHolder(holder: ShareFamilyHolder, item: Family) {
        holder.familyName.text = item.familyName
        // Both branches set visibility because holders are recycled, so a holder reused from
        // position 0 would otherwise keep its divider hidden at position 3.
        if(holder.layoutPosition==0){
            holder.divider.visibility = View.GONE
        }else{
            holder.divider.visibility = View.VISIBLE
        }
        holder.tvShareFamily.setOnClickListener {
            StatisticsUtil2.writeClickStatistics("click_share_family_member_add")
            // The privilege is checked at tap time rather than at bind, so it reflects the
            // manager's state when the user acts.
            if (DeviceCentre.getInstance().privilegeManager
                    .hasPrivilegeByEnum(item.familyId,  PrivilegeEnum.FAMILY_MEMBER_ADD_OR_SHARE)){
                val activity = mContext as Activity
                (RouterUtil.navigation("/app/config_device_service") as IConfigDeviceService).showDeviceShare(item.familyId,null,"Native_FamilyShare",null)
            }else{
                Toast.makeText(mContext,"该家庭不支持共享",Toast.LENGTH_LONG).show()
            }

        }
    }

    inner class ShareFamilyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var familyName: TextView = itemView.findViewById(R.id.tv_family_name)
        var tvShareFamily: TextView = itemView.findViewById(R.id.tv_share_family)
        var divider:View = itemView.findViewById(R.id.divider)
    }
}

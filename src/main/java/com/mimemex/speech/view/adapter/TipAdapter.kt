/*
 * Supplies RecyclerView rows inflated from the phone-extra layout and filled from a list of
 * TipEntity items. Each bind shows a randomly chosen entry rather than the one at the row's
 * position, so rows can repeat and change when they are rebound. The position only decides whether
 * the row's divider line shows.
 */
package com.mimemex.speech.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.mimemex.speech.R
import com.mimemex.speech.entity.TipEntity

import kotlin.random.Random

class TipAdapter(private val list: List<TipEntity> ) : RecyclerView.Adapter<TipAdapter.TipHolder>() {

    //设置真实的内容和状态
    override fun onBindViewHolder(holder: TipHolder, position: Int) {
        // An empty list gives an item count of zero, so this random pick over 0 until size is
        // never reached with an empty range.
        val message = list[(0 until list.size).random(Random.Default)]
        holder.ivIcon?.let {
            // The entity's id is passed straight in as a drawable resource id.
            it.setImageResource(message.id)
        }
        holder.tvTitle?.let {
            it.text = message.title
        }
        holder.tvContent?.let {
            it.text = message.content
        }

        // Only the last row hides its divider; INVISIBLE keeps the line's space, so every row
        // keeps the same height.
        if(position == list.size-1){
            holder.lineView?.visibility = View.INVISIBLE
        } else {
            holder.lineView?.visibility = View.VISIBLE
        }

    }
    //给RecyclerView初始化布局样式的方法
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_phone_extra, parent,false)
        return TipHolder(view)
    }

    override fun getItemCount(): Int = list.size

    /**
     * Looks each view up once per holder, so binds don't repeat findViewById.
     */
    class TipHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        val ivIcon = itemView.findViewById<ImageView>(R.id.holder_phone_extra_icon)
        val tvTitle = itemView.findViewById<TextView>(R.id.holder_phone_extra_title)
        val tvContent = itemView.findViewById<TextView>(R.id.holder_phone_extra_content)
        val lineView = itemView.findViewById<View>(R.id.holder_phone_extra_line)
    }
}

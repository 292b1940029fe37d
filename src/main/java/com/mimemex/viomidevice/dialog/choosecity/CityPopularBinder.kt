/*
 * Binds popular-city items into a multitype RecyclerView list, placing each one by its groupIndex
 * in a three-column grid. The holder only wraps the inflated layout binding. Each bind first wires
 * the callback to the name view, then derives row and column to choose a background shape and
 * padding, and finally sets the city name. Rows 0 and 2 are treated as the grid's top and bottom
 * edges, so only their outer cells get rounded corners.
 */
package com.mimemex.viomidevice.dialog.choosecity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mimemex.viomidevice.R
import com.mimemex.viomidevice.databinding.ItemDialogCityPopularBinding
import com.mimemex.vmui.utils.VDisplayHelper

import me.drakeet.multitype.ItemViewBinder

import kotlin.math.floor

/**
 * callback receives the exact CityBean that was bound, so the caller gets the tapped city without
 * needing a position lookup.
 */
class CityPopularBinder(val callback: (item: CityBean) -> Unit) : ItemViewBinder<CityBean, CityPopularBinder.ViewHolder>() {

    inner class ViewHolder(val binding: ItemDialogCityPopularBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val binding = ItemDialogCityPopularBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CityBean) {
        val binding = holder.binding
        // The listener sits on tvName, not on the root, so taps on the padded area around the name
        // do not invoke the callback.
        binding.tvName.setOnClickListener {
            callback.invoke(item)
        }
        // Items are laid out in a grid of three columns; corners and outer padding depend on the cell position
        val row = floor((item.groupIndex * 1.0 / 3)).toInt()
        // Worked example: groupIndex 7 gives row floor(7/3)=2 and col 7%3=1, a middle cell of the
        // bottom row.
        val col = item.groupIndex % 3
        // Only columns 0 and 2 in rows 0 and 2 get corner shapes; for example groupIndex 2 (row 0,
        // col 2) gets the top-right corner, while every middle column and every other row gets
        // plain white.
        binding.root.setBackgroundResource(
            when (col) {
                0 -> {
                    when (row) {
                        0 -> R.drawable.shape_white_top_left_corner4
                        2 -> R.drawable.shape_white_bottom_left_corner4
                        else -> R.drawable.shape_white
                    }
                }
                2 -> {
                    when (row) {
                        0 -> R.drawable.shape_white_top_right_corner4
                        2 -> R.drawable.shape_white_bottom_right_corner4
                        else -> R.drawable.shape_white
                    }
                }
                else -> R.drawable.shape_white
            }
        )
        // Every branch sets all four sides, so a recycled holder never keeps the previous cell's
        // padding. Row 0 gets 21dp on top, row 2 gets 21dp on the bottom, and any other row (1 or
        // above 2) gets 12dp top and bottom; column 0 adds 20dp on the left and column 2 adds 20dp
        // on the right.
        when (row) {
            0 -> {
                when (col) {
                    0 -> binding.root.setPadding(
                        VDisplayHelper.dpToPx(20),
                        VDisplayHelper.dpToPx(21),
                        0,
                        0
                    )
                    2 -> binding.root.setPadding(
                        0,
                        VDisplayHelper.dpToPx(21),
                        VDisplayHelper.dpToPx(20),
                        0
                    )
                    else -> binding.root.setPadding(0, VDisplayHelper.dpToPx(21), 0, 0)
                }
            }
            2 -> {
                when (col) {
                    0 -> binding.root.setPadding(
                        VDisplayHelper.dpToPx(20),
                        0,
                        0,
                        VDisplayHelper.dpToPx(21)
                    )
                    2 -> binding.root.setPadding(
                        0,
                        0,
                        VDisplayHelper.dpToPx(20),
                        VDisplayHelper.dpToPx(21)
                    )
                    else -> binding.root.setPadding(0, 0, 0, VDisplayHelper.dpToPx(21))
                }
            }
            else -> {
                when (col) {
                    0 -> binding.root.setPadding(
                        VDisplayHelper.dpToPx(20),
                        VDisplayHelper.dpToPx(12),
                        0,
                        VDisplayHelper.dpToPx(12)
                    )
                    2 -> binding.root.setPadding(
                        0,
                        VDisplayHelper.dpToPx(12),
                        VDisplayHelper.dpToPx(20),
                        VDisplayHelper.dpToPx(12)
                    )
                    else -> binding.root.setPadding(
                        0,
                        VDisplayHelper.dpToPx(12),
                        0,
                        VDisplayHelper.dpToPx(12)
                    )
                }
            }
        }
        binding.tvName.text = item.cityName
    }
}

/*
 * Wraps an item view in a concrete RecyclerView.ViewHolder that adds no behavior of its own.
 */
package adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class BaseRcvViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

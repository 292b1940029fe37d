/*
 * Shows evaluation levels as rows with a label and an icon loaded by Glide, with a fallback icon
 * chosen by position. Tapping a row plays a PAG animation from assets that matches that position.
 * The click reaches the inherited onItemClickListener only when the holder's most recent animation
 * ends or is cancelled. currentPag links the click handler to the animation callbacks, so an
 * animation that has been replaced never reports a click.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mimemex.base.utils.VAppLog
import com.mimemex.viomidevice.model.bean.EvaluationLevel
import com.xiaomi.smarthome.common.ui.adapter.BaseRecyclerViewAdapter
import com.renmelio.water.R
import com.renmelio.water.databinding.ItemNpsLevelBinding
import org.libpag.PAGFile
import org.libpag.PAGView

class NPSLevelAdapter(val items: List<EvaluationLevel>) :
    BaseRecyclerViewAdapter<NPSLevelAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemNpsLevelBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_nps_level, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.mBinding.let {
            it.tvLevel.text = item.name
            // The error icon depends only on the position: 0 uses the bad icon, 1 the normal icon,
            // and any later position, such as 4, the good icon, whatever the item holds.
            Glide.with(it.root.context)
                .load(item.iconUrl)
                .error(
                    when (position) {
                        0 ->
                            R.mipmap.ic_nps_bad
                        1 ->
                            R.mipmap.ic_nps_normal
                        else ->
                            R.mipmap.ic_nps_good
                    }
                )
                .into(it.ivLevel)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ViewHolder(binding: ItemNpsLevelBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This holds the animation started most recently. It is compared by identity in the end
         * and cancel callbacks, and it is cleared after one report.
         */
        private var currentPag: PAGView? = null

        init {
            binding.root.setOnClickListener {
                // Each click builds a new PAGView and replaces any earlier one in flPag; the animation file follows
                // the same position order as the fallback icons.
                val pagView = PAGView(it.context)
                pagView.composition = PAGFile.Load(
                    it.context.assets,
                    "nps/${
                        when (bindingAdapterPosition) {
                            0 ->
                                "bad.pag"
                            1 ->
                                "normal.pag"
                            else ->
                                "good.pag"
                        }
                    }"
                )
                pagView.addListener(object : PAGView.PAGViewListener {
                    override fun onAnimationStart(pagView: PAGView?) {
                        VAppLog.i("ff", "pagView start")
                        // Both the icon and the animation container are made visible on start;
                        // nothing in this adapter hides them again.
                        mBinding.ivLevel.visibility = View.VISIBLE
                        mBinding.flPag.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(pagView: PAGView?) {
                        // If a row is tapped twice, the first view no longer matches, so its
                        // callbacks do nothing. Only the latest animation reports, and only once,
                        // because currentPag is cleared before the listener runs.
                        if (pagView !== currentPag) return
                        currentPag = null
                        onItemClickListener?.onItemClick(bindingAdapterPosition)
                    }

                    // A cancelled animation is handled like a finished one, so the click is still
                    // reported.
                    override fun onAnimationCancel(pagView: PAGView?) {
                        if (pagView !== currentPag) return
                        currentPag = null
                        onItemClickListener?.onItemClick(bindingAdapterPosition)
                    }

                    override fun onAnimationRepeat(pagView: PAGView?) {
                    }
                })
                // This is set before play() so that callbacks fired during playback can match this
                // view.
                currentPag = pagView
                // Clearing the container detaches any earlier animation view before the new one is
                // added.
                mBinding.flPag.removeAllViews()
                mBinding.flPag.addView(pagView)
                pagView.play()
            }
        }

        var mBinding: ItemNpsLevelBinding = binding
    }
}

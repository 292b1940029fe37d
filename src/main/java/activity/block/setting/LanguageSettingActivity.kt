/*
 * Shows every LanguageTag as a single-select list and, on confirm, sets the process default Locale
 * from the chosen tag, raises a static flag and closes the screen. initView builds the title bar
 * and the adapter, then calls initData, which fills the shared languageList and sets
 * selectPosition. The click callback and rightTextClick both index languageList with
 * selectPosition, so they rely on initData having run first. Selection is kept in two places that
 * must agree: the selected flag on each item and the selectPosition index.
 */
package activity.block.setting

import adapter.binder.LanguageItemViewBinder

import android.graphics.Color
import android.view.View
import android.widget.RelativeLayout

import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.commonviomi.activity.BaseTitleBarActivity
import com.renmelio.water.R

import me.drakeet.multitype.MultiTypeAdapter

import model.bean.ItemSelect
import model.bean.LanguageTag

class LanguageSettingActivity : BaseTitleBarActivity() {
    private lateinit var rvLanguage: RecyclerView
    private val languageList = mutableListOf<ItemSelect<LanguageTag>>()
    /**
     * Stays -1 until initData finds the preselected item. It is used directly as a list index, so
     * it must be valid before any tap or confirm.
     */
    private var selectPosition = -1

    companion object{
        private const val TAG = "LanguageSetting"
        /**
         * Set to true by rightTextClick. Nothing in this class ever resets it.
         */
        @JvmField
        var hasChangeLanguage = false
    }

    override fun getContentViewId() = R.layout.activity_language_setting

    inner class LanguageItem(
        data: LanguageTag
    ): ItemSelect<LanguageTag>(data)



    override fun initView() {
        initBaseTitleBarColor(Color.parseColor("#F0F2F7"))
        initBaseTitleBar(R.string.setting_language_title)
        initRightTextView()
        rvLanguage = findViewById(R.id.rv_language)
        val languageAdapter = MultiTypeAdapter(languageList)
        /**
         * The old item is cleared before the new one is set, so only one item stays selected. Both
         * rows are then redrawn. If the same row is tapped again, both notifications hit that row
         * and the selection does not change.
         */
        languageAdapter.register(LanguageItem::class.java, LanguageItemViewBinder{ newItemPosition ->
            languageList[selectPosition].selected = false
            languageList[newItemPosition].selected = true
            languageAdapter.notifyItemChanged(selectPosition)
            languageAdapter.notifyItemChanged(newItemPosition)
            selectPosition = newItemPosition
        })
        rvLanguage.adapter = languageAdapter
        /**
         * This runs after the adapter is attached, so the notifyDataSetChanged call in initData
         * reaches it.
         */
        initData()
    }

    private fun initRightTextView(){
        setBaseRight(null, getString(R.string.confirm))
        tvBaseBarRight.setBackgroundResource(R.drawable.shape_00bbbf_corner4)
        val px13 = DisplayUtils.dp2px(applicationContext, 13f)
        val px5 = DisplayUtils.dp2px(applicationContext, 5f)
        tvBaseBarRight.setPadding(px13, px5, px13, px5)
        // If the parent gives no RelativeLayout params, the cast yields null and the height and
        // minimum width are left as they are.
        val layoutParams = tvBaseBarRight.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.apply {
            height = DisplayUtils.dp2px(applicationContext, 32f)
            tvBaseBarRight.minWidth =  DisplayUtils.dp2px(applicationContext, 54f)
            tvBaseBarRight.layoutParams = this
        }
    }

    override fun rightTextClick(v: View) {
        hasChangeLanguage = true
        // Only the first Locale parsed from the tag is used. The ?.let skips setDefault when no
        // Locale comes back. This changes the default for the whole process.
        LocaleListCompat.forLanguageTags(languageList[selectPosition].data.tag)[0]?.let { Locale.setDefault(it) }
        finish()
    }

    private fun initData() {
        // the app speaks 简体中文, as SettingActivity.initLanguageText shows it
        LanguageTag.values().forEach { tag -> languageList.add(LanguageItem(tag).apply { selected = tag == LanguageTag.ZH_CN }) }
        // This is the index of ZH_CN in declaration order. For example, if ZH_CN is the third
        // constant, selectPosition becomes 2.
        selectPosition = languageList.indexOfFirst { it.selected }
        // The adapter was built on this same list before it was filled, so it has to be told to
        // redraw.
        rvLanguage.adapter?.notifyDataSetChanged()
    }
}

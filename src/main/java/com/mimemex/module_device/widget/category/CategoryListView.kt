/*
 * Shows a device-category picker as two linked RecyclerViews: a horizontal strip of category names
 * and a three-column grid. In the grid, each category has a full-width title row followed by its
 * products. setData flattens the categories into both item lists and cross-links them: each strip
 * entry records its title's grid index, and each grid row records its category's strip index.
 * Tapping a category jumps the grid to its title. Scrolling the grid moves the strip's highlight
 * to the category of the first visible row. Tapping a product opens CategoryListActivity.
 * primaryCurrentPosition is the selection state shared by both paths.
 */
package com.mimemex.module_device.widget.category

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.devicelib.utils.DividerItemDecoration
import com.mimemex.iot.data.entity.SortDeviceAddInfo
import com.mimemex.module_device.R
import com.mimemex.module_device.ui.activity.CategoryListActivity
import com.mimemex.module_device.widget.category.model.AddDeviceLeftModel
import com.mimemex.module_device.widget.category.viewbinder.AddDeviceLeftViewBinder
import com.mimemex.module_device.widget.category.viewbinder.AddDeviceRightContentViewBinder
import com.mimemex.module_device.widget.category.viewbinder.AddDeviceRightTitleViewBinder
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.io.Serializable

class CategoryListView : FrameLayout {
    companion object {
        const val SPAN_COUNT = 3
        const val TAG = "CategoryListView"
    }

    var leftItemOnClickListener: LeftItemOnClickListener? = null

    private var primaryAdapter: MultiTypeAdapter? = null
    private var secondaryAdapter: MultiTypeAdapter? = null
    /**
     * Strip items: one AddDeviceLeftModel per category, whose calculatePosition is the index of
     * that category's title in secondaryItems.
     */
    internal val primaryItems = Items()
    /**
     * Grid items: a title AddDeviceLeftModel and then SubDeviceInfo products for each category,
     * each carrying the strip index of its category.
     */
    internal val secondaryItems = Items()
    internal var primaryCurrentPosition: Int = 0
    /**
     * Last first-visible grid index acted on; it lets the scroll listener skip repeated callbacks
     * for the same row.
     */
    internal var firstVisiblePosition: Int = 0

    private lateinit var mView: View
    private lateinit var mRvPrimary: RecyclerView
    private lateinit var mRvSecondary: RecyclerView

    constructor(context: Context) : super(context) {
        initView(context)
    }
    /**
     * Every constructor inflates the layout and sets the lateinit views.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initView(context)
    }

    private fun initView(context: Context) {
        mView = LayoutInflater.from(context).inflate(R.layout.add_device_page_list_view, this)
        // 大类 LinearLayoutManager
        mRvPrimary = mView.findViewById(R.id.rv_primary)
        mRvPrimary.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        mRvPrimary.addItemDecoration(
            DividerItemDecoration(
                mRvPrimary.context,
                LinearLayoutManager.HORIZONTAL,
                DisplayUtils.dp2px(
                    context,
                    24f
                ).toFloat(), 0
            )
        )

        val adapter = MultiTypeAdapter(primaryItems)
        adapter.register(
            AddDeviceLeftModel::class.java,
            AddDeviceLeftViewBinder { position, item ->
                if (position != RecyclerView.NO_POSITION && primaryCurrentPosition != position) {
                    // Only reached for a valid row that differs from the current selection;
                    // passing false makes chooseLeft jump the grid instead of scrolling the strip.
                    chooseLeft(position, item, false)
                    // The listener fires only for taps here, not for selection changes driven by
                    // grid scrolling.
                    leftItemOnClickListener?.onClick(position, primaryItems[position] as AddDeviceLeftModel)
                }
            })
        mRvPrimary.adapter = adapter
        primaryAdapter = adapter

        // 小类 GridLayoutManager
        val view = mView.findViewById<RecyclerView>(R.id.rv_secondary)
        val gridLayoutManager = GridLayoutManager(context, SPAN_COUNT)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Title rows span all three columns, and each product fills one cell.
                return if (secondaryItems[position] is AddDeviceLeftModel) SPAN_COUNT else 1
            }
        }
        view.layoutManager = gridLayoutManager
        val rightAdapter =
            MultiTypeAdapter(secondaryItems)
        rightAdapter.register(AddDeviceLeftModel::class.java, AddDeviceRightTitleViewBinder())
        rightAdapter.register(
            SortDeviceAddInfo.SubDeviceInfo::class.java,
            AddDeviceRightContentViewBinder { deviceAddInfos ->
                val intent = Intent(context, CategoryListActivity::class.java)
                // The tapped product is handed to the activity under the key "SubDeviceInfo".
                intent.putExtra("SubDeviceInfo", deviceAddInfos as Serializable)
                context.startActivity(intent)
            })
        view.adapter = rightAdapter
        secondaryAdapter = rightAdapter

        val layoutParams = view.layoutParams
        var rightContentParams: ConstraintLayout.LayoutParams? = null
        // Horizontal margins are applied only when the grid sits in a ConstraintLayout; otherwise
        // its layout params are left unchanged.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            rightContentParams = layoutParams
        }
        if (rightContentParams != null) {
            rightContentParams.marginStart = DisplayUtils.dp2px(context, 11.5f)
            rightContentParams.marginEnd = DisplayUtils.dp2px(context, 11.5f)
            view.layoutParams = rightContentParams
        }
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = view.layoutManager
                val findFirstVisibleItemPosition =
                    (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Requiring a position above 0 also filters out NO_POSITION (-1) when the grid is
                // empty.
                if (firstVisiblePosition != findFirstVisibleItemPosition && findFirstVisibleItemPosition > 0) {
                    firstVisiblePosition = findFirstVisibleItemPosition
                    val items: Any = secondaryItems[findFirstVisibleItemPosition]
                    // Titles and products both store their category's strip index, so either kind
                    // of row resolves the category.
                    var index = primaryCurrentPosition
                    if (items is AddDeviceLeftModel) {
                        val primaryModel = items
                        index = primaryModel.calculatePosition
                    } else if (items is SortDeviceAddInfo.SubDeviceInfo) {
                        val deviceAddInfo = items
                        index = deviceAddInfo.calculatePosition
                    }

                    if (index != primaryCurrentPosition) {
                        // Passing true smooth-scrolls the strip to the category while leaving the
                        // grid where the user scrolled it.
                        chooseLeft(index, primaryItems[index] as AddDeviceLeftModel, true)
                    }
                }
            }
        })
        mRvSecondary = view
    }

    /**
     * 加载大类
     */
    internal fun chooseLeft(
        position: Int,
        item: AddDeviceLeftModel,
        updateRight: Boolean
    ) {
        // 选中某一个Item时其他Item状态为false
        (primaryItems[primaryCurrentPosition] as AddDeviceLeftModel)
            .check = false
        (primaryItems[position] as AddDeviceLeftModel)
            .check = true

        // 更新选中Item
        primaryAdapter?.notifyItemChanged(primaryCurrentPosition)
        // Both notifications use the old primaryCurrentPosition, so it is updated only after the
        // previous item has been redrawn as unchecked.
        primaryAdapter?.notifyItemChanged(position)
        primaryCurrentPosition = position

        // 是否需要滚动
        if (updateRight) {
            // Scroll-driven selection only reveals the category in the strip, while a tap jumps
            // the grid so the title is at the top with zero offset.
            mRvPrimary.smoothScrollToPosition(primaryCurrentPosition)
        } else {
            (mRvSecondary.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(item.calculatePosition, 0)
        }
    }

    fun setData(deviceAddInfos: List<SortDeviceAddInfo>, initSelect: Int) {
        // Resetting this lets the scroll listener react to the first scroll over the new data.
        firstVisiblePosition = 0
        // An initSelect outside the list's indices falls back to 0 as the current position.
        primaryCurrentPosition = if (initSelect in deviceAddInfos.indices) initSelect else 0

        primaryItems.clear()
        secondaryItems.clear()

        // Example: category A with two products and B with one gives strip [A→0, B→3] and grid
        // [titleA(0), p(0), p(0), titleB(1), p(1)].
        deviceAddInfos.forEachIndexed { index, sortDeviceAddInfo ->
            primaryItems.add(
                AddDeviceLeftModel(
                    sortDeviceAddInfo.catalogName,
                    index == initSelect,
                    secondaryItems.size
                )
            )

            secondaryItems.add(
                AddDeviceLeftModel(
                    sortDeviceAddInfo.catalogName,
                    false,
                    primaryItems.size - 1
                )
            )
            val listBeans = sortDeviceAddInfo.productList
            for (deviceAddInfo in listBeans) {
                // This writes the category index into the caller's product objects, which the
                // scroll listener later reads.
                deviceAddInfo.calculatePosition = primaryItems.size - 1
                secondaryItems.add(deviceAddInfo)
            }
        }
        primaryAdapter?.notifyDataSetChanged()
        secondaryAdapter?.notifyDataSetChanged()
    }

    fun setPrimaryVisibility(visibility : Int){
        mRvPrimary.visibility = visibility
    }

    /**
     * Receives the strip index and model of a category the user tapped.
     */
    fun interface LeftItemOnClickListener {
        fun onClick(position: Int, item: AddDeviceLeftModel)
    }
}

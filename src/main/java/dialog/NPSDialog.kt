/*
 * A three-step survey dialog that fills one shared NPSFeedbackBean and sends it to the server
 * after each step. Step one takes an experience level, step two a recommendation score and step
 * three a set of functions. The feedback and an analytics event go out before nextStep inflates
 * the next ViewStub. curPage drives the title, the "n/3" indicator and which close event is
 * logged. When it passes MAX_PAGE, the completion view shows and both header views are hidden.
 */
package dialog

import adapter.NPSFunctionAdapter
import adapter.NPSLevelAdapter
import adapter.NPSScoreAdapter
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.lanvirel.common.utils.DisplayUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.api.retrofit.MParams
import com.mimemex.commonviomi.fragment.BaseFullScreenDialog
import com.mimemex.devicelib.widget.phone.devicelist.dialog.GridSpaceItemDecoration
import com.mimemex.messageboard_lib.utils.SpacesRecyclerItemDecoration
import com.mimemex.viomidevice.api.retorfit.DeviceRequest
import com.mimemex.viomidevice.manager.NPSRecordManager
import com.mimemex.viomidevice.model.bean.EvaluationLevel
import com.mimemex.viomidevice.model.bean.Function
import com.mimemex.viomidevice.model.bean.NPSActivityBean
import com.mimemex.viomidevice.model.bean.NPSFeedbackBean
import com.mimemex.viomidevice.util.StatisticsUtil2
import com.renmelio.water.R
import com.renmelio.water.databinding.DialogNpsBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * user experience optimize program(用户体验改善计划)
 */
class NPSDialog : BaseFullScreenDialog<DialogNpsBinding>() {

    /**
     * Must be assigned before onViewCreated. If it is null, every list is empty, no activityId is
     * set and the click handlers leave feedbackBean's fields untouched.
     */
    var bean: NPSActivityBean? = null

    // 当前页面
    private var curPage = 1
    // 提交给服务器的反馈数据
    private val feedbackBean = NPSFeedbackBean()
    // 用户在第一步选择的评分，供后续打点使用
    private var selectedLevel = feedbackBean.evaluationLevel
    // 当前显示的页面View
    private var curView: View? = null

    /**
     * Order matters: initData sets the activityId before any step can send feedback, and initView
     * must run before the pager text is read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initListener()
    }

    private fun initData() {
        bean?.userExposeableActivity?.let { feedbackBean.activityId = it.activityId }
    }

    private fun initView() {
        initStepOneView()
        updateTitle()
        updatePage()
    }

    private fun initStepOneView() {
        curView = mBinding.layoutStepOne.root
        // Step one is part of the layout and is not a ViewStub, so it is the only view set
        // directly rather than inflated.
        val rvLevel = curView!!.findViewById<RecyclerView>(R.id.rv_level)
        val evaluationLevels = bean?.userExposeableActivity?.metaData?.evaluationLevels ?: ArrayList()
        val npsLevelAdapter = NPSLevelAdapter(evaluationLevels)
        npsLevelAdapter.setOnItemClickListener { position ->
            VAppLog.i(TAG, "level click pos: $position")
            bean?.let {
                feedbackBean.evaluationLevel =
                    (npsLevelAdapter.items[position] as EvaluationLevel).code
            }
            // The level is copied here because step two sets evaluationLevel back to null, yet the
            // step-three commit event still reports it.
            selectedLevel = feedbackBean.evaluationLevel
            //点击评分的打点
            StatisticsUtil2.writeClickStatistics(
                "show_nps_appeasy_select",
                MParams()
                    .add("source_type", NPSRecordManager.INSTANCE.hasCheckNps)
                    .add("appeasy", feedbackBean.evaluationLevel)
                    .json
            )
            // Feedback is sent and the dialog moves on in the same click, so picking a level both
            // submits and advances.
            npsFeedback()
            nextStep()
        }
        rvLevel.adapter = npsLevelAdapter

        //展示评分的打点
        StatisticsUtil2.writeShowStatistics("show_nps_appeasy")
    }

    private fun initStepTwoView() {
        // inflate() replaces the stub, so it works only once; this is safe because curPage moves
        // forward and each step is built one time.
        curView = mBinding.layoutStepTwo.viewStub?.inflate()
        curView?.let {
            val rvScore = it.findViewById<RecyclerView>(R.id.rv_score)
            rvScore?.let { rv ->

                val spacing = DisplayUtils.dp2px(rv.context, 2f)
                rv.addItemDecoration(SpacesRecyclerItemDecoration(spacing))
                val recommendIndexes = bean?.userExposeableActivity?.metaData?.recommendIndexes ?: ArrayList()
                val scoreAdapter = NPSScoreAdapter(recommendIndexes)
                scoreAdapter.setOnItemClickListener { position ->
                    VAppLog.i(TAG, "score click pos: $position")
                    bean?.let {
                        feedbackBean.recommendIndex = scoreAdapter.items[position] as Int
                    }
                    // The level was already sent in step one; setting it to null means this
                    // request carries only the score.
                    feedbackBean.evaluationLevel = null
                    npsFeedback()
                    StatisticsUtil2.writeClickStatistics(
                        "show_nps_nps_select",
                        MParams()
                            .add("source_type", NPSRecordManager.INSTANCE.hasCheckNps)
                            .add("nps", feedbackBean.recommendIndex)
                            .json
                    )
                    nextStep()
                }
                rv.adapter = scoreAdapter
            }
        }
        StatisticsUtil2.writeShowStatistics("show_nps_nps")
    }

    private fun initStepThreeView() {
        curView = mBinding.layoutStepThree.viewStub?.inflate()
        curView?.let {
            val rvFunction = it.findViewById<RecyclerView>(R.id.rv_function)
            rvFunction?.let { rv ->

                val spacing = DisplayUtils.dp2px(rvFunction.context, 10f)
                val bottomSpacing = DisplayUtils.dp2px(rvFunction.context, 10f)
                rv.addItemDecoration(GridSpaceItemDecoration(2, spacing, bottomSpacing))

                val npsFunctionAdapter = NPSFunctionAdapter(
                    bean?.userExposeableActivity?.metaData?.functions ?: ArrayList()
                )
                npsFunctionAdapter.setOnItemClickListener { position ->
                    VAppLog.i(TAG, "function click pos: $position")
                    val function = npsFunctionAdapter.items[position] as Function
                    // Flips the tapped item's isSelected flag in place; the same objects are read
                    // again by the commit handler through bean's metadata.
                    function.isSelected = !(npsFunctionAdapter.items[position] as Function).isSelected
                    // The commit button is enabled only while at least one function is selected.
                    val hasSelected = npsFunctionAdapter.items.any { function -> function.isSelected }
                    refreshCommitView(hasSelected)
                    npsFunctionAdapter.notifyDataSetChanged()
                }
                rv.adapter = npsFunctionAdapter
            }
        }
        val commitButton = curView?.findViewById<Button>(R.id.bt_commit)
        ClickUtils.applyGlobalDebouncing(commitButton) {
            val functions = ArrayList<Int>()
            bean?.userExposeableActivity?.metaData?.functions
                ?.filter { function -> function.isSelected }
                ?.forEach { function ->  functions.add(function.code) }

            bean?.let {
                // A score above 8 stores the choices as recommended functions; 8 or less stores
                // them as functions to improve. For example, 9 fills recommendFunctions and 7
                // fills suggestOptimizeFunctions.
                if (feedbackBean.recommendIndex!! > 8) {
                    feedbackBean.recommendFunctions = functions
                } else {
                    feedbackBean.suggestOptimizeFunctions = functions
                }
            }
            StatisticsUtil2.writeClickStatistics(
                "show_nps_feedback_sel",
                MParams()
                    .add("source_type", NPSRecordManager.INSTANCE.hasCheckNps)
                    .add("appeasy", selectedLevel)
                    .add("nps", feedbackBean.recommendIndex)
                    .add("feedback", feedbackBean.recommendFunctions ?: feedbackBean.suggestOptimizeFunctions)
                    .json
            )
            // The score is cleared before the final send so that this request carries only the
            // chosen functions.
            feedbackBean.recommendIndex = null
            npsFeedback()
            nextStep()
        }

        //选择问题页面打点
        StatisticsUtil2.writeShowStatistics("show_nps_feedback")
    }

    private fun initStepCompleteView() {
        curView = mBinding.layoutStepComplete.viewStub?.inflate()
    }

    private fun nextStep() {
        // The current step is hidden before the next one is built, so only one step is visible at
        // a time.
        curView?.visibility = View.GONE
        when (curPage) {
            1 -> initStepTwoView()
            2 -> initStepThreeView()
            3 -> initStepCompleteView()
        }
        // curPage is increased after the next view is built. Leaving step 3 makes it 4, which
        // makes updatePage and updateTitle hide the header views.
        curPage++
        updateTitle()
        updatePage()
    }

    private fun updatePage() {
        if (curPage <= MAX_PAGE) {
            // The current page number is drawn in a darker colour, for example "2/3".
            mBinding.tvPage.text = Html.fromHtml("<font color='#17181A'>$curPage</font>/$MAX_PAGE")
        } else {
            mBinding.tvPage.visibility = View.INVISIBLE
        }
    }

    private fun updateTitle() {
        if (curPage <= MAX_PAGE) {
            mBinding.tvNpsTitle.text = when(curPage) {
                2 -> getString(R.string.app_nps_step_two_title)
                3 -> {
                    // At page 3 the score has just been set by step two, so a score of 9 or 10
                    // gives the step-three title and 8 or less gives the step-four title.
                    if (feedbackBean.recommendIndex != null &&
                        feedbackBean.recommendIndex!! > 8) {
                        getString(R.string.app_nps_step_three_title)
                    } else {
                        getString(R.string.app_nps_step_four_title)
                    }
                }
                else -> getString(R.string.app_nps_step_one_title)
            }
        } else {
            mBinding.tvNpsTitle.visibility = View.GONE
        }
    }

    private fun refreshCommitView(enable: Boolean) {
        curView?.let {
            val commitButton = it.findViewById<Button>(R.id.bt_commit)
            commitButton?.let { button ->
                button.isEnabled = enable
                // A disabled button is drawn at half opacity.
                button.alpha = if (enable) 1f else 0.5f
            }
        }
    }

    private fun initListener() {
        ClickUtils.applyGlobalDebouncing(mBinding.ivClose) {
            closeDialogReportStatistics() //关闭弹窗打点
            dismiss()
        }
    }

    /**
     * 关闭弹窗打点
     */
    private fun closeDialogReportStatistics() {
        // Page 4, the completion view, has no close event.
        when (curPage) {
            //关闭用户体验评分弹出框打点
            1 -> StatisticsUtil2.writeClickStatistics("show_nps_appeasy_close")

            //关闭评分推荐指数弹出层打点
            2 -> StatisticsUtil2.writeClickStatistics("show_nps_nps_close")

            //关闭问题反馈弹出窗打点
            3 -> StatisticsUtil2.writeClickStatistics("show_nps_feedback_close")
        }
    }

    private fun npsFeedback() {
        // Runs on the IO scheduler and delivers on the main thread. Any response code other than
        // 100 shows the server's desc text.
        DeviceRequest().npsFeedback(feedbackBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mobBaseRes ->
                if (mobBaseRes.code != 100) {
                    ToastUtils.showShort(mobBaseRes.desc)
                }
            }, { throwable ->
                VAppLog.e(TAG, "feedback error, " + throwable.message)
                // getString needs an attached fragment, so an error that arrives after dismissal
                // only logs.
                if (isAdded) {
                    ToastUtils.showShort(getString(com.mimemex.iot.R.string.network_exception_tip))
                }
            })
    }

    companion object {
        private val TAG: String = javaClass.name

        private const val MAX_PAGE = 3
    }
}

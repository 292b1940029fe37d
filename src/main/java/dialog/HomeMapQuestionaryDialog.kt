/*
 * Runs a two-step full-screen questionnaire about the home map UI and sends each answer to the
 * server. onViewCreated builds fallback option lists, shows step one and wires up the close
 * button. Picking an option in step one stores its value in the shared feedbackBean, sends it and
 * moves to step two, which is inflated from a view stub only at that point. Picking an option in
 * step two adds its score to the same feedbackBean, sends it again, closes the dialog and shows a
 * centred toast. curPage drives the title and the page indicator, so it is advanced before
 * updateTitle and updatePage run.
 */
package dialog

import adapter.QuestionaryBetterUIAdapter
import adapter.QuestionaryBigCardAdapter

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.fragment.BaseFullScreenDialog
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.lib_base_mimemex.bean.QuestionaryWindowInfo
import com.mimemex.lib_base_mimemex.bean.QuestionaryWindowInfo.MetaDataBean.BetterUiVersionBean
import com.mimemex.lib_base_mimemex.bean.QuestionaryWindowInfo.MetaDataBean.SmartLifeCardSatisfactionBean
import com.mimemex.viomidevice.api.retorfit.DeviceRequest
import com.mimemex.viomidevice.model.bean.HomeMapQestionaryFeedbackBean
import com.mimemex.viomidevice.util.StatisticsUtil2
import com.renmelio.water.R
import com.renmelio.water.databinding.DialogQuestionaryBinding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeMapQuestionaryDialog : BaseFullScreenDialog<DialogQuestionaryBinding>() {

    companion object {
        /**
         * Number of steps. It is the denominator of the page indicator and the limit past which
         * the title and indicator are hidden.
         */
        private const val MAX_PAGE = 2

        /**
         * Inside a companion object, this refers to the companion, so the log tag is the companion
         * class's name.
         */
        private val TAG = this::class.java.name
    }

    /**
     * 1-based index of the visible step; nextStep increments it.
     */
    private var curPage = 1

    /**
     * Set by the caller before the view is created. When its metaData lists are not null they
     * replace the defaults. When it is null, the click handlers leave feedbackBean's fields unset
     * but still send it.
     */
    var bean: QuestionaryWindowInfo? = null

    /**
     * Root of the step layout now on screen, hidden by nextStep before the next step appears.
     */
    private var curView: View? = null

    /**
     * Fallback options, filled in initData and used only when bean supplies no list.
     */
    private var defaultBean: ArrayList<BetterUiVersionBean>? = null
    private var defaultBigCardBean: ArrayList<SmartLifeCardSatisfactionBean>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run before initView, because the step views read the default lists.
        initData()
        initView()
        initListener()
    }

    private fun initView() {
        initStepOneView()
        updateTitle()
        updatePage()
    }

    private fun initData() {
        // Insertion order is the display order, and value is what gets sent; the second row here,
        // for example, sends 1.
        defaultBean = ArrayList();

        defaultBean?.apply {
            var betterUiVersionBean = BetterUiVersionBean().apply {
                name = getString(R.string.app_homemap_questionary_betterui_level_new)
                value = 2
            }
            add(betterUiVersionBean)
        }

        defaultBean?.apply {
            var betterUiVersionBean = BetterUiVersionBean().apply {
                name = getString(R.string.app_homemap_questionary_betterui_level_old)
                value = 1
            }
            add(betterUiVersionBean)
        }
        defaultBean?.apply {
            var betterUiVersionBean = BetterUiVersionBean().apply {
                name = getString(R.string.app_homemap_questionary_betterui_level_unknow)
                value = 0
            }
            add(betterUiVersionBean)
        }

        // Satisfaction options in ascending score 0, 1, 2, each paired with its own icon.
        defaultBigCardBean = ArrayList();
        defaultBigCardBean?.apply {
            var smartLifeCardSatisfactionBean = SmartLifeCardSatisfactionBean().apply {
                name = getString(R.string.app_homemap_questionary_bigcard_level_un_satisfied)
                value = 0
                drawable = R.drawable.icon_satisfaction_angry
            }
            add(smartLifeCardSatisfactionBean)
        }
        defaultBigCardBean?.apply {
            var smartLifeCardSatisfactionBean = SmartLifeCardSatisfactionBean().apply {
                name = getString(R.string.app_homemap_questionary_bigcard_level_normal)
                value = 1
                drawable = R.drawable.icon_icon_satisfaction_normal
            }
            add(smartLifeCardSatisfactionBean)
        }
        defaultBigCardBean?.apply {
            var smartLifeCardSatisfactionBean = SmartLifeCardSatisfactionBean().apply {
                name = getString(R.string.app_homemap_questionary_bigcard_level_satisfied)
                value = 2
                drawable = R.drawable.icon_satisfaction_happy
            }
            add(smartLifeCardSatisfactionBean)
        }

    }

    private fun nextStep() {
        // The step-two view is inflated only when leaving step one. curPage then becomes 2, so the
        // title and indicator below switch to the second step.
        curView?.visibility = View.GONE
        if (curPage == 1) {
            initStepTwoView()
        }

        curPage++
        updateTitle()
        updatePage()
    }

    private fun updatePage() {
        if (curPage <= MAX_PAGE) {
            // Only the current page number is coloured, so on step one the text reads 1/2.
            mBinding.tvPage.text =
                Html.fromHtml("<font color='#17181A'>" + curPage + "</font>/" + MAX_PAGE)
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space in the layout.
            mBinding.tvPage.visibility = View.INVISIBLE
        }
    }

    private fun updateTitle() {
        if (curPage <= MAX_PAGE) {
            mBinding.tvNpsTitle.text = if (curPage == 2) getString(R.string.app_homemap_questionary_step_two_title) else getString(
                R.string.app_homemap_questionary_step_one_title
            )
        } else {
            mBinding.tvNpsTitle.visibility = View.GONE
        }
    }

    private fun initListener() {
        // Debounced so a rapid double tap does not run the handler twice; the statistics call runs
        // before dismiss.
        ClickUtils.applyGlobalDebouncing(mBinding.ivClose) {
            closeDialogReportStatistics()
            dismiss()
        }
    }


    /**
     * Shared by both steps, so the second request still carries the betterUiVersion chosen in step
     * one alongside the satisfaction score.
     */
    private val feedbackBean = HomeMapQestionaryFeedbackBean();


    private fun initStepOneView() {
        curView = mBinding.layoutStepOne.root
        mBinding.image.setBackgroundResource(R.drawable.image_questionary_one)
        val rvLevel = curView!!.findViewById<RecyclerView>(R.id.rv_level)
        // The elvis chain falls back only on null. An empty list from the server is shown as is,
        // leaving no option to pick.
        val needShowBetterUiBean = bean?.metaData?.betterUiVersion ?: defaultBean ?: ArrayList()
        var questionaryBetterUIAdapter = QuestionaryBetterUIAdapter(needShowBetterUiBean)
        questionaryBetterUIAdapter.setOnItemClickListener { pos ->
            VAppLog.i(TAG, "level click pos: $pos")
            if(bean!=null){
                feedbackBean.familyId = DeviceCentre.getInstance()?.familyManager?.currentFamily?.familyId?:0L
                feedbackBean.type = "HomeMapUi_FeedBack"
                // The value is read from the adapter's own items, so it matches the list actually
                // shown, whether from the server or the defaults.
                feedbackBean.betterUiVersion = (questionaryBetterUIAdapter.items[pos] as BetterUiVersionBean).value
            }
            // Each click both sends the request and advances. The request runs asynchronously and
            // does not hold up the step change.
            homemapQuestionaryFeedback()
            nextStep()
        }
        rvLevel.adapter = questionaryBetterUIAdapter
    }

    private fun initStepTwoView() {
        // A ViewStub inflates only once. If viewStub is null, curView and rvLevel are null and the
        // list setup is skipped, but the show statistic below is still written.
        curView = mBinding.layoutStepTwo.viewStub?.inflate()
        mBinding.image.setBackgroundResource(R.drawable.image_questionary_two)
        val rvLevel = curView?.findViewById<RecyclerView>(R.id.rv_level)

        if (rvLevel != null) {
            val needShowSmartLifeCardBean = bean?.metaData?.smartLifeCardSatisfaction ?: defaultBigCardBean ?: ArrayList()
            var questionaryBigCardAdapter = QuestionaryBigCardAdapter(needShowSmartLifeCardBean)
            questionaryBigCardAdapter.setOnItemClickListener { pos ->
                VAppLog.i(TAG, "score click pos: $pos")
                if(bean!=null){
                    feedbackBean.familyId = DeviceCentre.getInstance()?.familyManager?.currentFamily?.familyId?:0L
                    feedbackBean.type = "HomeMapUi_FeedBack"
                    feedbackBean.smartLifeCardSatisfaction = (questionaryBigCardAdapter.items[pos] as SmartLifeCardSatisfactionBean).value
                }
                homemapQuestionaryFeedback()
                // The dialog is dismissed before the toast is built, and the toast takes the
                // list's context.
                dismiss()
                val inflater = layoutInflater
                val view: View = inflater.inflate(R.layout.toast_center_black, null)
                val textView = view.findViewById<AppCompatTextView>(com.mimemex.base.R.id.tv)
                textView?.text = getString(R.string.app_homemap_questionary_complete)
                val toast = Toast(rvLevel.context)
                toast.view = view
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
            }
            rvLevel.adapter = questionaryBigCardAdapter
        }
        StatisticsUtil2.writeShowStatistics("show_nps_nps")
    }

    private fun homemapQuestionaryFeedback() {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the toasts are shown.
        var observable = DeviceRequest().homemapQuestionaryFeedback(feedbackBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.subscribe({
            // A response code other than 100 shows the server's desc. A thrown error is logged and
            // shows a generic network message instead.
            if (it.code != 100) {
                ToastUtils.showShort(it.desc)
            }
        }, {
            VAppLog.e(TAG, "feedback error, ${it.message}")
            ToastUtils.showShort(R.string.app_nps_network_error)
        })
    }

    private fun closeDialogReportStatistics() {
    }
}

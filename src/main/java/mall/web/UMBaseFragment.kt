package mall.web

import activity.block.main.BaseMainActivity
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mimemex.base.utils.L
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.lib_base_mimemex.api.web.H5ToUICallback
import com.mimemex.lib_base_mimemex.common.GlobalParams
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.viomidevice.model.bean.WebBaseModel
import com.renmelio.water.databinding.ActivityHomemapWebviewBinding
import com.xiaomi.smarthome.common.ui.dialog.XQProgressDialog
import manager.H5UrlManager

/**
 * The home tab of MainActivity: the home map H5 page ("webdata" WebBaseModel, full screen, drawing
 * its own title). The page talks to native through UMJsCallJava ("H5ToNative"); the view client
 * (UMBaseFragmentViewClient) drives loading and error state through [mHandler]:
 * 1 page ready, 2 page failed, 4 url copied, 5/6 waiting dialog on/off, 7 page settled (the card
 * anchor asked by "homeMapAnchor" is applied then).
 */
class UMBaseFragment : Fragment() {
    companion object {
        const val KEY_DATA = "webdata"
        const val KEY_ANCHOR = "homeMapAnchor"
        private const val TAG = "UMBaseFragment"
    }

    internal var mHandler: Handler? = Handler(Looper.getMainLooper()) { msg ->
        try {
            processMsg(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        true
    }

    /** Set by the view client between a failed load and the next page start. */
    internal var inFaultHappen = false

    /** True while the tab is shown and resumed. */
    internal var isAppear = false

    /** True until the first page has finished loading. */
    internal var isFirstOpen = true

    /** True for local (packaged) pages, whose load errors are not shown. */
    internal var canNotLongClick = true

    private var binding: ActivityHomemapWebviewBinding? = null
    private var webview: UMWebView? = null
    private var jsjava: UMJsCallJava? = null
    private var mData: WebBaseModel? = null
    private var speechController: ISpeechRouterService? = null
    private var progressDialog: XQProgressDialog? = null
    private var pendingAnchor = false
    private var familyId: Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val b = ActivityHomemapWebviewBinding.inflate(inflater, container, false)
        binding = b
        webview = b.idWebview
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pendingAnchor = arguments?.getBoolean(KEY_ANCHOR, false) ?: false
        mData = arguments?.getParcelable(KEY_DATA)
        initWeb()
    }

    @SuppressLint("JavascriptInterface")
    private fun initWeb() {
        val web = webview ?: return
        val data = mData ?: return
        updateFamilyId()
        val speech = RouterUtils.navigation("/module_speech/service")
        speechController = speech as? ISpeechRouterService
        val controller = UMWebViewController(web)
        controller.setupWebView()
        controller.setWebViewClient(UMBaseFragmentViewClient(this, requireActivity()))
        jsjava = UMJsCallJava(activity, mHandler, web, speechController, object : H5ToUICallback {
            override fun onH5CallRightText(text: String) {
            }

            override fun onH5CallPageScroll(l: Int, t: Int) {
            }
        })
        controller.addJavascriptInterface(jsjava, "H5ToNative")
        val url = H5UrlManager.getInstance().getCommonUrl(data.url) + "#/home"
        L.i("$TAG url=$url")
        web.loadUrl(url)
        canNotLongClick = H5UrlManager.getInstance().isLocalUrl(url)
    }

    private fun updateFamilyId() {
        DeviceCentre.getInstance().familyManager?.currentFamily?.let {
            familyId = it.familyId
        }
    }

    /**
     * Asks the page to scroll to the device card. Applied at once when the page has settled,
     * else once it has (message 7).
     */
    fun anchorCard(anchor: Boolean) {
        pendingAnchor = anchor
        if (anchor && !isFirstOpen) {
            applyAnchor()
        }
    }

    private fun applyAnchor() {
        if (!pendingAnchor || inFaultHappen) {
            return
        }
        pendingAnchor = false
        webview?.loadUrl("javascript:NativeToH5.anchorCard()")
    }

    /** The MainActivity's loading cover is shown while the page of the shown tab loads. */
    fun showLoading(show: Boolean) {
        (activity as? BaseMainActivity)?.showLoading(show)
    }

    private fun processMsg(msg: Message) {
        when (msg.what) {
            1 -> webview?.visibility = View.VISIBLE
            2 -> {
                webview?.visibility = View.VISIBLE
                showLoading(false)
            }
            4 -> activity?.let {
                Toast.makeText(it, com.renmelio.water.R.string.toast_copy_already, Toast.LENGTH_SHORT).show()
            }
            5 -> {
                progressDialog?.dismiss()
                progressDialog = XQProgressDialog(activity).apply {
                    setMessage(getString(com.mimemex.iot.R.string.dailog_please_waiting))
                    setCancelable(false)
                    show()
                }
            }
            6 -> {
                progressDialog?.dismiss()
                progressDialog = null
            }
            7 -> applyAnchor()
        }
    }

    override fun onResume() {
        super.onResume()
        GlobalParams.IS_VMALl_PAGE = true
        webview?.onResume()
        setAppear(!isHidden)
        // A family switched elsewhere is passed on to the page.
        val old = familyId
        updateFamilyId()
        if (old != familyId && !isFirstOpen) {
            webview?.loadUrl("javascript:NativeToH5.userInfoDidChange()")
        }
    }

    override fun onPause() {
        super.onPause()
        GlobalParams.IS_VMALl_PAGE = false
        webview?.onPause()
        setAppear(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        setAppear(!hidden && isResumed)
    }

    private fun setAppear(appear: Boolean) {
        if (isAppear == appear) {
            return
        }
        isAppear = appear
        jsjava?.setAppear(appear)
        if (!inFaultHappen && !isFirstOpen) {
            webview?.loadUrl(
                if (appear) "javascript:NativeToH5.viewWillAppear()" else "javascript:NativeToH5.viewWillDisappear()"
            )
        }
    }

    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val web = webview ?: return false
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (mData?.webHandleBack == true) {
                web.loadUrl("javascript:NativeToH5.handleBack()")
                return true
            }
            if (web.canGoBack()) {
                web.goBack()
                return true
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mHandler?.removeCallbacksAndMessages(null)
        progressDialog?.dismiss()
        progressDialog = null
        webview?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.stopLoading()
            it.removeJavascriptInterface("H5ToNative")
            try {
                it.destroy()
            } catch (ignored: Throwable) {
            }
        }
        jsjava?.destory()
        jsjava = null
        webview = null
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler = null
    }
}

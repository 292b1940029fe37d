/*
 * Hosts an H5 page in a WebView inside a fragment, configured by a WebBaseModel passed in the
 * arguments. Setup runs in order in onViewCreated: it binds the views, builds the chrome and web
 * clients, attaches the UMJsCallJava bridge as "H5ToNative", loads the page, and registers the
 * broadcast, EventBus and device-centre listeners. Native events reach the page as
 * javascript:NativeToH5.* calls. Load progress and errors from the clients are posted as delayed
 * handler messages to processMsg, which switches between the progress bar, the WebView and the
 * error layout. The inFaultHappen flag is shared by these paths, and onDestroy releases everything
 * set up here.
 */
package mall.web

import activity.block.main.MainActivity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.mimemex.base.utils.L
import com.mimemex.base.utils.VAppLog
import com.mimemex.commonviomi.fragment.BaseFragment
import com.mimemex.commonviomi.util.GlobalLayoutUtils
import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.manager.BaseDeviceCallBack
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.lib_base_mimemex.api.web.H5ToUICallback
import com.mimemex.lib_base_mimemex.common.GlobalParams
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.push.R
import com.mimemex.viomidevice.model.bean.WebBaseModel

import devicepage.event.LoginStateChangeEvent

import manager.H5UrlManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import androidx.localbroadcastmanager.content.LocalBroadcastManager

open class UMWebFragment : BaseFragment() {
    companion object {
        /**
         * Argument key under which initData expects the parcelable WebBaseModel; without it the
         * host activity is finished.
         */
        const val KEY_DATA = "webdata"

        private const val TAG = "UMWebFragment"
    }

    private lateinit var container: View
    private lateinit var failView: View
    private lateinit var reloadView: View
    private lateinit var loadView: ProgressBar
    internal  var titleView: TextView? = null
    private  var titleBar: View? = null
    private  var backView: View? = null
    private  var rightView: ImageView? = null
    protected lateinit var webview: UMWebView
    /**
     * Bridge object exposed to page scripts; it is created in initData and released and nulled in
     * onDestroy.
     */
    private  var jsjava: UMJsCallJava? = null

    private var rlTitleBar: RelativeLayout? = null
    private var rlTitleBar1: RelativeLayout? = null
    private var rlTitleBar2: RelativeLayout? = null
    private var tvRight1: TextView? = null
    private var tvRight2: TextView? = null

    private var broadcastManager: LocalBroadcastManager? = null
    /**
     * Last known family id, compared in callBack so the page is notified only when the id really
     * changes.
     */
    private var familyId: Long = 0
    /**
     * Set when a load error is shown and cleared on each page start; while set, the page-finished
     * reveal and the appear/disappear script calls are skipped.
     */
    internal var inFaultHappen = false

    private var mData: WebBaseModel? = null

    private var chromeClient: UMWebChromeClient? = null
    private var mWebContainer: FrameLayout? = null
    private var speechController: ISpeechRouterService? = null

    /**
     * Forwards two local-broadcast actions into the page, quoting the extra with JSONObject.quote
     * so it becomes a valid JavaScript string literal inside the javascript: URL.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if (intent.action == "com.mimemex.fridge.action.ACTION_RN_MESSAGE_TO_H5") {
                    val message = intent.getStringExtra("EXTRA_MESSAGE")
                    VAppLog.d(TAG, "receiveInfoFromRNEvent--->$message")
                    webview.loadUrl("javascript:NativeToH5.receiveInfoFromRNEvent(${JSONObject.quote(message)})")
                } else if (intent.action == "com.mimemex.fridge.action.ACTION_THIRD_PAY") {
                    val message = intent.getStringExtra("EXTRA_MESSAGE")
                    VAppLog.d(TAG, "receiveInfoFromRNEvent--->$message")
                    webview.loadUrl("javascript:NativeToH5.androidPayCallBack(${JSONObject.quote(message)})")
                }
            }
        }
    }

    /**
     * Set in initData from H5UrlManager.isLocalUrl on the final URL and passed to the chrome
     * client's setupExt; onReceivedError shows the error view only when it is false.
     */
    internal var canNotLongClick = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The default layout can be replaced by a host activity that implements ILayoutCallback,
        // so that layout must contain the view ids looked up in initView.
        var layoutResID = R.layout.activity_webview
        (activity as? ILayoutCallback)?.run {
            layoutResID = layoutId
        }
        L.i("onCreateView")
        return inflater.inflate(layoutResID, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.run {
            // The broadcast manager must exist before registerReceiver runs below; if there is no
            // activity it stays null and registration is skipped.
            broadcastManager = LocalBroadcastManager.getInstance(this)
        }
        L.i("onViewCreated start")
        initView(view)
        initData()
        registerReceiver()
        EventBus.getDefault().register(this)
        L.i("onViewCreated end")
    }

    private fun initView(rootView: View) {
        container = rootView.findViewById(com.mimemex.iot.R.id.container)
        loadView = rootView.findViewById(R.id.progress_bar)
        loadView.max = 100
        reloadView = rootView.findViewById(R.id.refresh_text)
        failView = rootView.findViewById(R.id.id_error_layout)
        webview = rootView.findViewById(R.id.id_webview)
        titleBar = rootView.findViewById(com.mimemex.base.R.id.title_bar)
        backView = rootView.findViewById(com.mimemex.iot.R.id.id_back)
        titleView = rootView.findViewById(com.mimemex.iot.R.id.id_title)
        rightView = rootView.findViewById(R.id.right_icon_image)

        rlTitleBar = rootView.findViewById(R.id.rl_title_bar)
        // These title-bar views are nullable and each use is null-safe, so layouts without them
        // still work; only the scroll fade and right-text features then do nothing.
        rlTitleBar1 = rootView.findViewById(com.renmelio.water.R.id.rl_title_bar1)
        rlTitleBar2 = rootView.findViewById(com.renmelio.water.R.id.rl_title_bar2)
        tvRight1 = rootView.findViewById(com.renmelio.water.R.id.tv_right1)
        tvRight2 = rootView.findViewById(com.renmelio.water.R.id.tv_right2)
        rootView.findViewById<View>(com.renmelio.water.R.id.tv_right1)?.setOnClickListener(rightTextClick)
        rootView.findViewById<View>(com.renmelio.water.R.id.tv_right2)?.setOnClickListener(rightTextClick)
        rootView.findViewById<View>(com.renmelio.water.R.id.id_back2)?.setOnClickListener {
            activity?.finish()
        }
    }

    private fun initData() {
        updateFamilyId()
        // A missing model finishes the activity and returns early, so none of the WebView clients
        // or the bridge are set up in that case.
        mData = arguments?.getParcelable(KEY_DATA)
        if (null == mData) {
            activity?.finish()
            return
        }
        // The chrome client must exist before it is handed to the controller below, otherwise a
        // null client would be set.
        initChromeClient()

        mData?.run {
            titleView?.text = name
            rightView?.visibility = if (isVisible) View.VISIBLE else View.GONE
            rightView?.setOnClickListener {
                jsjava?.reqShareInfo()
            }
            if (isFullScreen) {
                titleBar?.visibility = View.GONE
                // Full-screen pages hide the native title bar; otherwise the container fits system
                // windows so content stays clear of the status bar.
                GlobalLayoutUtils(requireContext() as Activity, true)
            } else {
                container.fitsSystemWindows = true
            }
            backView?.setOnClickListener {
                // Leaving an order-result page also opens MainActivity with the "shop" fragment
                // extra before this activity finishes.
                if (!url.isNullOrEmpty() && url!!.contains("/orderresult.html")) {
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("fragment", "shop")
                    startActivity(intent)
                }
                activity?.finish()
            }
            L.i("isHomeMap=$isHomeMap")
            initSpeech()
            val umWebViewController = UMWebViewController(webview)
            umWebViewController.setupWebView()
            umWebViewController.setWebViewClient(viewClient)
            umWebViewController.setWebChromeClient(chromeClient)
            jsjava = UMJsCallJava(activity, mHandler, webview, speechController,
                object : H5ToUICallback {
                    override fun onH5CallPageScroll(l: Int, t: Int) {
                        onPageScroll(l, t)
                    }

                    override fun onH5CallRightText(text: String) {
                        rightText(text)
                    }
                })
            umWebViewController.addJavascriptInterface(jsjava, "H5ToNative")

            L.i("url=$url")
            // The common URL from H5UrlManager always gets "#/home" appended, so the page opens at
            // its home route.
            val u = H5UrlManager.getInstance().getCommonUrl(url) + "#/home"
            L.i("u=$u")
            webview.loadUrl(u)
            canNotLongClick = H5UrlManager.getInstance().isLocalUrl(u)
        }
        // Runs after the model block so that canNotLongClick already reflects the loaded URL.
        chromeClient?.setupExt(webview, canNotLongClick)
        // Retry shows the progress bar and hides the WebView and error layout until processMsg
        // reveals them again after the reload.
        reloadView.setOnClickListener {
            loadView.visibility = View.VISIBLE
            webview.visibility = View.GONE
            failView.visibility = View.GONE
            webview.reload()
        }
    }

    private fun updateFamilyId() {
        // When there is no family manager or no current family, the previous familyId is kept.
        DeviceCentre.getInstance().familyManager?.run {
            currentFamily?.run {
                this@UMWebFragment.familyId = this.familyId
            }
        }
    }

    private val viewClient = object : UMWebViewClient(activity) {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            L.i("onPageStarted")
            // Progress is reset here and the fault flag cleared, so an earlier error does not
            // block the reveal for a new load.
            loadView.progress = 0
            inFaultHappen = false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            L.d("onPageFinished:$url")
            loadView.progress = 100
            if (mHandler != null && !inFaultHappen) {
                // Message 1 reaches processMsg after 100 ms and shows the WebView; it is skipped
                // if an error was flagged during this load.
                mHandler.sendEmptyMessageDelayed(1, 100)
            }
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            VAppLog.d("UMWebViewClient", "onReceivedError")
            super.onReceivedError(view, request, error)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 on, host-lookup and unknown errors return here without showing the
                // error layout.
                if (error!!.errorCode == ERROR_HOST_LOOKUP || error.errorCode == ERROR_UNKNOWN) return
            }
            if(!canNotLongClick) {
                // Flags the fault and posts message 2, which shows the WebView with the error
                // layout over it.
                inFaultHappen = true
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(2, 100)
                }
            }
        }
    }

    private val callBack = object : BaseDeviceCallBack() {
        override fun familyInfo(family: Family?) {
            if (family != null) {
                // Only a non-null family with a different id triggers the userInfoDidChange
                // notification to the page.
                if (familyId != family.familyId) {
                    familyId = family.familyId
                    webview.loadUrl("javascript:NativeToH5.userInfoDidChange()")
                }
            }
        }
    }

    private fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.mimemex.fridge.action.ACTION_RN_MESSAGE_TO_H5")
        filter.addAction("com.mimemex.fridge.action.ACTION_THIRD_PAY")
        broadcastManager?.registerReceiver(receiver, filter)
        // The device callback is added only when a family manager exists; onDestroy checks the
        // same condition before removing it.
        if (DeviceCentre.getInstance().familyManager != null) {
            DeviceCentre.getInstance().addDeviceCallBack(callBack)
        }
    }

    public override fun onAppear(appear: Boolean) {
        L.i("onAppear appear=$appear")
        jsjava?.setAppear(appear)
        // Visibility changes are forwarded to the bridge, and the page hooks are skipped while a
        // load error is flagged.
        if (appear) {
            if (!inFaultHappen) {
                webview.loadUrl("javascript:NativeToH5.viewWillAppear()")
            }
        } else {
            if (!inFaultHappen) {
                webview.loadUrl("javascript:NativeToH5.viewWillDisappear()")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The global flag is true only between onResume and onPause of this fragment.
        GlobalParams.IS_VMALl_PAGE = true
        webview.onResume()
        if (DeviceCentre.getInstance().familyManager != null) {
            DeviceCentre.getInstance().refreshRemoteDevices()
        }
    }

    override fun onPause() {
        super.onPause()
        GlobalParams.IS_VMALl_PAGE = false
        webview.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DeviceCentre.getInstance().familyManager != null) {
            DeviceCentre.getInstance().removeDeviceCallBack(callBack)
        }
        broadcastManager?.unregisterReceiver(receiver)
        // The WebView is detached from its parent, stopped, stripped of its bridge and JavaScript
        // before destroy, which is wrapped so a throw cannot stop the bridge release and EventBus
        // unregistration after it.
        val webviewParent = webview.parent
        (webviewParent as ViewGroup).removeView(webview)
        webview.stopLoading()
        webview.removeJavascriptInterface("H5ToNative")
        webview.settings.javaScriptEnabled = false
        webview.clearView()
        webview.removeAllViews()

        try {
            webview.destroy()
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
        jsjava?.destory()
        jsjava = null
        EventBus.getDefault().unregister(this)
    }

    /**
     * Returns true when the back key is handled here, either by the page itself when the model
     * sets webHandleBack, or by WebView history; otherwise false so the caller can apply its
     * default handling.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (mData != null && mData!!.webHandleBack) {
                webview.loadUrl("javascript:NativeToH5.handleBack()")
                return true
            }
            if (webview.canGoBack()) {
                webview.goBack()
                return true
            }
        }
        return false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStateChange(event: LoginStateChangeEvent?) {
        updateFamilyId()
        webview.loadUrl("javascript:NativeToH5.userInfoDidChange()")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results of activities the chrome client started through startActivityForResult.
        chromeClient?.onActivityResult(requestCode, resultCode, data);
    }


    fun onPageScroll(l: Int, t: Int) {
        // Bridge callbacks run on a WebView background thread, so the view update is posted to
        // mHandler.
        mHandler.post { setTitleBarAlpha(t) }
    }

    /**
     * Fades the title bar from clear to white over the first 200 px of scroll. For example, t=100
     * gives alpha 0.5, 255*0.5 truncates to 127, and the hex "7f" yields "#7fFFFFFF". At the same
     * time rlTitleBar1 fades to 0.5 and rlTitleBar2 rises to 0.5.
     */
    private fun setTitleBarAlpha(t: Int) {
        if (rlTitleBar == null) {
            return
        }
        var t2: Int = t
        if (t2 > 200) t2 = 200
        val alpha = t2 / 200.0f
        val hex = Integer.toHexString((255 * alpha).toInt())
        // Pads single-digit hex to two characters: t=10 gives alpha 0.05, 12.75 truncates to 12
        // and "c" becomes "0c".
        val builder = StringBuilder().append("#").append(if (hex.length < 2) "0$hex" else hex)
            .append("FFFFFF")
        rlTitleBar?.setBackgroundColor(Color.parseColor(builder.toString()))
        rlTitleBar1?.alpha = 1 - alpha
        rlTitleBar2?.alpha = alpha
    }


    fun rightText(text: String?) {
        // Called from the bridge off the main thread, so both right-hand text views are updated
        // through mHandler.
        mHandler.post {
            tvRight1?.text = text
            tvRight2?.text = text
        }
    }

    private val rightTextClick = View.OnClickListener {
        webview.loadUrl("javascript:NativeToH5.rightIconClick()")
    }

    override fun processMsg(msg: Message?) {
        if (null == msg) {
            return
        }
        // Message codes: 1 reveals the loaded page, 2 reveals it with the error layout, 4 shows
        // the copy toast, 5 opens a non-cancelable wait dialog and 6 closes it.
        when (msg.what) {
            1 -> {
                loadView.visibility = View.GONE
                webview.visibility = View.VISIBLE
            }

            2 -> {
                loadView.visibility = View.GONE
                webview.visibility = View.VISIBLE
                failView.visibility = View.VISIBLE
            }

            4 -> activity?.apply {
                Toast.makeText(
                    activity, com.renmelio.water.R.string.toast_copy_already, Toast.LENGTH_SHORT
                ).show()
            }

            5 -> showProgressDialog(
                getString(com.mimemex.iot.R.string.dailog_please_waiting),
                false
            )

            6 -> {
                cancelProgressDialog()
            }
        }
    }

    private fun initChromeClient() {
        // Created only once, so calling this again keeps the existing client and its
        // activity-result launcher.
        if (null == chromeClient) {
            chromeClient = object : UMWebChromeClient(activity, { intent, index ->
                startActivityForResult(intent, index)
            }) {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    //set title
                    titleView?.run {
                        // The page title fills the title view only when the model gave no name, so
                        // a model-supplied name wins.
                        if (text.isBlank()) {
                            titleView?.text = title ?: ""
                        }
                    }
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    loadView.progress = newProgress;
                }
            }
        }
    }

    private fun initSpeech() {
        L.i("initSpeech")
        if (null == speechController) {
            // Looks up the speech service by route path; a missing service or one of the wrong
            // type leaves speechController null, and that null is passed to the bridge.
            var o: Any? = RouterUtils.navigation("/module_speech/service")
            speechController = o as? ISpeechRouterService
        }
    }
}

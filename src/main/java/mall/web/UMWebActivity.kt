/*
 * Hosts a single UMWebFragment inside an activity. onCreate sets the container layout, builds the
 * fragment with the launching intent's extras as its arguments and places it in root_container.
 * After that, key presses go to the fragment first, and start and stop are reported to it through
 * onAppear. Subclasses change the container layout, the layout id and the input flag by overriding
 * the open hooks.
 */
package mall.web

import android.os.Bundle
import android.os.Message
import android.view.KeyEvent

import com.mimemex.commonviomi.activity.BaseActivity
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.push.R
import com.mimemex.viomidevice.model.bean.WebBaseModel

import io.reactivex.disposables.Disposable

open class UMWebActivity : BaseActivity(), ILayoutCallback {

    companion object {
        const val TAG = "UMWebActivity"
        const val OBJ_NAME = "H5ToNative"
        const val REFRESH_COMPLETE = 1
        const val REFRESH_ERROR = 2
        const val MSG_WHAT_COPY_URL = 4
        const val MSG_DOWNLOAG_ICON_STARTED = 5
        const val MSG_DOWNLOAG_ICON_FINISHD = 6
        const val MSG_DELAY_ANCHOR_CARD = 7
    }

    /**
     * Null until onCreate creates the fragment, so every later use goes through a null check or
     * safe call.
     */
    protected var fragment: UMWebFragment? = null
    private var webBaseModel: WebBaseModel? = null
    private var wakeupDisposable: Disposable? = null
    private var speechService: ISpeechRouterService? = null
    private var initCallback:((Boolean)->Unit)?=null

    /**
     * Runs at construction, before onCreate; the safe cast leaves speechService null if the router
     * returns nothing or another type.
     */
    init {
        speechService =
            RouterUtils.navigation("/module_speech/service") as? ISpeechRouterService
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(getContentViewId())
        super.onCreate(savedInstanceState)

        // Null when the intent carries no "webdata" extra.
        webBaseModel = intent.getParcelableExtra("webdata")
        fragment = UMWebFragment()
        fragment!!.arguments = intent.extras
        // The tag is the runtime class's simple name, so a subclass tags the fragment with its own
        // name.
        setupFragment(R.id.root_container, fragment!!, this::class.java.simpleName!!)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // The fragment gets the key first; a true result consumes it and skips the activity's
        // default handling.
        if (fragment != null && fragment!!.onKeyDown(
                keyCode,
                event
            )
        ) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        fragment?.onAppear(true)
    }

    override fun onStop() {
        super.onStop()
        fragment?.onAppear(false)
    }


    /**
     * Used by onCreate before super.onCreate runs.
     */
    protected open fun getContentViewId(): Int {
        return com.renmelio.water.R.layout.activity_webview_container
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    /**
     * UMWebTransTitleActivity overrides this to false.
     */
    protected open fun needHandleInput(): Boolean {
        return true
    }

    override fun processMsg(msg: Message) {
    }


}

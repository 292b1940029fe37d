/*
 * Shows a scene web page by giving the CommonWebActivity base a SceneWebViewFragment, and offers
 * every key press to that fragment before the activity's own handling.
 */
package com.mimemex.viomidevice.activity

import android.view.KeyEvent

import com.mimemex.commonviomi.webview.BaseWebViewFragment
import com.mimemex.commonviomi.webview.CommonWebActivity
import com.mimemex.lib_base_mimemex.router.service.ISpeechRouterService
import com.mimemex.lib_base_mimemex.util.RouterUtils
import com.mimemex.viomidevice.fragment.SceneWebViewFragment

import io.reactivex.disposables.Disposable

class SceneWebActivity : CommonWebActivity() {

    private var wakeupDisposable: Disposable? = null

    private var speechService: ISpeechRouterService? = null

    private var initCallback: ((re: Boolean) -> Unit)? = null

    init {
        // Looked up through the router when the activity object is constructed; the as? cast
        // leaves it null if the route does not give an ISpeechRouterService.
        speechService = RouterUtils.navigation("/module_speech/service") as? ISpeechRouterService
    }

    override fun getWebFragment(): BaseWebViewFragment {
        return SceneWebViewFragment()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A true result from the fragment ends handling here, so super never sees keys the
        // fragment consumed.
        if (fragment != null && fragment!!.onKeyDown(keyCode, event)) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}

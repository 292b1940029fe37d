/*
 * Relays WebView page events to an UMBaseFragment: the loading indicator is toggled only while
 * isAppear is true, and the fragment's inFaultHappen flag, cleared at page start and set by a
 * counted error, decides at page finish whether message 1 is posted.
 */
package mall.web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.mimemex.base.utils.L
import com.mimemex.base.utils.VAppLog

class UMBaseFragmentViewClient(
    private val fragment: UMBaseFragment,
    activity: FragmentActivity
) : UMWebViewClient(activity) {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        L.i("onPageStarted")
        // Cleared for each load, so an error from an earlier page can't suppress message 1 when
        // this page finishes.
        fragment.inFaultHappen = false
        if (fragment.isAppear) {
            fragment.showLoading(true)
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        L.d(fragment.isAppear.toString() + "onPageFinished:" + url)
        if (fragment.isAppear) {
            fragment.showLoading(false)
        }
        fragment.isFirstOpen = false
        if (!fragment.inFaultHappen) {
            fragment.mHandler?.sendEmptyMessageDelayed(1, 100)
        }
        // Removing before resending leaves only the last message 7 pending when pages finish
        // within two seconds of each other.
        fragment.mHandler?.removeMessages(7)
        fragment.mHandler?.sendEmptyMessageDelayed(7, 2000)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        VAppLog.d(
            "UMWebViewClient",
            "onReceivedError"
        )
        super.onReceivedError(view, request, error)
        //发生异常时
        if (error!!.errorCode == -2 || error.errorCode == -1 || fragment.canNotLongClick) {
            return
        }
        fragment.inFaultHappen = true
        fragment.mHandler?.sendEmptyMessageDelayed(2, 100)
    }
}

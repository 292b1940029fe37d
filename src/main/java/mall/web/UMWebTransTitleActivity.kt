/*
 * Same web host as UMWebActivity, but with a translucent status bar added after the base setup,
 * activity_webview2 as its layout id, and input handling turned off.
 */
package mall.web

import android.os.Bundle
import android.view.WindowManager

import com.renmelio.water.R

open class UMWebTransTitleActivity : UMWebActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview2
    }

    override fun needHandleInput(): Boolean {
        return false
    }
}

/*
 * Shows one web fragment in an activity and hands it, as its arguments, the BaseWebModel from the
 * intent extra "data".
 */
package com.mimemex.commonviomi.webview

import android.os.Bundle
import android.os.Message
import com.mimemex.commonviomi.R
import com.mimemex.commonviomi.activity.BaseActivity
import com.mimemex.commonviomi.model.BaseWebModel

open class CommonWebActivity : BaseActivity() {
    protected var webBaseModel: BaseWebModel? = null
    protected lateinit var fragment: BaseWebViewFragment

    protected override fun processMsg(msg: Message) {
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_common_web)

        // initView must run before initData, because initData writes arguments into the fragment
        // that initView creates.
        initView()

        initData()
    }

    open fun initView() {
        fragment = getWebFragment() ?: CommonWebFragment()
        setupFragment(R.id.root_container, fragment, javaClass.simpleName)
    }

    /**
     * Override to host a different BaseWebViewFragment subclass.
     */
    open fun getWebFragment(): BaseWebViewFragment {
        return CommonWebFragment()
    }


    open fun initData() {
        // Null when the intent has no such extra; the fragment then loads nothing.
        webBaseModel = intent.getParcelableExtra(BaseWebViewFragment.KEY_DATA)
        val bundle = Bundle()
        bundle.putParcelable(BaseWebViewFragment.KEY_DATA,webBaseModel)
        fragment.arguments = bundle
    }

}

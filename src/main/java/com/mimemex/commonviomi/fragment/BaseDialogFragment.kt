/*
 * Builds a full-width dialog pinned to the bottom of the window around a view binding found by
 * reflection. onCreate creates mDisposable and onCreateView inflates mBinding. onStart sizes the
 * window, and onDestroy disposes the subscriptions and clears the field. mBinding must not be read
 * before onCreateView has run.
 */
package com.mimemex.commonviomi.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import io.reactivex.disposables.CompositeDisposable
import java.lang.reflect.ParameterizedType

/**
 * Bottom dialog whose content is the view binding named by the subclass's type argument. The
 * binding is inflated in onCreateView; initData, initView and initListener then run in this order.
 * Subscriptions added to mDisposable end with the dialog.
 */
abstract class BaseDialogFragment<VB : ViewBinding> : NoLeakDialogFragment() {

    protected lateinit var mBinding: VB

    protected var mDisposable: CompositeDisposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDisposable = CompositeDisposable()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var type = javaClass.genericSuperclass
        var cls: Class<*> = javaClass
        // The walk climbs past subclasses that add no type argument until it reaches the class
        // that names the binding. The first argument must be a concrete binding class, not a type
        // variable, or the cast fails.
        while (type !is ParameterizedType) {
            cls = cls.superclass
            type = cls.genericSuperclass
        }
        val bindingClass = type.actualTypeArguments[0] as Class<VB>
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        // The static inflate is called with a null receiver, and attachToParent false leaves
        // attaching the view to the dialog.
        mBinding = inflate.invoke(null, inflater, container, false) as VB
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        initListener()
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so its gravity and width are
        // set here.
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroy() {
        mDisposable?.dispose()
        // Cleared so that code running after destruction sees null instead of a disposed
        // container.
        mDisposable = null
        super.onDestroy()
    }

    open fun initData() {}

    open fun initView() {}

    open fun initListener() {}
}

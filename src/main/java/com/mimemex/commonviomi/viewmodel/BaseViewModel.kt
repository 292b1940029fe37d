/*
 * A base ViewModel that binds an optional model when it is built and collects Rx subscriptions so
 * they end together. Subclasses override onBindModel to supply the model and pass each Disposable
 * to addSubscribe. onCleared drops the model and clears them all.
 */
package com.mimemex.commonviomi.viewmodel

import androidx.lifecycle.ViewModel
import com.mimemex.commonviomi.viewmodel.model.BaseModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel<M : BaseModel?> : ViewModel() {
    var mModel: M? = null
    protected var compositeDisposable: CompositeDisposable = CompositeDisposable()



    /**
     * 绑定Model
     */
    open fun onBindModel() : M?{
        return null
    }

    /**
     * Rx注册生命周期
     */
    protected open fun addSubscribe(disposable: Disposable) {
        if (compositeDisposable == null){
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable.add(disposable)
    }

    init {
        // onBindModel runs from the base constructor, before subclass properties are initialized,
        // so overrides must not read them.
        val m = onBindModel()
        if (m != null) {
            mModel = m
        }
    }

    override fun onCleared() {
        super.onCleared()
        mModel = null
        if (compositeDisposable != null) {
            compositeDisposable.clear()
        }
    }
}

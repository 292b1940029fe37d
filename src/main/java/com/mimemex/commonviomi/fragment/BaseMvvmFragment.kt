/*
 * Base fragment that inflates a data-binding layout from getLayoutResId in onCreateView. In
 * onViewCreated it then obtains its view model and calls the subclass hooks in a fixed order:
 * observeLiveData, initData, initView. Both fields are lateinit, so binding must not be read
 * before onCreateView, and viewModel must not be read before onViewCreated.
 */
package com.mimemex.commonviomi.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.mimemex.commonviomi.viewmodel.BaseViewModel
import java.lang.reflect.ParameterizedType

abstract class BaseMvvmFragment<V : ViewDataBinding, VM : BaseViewModel<*>> : BaseFragment() {

    protected lateinit var viewModel: VM
    protected lateinit var binding: V

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before the hooks run, since any of them may read viewModel.
        viewModel = createViewModel()
        observeLiveData()
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    // The view model class is the second type argument of the concrete subclass
    open fun createViewModel(): VM {
        // The cast throws unless the runtime class directly extends a parameterized superclass, so
        // a non-generic intermediate subclass must override this.
        return ViewModelProvider(this).get(
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        )
    }

    abstract fun getLayoutResId(): Int

    abstract fun observeLiveData()

    abstract fun initView()

    abstract fun initData()


}

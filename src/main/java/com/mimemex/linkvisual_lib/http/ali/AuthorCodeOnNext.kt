/*
 * Rx consumer that forwards each AliAuthorBean it receives to wrapper.onNext unchanged, with no
 * logging or checks.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.mimemex.linkvisual_lib.bean.AliAuthorBean
import com.mimemex.linkvisual_lib.utils.LinkVisualWrapper

import io.reactivex.rxjava3.functions.Consumer

internal class AuthorCodeOnNext<T>(
    private val wrapper: LinkVisualWrapper<AliAuthorBean>
) : Consumer<AliAuthorBean> {
    override fun accept(t: AliAuthorBean) {
        wrapper.onNext(t)
    }
}

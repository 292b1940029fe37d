/*
 * Defines the contract for the speech settings screen. The model fetches a family's
 * presentation-mode devices by numeric id as an untyped Observable, and the presenter tells its
 * view whether presentation mode is shown.
 */
package com.mimemex.module_speech.presenter.contract

import com.mimemex.commonviomi.mvp.inter.IBasePresenter

import io.reactivex.Observable

interface SpeechSettingContract {
    interface Model {
        fun getPresentationModeDevices(familyId: Long): Observable<Any>
    }

    interface ISpeechView {
        fun setPresentationModeVisible(isPresentationModeVisible: Boolean)
    }

    interface ISpeechPresenter : IBasePresenter<ISpeechView> {
        fun getPresentationModeDevices()
    }

}

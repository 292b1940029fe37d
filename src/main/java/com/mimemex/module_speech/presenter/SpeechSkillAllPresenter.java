/*
 * Binds the generic base presenter to the skill list view contract and SpeechSkillAllModel, adding
 * no behavior.
 */
package com.mimemex.module_speech.presenter;

import com.mimemex.module_speech.presenter.contract.SpeechSkillAllContract;
import com.mimemex.module_speech.presenter.model.SpeechSkillAllModel;

public class SpeechSkillAllPresenter extends SpeechSkillAllBasePresenter<SpeechSkillAllContract.ISpeechAllView, SpeechSkillAllModel> {
}

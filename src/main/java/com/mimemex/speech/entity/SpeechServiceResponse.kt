package com.mimemex.speech.entity

import java.io.Serializable

/**
 * Reply of the speech service: the own NLP result (code 100 handled, 823 hand to DUI, 830 reject,
 * 831 close window, 832 cannot handle) and the voiceprint match.
 */
class SpeechServiceResponse : Serializable {
    var sessionId: String? = null
    var recordId: String? = null
    var data: Data? = null

    class Data : Serializable {
        var nlp: NLP? = null
        var voiceprint: Voiceprint? = null
    }

    class NLP : Serializable {
        var code: Int? = null
        var data: NLPResponse? = null

        companion object {
            const val CODE_NEED_HANDLE_BY_DUI = 823

            /** A ready-made reply that hands the turn to DUI without asking the service. */
            @JvmStatic
            fun generateNeedHandleByDUIResult(): SpeechServiceResponse {
                val response = SpeechServiceResponse()
                response.data = Data().apply {
                    nlp = NLP().apply { code = CODE_NEED_HANDLE_BY_DUI }
                }
                return response
            }
        }
    }

    class Voiceprint : Serializable {
        var code: Int? = null
        var data: VoiceprintResponse? = null
    }
}

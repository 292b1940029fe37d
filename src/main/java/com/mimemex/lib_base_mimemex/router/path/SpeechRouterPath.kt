/*
 * Builds routes under "/module_speech" for the dialect, settings, skill detail and skill center
 * screens, plus the module service. The fragment holder is empty.
 */
package com.mimemex.lib_base_mimemex.router.path

object SpeechRouterPath {
    private const val SPEECH = "/module_speech"

    object ActivityPath {

        const val DIALECT = "$SPEECH/activity/dialect"

        const val SETTING = "$SPEECH/activity/setting"

        const val SKILL_DETAIL="$SPEECH/activity/skill_detail"

        const val SKILL_CENTER="$SPEECH/activity/skill"
    }

    object FragmentPath {

    }

    object ServicePath {
        const val MAIN_SERVICE = "$SPEECH/service"
    }
}

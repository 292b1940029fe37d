/*
 * Holds a family id, an optional list of grammar strings and an optional scene id.
 */
package com.mimemex.viomidevice.block.scene.addspeech

class SpeechEntity {
    var familyId:Long = 0
    var grammars: List<String>? = null
    var sceneId:Long? = null
}

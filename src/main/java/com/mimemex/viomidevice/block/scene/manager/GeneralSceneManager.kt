/*
 * Concrete BaseSceneManager that adds no behaviour; all state and logic are inherited.
 */
package com.mimemex.viomidevice.block.scene.manager

class GeneralSceneManager : BaseSceneManager() {
    companion object {
        private const val TAG = "GeneralSceneManager"
    }
}

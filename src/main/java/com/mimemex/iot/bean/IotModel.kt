/*
 * Immutable device-model record whose one computed property picks a display name.
 */
package com.mimemex.iot.bean

data class IotModel(
    val id: Int,
    val modelName: String,
    val catalogName: String,
    val connectType: Int,
    val productName: String?,
    val status: Int,
    val channelType: Int,
    val pid: String,
    val catalogId: Int,
    val cardLink: String,
    val voiceRecognizeWord: String,
    val normalImg: String,
    val deviceSubtype: String,
    val support: String,
    val viotPid: Int,
    val newName: String?,
    val productTypeImg: String
) {
    /**
     * Uses newName when it is neither null nor empty, else productName, else an empty string;
     * newName "" with productName "Lamp" gives "Lamp".
     */
    val productNameV2: String
        get() = if (!newName.isNullOrEmpty()) {
            newName
        } else productName ?: ""
}

package com.mimemex.module_device.manager

import com.blankj.utilcode.util.SPUtils
import com.mimemex.commonviomi.api.bean.MimemexHttpResponse.MobBaseRes
import com.mimemex.devicelib.manager.DeviceCentre
import com.mimemex.iot.utils.AESUtils2
import com.mimemex.iot.utils.StringUtils
import com.mimemex.iot.utils.ViotConstants
import com.mimemex.iot.utils.VLog
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice
import com.mimemex.module_device.data.http.ConfigNetWorkService
import io.reactivex.Observable

/**
 * Wi-Fi passwords of the family: encrypted with the key of their secret group, kept on the phone
 * per SSID and saved to the family's network list in the cloud; also the voice-assistant settings
 * calls that go through the same family.
 */
object PwdHandle {
    private const val TAG = "PwdHandle"
    private const val SP_NAME = "module_device_wifi_pwd"

    /** The secret group new passwords are saved under. */
    const val SECRET_GROUP = "A004"

    private fun keyOf(secretGroup: String?): String = ViotConstants.APP_SECRET_KEY

    /**
     * Encrypts pwd for secretGroup; null when encryption fails.
     */
    @JvmStatic
    fun AESEncode(pwd: String, secretGroup: String?): String? {
        return try {
            StringUtils.replaceBlank(AESUtils2.encrypt(pwd, keyOf(secretGroup)))
        } catch (e: Exception) {
            VLog.e(TAG, "AESEncode error, ${e.message}")
            null
        }
    }

    /**
     * Decrypts a password saved under secretGroup; null when it is empty or cannot be decrypted.
     */
    @JvmStatic
    fun AESDecode(pwdEncrypted: String?, secretGroup: String?): String? {
        if (pwdEncrypted.isNullOrEmpty()) return null
        return try {
            AESUtils2.decrpyt(pwdEncrypted, keyOf(secretGroup))
        } catch (e: Exception) {
            VLog.e(TAG, "AESDecode error, ${e.message}")
            null
        }
    }

    /**
     * The password saved on this phone for ssid, or null.
     */
    @JvmStatic
    fun getLocalPwd(ssid: String?): String? {
        if (ssid.isNullOrEmpty()) return null
        return AESDecode(SPUtils.getInstance(SP_NAME).getString(ssid, ""), SECRET_GROUP)
    }

    /**
     * Saves the password of ssid everywhere: on this phone and, when a family is chosen, in the
     * family's network list in the cloud. A failed cloud save is only logged.
     */
    @JvmStatic
    fun savePwdAll(ssid: String?, pwd: String?) {
        if (ssid.isNullOrEmpty() || pwd == null) return
        val encrypted = AESEncode(pwd, SECRET_GROUP) ?: return
        SPUtils.getInstance(SP_NAME).put(ssid, encrypted)
        val familyId = DeviceCentre.getInstance().familyManager?.currentFamily?.familyId ?: 0L
        if (familyId <= 0L) return
        ConfigNetWorkService.saveWifiPwd(familyId, ssid, encrypted)
            .subscribe({
                VLog.d(TAG, "saveWifiPwd success")
            }, {
                VLog.e(TAG, "saveWifiPwd error, ${it.message}")
            })
    }

    /**
     * The family's devices that have voice-assistant settings.
     */
    @JvmStatic
    fun getVoiceConfigDevices(token: String, familyId: String): Observable<MobBaseRes<List<VoiceConfigDevice>>> {
        return ConfigNetWorkService.getVoiceConfigDevices(token, familyId)
    }

    /**
     * Changes one voice-assistant setting (itemName to itemValue) of device did.
     */
    @JvmStatic
    fun changeVoiceConfig(
        token: String, did: String, familyId: String, itemName: String, itemValue: String
    ): Observable<MobBaseRes<Boolean>> {
        return ConfigNetWorkService.changeVoiceConfig(token, did, familyId, itemName, itemValue)
    }
}

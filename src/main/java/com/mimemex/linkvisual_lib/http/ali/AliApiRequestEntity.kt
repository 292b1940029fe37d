/*
 * Holds one API call's settings, with the scheme defaulting to HTTPS.
 */
package com.mimemex.linkvisual_lib.http.ali

import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme
import java.util.HashMap

data class AliApiRequestEntity(
    val path: String,
    var scheme: Scheme = Scheme.HTTPS,
    val apiVersion: String,
    val authType: String?,
    val params: HashMap<String,Any>,
){
    /**
     * As a body property, it is ignored by the data class's equals and copy.
     */
    var needData: Boolean = true
}

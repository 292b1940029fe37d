/*
 * Wraps the plain String type as a Gson TypeToken for plan cloud replies.
 */
package com.mimemex.linkvisual_lib.manager.ali

import com.google.gson.reflect.TypeToken

internal class GetPlanCloudTypeToken : TypeToken<String>() {
}

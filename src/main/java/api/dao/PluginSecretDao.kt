/*
 * Finds the stored plugin authorization record for a user, model and device id, and returns the
 * first match. It returns null when nothing matches or the query throws.
 */
package api.dao

import android.content.Context

class PluginSecretDao(context: Context) : BaseDao<PluginSecretInfo, Int>(context, PluginSecretInfo::class.java) {

    fun querySecret(userId: String?, model: String?, did: String? = "0"): PluginSecretInfo? {
        return try {
            dao.queryBuilder().where()
                .eq("userId", userId)
                .and()
                .eq("model", model)
                .and()
                .eq("did", did)
                .query()?.let {
                    // When several rows match, only the first one is used.
                    return if (it.isEmpty()) null else it[0]
                }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

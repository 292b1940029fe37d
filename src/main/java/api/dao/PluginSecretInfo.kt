/*
 * Defines the ORMLite table row that records whether a user agreed to a plugin for a device model,
 * and when they did, along with ids, version and spare text columns.
 */
package api.dao

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "plugin_secret_info")
class PluginSecretInfo {
    /**
     * The database assigns this on insert, so it stays null on objects that have not been saved
     * yet.
     */
    @DatabaseField(generatedId = true, useGetSet = true)
    var id: Int? = null

    @DatabaseField(canBeNull = true, useGetSet = true)
    var userId: String? = null

    @DatabaseField(canBeNull = true, useGetSet = true)
    var did: String? = null //兼容不能获取到did保存下did = 0

    @DatabaseField(canBeNull = true, useGetSet = true)
    var model: String? = null

    /**
     * Unlike the other columns this one has no useGetSet, so ORMLite reads and writes the field
     * directly.
     */
    @DatabaseField
    var isAgree: Boolean = false //是否已经授权

    @DatabaseField(useGetSet = true)
    var agreeTime: Long = 0 // 授权的时间

    @DatabaseField(canBeNull = true, useGetSet = true)
    var temp1: String? = null

    @DatabaseField(canBeNull = true, useGetSet = true)
    var temp2: String? = null

    @DatabaseField(canBeNull = true, useGetSet = true)
    var temp3: String? = null

    @DatabaseField(canBeNull = true, useGetSet = true)
    var pid: String? = null

    @DatabaseField(canBeNull = true, useGetSet = true)
    var version: String? = null

}

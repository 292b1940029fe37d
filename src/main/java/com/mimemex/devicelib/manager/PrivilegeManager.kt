/*
 * Answers per-family permission checks from per-module bitmask sums. The constructor groups every
 * PrivilegeEnum constant by module key, and refreshPrivilege turns each family's sums into granted
 * constants and a module-to-sum table. The check and lookup methods read that table, and while it
 * is empty they fall back to the current family held by DeviceCentre.
 */
package com.mimemex.devicelib.manager

import com.mimemex.devicelib.bean.Family
import com.mimemex.devicelib.bean.newfamily.CalcModulePrivilegeSum
import com.mimemex.devicelib.bean.newfamily.PrivilegeEnum
import com.mimemex.devicelib.utils.VLog
import java.util.EnumSet

class PrivilegeManager {
    private val TAG = PrivilegeManager::class.java.simpleName
    /**
     * Family id to the constants granted in that family; filled only by refreshPrivilege.
     */
    private val privilegeEnumMap = HashMap<Long, ArrayList<PrivilegeEnum>>(16)
    /**
     * Family id to module name to that module's bitmask sum; the checks read this table.
     */
    private val privilegeMap = HashMap<Long, HashMap<String, Int>>(16)
    private val allPrivilegeEnum = HashMap<String, ArrayList<PrivilegeEnum>>(16)

    init {
        val allPrivilege = EnumSet.allOf(PrivilegeEnum::class.java)
        for (privilegeEnum in allPrivilege) {
            allPrivilegeEnum.getOrPut(privilegeEnum.moduleKey) { arrayListOf() }
                .add(privilegeEnum)
        }
    }

    /**
     * Rebuilds both tables from scratch, so families not in the list lose their entries, and a
     * family with no sums still gets empty entries.
     */
    fun refreshPrivilege(families: List<Family>) {
        privilegeEnumMap.clear()
        privilegeMap.clear()
        for (family in families) {
            val privilegeEnums = ArrayList<PrivilegeEnum>()
            val calcPrvMap = HashMap<String, Int>(6)

            family.calcModulePrivilegeSum?.takeIf { it.isNotEmpty() }?.forEach {
                privilegeEnums.addAll(getPrivilegeListBySeq(it.moduleName, it.seqSum))
                calcPrvMap[it.moduleName] = it.seqSum
            }
            privilegeEnumMap[family.familyId] = privilegeEnums
            privilegeMap[family.familyId] = calcPrvMap
        }
        VLog.d(TAG,"${privilegeMap}privilegeEnumMap=$privilegeEnumMap")
    }

    /**
     * Keeps a module's constants whose functionValue bits are all set in seqNum. For example,
     * seqNum 6 (binary 110) keeps values 2 and 4 but drops 1; an unknown module gives an empty
     * list.
     */
    private fun getPrivilegeListBySeq(moduleName : String, seqNum: Int): ArrayList<PrivilegeEnum>{
        val privilege = ArrayList<PrivilegeEnum>()
        allPrivilegeEnum[moduleName]?.filter {
            seqNum and it.functionValue == (it.functionValue)
        }?.let {
            privilege.addAll(it)
        }
        return privilege
    }

    fun hasPrivilegeByEnum(familyId: Long, privilegeEnum: PrivilegeEnum): Boolean {
        return hasPrivilegeByValue(familyId, privilegeEnum.moduleKey, privilegeEnum.functionValue)
    }

    /**
     * A funValue of 0 always passes, and a module with no entry counts as sum 0.
     */
    fun hasPrivilegeByValue(familyId: Long, moduleName: String, funValue:Int): Boolean {
        // Before any refresh only a current family with the same id is consulted; a module it
        // lacks falls through to the empty table and is denied.
        if (privilegeMap.isEmpty()) {
            DeviceCentre.getInstance().familyManager.currentFamily?.takeIf {
                it.familyId == familyId
            }?.let {
                for (prv in it.calcModulePrivilegeSum ?: emptyList<CalcModulePrivilegeSum>()) {
                    if (moduleName == prv.moduleName) {
                        return funValue and prv.seqSum == funValue
                    }
                }
            }
        }

        val calModulePrivilegeSum = privilegeMap[familyId]
        return (calModulePrivilegeSum?.get(moduleName) ?: 0).let {
            funValue and it == funValue
        }
    }

    /**
     * Result order follows HashMap iteration over modules, so it is not fixed.
     */
    fun getLevelPrivilege(level: Byte): ArrayList<PrivilegeEnum> {
        val list = arrayListOf<PrivilegeEnum>()
        for (entry in allPrivilegeEnum) {
            list.addAll(entry.value.filter {
                it.privilegeLevel >= level
            })
        }
        return list
    }

    fun getPrivilegeModuleValue(familyId: Long, moduleName : String): Int {
        if (privilegeMap.isEmpty()) {
            DeviceCentre.getInstance().familyManager.currentFamily?.takeIf {
                it.familyId == familyId
            }?.let {
                for (prv in it.calcModulePrivilegeSum ?: emptyList<CalcModulePrivilegeSum>()) {
                    if (moduleName == prv.moduleName) {
                        return prv.seqSum
                    }
                }
            }
        }
        val calModulePrivilegeSum = privilegeMap[familyId]
        return calModulePrivilegeSum?.get(moduleName) ?: 0
    }
}

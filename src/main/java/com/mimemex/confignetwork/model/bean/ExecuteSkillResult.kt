/*
 * Pairs a named skill's code and description with its did and parameters.
 */
package com.mimemex.confignetwork.model.bean

data class ExecuteSkillResult(
    val code: Int,
    val desc: String,
    val did: Long,
    val parameterMap: ParameterMap,
    val skillName: String
)

/*
 * Holds the list of skill execution results as one immutable value.
 */
package com.mimemex.confignetwork.model.bean

data class ExecuteSkillBean(
    val executeSkillResults: List<ExecuteSkillResult>
)

/*
 * Read-only record grouping evaluation levels, recommend indexes and Function entries.
 */
package com.mimemex.viomidevice.model.bean

data class MetaData(
    val evaluationLevels: List<EvaluationLevel>,
    val recommendIndexes: List<Int>,
    val functions: List<Function>
)

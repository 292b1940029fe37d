/*
 * Holds twenty-six AreaConfig lists, one per letter property A to Z, all non-null in Kotlin's type
 * system; as a data class, equality, hashCode and toString cover every list.
 */
package com.mimemex.baselib.data

/**
 * Kotlin callers must pass all twenty-six lists; any of them may be empty, and nothing here checks
 * their contents.
 */
data class AreaConfigList(
    val A: List<AreaConfig>,
    val B: List<AreaConfig>,
    val C: List<AreaConfig>,
    val D: List<AreaConfig>,
    val E: List<AreaConfig>,
    val F: List<AreaConfig>,
    val G: List<AreaConfig>,
    val H: List<AreaConfig>,
    val I: List<AreaConfig>,
    val J: List<AreaConfig>,
    val K: List<AreaConfig>,
    val L: List<AreaConfig>,
    val M: List<AreaConfig>,
    val N: List<AreaConfig>,
    val O: List<AreaConfig>,
    val P: List<AreaConfig>,
    val Q: List<AreaConfig>,
    val R: List<AreaConfig>,
    val S: List<AreaConfig>,
    val T: List<AreaConfig>,
    val U: List<AreaConfig>,
    val V: List<AreaConfig>,
    val W: List<AreaConfig>,
    val X: List<AreaConfig>,
    val Y: List<AreaConfig>,
    val Z: List<AreaConfig>)

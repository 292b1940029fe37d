/*
 * Mutable feedback form; every field starts null, and both lists hold Int values that the caller
 * adds.
 */
package com.mimemex.viomidevice.model.bean

class NPSFeedbackBean {
    //活动ID
    var activityId: Long? = null
    //推荐指数
    var recommendIndex: Int? = null
    //满意度等级
    var evaluationLevel: Int? = null
    //推荐功能
    var recommendFunctions: MutableList<Int>? = null
    //建议优化方向
    var suggestOptimizeFunctions: MutableList<Int>? = null
}

package com.mimemex.baselib.data

/**
 * 用户信息
 * */
data class UserInfo(var userId: String, var token: String)

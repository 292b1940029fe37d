package com.mimemex.lib_base_mimemex.bean

/**
 * 创建家庭的返回结果
 */
class CreateFamilyInfo {
    /** 新家庭的 id */
    var familyId: Long = 0
}

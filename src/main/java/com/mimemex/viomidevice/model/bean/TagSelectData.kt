package com.mimemex.viomidevice.model.bean

import android.view.View
import java.io.Serializable

/**
 * 标签位置与对应view的数据模型
 *
 */
data class TagSelectData(var position: Int, var view: View): Serializable

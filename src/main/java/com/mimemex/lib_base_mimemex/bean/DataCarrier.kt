/*
 * Mutable single-value wrapper whose data holds any non-null object.
 */
package com.mimemex.lib_base_mimemex.bean

data class DataCarrier (var data:Any)

/*
 * Pairs each numeric failure code of a device update with fixed display text, and getDesc turns a
 * received code back into that text.
 */
package com.mimemex.viomidevice.block.deviceupdate

enum class UpdateFailEnum(val code:Int,val desc:String) {
    UPDATE_FAIL(-1,"升级失败"),
    DOWNLOAD_FAIL(-2,"下载失败"),
    CHECK_FAIL(-3,"校验失败"),
    BURN_FAIL(-4,"烧写失败"),
    NO_REQUEST(-10,"没有请求升级"),
    MESHING(-100,"网关配网中，暂时无法升级");

    companion object{
        /**
         * Compares code with each constant's code in turn. For example, getDesc(-4) gives
         * BURN_FAIL.desc, while an unlisted code such as -5 falls to the else branch and gives an
         * empty string rather than throwing.
         */
        fun getDesc(code:Int):String{
            return when(code){
                UPDATE_FAIL.code ->{
                    UPDATE_FAIL.desc
                }
                DOWNLOAD_FAIL.code ->{
                    DOWNLOAD_FAIL.desc
                }
                CHECK_FAIL.code ->{
                    CHECK_FAIL.desc
                }
                BURN_FAIL.code ->{
                    BURN_FAIL.desc
                }
                NO_REQUEST.code ->{
                    NO_REQUEST.desc
                }
                MESHING.code ->{
                    MESHING.desc
                }
                else ->{
                    ""
                }
            }
        }
    }
}

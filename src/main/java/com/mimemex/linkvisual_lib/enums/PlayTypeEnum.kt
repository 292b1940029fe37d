/*
 * Names where a source plays from; NONE is the default in DataSourceEntity.
 */
package com.mimemex.linkvisual_lib.enums

enum class PlayTypeEnum {
    /**
     * 实时，云存储，SD卡
     */
    LIVE, CLOUD, SDCARD, NONE
}

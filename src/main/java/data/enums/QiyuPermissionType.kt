/*
 * Lists eleven permission kinds as plain constants that carry no extra values.
 */
package data.enums

/**
 * 七鱼权限类型
 */
enum class QiyuPermissionType {
    MEDIA,
    SHOT,
    SAVE_MEDIA_IMAGES,
    SAVE_MEDIA_VIDEO,
    MEDIA_VIDEO,
    MEDIA_FILE,
    MEDIA_IMAGES,
    CAMERA,
    RECORD_AUDIO,
    VIDEO_CUSTOMER_SERVICE,
    NOTIFICATIONS
}

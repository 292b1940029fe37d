/*
 * Enumerates two launch actions, each naming a page to open.
 */
package data.enums

enum class LaunchAppAction {
    PAGE_ADD_DEVICE,
    PAGE_DEVICE_PLUGIN
}

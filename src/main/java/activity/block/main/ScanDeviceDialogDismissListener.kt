/*
 * Callback that the dialog's dismiss() fires before the dialog closes.
 */
package activity.block.main

interface ScanDeviceDialogDismissListener {

    fun dialogDismiss()
}

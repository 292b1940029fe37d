/*
 * A bottom-anchored dialog that shows the device filter layout and can be dismissed by tapping
 * outside it. show() sets the window's position, width, animation and background after
 * super.show(), once the window exists. initData takes room and voice-device lists and builds a
 * list of room names from the rooms.
 */
package dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.mimemex.base.R
import com.mimemex.devicelib.bean.RoomDeviceRank
import com.mimemex.devicelib.utils.VLog
import com.mimemex.devicelib.widget.phone.devicelist.adapter.DeviceFilterAdapter
import com.mimemex.devicelib.widget.phone.devicelist.dialog.IDeviceFilterListener
import com.mimemex.lib_base_mimemex.bean.VoiceConfigDevice
import android.widget.TextView

class VoiceDeviceFilterDialog(ctx: Context, var listener: IDeviceFilterListener?) : Dialog(ctx) {

    private var roomRv: RecyclerView? = null
    private var roomAdapter: DeviceFilterAdapter? = null
    private var deviceTypeRv: RecyclerView? = null
    private var deviceTypeAdapter: DeviceFilterAdapter? = null
    private var deviceStateRv: RecyclerView? = null
    private var deviceStateAdapter: DeviceFilterAdapter? = null
    private var resetButton: TextView? = null
    private var okButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_filter_device)
        setCanceledOnTouchOutside(true)

    }

    override fun show() {
        super.show()
        VLog.d(TAG, "show")
        // The window can be null, so it is checked before its attributes are changed.
        if (window != null) {
            val attributes = window!!.attributes
            attributes.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            // Makes the dialog as wide as the screen in pixels, with its height set by its
            // content.
            attributes.width = context.resources.displayMetrics.widthPixels
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.windowAnimations = R.style.DeviceGalleryDialogStyleV
            window!!.attributes = attributes
            window!!.setBackgroundDrawable(
                AppCompatResources.getDrawable(
                    context,
                    R.drawable.bg_white_corner_12
                )
            )
        }
    }

    fun initData(roomList: List<RoomDeviceRank>, deviceList: List<VoiceConfigDevice>) {


        val roomFilterList: MutableList<String> =
            ArrayList()

        roomList.mapTo(roomFilterList) { it.name }
        // The size check avoids an IndexOutOfBoundsException on an empty room list. Otherwise the
        // first name is dropped, so rooms [A, B, C] give [B, C].
        if (roomFilterList.size > 0) {
            roomFilterList.removeAt(0)
        }
    }

    companion object {
        private const val TAG = "DeviceFilterDialog"
    }
}

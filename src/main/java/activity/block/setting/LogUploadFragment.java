/*
 * Uploads the currently selected log through UpLogUtils and shows a progress dialog while the
 * upload runs.
 */
package activity.block.setting;

import com.mimemex.iot.R;
import com.mimemex.module_device.util.UpLogUtils;
import com.mimemex.vlog.LogUpLoadFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LogUploadFragment extends LogUpLoadFragment {

    private final static String TAG = "LogUploadFragment";

    @Override
    protected void upload() {
        // With no dates listed it returns at once, before any progress dialog appears.
        if (mDates == null || mDates.isEmpty()) {
            return;
        }

        showProgressDialog(getString(R.string.log_uploading),true);

        UpLogUtils.Companion.uploadLog(mCurrent, new Function0<Unit>() {
            @Override
            public Unit invoke() {

                // The completion callback closes the dialog only when the activity is not
                // finishing.
                if(!isFinishing(getActivity()))
                {
                    cancelProgressDialog();
                }

                return null;
            }
        });
    }
}

// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): texts of update states and errors.
package com.realsil.sdk.dfu.support;

import android.content.Context;

import com.realsil.sdk.dfu.R;

public final class DfuHelperImpl {

    private DfuHelperImpl() {
    }

    /** The string resource that names a process state (e.g. 521: sending the image). */
    public static int getProgressStateResId(int state) {
        switch (state) {
            case 258: return R.string.rtk_dfu_state_initialized_cn;
            case 514: return R.string.rtk_dfu_state_preparing_cn;
            case 521: return R.string.rtk_dfu_state_sending_cn;
            case 523: return R.string.rtk_dfu_state_pending_active_cn;
            case 2048: return R.string.rtk_dfu_state_aborted_cn;
            case 2051: return R.string.rtk_dfu_state_completed_cn;
            default: return R.string.rtk_dfu_state_processing_cn;
        }
    }

    public static String parseError(Context context, int type, int code) {
        int res = type == 1 ? R.string.rtk_dfu_error_connection_cn : R.string.rtk_dfu_error_ota_cn;
        return context.getString(res) + String.format(" (0x%04X)", code);
    }
}

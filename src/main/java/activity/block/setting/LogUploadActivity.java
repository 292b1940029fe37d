/*
 * Hosts LogUploadFragment for uploading logs. The title-bar text action copies the device's OAID
 * to the clipboard as a log identifier and confirms with a toast.
 */
package activity.block.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.iot.R;
import com.mimemex.viomidevice.util.DeviceInfoUtils;

public class LogUploadActivity extends BaseTitleBarActivity {

    @Override
    protected int getContentViewId() {
        return com.renmelio.water.R.layout.activity_setting_logupload;
    }

    @Override
    protected void rightTextClick(View view) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("日志标识",DeviceInfoUtils.getInstance().getOaid());
        cm.setPrimaryClip(mClipData);
        Toast.makeText(getActivity(),"复制成功",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        initBaseTitleBar(R.string.setting_upload_log,"复制日志标识");
        // The fragment is added under its class name as tag.
        setupFragment(R.id.container, new LogUploadFragment(), LogUploadFragment.class.getName());
    }
}

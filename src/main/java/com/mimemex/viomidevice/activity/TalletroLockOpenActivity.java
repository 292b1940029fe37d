/*
 * Provides a PIN-pad unlock screen. A 3-column grid shows the labels in mKeys: digits append, "c"
 * clears and the empty label deletes one character. Whenever the text becomes exactly 6
 * characters, openLock sends an "unLock" command through HttpConnect.talletroExecute, using the
 * user token and the device that TalletroLockActivity stored in DeviceRepository. The HTTP
 * callbacks post through ResultHandler to mHandler, and processMsg shows success only when the
 * parsed response code is 100. The input is cleared after either outcome.
 */
package com.mimemex.viomidevice.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.http.okhttp.OkHttpClientManager;
import com.mimemex.commonviomi.util.log;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.adapter.KeyBoardAdapter;
import com.mimemex.viomidevice.api.ResultData;
import com.mimemex.viomidevice.api.ResultHandler;
import com.mimemex.viomidevice.api.http.HttpConnect;
import com.mimemex.viomidevice.api.http.HttpParser;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.device.DeviceRepository;
import com.mimemex.viomidevice.model.talletro.TalletroExecute;
import com.mimemex.vlog.Vlog;

import okhttp3.Call;

/**
 * 开锁界面
 */
public class TalletroLockOpenActivity extends BaseActivity {
    private static final String TAG = TalletroLockOpenActivity.class.getSimpleName();

    /**
     * The what codes that ResultHandler posts from the HTTP error and response callbacks.
     */
    private static final int MSG_WHAT_OPENLOCK_ERROR = 0;
    private static final int MSG_WHAT_OPENLOCK_RESPONSE = 1;

    private EditText mPasswordEdit;
    private RecyclerView mRecyclerView;
    private KeyBoardAdapter mKeyBoardAdapter;

    private AbstractDevice mDevice;

    /**
     * Twelve labels in row order for the 3-column grid; "c" and "" are control keys handled in the
     * item listener.
     */
    private String[] mKeys = new String[]{"1", "2", "3",
            "4", "5", "6",
            "7", "8", "9",
            "c", "0", ""};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lock_open);
        super.onCreate(savedInstanceState);
        init();
    }

    //初始布局
    private void init() {
        // Set by TalletroLockActivity before it opens this screen. openLock dereferences it.
        mDevice = DeviceRepository.getDevice();
        mPasswordEdit = (EditText) findViewById(R.id.password_edit);

        mRecyclerView = (RecyclerView) findViewById(R.id.key_view);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        //设置适配器
        mKeyBoardAdapter = new KeyBoardAdapter(this, mKeys);

        // Converts 12 dp to pixels; at a density of 2.0 this gives 24 px.
        int spacingInPixels = (int) (12 * getResources().getDisplayMetrics().density);
        // The decoration stores both values, but getItemOffsets only sets each cell's top offset.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels, spacingInPixels));
        mRecyclerView.setAdapter(mKeyBoardAdapter);
        //设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ((ImageView) findViewById(R.id.back_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mKeyBoardAdapter.setOnItemClickListener(new KeyBoardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String key) {
                if ("c".equals(key)) {
                    mPasswordEdit.setText("");
                } else if ("".equals(key)) {
                    String str = mPasswordEdit.getText().toString();
                    if (str.length() > 0) {
                        str = str.substring(0, str.length() - 1);
                    }
                    mPasswordEdit.setText(str);
                } else {
                    mPasswordEdit.setText(mPasswordEdit.getText().toString() + key);
                }
                // This check runs after every key, so a request fires each time the text becomes
                // exactly 6 characters, including by deleting one from 7.
                if (mPasswordEdit.getText().length()==6){
                    openLock(mPasswordEdit.getText().toString());
                }
            }
        });
    }

    //开锁
    private void openLock(String password) {
        String userToken = DeviceRouter.getInstance().getMimemexToken();
        TalletroExecute talletroExecute = new TalletroExecute();
        talletroExecute.devID = mDevice.getDeviceId();
        // The gateway id is taken from the wrapped device's manufacturer URL, and the type from
        // the device model.
        talletroExecute.gwID = mDevice.getDevice().getManufacturerUrl();
        talletroExecute.endpointNumber = 1;
        talletroExecute.method = "unLock";
        talletroExecute.type = mDevice.getDeviceModel();
        talletroExecute.parameter = password;//密码
        // Neither callback touches views; both hand the outcome to mHandler so processMsg updates
        // the UI.
        HttpConnect.talletroExecute(userToken, talletroExecute, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Call request, Exception e) {
                Vlog.e(TAG, "talletroExecute error!Exception=" + e.getMessage());
                if (mHandler != null) {
                    // The failure carries the fixed code -100 and the exception message;
                    // processMsg only uses the what code.
                    ResultHandler.onFail(mHandler, MSG_WHAT_OPENLOCK_ERROR, -100, e.getMessage());
                }
            }

            @Override
            public void onResponse(String response) {
                log.d(TAG, "talletroExecute response=" + response);
                if (mHandler != null) {
                    ResultHandler.onSuccess(mHandler, MSG_WHAT_OPENLOCK_RESPONSE, response);
                }
            }
        });
    }

    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            //开锁失败
            case MSG_WHAT_OPENLOCK_ERROR:
                // A transport error clears the PIN and shows the generic failure text.
                mPasswordEdit.setText("");
                Toast.makeText(this, R.string.text_lock_open_fail, Toast.LENGTH_SHORT).show();

                break;

            case MSG_WHAT_OPENLOCK_RESPONSE:
                // ResultHandler wraps the raw response string in ResultData.object.
                ResultData resultData = (ResultData) msg.obj;
                // Only a parsed code of exactly 100 counts as unlocked; any other code shows the
                // failure text.
                if (HttpParser.parserVmallReponse((String) resultData.object).code == 100) {
                    Toast.makeText(this, R.string.text_lock_open_success, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.text_lock_open_fail, Toast.LENGTH_SHORT).show();
                }
                // The PIN is cleared after either outcome, ready for the next 6-digit entry.
                mPasswordEdit.setText("");
                break;

        }
    }

    /**
     * An inner class, so each instance is tied to this activity; it spaces the keypad rows by
     * adding a top offset to every item.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int top, left;

        public SpaceItemDecoration(int top, int left) {
            this.top = top;
            this.left = left;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = top;
        }
    }
}

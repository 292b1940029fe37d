/*
 * Connects to a Bluetooth LE device passed in the intent and then downloads its plugin, showing a
 * connecting animation, a fail icon and retry or cancel buttons along the way. initView checks the
 * device extra and wires the views. bleEnable then either connects at once, asks the user to
 * switch Bluetooth on, or finishes when no adapter exists. Connection results and the delayed
 * reconnect after enabling Bluetooth are posted to mHandler as MSG_ codes, and processMsg acts on
 * them. A successful connection starts processPlugin, whose callback either finishes the screen or
 * posts the plugin-failure code.
 */
package com.mimemex.viomidevice.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvirel.api.MiotManager;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commondevice.device.BleManager;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.api.AppCallback;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.util.DeviceClickUtil;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;

/**
 * 蓝牙连接界面
 */
public class BleConnectAcitivity extends BaseActivity {
	private static final String TAG = BleConnectAcitivity.class
			.getSimpleName();

	private TextView mCancelButton;
	private TextView mRetryButton;
	private TextView mBleConnectTip2;
	private ImageView mBleConnectFailView;
	private ImageView mGifDrawable;

	private BluetoothAdapter mBluetoothAdapter;

	private AbstractDevice mDevice;

	private AppCallback mBleConnectResponse;

	/**
	 * The what codes posted to mHandler: 1 connected, 2 connect failed, 3 plugin download failed,
	 * 4 reconnect after Bluetooth was switched on.
	 */
	private static final int MSG_CONNECT_SUCCESS = 1;

	private static final int MSG_CONNECT_FAIL = 2;
	private static final int MSG_DEVICE_PLUGIN_UPDATE_FAIL = 3;

	private static final int MSG_BLE_CONNECT = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ble_connect);
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		// Without this parcel nothing can be connected, so the screen toasts and closes before any
		// view is bound. The later methods dereference mDevice without checking it.
		mDevice = getIntent().getParcelableExtra("con.renmelio.water.abstract.device");
		if(mDevice==null){
			Toast.makeText(this, "device error!", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		mCancelButton = (TextView) findViewById(R.id.button_cancel);
		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel asks the Bluetooth manager to disconnect the device's address before
				// leaving.
				MiotManager.getBluetoothManager().disconnect(mDevice.getAddress());
				finish();
			}
		});
		mRetryButton = (TextView) findViewById(R.id.button_retry);
		mRetryButton.setVisibility(View.GONE);
		mRetryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry restores the connecting state before connecting again: animation and
				// cancel shown, fail icon and retry hidden, first tip text.
				mRetryButton.setVisibility(View.GONE);
				mCancelButton.setVisibility(View.VISIBLE);
				mGifDrawable.setVisibility(View.VISIBLE);
				mBleConnectFailView.setVisibility(View.GONE);
				mBleConnectTip2.setText(R.string.text_ble_connect_tip2);
				deviceConnnect(mDevice);
			}
		});

		mBleConnectTip2 = (TextView) findViewById(R.id.ble_connectct_tip2);
		mGifDrawable = (ImageView) findViewById(R.id.gif_view);
		Glide.with(this).asGif().load(R.mipmap.ble_connect).into(mGifDrawable);
		// The GIF stays hidden until a connect attempt actually starts.
		mGifDrawable.setVisibility(View.GONE);

		mBleConnectFailView = (ImageView) findViewById(R.id.ble_connect_fail);

		bleEnable();
	}

	private void bleEnable() {

		final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		// A null adapter means the phone has no Bluetooth at all, so the screen cannot go on.
		if (mBluetoothAdapter == null) {
			Toast.makeText(this, R.string.text_bluetooth_not_supported,
					Toast.LENGTH_SHORT).show();
			finish();
			return;
		} else if (!mBluetoothAdapter.isEnabled()) {
			bleOpenDialog();
		} else {
			mGifDrawable.setVisibility(View.VISIBLE);
			deviceConnnect(mDevice);
		}
	}

	private void bleOpenDialog() {
		new MLAlertDialog.Builder(this)
				.setMessage(R.string.text_ble_function_inquiry)
				.setPositiveButton(R.string.button_open,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// enable() only requests the switch and returns before the radio
								// is on, so the connect is put off by 2000 ms through
								// MSG_BLE_CONNECT. If enable() returns false, nothing more
								// happens.
								if (mBluetoothAdapter.enable() && mHandler != null) {
									mHandler.sendEmptyMessageDelayed(
											MSG_BLE_CONNECT, 2000);
								}
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).show();

	}

	private void deviceConnnect(AbstractDevice device) {
		// The callback is built once and reused on retries. Its results are posted to mHandler
		// instead of touching views directly, so the view updates happen on the handler's thread
		// in processMsg.
		if (mBleConnectResponse == null) {
			mBleConnectResponse = new AppCallback() {
				@Override
				public void onSuccess(Object data) {
					VAppLog.d(TAG, "BleConnectResponse success! data=" + data);
					if (mHandler != null)
						mHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
				}

				@Override
				public void onFail(int errorCode, String msg) {
					VAppLog.e(TAG, "BleConnectResponse=" + errorCode);
					if (mHandler != null)
						mHandler.sendEmptyMessage(MSG_CONNECT_FAIL);
				}
			};
		}
		VAppLog.d(TAG, "connect start");

		BleManager.getInstance().connect(device, mBleConnectResponse);
	}

	@Override
	protected void processMsg(Message msg) {
		switch (msg.what) {
		case MSG_CONNECT_SUCCESS:
			mBleConnectTip2.setText(R.string.text_ble_plupin_download);
			processPlugin(mDevice);
			mRetryButton.setVisibility(View.GONE);
			mCancelButton.setVisibility(View.GONE);
			break;
		  // A plugin failure disconnects the device and closes the screen instead of offering a
		  // retry.
		  case MSG_DEVICE_PLUGIN_UPDATE_FAIL:
              Toast.makeText(this, getString(R.string.text_device_plugin_download_fail), Toast.LENGTH_SHORT).show();
			  MiotManager.getBluetoothManager().disconnect(mDevice.getAddress());
	            finish();
	            break;
		case MSG_CONNECT_FAIL:
			mBleConnectTip2.setText(R.string.text_ble_connect_fail_tip);
			mRetryButton.setVisibility(View.VISIBLE);
			mCancelButton.setVisibility(View.GONE);
			mGifDrawable.setVisibility(View.GONE);
			mBleConnectFailView.setVisibility(View.VISIBLE);
			break;
		// Reached 2000 ms after Bluetooth was switched on from the dialog. It resets the views to
		// the connecting state and connects.
		case MSG_BLE_CONNECT:
			mBleConnectTip2.setText(R.string.text_ble_connect_tip1);
			mRetryButton.setVisibility(View.GONE);
			mCancelButton.setVisibility(View.VISIBLE);
			mGifDrawable.setVisibility(View.VISIBLE);
			mBleConnectFailView.setVisibility(View.GONE);
			deviceConnnect(mDevice);
			break;

		}
	}

	private void processPlugin(final AbstractDevice device) {
            // On success this screen just finishes. On failure the description travels in msg.obj
            // with MSG_DEVICE_PLUGIN_UPDATE_FAIL.
            DeviceClickUtil.downDevice(getActivity(), device, new DeviceClickUtil.OpenCallback() {
                @Override
                public void openFinish(boolean succ, String desc) {
                    if (succ) {
                        BleConnectAcitivity.this.finish();
                    } else {
                        if (BleConnectAcitivity.this.mHandler != null) {
                            Message m = BleConnectAcitivity.this.mHandler.obtainMessage();
                            m.obj = desc;
                            m.what = MSG_DEVICE_PLUGIN_UPDATE_FAIL;
                            BleConnectAcitivity.this.mHandler.sendMessage(m);
                        }
                    }
                }
            });

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the field means a later deviceConnnect would build a new callback.
		mBleConnectResponse = null;
	}

}

/*
 * Plays back a recorded camera file through CamObj, showing progress on a seek bar with elapsed
 * and end times as mm:ss. onCreate reads the AlbumItem from the intent, registers this activity as
 * the AV listener along with a playback listener, and starts playback at offset 0. Progress
 * callbacks update the bar on the UI thread. SDK messages are posted to mHandler for processMsg,
 * which detects when playback has finished. isPause and isEnd together decide whether the control
 * button stops playback or restarts it.
 */
package com.mimemex.viomidevice.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.samplesep2p_appsdk.CamObj;
import com.example.samplesep2p_appsdk.IAVListener;
import com.example.samplesep2p_appsdk.TouchedView;
import com.p2p.MSG_START_PLAY_REC_FILE_RESP;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.R2;
import com.mimemex.viomidevice.model.bean.AlbumItem;
import com.mimemex.vlog.Vlog;

import java.util.Locale;

/**
 * Description:录像播放
 **/
public class VideoPlayActivity extends BaseActivity implements IAVListener, View.OnClickListener {
    @BindView(R2.id.id_back)
    ImageView idBack;
    @BindView(R2.id.id_title)
    TextView idTitle;
    @BindView(R2.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R2.id.tv_video)
    TouchedView tvVideo;
    @BindView(R2.id.right_icon_image)
    ImageView rightIconImage;
    @BindView(R2.id.right_icon)
    Button rightIcon;
    @BindView(R2.id.devide_top)
    View devideTop;
    @BindView(R2.id.seekBar)
    SeekBar seekBar;
    @BindView(R2.id.iv_control)
    ImageView ivControl;
    @BindView(R2.id.tv_end)
    TextView tvEnd;
    @BindView(R2.id.tv_process)
    TextView tvProcess;
    AlbumItem item;
    CamObj camObj;
    /**
     * isPause is set by the control button and the seek bar. isEnd is recomputed by processMsg
     * from each playback response.
     */
    boolean isPause,isEnd;
    /**
     * Length of the recording in milliseconds. It starts from the item's duration and is replaced
     * by an end position reported by the playback stream.
     */
    long endTimestamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.StatusBarLightMode(VideoPlayActivity.this, false);
        ButterKnife.bind(this);
        idBack.setOnClickListener(v -> {
            camObj.stopPlayback(item.filePath);
            finish();
        });

        camObj = CamObj.getInstance();
        tvVideo.setIsControlable(false);
        tvVideo.minimize(true);
        tvVideo.attachCamera(camObj);
        ivControl.setOnClickListener(this);


        layoutTitle.setBackgroundColor(0);
        idBack.setImageDrawable(getResources().getDrawable(R.mipmap.camera_back));
        idBack.setOnClickListener(v -> finish());
        idTitle.setTextColor(-1);
        devideTop.setVisibility(View.GONE);

        item = getIntent().getParcelableExtra("item");
        idTitle.setText(item.name);

        // Duration is in seconds, so a 90 second item gives 90000 ms and an end label of 01:30.
        endTimestamp = item.duration * 1000;
        tvEnd.setText(formatTime(endTimestamp));

        logd("PlaybackAudio PlaybackVideo REC_FILE_INFO:" + item.duration);
        camObj.regAVListener(this);

        camObj.startPlayback(0, 0, item.filePath);
        // The bar counts whole seconds, matching timestamp / 1000 in the progress callback.
        seekBar.setMax(item.duration);
        camObj.setOnVideoPlayBackListner(new CamObj.OnVideoPlayBackListner() {
            @Override
            public void onProcess(char cIPFrame, int size, long timestamp) {
                runOnUiThread(() -> {
                    logd("onProcess：current:" + timestamp + "   lenght:" + item.time * 1000L + "  " + (timestamp / 1000.f / item.time));
                    // A callback with marker 73, size 0 and a positive timestamp is taken as the
                    // real end position. The bar maximum and end label follow it only once isEnd
                    // is set; otherwise the value just waits in endTimestamp.
                    if (cIPFrame == 73 && size == 0 && timestamp > 0) {
                        endTimestamp = timestamp;
                        if (isEnd) {
                            seekBar.setMax((int) (endTimestamp / 1000));
                            tvEnd.setText(formatTime(endTimestamp));
                        }
                    }

                    // Example: a timestamp of 65000 ms puts the bar at 65 and the label at 01:05.
                    seekBar.setProgress((int) (timestamp / 1000));
                    tvProcess.setText(formatTime(timestamp));
                });
            }
        });
        seekBar.setEnabled(true);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing the thumb restarts playback at the chosen second, clears isPause and
                // shows the pause icon.
                camObj.startPlayback(0, seekBar.getProgress(), item.filePath);
                isPause = false;
                ivControl.setImageResource(R.mipmap.album_pause);
            }
        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is stopped whenever the screen stops being visible.
        camObj.stopPlayback(item.filePath);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        camObj.stopPlayback(item.filePath);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tvVideo.deattachCamera();
        camObj.unregAVListener(this);
        camObj.setOnVideoPlayBackListner(null);
    }

    @Override
    protected void processMsg(Message msg) {
        switch (msg.what) {
            // The payload of this message type is parsed as a playback-start response; a result of
            // 1 marks playback as ended.
            case 427:{
                MSG_START_PLAY_REC_FILE_RESP resp = new MSG_START_PLAY_REC_FILE_RESP((byte[]) (msg.obj));
                int nReult = resp.getnResult();
                Vlog.d(TAG, "onMsg: play_rec_file_resp:" + resp.getchFilePath() + "  Result:" + resp.getnResult() + "  " + resp.getnFileSize_KB() + resp.getnPlaybackID() + "  getnTimeLen_sec:" + resp.getnTimeLen_sec());
                isEnd = nReult == 1;
                if (isEnd) {
                    // A zero endTimestamp keeps the current bar maximum and end label.
                    if (endTimestamp != 0) {
                        seekBar.setMax((int) (endTimestamp / 1000));
                        tvEnd.setText(formatTime(endTimestamp));
                    }
                    ivControl.setImageResource(R.mipmap.album_play);
                }
                break;
            }
        }
    }

    @Override
    public void updateMsg(Object o, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData) {
        // Copies the message type and payload into a Message and posts it to mHandler for
        // processMsg to handle.
        Message msg = mHandler.obtainMessage();
        msg.what = nMsgType;
        msg.obj = pMsg;
        Bundle b = new Bundle();// 存放数据
        b.putInt("nMsgSize", nMsgSize);
        b.putInt("pUserData", pUserData);
        mHandler.sendMessage(msg);
    }

    @Override
    public void updateBmpFrame(Object o, byte[] buff, Bitmap bmp) {

    }

    @Override
    public void updateFrameInfo(Object o, int width, int height) {

    }

    /**
     * Minutes are not capped at 59; for example, 3725000 ms gives 62:05.
     */
    private String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View v) {
        if(v == ivControl){
            // While playing, a tap stops playback and shows the play icon. When paused or ended it
            // restarts: from second 0 after an end, or from the bar's position after a pause.
            if (!isPause&&!isEnd){
                isPause = true;
                ivControl.setImageResource(R.mipmap.album_play);
                camObj.stopPlayback(item.filePath);
            } else {
                isPause = false;
                ivControl.setImageResource(R.mipmap.album_pause);
                final int progress;
                if (isEnd) {
                    progress = 0;
                } else {
                    progress = seekBar.getProgress();
                }
                camObj.startPlayback(0, progress, item.filePath);
            }
        }
    }
}

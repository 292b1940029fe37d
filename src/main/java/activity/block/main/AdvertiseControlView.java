/*
 * Shows the launch ad image with a countdown and a skip area, and reports the outcome through
 * AdvertiseControlListener. init inflates the layout, sets the skip area's bottom margin, wires
 * the click handlers and records a show statistic. setAdvertiseImage loads the file with Glide, or
 * hides the countdown text and sets an empty flag when the file is missing.
 * setAdvertiseControlListener then either reports a skip at once or starts a one-second RxJava
 * countdown. Its ticks reach the label through a weakly held Handler, and release stops it.
 */
package activity.block.main;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.bumptech.glide.Glide;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vlog.Vlog;
import com.renmelio.water.R;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class AdvertiseControlView extends FrameLayout {
    private static final String TAG = AdvertiseControlView.class.getSimpleName();
    View mImgAdvertise;
    TextView mTxtSkipTime;

    /**
     * Message code for countdown ticks; handleMessage ignores any other code.
     */
    private static final byte MSG_WHAT_DISPLAY_COUNT = 0x01;

    private MediaPlayer mMediaPlayer;

    private AudioManager audioManager;
    private Disposable mTimerDisposable;
    private LinearLayout mSkipAdvertLayout;

    /**
     * Holds this view only weakly, so a queued tick does not keep a removed view reachable.
     */
    private BaseHandler mHandler;

    /**
     * Countdown start in seconds, also shown on the label before the first tick arrives.
     */
    private int mSecondDisplay = 3;


    private ImageView mAdImage;

    /**
     * Set by setAdvertiseImage when the file is missing, and read only when the listener is set.
     */
    private boolean mAdvertiseEmptyFlag = false;

    public AdvertiseControlView(Context context) {
        super(context);
        init(context);
    }

    public AdvertiseControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdvertiseControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Context mContext;

    /**
     * Shared by all three constructors, so every instance records the show statistic here, before
     * any image is loaded.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_advertise_show, this);
        mImgAdvertise = findViewById(R.id.root_advert_view);
        mSkipAdvertLayout = findViewById(R.id.advert_skip);
        // 跳过区域距底部为屏幕高度的 15%
        CoordinatorLayout.LayoutParams skipParams  = (CoordinatorLayout.LayoutParams) mSkipAdvertLayout.getLayoutParams();
        // Example: a 1920-pixel-tall screen gives a 288-pixel margin. The system display height is
        // used, not the parent's. The cast requires the skip area's layout params to be
        // CoordinatorLayout.LayoutParams.
        skipParams.bottomMargin = (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.15);
        mSkipAdvertLayout.setLayoutParams(skipParams);
        mTxtSkipTime = findViewById(R.id.tv_skip_time);
        mTxtSkipTime.setText(String.format(mContext.getString(com.mimemex.push.R.string.button_jump_count_down), mSecondDisplay));

        mAdImage = findViewById(R.id.iv_ad);
        // While the skip area is visible, taps on the image do nothing, and the skip area's own
        // click reports onClickAdvertiseView instead.
        mAdImage.setOnClickListener(v -> {
            if (mSkipAdvertLayout.getVisibility() == VISIBLE) {
                return;
            }
            if (mAdvertiseControlListener != null) {
                mAdvertiseControlListener.onClickAdvertiseView();
            }
        });
        mSkipAdvertLayout.setOnClickListener(v -> {
            if (mAdvertiseControlListener != null) {
                mAdvertiseControlListener.onClickAdvertiseView();
            }
        });

        // The countdown text is the only control that reports a skip.
        mTxtSkipTime.setOnClickListener(v -> {
            if (mAdvertiseControlListener != null) {
                mAdvertiseControlListener.onClickSkipTimeView();
            }
        });

        mHandler = new BaseHandler(this);
        StatisticsUtil2.writeMallShowStatistics("show-viomimall-poster");

    }


    /**
     * Glide loads only an existing file. Otherwise the countdown text is hidden, and the empty
     * flag makes setAdvertiseControlListener skip straight away.
     */
    public void setAdvertiseImage(String path) {
        File file = new File(path);
        if (file.exists()) {
            Glide.with(this).load(path).skipMemoryCache(false).dontAnimate().into(mAdImage);
        } else {
            mTxtSkipTime.setVisibility(GONE);
            mAdvertiseEmptyFlag = true;
        }
    }


    private void playMusic(String url) {
        try {
            mMediaPlayer = new MediaPlayer();                                       // 新建多媒体
            mMediaPlayer.setDataSource(url);                                        // 设置多媒体数据源
            int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (ringVolume != 0) {                                                  //静音模式的时候 不允许播放音频
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);         // 使用媒体音量通道
                try {
                    mMediaPlayer.prepare();                                             // 准备、同步
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mMediaPlayer.start();                                               // 开始播放
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * With second = 3, interval emits 0, 1, 2 and 3 at 1 s to 4 s, which map to 3, 2, 1 and 0, and
     * take(4) ends the stream after 0. Values arrive on SchedulerProvider.ui(), and the disposable
     * is kept so release can stop the countdown early.
     */
    private void startTiming(final int second) {
        mTimerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(SchedulerProvider.computation())
                .observeOn(SchedulerProvider.ui())
                .map(along -> second - along.intValue())
                .take(second + 1)
                .subscribe(secondsLeft -> {
                    Vlog.d(TAG, "startTiming: along =" + secondsLeft);
                    if (mHandler != null) {
                        Message message = mHandler.obtainMessage();
                        message.obj = secondsLeft;
                        message.what = MSG_WHAT_DISPLAY_COUNT;
                        mHandler.sendMessage(message);
                    }
                    // Zero fires the timeout once. handleMessage ignores zero, so the label stays
                    // at 1 until the listener moves on.
                    if (secondsLeft == 0 && mAdvertiseControlListener != null) {
                        mAdvertiseControlListener.onTimeOutEnterHome();
                    }
                }, e -> e.printStackTrace());

    }

    private Timer mTimer;
    private TimerTask mTimerTask;

    private void updateTimer() {
        stopTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mSecondDisplay--;
                if (mHandler != null) {
                    Message message = mHandler.obtainMessage();
                    message.obj = mSecondDisplay;
                    message.what = MSG_WHAT_DISPLAY_COUNT;
                    mHandler.sendMessage(message);
                }
                if (mSecondDisplay <= 0) {
                    stopTimer();
                }
            }
        };
        mTimer.schedule(mTimerTask, 1000, 1000);
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Disposing the countdown prevents any later tick or timeout callback, and nulled fields make
     * a repeat call a no-op. Messages already queued to the handler can still update the label.
     */
    public void release() {
        if (mTimerDisposable != null) {
            mTimerDisposable.dispose();
            mTimerDisposable = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer = null;
        }
    }

    private AdvertiseControlListener mAdvertiseControlListener;

    /**
     * Call once the image is set. An empty view calls onClickSkipTimeView at once without any
     * countdown; otherwise the countdown starts from mSecondDisplay.
     */
    public void setAdvertiseControlListener(AdvertiseControlListener listener) {
        mAdvertiseControlListener = listener;
        if (mAdvertiseEmptyFlag) {
            listener.onClickSkipTimeView();
        } else {
            startTiming(mSecondDisplay);
        }
    }


    public interface AdvertiseControlListener {

        void onClickSkipTimeView();

        void onClickAdvertiseView();

        void onTimeOutEnterHome();
    }

    /**
     * An empty text hides the whole skip area, which also lets taps on the image through again.
     */
    public void setSkipContent(String mSkipContent) {
        TextView skipContentView = mSkipAdvertLayout.findViewById(R.id.tv_skip_content);
        if (!TextUtils.isEmpty(mSkipContent)) {
            mSkipAdvertLayout.setVisibility(VISIBLE);
            skipContentView.setText(mSkipContent);
        } else {
            mSkipAdvertLayout.setVisibility(GONE);
        }
    }

    /**
     * Runs on the looper of the thread that built the view, and only positive counts change the
     * label text.
     */
    protected void handleMessage(Message message) {
        switch (message.what) {
            case MSG_WHAT_DISPLAY_COUNT:
                int displayCount = (int) message.obj;
                if (displayCount > 0) {
                    mTxtSkipTime.setText(String.format(mContext.getString(com.mimemex.push.R.string.button_jump_count_down), displayCount));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delivers messages to the view while it is still reachable, and drops them after the view has
     * been collected.
     */
    private static class BaseHandler extends Handler {

        WeakReference<AdvertiseControlView> weakReference;

        private BaseHandler(AdvertiseControlView advertiseControlView) {
            weakReference = new WeakReference<>(advertiseControlView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference != null) {
                AdvertiseControlView activity = weakReference.get();
                if (activity != null) {
                    activity.handleMessage(msg);
                }
            }
        }
    }


}

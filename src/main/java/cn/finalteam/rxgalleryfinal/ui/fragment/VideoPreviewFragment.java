/*
 * Previews one video. A cover image lies over a PreviewVideoview, with a loading spinner until the
 * display size is known and a play button after that. onCreateView reads the arguments, picks a
 * cover path, sizes the video and cover for the screen and wires the listeners. onViewCreated then
 * loads the cover, and onResume gives the view its video path. The size comes from the bean's
 * cover dimensions or, when those are missing, from a frame decoded on a background thread. Play
 * hides the host MediaActivity's bars, a touch pauses and shows them again, and a fragment pause
 * or leaving the page stops playback and restores the cover.
 */
package cn.finalteam.rxgalleryfinal.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import cn.finalteam.rxgalleryfinal.view.PreviewVideoview;

import com.bumptech.glide.Glide;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class VideoPreviewFragment extends Fragment {

    private PreviewVideoview mVideoview;
    private PhotoView mFirstImage;
    private ImageView mPlay;
    private ProgressBar mLoading;

    private Drawable mDefaultImage;
    private MediaBean mediaBean;
    protected Configuration mConfiguration;

    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * True while the video is playing; set by a play click or the rendering-start info, cleared by
     * a touch pause and by pause().
     */
    private Boolean mIsPlay = false;
    /**
     * Gate for play clicks; only setVideoSize sets it, after the video and cover are sized.
     */
    private boolean mIsSetVideoSize = false;
    /**
     * Set once the player reports it is prepared; together with mPlayCount it decides whether a
     * play click hides the cover itself.
     */
    private boolean mIsPrepar = false;
    /**
     * Counts play clicks; resetStatus does not reset it.
     */
    private int mPlayCount = 0;
    /**
     * thumbnailBigPath when either stored dimension is over 1200, otherwise the original path;
     * also the original path when the big thumbnail path is empty.
     */
    private String coverPath;

    /**
     * Uses the same argument keys as ImagePreviewFragment, so both fragments read one layout of
     * arguments.
     */
    public static VideoPreviewFragment newInstance(MediaBean media, int screenWidth, int screenHeight, Configuration config) {
        Bundle args = new Bundle();
        VideoPreviewFragment fragment = new VideoPreviewFragment();
        args.putSerializable(".Mediabean", media);
        args.putInt("ScreenWidth", screenWidth);
        args.putInt("ScreenHeight", screenHeight);
        args.putSerializable(ImagePreviewFragment.CONFIG_INFO, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_video_preview, container, false);
        // Order matters: initView sets mediaBean, coverPath and the screen size that reSizeVideo
        // reads, and the views that setListener wires.
        initView(rootView);
        reSizeVideo(rootView);
        setListener();
        return rootView;
    }

    public void initView(View view) {
        mVideoview = view.findViewById(R.id.preview_video);
        mFirstImage = view.findViewById(R.id.first_image);
        mPlay = view.findViewById(R.id.icon_play);
        mLoading = view.findViewById(R.id.icon_loading);
        mDefaultImage = getActivity().getResources().getDrawable(R.drawable.gallery_preview_default_background);
        Bundle args = getArguments();
        mediaBean = (MediaBean) args.getSerializable(".Mediabean");
        mScreenWidth = args.getInt("ScreenWidth");
        mScreenHeight = args.getInt("ScreenHeight");
        mConfiguration = (Configuration) args.getSerializable(ImagePreviewFragment.CONFIG_INFO);

        String imagePath = mediaBean.getWidth() > 1200 || mediaBean.getHeight() > 1200 ? mediaBean.getThumbnailBigPath() :
                null;
        if(TextUtils.isEmpty(imagePath)) {
            imagePath = mediaBean.getOriginalPath();
        }
        // Example: a 1920x1080 bean takes thumbnailBigPath, while an 800x600 bean leaves coverPath
        // null and falls through to getOriginalPath below.
        if (mediaBean.getWidth() > 1200 || mediaBean.getHeight() > 1200) {
            coverPath = mediaBean.getThumbnailBigPath();
        }
        if(TextUtils.isEmpty(coverPath)) {
            coverPath = mediaBean.getOriginalPath();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the cover into mFirstImage from the original media path, using the same loader
        // settings as image pages.
        mConfiguration.getImageLoader().displayImage(getContext(), mediaBean.getOriginalPath(), mFirstImage, mDefaultImage,
                mConfiguration.getImageConfig(), false, mConfiguration.isPlayGif(), mScreenWidth, mScreenHeight, mediaBean.getOrientation());
    }

    public void reSizeVideo(View view) {
        videoReSize(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume because pause() stops and suspends the player, so it must load
        // the source anew.
        if(mVideoview != null && !TextUtils.isEmpty(mediaBean.getOriginalPath())) {
            mVideoview.setVideoPath(mediaBean.getOriginalPath());
        }
    }

    public void setListener() {
        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until sizing has finished, which for the background-frame
                // path can be some time after the page appears.
                if(!mIsSetVideoSize) {
                    return;
                }
                // Hides the cover at once only on the first play after prepare; otherwise the
                // rendering-start info hides it when the first frame is drawn.
                if(mIsPrepar && mPlayCount == 0) {
                    mFirstImage.setVisibility(View.GONE);
                }

                mPlay.setVisibility(View.GONE);
                setLayoutHide(true);
                mVideoview.start();
                mIsPlay = true;
                mPlayCount++;
            }
        });

        mVideoview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any down, move or up pauses a playing video and shows the controls; returning
                // false lets the video view still handle the event.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_MOVE ||
                        event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(mIsPlay) {
                        mPlay.setVisibility(View.VISIBLE);
                        setLayoutHide(false);
                        mVideoview.pause();
                        mIsPlay = false;
                    }
                }
                return false;
            }
        });

        mVideoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mIsPrepar = true;
            }
        });

        mVideoview.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if(what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mIsPlay = true;
                    mFirstImage.setVisibility(View.GONE);
                }
                // Returning true marks every info event as handled.
                return true;
            }
        });

        mVideoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The play button and bars come back so the user can start the video again.
                mVideoview.pause();
                mPlay.setVisibility(View.VISIBLE);
                setLayoutHide(false);
            }
        });
    }

    private void setLayoutHide(boolean hide) {
        // Does nothing unless the host is a non-finishing MediaActivity with a page fragment, so
        // the fragment can also sit in other activities.
        if(getMediaActivity() != null && getMediaActivity().getMediaPageFragment() != null) {
            if(hide) {
                getMediaActivity().getMediaPageFragment().mTopLayout.setVisibility(View.GONE);
                getMediaActivity().setBottomLayoutHide();
            }else {
                getMediaActivity().getMediaPageFragment().mTopLayout.setVisibility(View.VISIBLE);
                getMediaActivity().setBottomLayoutShow();
            }
        }
    }

    public void videoReSize(View view) {
        if(!TextUtils.isEmpty(coverPath)) {
            // With stored cover dimensions the size is worked out at once; otherwise a frame must
            // be decoded.
            if(mediaBean.getCoverHeight() > 0 && mediaBean.getCoverWidth() > 0) {
                calculationVideoSize(view, mediaBean.getCoverWidth(), mediaBean.getCoverHeight());
            }else {
                // Decoding with MediaMetadataRetriever can block, so it runs off the main thread
                // and posts the result back.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            // Failures are ignored; if the file exists the source is set again
                            // from its absolute path before the first frame is taken.
                            media.setDataSource(coverPath);
                        } catch (RuntimeException ex) {
                        }
                        File file = new File(coverPath);
                        if (file.exists()) {
                            Bitmap frame = null;
                            try {
                                media.setDataSource(file.getAbsolutePath());
                                frame = media.getFrameAtTime();
                            } catch (RuntimeException ex) {
                            }
                            final Bitmap bitmap = frame;
                            final Activity activity = getActivity();
                            // No resize is posted when no frame was decoded or the activity is
                            // gone or closing; the spinner then stays and play clicks stay
                            // ignored.
                            if (bitmap != null && !isDestroy(activity)) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        calculationVideoSize(view, bitmap.getWidth(), bitmap.getHeight());
                                    }
                                });
                            }
                        }
                        try {
                            // The retriever is released whether or not decoding worked, and any
                            // error from release is ignored.
                            media.release();
                        } catch (Exception ex) {
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Fills size as {width, height}. On a 1080x1920 screen: a 720x1280 portrait video gets height
     * 1920 and width 1920*720/1280 = 1080; a 1920x1080 video is wider than the screen, so width
     * 1080 and height 1080*1080/1920 = 607; a 640x360 video is scaled up to width max(640, 1080) =
     * 1080 and height 607. Square videos take the landscape branch.
     */
    private void calculationVideoSize(View view, int videoWidth, int videoHeight) {
        int[] size = new int[2];
        if(videoHeight > videoWidth) {//视频的高大于宽度
            size[1] = mScreenHeight;
            size[0] = size[1] * videoWidth / videoHeight ;
            setVideoSize(size, view);
        }else {
            if(videoWidth > mScreenWidth) {//视频宽度比屏幕还宽
                size[0] = (int) (videoWidth * (mScreenWidth / (float) videoWidth));
                size[1] = size[0] * videoHeight / videoWidth ;
                // Only the wider-than-screen branch also fixes the surface buffer size.
                mVideoview.getHolder().setFixedSize(size[0], size[1]);
                setVideoSize(size, view);
            }else {//视频宽度比屏幕窄
                size[0] = Math.max(videoWidth, mScreenWidth);
                size[1] = size[0] * videoHeight / videoWidth ;
                setVideoSize(size, view);
            }
        }
    }

    private void setVideoSize(int[] size, View view) {
        // The video view gets the size less the root's padding, while the cover below is given the
        // full size, centered.
        mVideoview.resizeVideoView(size[0] - (view.getPaddingLeft() + view.getPaddingRight()), size[1] - (view.getPaddingTop() + view.getPaddingBottom()));
        if(mFirstImage != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.width = size[0];
            params.height = size[1];
            params.gravity = Gravity.CENTER;
            mFirstImage.setLayoutParams(params);
        }
        // Swaps the spinner for the play button and opens the gate checked by play clicks.
        mLoading.setVisibility(View.GONE);
        mPlay.setVisibility(View.VISIBLE);
        mIsSetVideoSize = true;
    }

    private MediaActivity getMediaActivity() {
        // Null when the fragment is detached, hosted by another activity, or the activity is
        // finishing.
        if(getActivity() != null && getActivity() instanceof MediaActivity && !getActivity().isFinishing()) {
            return (MediaActivity) getActivity();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected boolean isDestroy(Activity activity) {
        // isDestroyed exists only from API 17; on older versions only null and finishing count.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 ? activity.isDestroyed() : false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mFirstImage != null) {
            Drawable drawable = mFirstImage.getDrawable();
            if(drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if(bitmap != null && !bitmap.isRecycled()) {
                }
            }
            // As in ImagePreviewFragment, the Glide clear is skipped while the activity is
            // finishing.
            if (mFirstImage != null && !getActivity().isFinishing()) {
                Glide.with(getContext()).clear(mFirstImage);
            }
            mFirstImage.setImageBitmap(null);
            mFirstImage = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser) {
            pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    /**
     * Stops the player and suspends the view, then restores the play button, bars and cover;
     * onResume reloads the path to play again.
     */
    private void pause() {
        mIsPlay = false;
        mVideoview.pause();
        mVideoview.stopPlayback();
        mVideoview.suspend();

        resetStatus();
    }

    private void resetStatus() {
        mPlay.setVisibility(View.VISIBLE);
        setLayoutHide(false);
        mFirstImage.setVisibility(View.VISIBLE);
    }
}

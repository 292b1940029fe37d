// Stand-in for the RxGalleryFinal library: the preview page's video view, sized by the page.
package cn.finalteam.rxgalleryfinal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class PreviewVideoview extends VideoView {

    private int mVideoWidth;
    private int mVideoHeight;

    public PreviewVideoview(Context context) {
        super(context);
    }

    public PreviewVideoview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewVideoview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fixes the view's size to width x height pixels and lays it out again. */
    public void resizeVideoView(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            setMeasuredDimension(mVideoWidth, mVideoHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

// Stand-in for the RxGalleryFinal library: the picker screen that hosts the grid and preview pages.
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.finalteam.rxgalleryfinal.ui.fragment.MediaGridFragment;

public class MediaActivity extends AppCompatActivity {

    private MediaGridFragment mMediaGridFragment;
    private View mBottomLayout;

    public MediaGridFragment getMediaPageFragment() {
        return mMediaGridFragment;
    }

    public void setMediaPageFragment(MediaGridFragment fragment) {
        mMediaGridFragment = fragment;
    }

    public void setBottomLayout(View bottomLayout) {
        mBottomLayout = bottomLayout;
    }

    public void setBottomLayoutHide() {
        if (mBottomLayout != null) {
            mBottomLayout.setVisibility(View.GONE);
        }
    }

    public void setBottomLayoutShow() {
        if (mBottomLayout != null) {
            mBottomLayout.setVisibility(View.VISIBLE);
        }
    }
}

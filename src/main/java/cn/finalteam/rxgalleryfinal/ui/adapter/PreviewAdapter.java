/*
 * Feeds a ViewPager one preview fragment per MediaBean: type 0 gets an image preview, type 1 a
 * video preview, and any other type a blank Fragment. Each factory receives the screen size and
 * Configuration given at construction. Because this is a state pager adapter, getItem may build a
 * page again when it is revisited, and getCount follows the current size of the list the adapter
 * was given.
 */
package cn.finalteam.rxgalleryfinal.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.ui.fragment.ImagePreviewFragment;
import cn.finalteam.rxgalleryfinal.ui.fragment.VideoPreviewFragment;

import java.util.List;

public class PreviewAdapter extends FragmentStatePagerAdapter {

    private List<MediaBean> mMediaBeanList;

    private int mScreenWidth;
    private int mScreenHeight;

    private Configuration mConfiguration;

    /**
     * behavior is passed straight to FragmentStatePagerAdapter and sets its lifecycle and
     * visibility handling for the pages.
     */
    public PreviewAdapter(FragmentManager fm, int behavior, List<MediaBean> mediaBeanlist, int screenWidth, int screenHeight, Configuration config) {
        super(fm, behavior);
        this.mMediaBeanList = mediaBeanlist;
        this.mScreenWidth = screenWidth;
        this.mScreenHeight = screenHeight;
        this.mConfiguration = config;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(); the pager only asks for indices in that range.
        MediaBean mediaBean = mMediaBeanList.get(position);
        if(mediaBean.getType() == 0) {
            return ImagePreviewFragment.newInstance(mediaBean, mScreenWidth, mScreenHeight ,mConfiguration);
        }else if(mediaBean.getType() == 1){
            return VideoPreviewFragment.newInstance(mediaBean, mScreenWidth, mScreenHeight, mConfiguration);
        }else {
            return new Fragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return mMediaBeanList.size();
    }

}

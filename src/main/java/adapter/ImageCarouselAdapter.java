/*
 * Pages through a list of image URLs in a ViewPager, creating one zoomable image view per page and
 * loading it with Glide. One progress bar and one default image view, both supplied by the host,
 * are shared by all pages. Each page creation shows the progress bar, and each finished load,
 * failed or not, hides it. A successful load also hides the default image. Every page reports
 * POSITION_NONE, so a data-set change rebuilds all pages from the current list.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.mimemex.commonviomi.util.log;
import com.renmelio.water.R;

import java.util.ArrayList;

import view.ZoomImageView;

public class ImageCarouselAdapter extends PagerAdapter {
    private ArrayList<String> mImageList;
    private Context mContext;
    private ImageView mDefaultImageView;
    private ProgressBar mProgressBar;

    public ImageCarouselAdapter(Context context, ArrayList<String> mImageList, ImageView defaultImageView, ProgressBar mProgressBar) {
        this.mImageList = mImageList;
        mContext = context;
        this.mProgressBar = mProgressBar;
        // The bar starts hidden and only appears once a page starts loading.
        this.mProgressBar.setVisibility(View.GONE);
        mDefaultImageView = defaultImageView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return mImageList == null ? 0 : mImageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are matched by the view itself, because instantiateItem returns the ZoomImageView
        // it added.
        return view == object;
    }

    public void initImageView(int index) {

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        log.d("instantiateItem", "position=" + position);
        ZoomImageView mZoomImageView = new ZoomImageView(mContext);
        container.addView(mZoomImageView);
        // Because this one bar serves every page, several loads can be in progress at once, and
        // the first one to finish hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(mImageList.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.pictures_no)
                        .error(R.mipmap.pictures_no))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on to display the error drawable set
                        // above.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        mProgressBar.setVisibility(View.GONE);
                        // Nothing in this adapter shows the default image again once it is hidden
                        // here.
                        mDefaultImageView.setVisibility(View.GONE);
                        return false;
                    }

                })
                .into(mZoomImageView);
        return mZoomImageView;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // On notifyDataSetChanged the pager treats every existing page as gone, then destroys and
        // recreates each page from the list.
        return POSITION_NONE;
    }
}

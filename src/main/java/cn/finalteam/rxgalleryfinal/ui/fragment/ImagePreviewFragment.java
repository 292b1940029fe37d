/*
 * Shows one image in a zoomable PhotoView. newInstance puts the MediaBean, screen size and
 * Configuration into the argument Bundle, and onViewCreated reads them back and asks the
 * configured image loader to draw the original path, with the screen size and orientation as
 * hints. onDestroyView clears any Glide request on the view unless the activity is finishing, then
 * blanks the view and drops the reference. VideoPreviewFragment uses the same argument keys.
 */
package cn.finalteam.rxgalleryfinal.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.R;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewFragment extends Fragment {

    private PhotoView photoView;
    private MediaBean mediaBean;
    private Drawable mDefaultImage;
    protected Configuration mConfiguration;

    private int mScreenWidth;
    private int mScreenHeight;
    private static final String MEDIA_BEAN = ".Mediabean";
    /**
     * Public so VideoPreviewFragment stores and reads its Configuration under the same key.
     */
    public static final String CONFIG_INFO = "._config";

    public static ImagePreviewFragment newInstance(MediaBean media, int screenWidth, int screenHeight, Configuration config) {
        Bundle args = new Bundle();
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        // Kept in the arguments so a fragment recreated from saved state can rebuild its page;
        // MediaBean and Configuration must therefore be Serializable.
        args.putSerializable(MEDIA_BEAN, media);
        args.putInt("ScreenWidth", screenWidth);
        args.putInt("ScreenHeight", screenHeight);
        args.putSerializable(CONFIG_INFO, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_image_preview, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.preview_image);
        // The view exists here, so the fragment is attached and getActivity() is not null.
        mDefaultImage = getActivity().getResources().getDrawable(R.drawable.gallery_preview_default_background);
        Bundle args = getArguments();
        mediaBean = (MediaBean) args.getSerializable(MEDIA_BEAN);
        mScreenWidth = args.getInt("ScreenWidth");
        mScreenHeight = args.getInt("ScreenHeight");
        mConfiguration = (Configuration) args.getSerializable(CONFIG_INFO);

        String imagePath = mediaBean.getWidth() > 1200 || mediaBean.getHeight() > 1200 ? mediaBean.getThumbnailBigPath() :
                null;
        if(TextUtils.isEmpty(imagePath)) {
            imagePath = mediaBean.getOriginalPath();
        }
        // Uses the loader and image settings from the Configuration, so callers can change how
        // images are loaded without touching this fragment.
        mConfiguration.getImageLoader().displayImage(getContext(), mediaBean.getOriginalPath(), photoView, mDefaultImage,
                mConfiguration.getImageConfig(), false, mConfiguration.isPlayGif(), mScreenWidth, mScreenHeight, mediaBean.getOrientation());
    }

    /**
     * onViewCreated replaces this field with the bean from the arguments, so a value set earlier
     * is overwritten.
     */
    public void setMediaBean(MediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(photoView != null) {
            Drawable drawable = photoView.getDrawable();
            if(drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                if(bitmap != null && !bitmap.isRecycled()) {
                }
            }
            // The Glide clear is skipped while the activity is finishing, so no Glide lookup
            // starts for a closing screen.
            if(photoView != null && !getActivity().isFinishing()) {
                Glide.with(getContext()).clear(photoView);
            }
            photoView.setImageBitmap(null);
            // Dropping the reference lets the view be collected and makes a repeated call skip the
            // whole block.
            photoView = null;
        }
    }
}

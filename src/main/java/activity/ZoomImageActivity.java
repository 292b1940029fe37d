/*
 * Shows a swipeable pager of images whose paths arrive in the launching Intent, with a row of dots
 * and an "n/total" title that track the selected page. Swiping goes through
 * OnMyPageChangeListener, which updates the dots, asks the adapter to set up the selected image
 * and stores mCurrentIndex, the position that deletion works on. When the delete icon is shown,
 * confirming the dialog moves the current path into mDeleteList. The back icon, the back key and
 * deleting the last image each finish with RESULT_OK and return that list as the "delete_images"
 * extra.
 */
package activity;

import adapter.ImageCarouselAdapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.xiaomi.smarthome.common.ui.dialog.MLAlertDialog;
import com.renmelio.water.R;

import java.util.ArrayList;
import java.util.List;

public class ZoomImageActivity extends BaseActivity {

    private ViewPager mViewPager;
    private List<ImageView> mDotsImageView = new ArrayList<>();
    private ImageCarouselAdapter mImageCarouselAdapter;
    private TextView mCountText;
    private int mImageCount;
    private ArrayList<String> mImageList = new ArrayList<>();
    private ArrayList<String> mDeleteList = new ArrayList<>();
    private int mCurrentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zoom_image);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.dots);
        mCountText = (TextView) findViewById(com.mimemex.iot.R.id.id_title);

        ProgressBar progressBar = (ProgressBar) findViewById(com.mimemex.push.R.id.progress);
        ImageView defaultImage = (ImageView) findViewById(R.id.default_image);

        // Defaults to true, so the delete icon is shown unless the caller passes false.
        boolean isNative = getIntent().getBooleanExtra("isNative", true);

        // This same list object is given to the adapter, and deleteImage removes entries from it
        // before calling notifyDataSetChanged.
        mImageList = getIntent().getStringArrayListExtra("image_path");
        // Not range-checked here; a missing extra opens the first image.
        int index = getIntent().getIntExtra("index", 0);

        mImageCount = mImageList.size();
        mImageCarouselAdapter = new ImageCarouselAdapter(this, mImageList, defaultImage, progressBar);
        mViewPager.setAdapter(mImageCarouselAdapter);
        mViewPager.addOnPageChangeListener(new OnMyPageChangeListener());

        // Converts the 6dp margin to pixels, e.g. a density of 2.0 gives 12px on each side of a
        // dot.
        float dotScale = getResources().getDisplayMetrics().density;
        // One dot per image, added in order, so dot i stands for page i.
        for (int i = 0; i < mImageCount; i++) {
            ImageView dotView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = params.rightMargin = (int) (6 * dotScale);
            dotsLayout.addView(dotView, params);
            mDotsImageView.add(dotView);
        }

        // The dots and title are set directly for the opening page rather than being left to the
        // page listener.
        setImageDots(index);
        mViewPager.setCurrentItem(index);
        mCurrentIndex = index;

        ImageView imageView = (ImageView) findViewById(com.mimemex.push.R.id.right_icon_image);
        if (isNative) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView.setImageResource(R.drawable.common_title_bar_clear);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImageDialog();
            }
        });

        View backIcon = findViewById(com.mimemex.iot.R.id.id_back);
        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back whatever paths were deleted so far, possibly none.
                    Intent intent = new Intent();
                    intent.putExtra("delete_images", mDeleteList);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDotsImageView = null;
        mDeleteList = null;
        mImageList = null;

    }

    /**
     * Keeps the dots, the title, the adapter and mCurrentIndex in step with the page the user
     * lands on.
     */
    class OnMyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int index) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            setImageDots(index);
            mImageCarouselAdapter.initImageView(index);
            mCurrentIndex = index;
        }
    }

    private void setImageDots(int index) {
        for (int i = 0; i < mDotsImageView.size(); i++) {
            if (i == index) {
                mDotsImageView.get(i).setImageResource(R.drawable.round_dot_white);
            } else {
                mDotsImageView.get(i).setImageResource(R.drawable.round_dot_gray);
            }
        }
        // Positions are zero-based, so index 2 of 5 images shows "3/5".
        mCountText.setText(index + 1 + "/" + mImageCount);
    }

    private void deleteImageDialog() {
        new MLAlertDialog.Builder(this)
                .setMessage(com.mimemex.push.R.string.text_delete_image)
                .setNegativeButton(com.mimemex.iot.R.string.cancel, null)
                .setPositiveButton(com.mimemex.iot.R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        deleteImage();
                    }
                })
                .show();

    }

    private void deleteImage() {
        // The path is recorded before removal so the caller learns which images were deleted.
        mDeleteList.add(mImageList.get(mCurrentIndex));
        mImageList.remove(mCurrentIndex);
        mImageCount = mImageList.size();
        if (mImageCount > 0) {
            mImageCarouselAdapter.notifyDataSetChanged();
            // Moves to the previous page, or stays at 0 when the first image was deleted; deleting
            // index 3 of 5 selects index 2, while deleting index 0 keeps 0, which now shows the
            // former second image.
            int index = mCurrentIndex != 0 ? mCurrentIndex - 1 : 0;
            mViewPager.setCurrentItem(index);
            // A dot is hidden and dropped so the number of dots again equals mImageCount, and
            // setImageDots then redraws the highlight and title, e.g. "3/4".
            mDotsImageView.get(mCurrentIndex).setVisibility(View.GONE);
            mDotsImageView.remove(mCurrentIndex);
            setImageDots(index);
        } else {
            // Nothing is left to show, so the activity closes and returns the full delete list.
            Intent intent = new Intent();
            intent.putExtra("delete_images", mDeleteList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled like the back icon: it returns the deleted paths and consumes the key so the
        // default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("delete_images", mDeleteList);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The base class's message hook; this screen handles no messages.
     */
    @Override
    protected void processMsg(Message msg) {
    }

}

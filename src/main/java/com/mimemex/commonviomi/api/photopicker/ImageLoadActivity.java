/*
 * Lets the user pick up to a set number of pictures from a grid and returns their paths. onCreate
 * reads the limit and the preset paths and puts the preset files that exist into the grid.
 * loadImages then appends the gallery's pictures from a background thread. mImages backs the
 * adapter and mSelected holds the choices in tap order. toggle changes mSelected, then updateCount
 * and the adapter reread it, and finishWithResult copies mSelected into the result.
 */
package com.mimemex.commonviomi.api.photopicker;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.mimemex.commonviomi.R;
import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.databinding.ActivityImageLoadBinding;
import com.mimemex.commonviomi.util.log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures from the phone's gallery. Extras: "image_max_count" (how many may be chosen),
 * "image_paths" (paths already chosen elsewhere) and "image_count" (how many of the allowance they
 * use). Tapping a picture toggles it; the title bar's right button returns the chosen file paths
 * as the string list extra "image" with RESULT_OK.
 */
public class ImageLoadActivity extends BaseActivity {
    private static final String TAG = "ImageLoadActivity";

    private ActivityImageLoadBinding mBinding;
    /**
     * Grid contents in display order: preset paths first, then gallery paths not already present,
     * with no duplicates.
     */
    private final List<String> mImages = new ArrayList<>();
    /**
     * Chosen paths in the order they were tapped; toggle checks the size before adding, so it
     * never grows past mMaxCount.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private int mMaxCount;
    private ImageAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityImageLoadBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        Intent intent = getIntent();
        int usedCount = intent.getIntExtra("image_count", 0);
        // Remaining allowance: a limit of 9 with 3 already used leaves 6. If the used count
        // exceeds the limit the result is clamped to 0, and then every tap on an unchosen picture
        // only shows the limit tip.
        mMaxCount = Math.max(0, intent.getIntExtra("image_max_count", 9) - usedCount);
        ArrayList<String> preset = intent.getStringArrayListExtra("image_paths");

        mBinding.titleBar.idTitle.setText(R.string.cv_choose_image);
        mBinding.titleBar.rightIcon.setVisibility(View.VISIBLE);
        mBinding.titleBar.rightIcon.setText(R.string.cv_image_done);
        mBinding.titleBar.rightIcon.setOnClickListener(v -> finishWithResult());
        mBinding.idChooseDir.setText(R.string.cv_all_images);

        mAdapter = new ImageAdapter();
        mBinding.idGridView.setAdapter(mAdapter);
        // The position indexes mImages directly, which matches the grid because the adapter reads
        // the same list.
        mBinding.idGridView.setOnItemClickListener((parent, view, position, id) -> toggle(mImages.get(position)));

        if (preset != null) {
            for (String path : preset) {
                // A preset path is kept only if its file still exists and only once; these paths
                // fill the grid ahead of the gallery but start unselected.
                if (path != null && new File(path).exists() && !mImages.contains(path)) {
                    mImages.add(path);
                }
            }
        }
        // The counter shows 0/allowance at once, while gallery pictures arrive later.
        loadImages();
        updateCount();
    }

    /** Reads the gallery's pictures, newest first, off the main thread. */
    private void loadImages() {
        new Thread(() -> {
            List<String> found = new ArrayList<>();
            String[] projection = {MediaStore.Images.Media.DATA};
            // Sorted newest modified first. try-with-resources closes the cursor, and a failed or
            // null query leaves found empty, so only preset pictures show.
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null) {
                            found.add(path);
                        }
                    }
                }
            } catch (Exception e) {
                log.myE(TAG, "query images error: " + e.getMessage());
            }
            // mImages and the adapter are changed only on the main thread. The merge skips paths
            // that came from the preset list, so none appears twice.
            runOnUiThread(() -> {
                // The activity may have closed while the query ran; in that case the results are
                // dropped.
                if (isFinishing()) {
                    return;
                }
                for (String path : found) {
                    if (!mImages.contains(path)) {
                        mImages.add(path);
                    }
                }
                mAdapter.notifyDataSetChanged();
            });
        }).start();
    }

    private void toggle(String path) {
        // Removing a chosen picture is always allowed, even when the allowance is full.
        if (mSelected.remove(path)) {
            updateCount();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // Adding stops at the allowance: with 6 allowed, a seventh new pick shows the tip with 6
        // and changes nothing.
        if (mSelected.size() >= mMaxCount) {
            Toast.makeText(this, getString(R.string.cv_image_max_tip, mMaxCount), Toast.LENGTH_SHORT).show();
            return;
        }
        mSelected.add(path);
        updateCount();
        mAdapter.notifyDataSetChanged();
    }

    private void updateCount() {
        mBinding.idTotalCount.setText(mSelected.size() + "/" + mMaxCount);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // A copy is sent, so the result does not share the activity's list.
        data.putStringArrayListExtra("image", new ArrayList<>(mSelected));
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(parent.getContext());
                // Each cell is a third of the grid's width tall, for example 360 px on a 1080 px
                // grid, or 300 px if the grid has not been measured yet.
                int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 300;
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            String path = mImages.get(position);
            // Glide ties the load to this view, so a recycled cell replaces its earlier request
            // instead of showing a stale picture.
            Glide.with(imageView).load(new File(path)).into(imageView);
            // A chosen picture is shown dimmed.
            if (mSelected.contains(path)) {
                // An alpha of 0x80 is about half opacity.
                imageView.setColorFilter(Color.argb(0x80, 0, 0, 0));
            } else {
                // A recycled view may still carry the filter of a picture it showed before, so the
                // filter is cleared explicitly.
                imageView.clearColorFilter();
            }
            return imageView;
        }
    }
}

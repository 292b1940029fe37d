/*
 * Extends the uCrop crop screen so it fits this gallery's look. After the parent builds its
 * layout, the code reads two intent extras, hides the toolbar, recolors the photobox and crop
 * container, and can strip the side padding from the crop image and its overlay. It then adds an
 * inflated close/confirm layout to the photobox, placed below the toolbar at the right. Close
 * finishes the activity, and confirm forwards a click to the parent's crop menu view. All lookups
 * by id depend on the parent's layout already being set.
 */
package cn.finalteam.rxgalleryfinal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.finalteam.rxgalleryfinal.R;

import com.yalantis.ucrop.UCropActivity;

/**
 * @describe 修改ucrop裁剪界面的背景颜色，并添加自定义的关闭/确认按钮
 */
public class VideoUCropActivity extends UCropActivity {
    private boolean isWidth; //为true时去掉裁剪视图的左右内边距
    /**
     * Filled by initForm; defaults to opaque black when the caller passes no
     * "crop_background_color" extra.
     */
    private int backgroundColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent sets the content view that holds ucrop_photobox, toolbar and
        // the crop views, so the findViewById calls below would return null before it.
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so any layout params in the XML root are dropped; the
        // RelativeLayout params built below decide where the buttons sit.
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_video_ucrop, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        RelativeLayout viewGroup = findViewById(R.id.ucrop_photobox);
        // Must come before initBackgroundColor, which reads both fields that this sets.
        initForm();
        setViewVisibility(viewGroup);
        initBackgroundColor(viewGroup);

        // Added after the parent's children, so RelativeLayout draws it on top of the crop area.
        viewGroup.addView(contentView, layoutParams);
        contentView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentView.findViewById(R.id.ivComfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reuses the parent's own crop action by clicking its menu_crop view; if
                // that view is not found, the tap does nothing.
                View cropBtn = viewGroup.findViewById(R.id.menu_crop);
                if(cropBtn != null){
                    cropBtn.performClick();
                }
            }
        });
    }

    private void initForm(){
        Intent mIntent = this.getIntent();
        isWidth = mIntent.getBooleanExtra("is_width", false);
        backgroundColor = mIntent.getIntExtra("crop_background_color", Color.parseColor("#FF000000"));
    }

    private void setViewVisibility(ViewGroup viewGroup){
        //隐藏顶部操作栏
        viewGroup.findViewById(R.id.toolbar).setVisibility(View.GONE);
    }

    private void initBackgroundColor(ViewGroup viewGroup){
        viewGroup.setBackgroundColor(backgroundColor);
        viewGroup.findViewById(R.id.ucrop).setBackgroundColor(backgroundColor);
        // Only left and right padding are cleared; top and bottom keep their current values so the
        // vertical layout stays unchanged.
        if(isWidth){
            View imgView = viewGroup.findViewById(R.id.image_view_crop);
            imgView.setPadding(0, imgView.getPaddingTop(), 0, imgView.getPaddingBottom());
            View lineView = viewGroup.findViewById(R.id.view_overlay);
            lineView.setPadding(0, lineView.getPaddingTop(), 0, lineView.getPaddingBottom());
        }
    }
}

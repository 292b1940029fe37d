/*
 * Holds static helpers that convert dp to pixels and build lists of RelativeLayout.LayoutParams
 * for the video tile layouts. The float layout has a full-size main view plus one small floating
 * window, whose size and position depend on the app type reported by VVideoCallManager. The grid
 * layouts split videoWidth by videoHeight pixels into 2x2 or 3x3 equal tiles with 10dp margins,
 * keeping a 50dp strip at the bottom free for the control bar. Callers use list index to pick each
 * view's params.
 */
package com.mimemex.mimemex_videocall_lib.ui.videolayout;

import android.content.Context;
import android.widget.RelativeLayout;

import com.mimemex.mimemex_videocall_lib.config.AppType;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;

import java.util.ArrayList;

public class Utils {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel. For example, 7dp at density 1.5
     * gives 10.5 + 0.5 = 11. Negative dp values truncate toward zero instead.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Index 0 is always the full-size main view, and index 1 is the small window. videoHeight is
     * not read here.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initFloatParamList(Context context, int videoWidth, int videoHeight) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        RelativeLayout.LayoutParams bigLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        list.add(bigLp);

        // The app type is read again for each branch it is compared against.
        if (VVideoCallManager.getAppType() == AppType.PHONE) {
            int marginTop = dip2px(context, (float) 90);
            int marginRight = dip2px(context, (float) 25);
            int floatWidth = dip2px(context, (float) 102);
            int floatHeight = dip2px(context, (float) 143);
            RelativeLayout.LayoutParams smallLp = new RelativeLayout.LayoutParams(floatWidth, floatHeight);
            // The horizontal position comes from leftMargin measured from the left edge, so the
            // window sits 25dp from the right edge. At density 2 with videoWidth 1080, this is
            // 1080 - 204 - 50 = 826.
            smallLp.leftMargin = (videoWidth - floatWidth - marginRight);
            smallLp.topMargin = (marginTop);
            list.add(smallLp);
        } else if (VVideoCallManager.getAppType() == AppType.FRIDGE) {
            // These sizes and margins are raw pixels, not converted from dp, so they do not scale
            // with screen density.
            RelativeLayout.LayoutParams smallLp = new RelativeLayout.LayoutParams(226, 318);
            smallLp.leftMargin = (videoWidth - 226 - 25);
            smallLp.topMargin = (149);
            list.add(smallLp);
        } else if (VVideoCallManager.getAppType() == AppType.TV) {
            int marginTop = dip2px(context, (float) 90);
            int marginRight = dip2px(context, (float) 25);
            int floatWidth = dip2px(context, (float) 226);
            int floatHeight = dip2px(context, (float) 127);
            RelativeLayout.LayoutParams smallLp = new RelativeLayout.LayoutParams(floatWidth, floatHeight);
            smallLp.leftMargin = (videoWidth - floatWidth - marginRight);
            smallLp.topMargin = (marginTop);
            list.add(smallLp);
        } else if (VVideoCallManager.getAppType() == AppType.HOOK) {
            int marginTop = dip2px(context, (float) 68);
            int marginRight = dip2px(context, (float) 39);
            int floatWidth = dip2px(context, (float) 300);
            int floatHeight = dip2px(context, (float) 200);
            RelativeLayout.LayoutParams smallLp = new RelativeLayout.LayoutParams(floatWidth, floatHeight);
            // For this type the window sits at the top-left, and the value named marginRight is
            // used as the left margin.
            smallLp.leftMargin = (marginRight);
            smallLp.topMargin = (marginTop);
            list.add(smallLp);
        } else {
            // Any other app type gets the same window as PHONE.
            int marginTop = dip2px(context, (float) 90);
            int marginRight = dip2px(context, (float) 25);
            int floatWidth = dip2px(context, (float) 102);
            int floatHeight = dip2px(context, (float) 143);
            RelativeLayout.LayoutParams smallLp = new RelativeLayout.LayoutParams(floatWidth, floatHeight);
            smallLp.leftMargin = (videoWidth - floatWidth - marginRight);
            smallLp.topMargin = (marginTop);
            list.add(smallLp);
        }
        return list;
    }
    /**
     * This 2x2 grid returns top-left, top-right, bottom-left and bottom-right, in that order.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid4Param(Context context, int videoWidth, int videoHeight) {
        int margin = dip2px(context, (float) 10);
        int bottombarHeight = dip2px(context, (float) 50);//底部那些开关的高度
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        // At density 2 with 1080x1920, margin is 20 and the bar is 100. Each tile is then (1080 -
        // 40) / 2 = 520 wide and (1920 - 40 - 100) / 2 = 890 tall. Integer division drops any
        // leftover pixel.
        int widthWithoutMargin = videoWidth - margin * 2;
        int bigWidth = widthWithoutMargin / 2;//每行2个
        int heightWithoutMargin = videoHeight - margin * 2 - bottombarHeight;
        int bigHeight = heightWithoutMargin / 2;//每列2个
        //左上角布局
        RelativeLayout.LayoutParams topLeftLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        topLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLeftLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLeftLp.topMargin = (margin);
        topLeftLp.leftMargin = (margin);
        //右上角布局   
        RelativeLayout.LayoutParams topRightLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        topRightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRightLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRightLp.topMargin = (margin);
        topRightLp.rightMargin = (margin);
        //左下角布局  
        RelativeLayout.LayoutParams bottomLeftLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        bottomLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLeftLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom row is anchored to the parent's bottom and raised by the margin plus the bar
        // height. The two rows meet exactly only when the parent's height equals videoHeight.
        bottomLeftLp.bottomMargin = (margin + bottombarHeight);
        bottomLeftLp.leftMargin = (margin);
        //右下角布局   
        RelativeLayout.LayoutParams bottomRightLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        bottomRightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRightLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRightLp.bottomMargin = (margin + bottombarHeight);
        bottomRightLp.rightMargin = (margin);
        // Insertion order sets the index each caller uses.
        list.add(topLeftLp);
        list.add(topRightLp);
        list.add(bottomLeftLp);
        list.add(bottomRightLp);
        return list;
    }
    /**
     * This 3x3 grid uses the same margin and bar rules as the 2x2 grid. The nine params come back
     * in row-major order.
     */
    public static ArrayList<RelativeLayout.LayoutParams> initGrid9Param(Context context, int videoWidth, int videoHeight) {
        int margin = dip2px(context, (float) 10);
        int bottombarHeight = dip2px(context, (float) 50);//底部那些开关的高度
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        int widthWithoutMargin = videoWidth - margin * 2;
        // With the same 1080x1920 at density 2, each tile is 1040 / 3 = 346 wide and 1780 / 3 =
        // 593 tall.
        int bigWidth = widthWithoutMargin / 3;//每行3个
        int heightWithoutMargin = videoHeight - margin * 2 - bottombarHeight;
        int bigHeight = heightWithoutMargin / 3;//每列3个
        //第一行
        //左上角布局   
        RelativeLayout.LayoutParams topLeftLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        topLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLeftLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLeftLp.topMargin = (margin);
        topLeftLp.leftMargin = (margin);
        //中上布局
        RelativeLayout.LayoutParams topCenterLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        // The middle column is centered in the parent and has no horizontal margin. Its gaps to
        // the side tiles therefore come from centering, not from the margin.
        topCenterLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        topCenterLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topCenterLp.topMargin = (margin);
        //右上角布局   
        RelativeLayout.LayoutParams topRightLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        topRightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRightLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRightLp.topMargin = (margin);
        topRightLp.rightMargin = (margin);
        //第二行
        //左中布局 
        RelativeLayout.LayoutParams centerLeftLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        // The middle row is placed from the top at margin plus one tile height, so it starts right
        // below the top row.
        centerLeftLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        centerLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        centerLeftLp.leftMargin = (margin);
        centerLeftLp.topMargin = (margin + bigHeight);
        //中中布局 
        RelativeLayout.LayoutParams centerCenterLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        // With no vertical rule this tile is top-aligned by RelativeLayout's default, so its
        // topMargin puts it in the middle row.
        centerCenterLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerCenterLp.topMargin = (margin + bigHeight);
        //右中布局 
        RelativeLayout.LayoutParams centerRightLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        centerRightLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        centerRightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        centerRightLp.topMargin = (margin + bigHeight);
        centerRightLp.rightMargin = (margin);
        //第三行
        //左下角布局 
        RelativeLayout.LayoutParams bottomLeftLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        bottomLeftLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLeftLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The third row is anchored to the bottom, above the control-bar strip, like the 2x2
        // bottom row.
        bottomLeftLp.bottomMargin = (margin + bottombarHeight);
        bottomLeftLp.leftMargin = (margin);
        //中下布局 
        RelativeLayout.LayoutParams bottomCenterLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        bottomCenterLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bottomCenterLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomCenterLp.bottomMargin = (margin + bottombarHeight);
        //右下角布局   
        RelativeLayout.LayoutParams bottomRightLp = new RelativeLayout.LayoutParams(bigWidth, bigHeight);
        bottomRightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bottomRightLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRightLp.bottomMargin = (margin + bottombarHeight);
        bottomRightLp.rightMargin = (margin);
        // Indexes 0 to 8 run left to right, then top to bottom.
        list.add(topLeftLp);
        list.add(topCenterLp);
        list.add(topRightLp);
        list.add(centerLeftLp);
        list.add(centerCenterLp);
        list.add(centerRightLp);
        list.add(bottomLeftLp);
        list.add(bottomCenterLp);
        list.add(bottomRightLp);
        return list;
    }
}

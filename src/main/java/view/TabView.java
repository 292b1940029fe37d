/*
 * A bottom-navigation tab made of an icon, a label, a red-dot badge and an ad badge image,
 * inflated from a layout. Only the two-argument constructor inflates the children and reads the
 * styled attributes. Those attributes give the label text, the normal and selected icon resources
 * and the initial checked state. setChecked is the single place that repaints the icon and text
 * colour. The image setters and setGoTop store values that show on the next setChecked call, and
 * setGoTop makes that call itself.
 */
package view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.smarthome.common.plug.utils.VImageLoader;
import com.renmelio.water.R;

/**
 * 带红点和广告角标的tabView
 */
public class TabView extends ConstraintLayout {

    private ImageView tabMainIcon, tabIconDot,tabIconAct;
    private TextView tabMainText;
    private String urlNor, urlSel;
    /**
     * goTop, when non-zero, is a drawable resource that replaces the selected icon while the tab
     * is checked.
     */
    private int resIdNor, resIdSel, checkColor, norColor, goTop;
    private boolean check;

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_tab, this);
        tabMainIcon = (ImageView) root.findViewById(R.id.iv_tab);
        tabIconDot = (ImageView) root.findViewById(com.mimemex.base.R.id.iv_reddot);
        tabIconAct = (ImageView) root.findViewById(R.id.iv_act);
        tabMainText = (TextView) root.findViewById(R.id.tv_tab);
        checkColor = Color.parseColor("#28BECA");
        norColor = Color.parseColor("#888888");
        setPadding(0, 0, 0, 5);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabResource);
        // Attribute indices as used here: 0 gives the normal icon, 1 the selected icon, 2 the
        // label and 3 the initial checked flag.
        String name = typedArray.getString(2);
        tabMainText.setText(name);
        int nor = typedArray.getResourceId(0, -1);
        // A missing attribute yields -1, which leaves the field at its default of 0.
        if (nor != -1) {
            resIdNor = nor;
        }
        int sel = typedArray.getResourceId(1, -1);
        if (sel != -1) {
            resIdSel = sel;
        }
        boolean check = typedArray.getBoolean(3,
                false);
        typedArray.recycle();
        // Applies the initial state only after the resources above are stored, so the correct icon
        // is drawn.
        setChecked(check);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    public ImageView getTabMainIcon() {
        return tabMainIcon;
    }

    public void setText(String text) {
        tabMainText.setText(text);
    }

    /**
     * Stores the resources only; the icon changes on the next setChecked call.
     */
    public void setImgs(int resIdNor, int resIdSel) {
        this.resIdNor = resIdNor;
        this.resIdSel = resIdSel;
    }

    public void setImgs(String urlNor, String urlSel) {
        this.urlNor = urlNor;
        this.urlSel = urlSel;
    }

    public void setGoTop(int goTop) {
        this.goTop = goTop;
        // Re-applies the current state so the new goTop takes effect immediately.
        setChecked(check);
    }

    public boolean isCheck() {
        return check;
    }

    public void setReddotVisibility(int visibility) {
        tabIconDot.setVisibility(visibility);
    }

    public int getReddotVisibility() {
        return tabIconDot.getVisibility();
    }

    public void setAdVisibility(int visibility) {
        tabIconAct.setVisibility(visibility);
    }

    public int getAdVisibility() {
        return tabIconAct.getVisibility();
    }

    public void setChecked(boolean check) {
        this.check = check;
        if (check) {
            tabMainText.setTextColor(checkColor);
            // goTop overrides both the selected URL and the selected resource.
            if (goTop != 0) {
                tabMainIcon.setImageResource(goTop);
            } else {
                // A non-empty URL takes priority over the resource id. The resource id is still
                // passed in both trailing loader arguments.
                if (TextUtils.isEmpty(urlSel)) {
                    tabMainIcon.setImageResource(resIdSel);
                } else {
                    VImageLoader.loadImage(getContext(), urlSel, tabMainIcon, resIdSel, resIdSel);
                }
            }
        } else {
            tabMainText.setTextColor(norColor);
            if (TextUtils.isEmpty(urlNor)) {
                tabMainIcon.setImageResource(resIdNor);
            } else {
                VImageLoader.loadImage(getContext(), urlNor, tabMainIcon, resIdNor, resIdNor);
            }
        }
    }

    /**
     * 显示tab上的广告
     */
    public void showAd(String campaignBuoy) {
        tabIconAct.setVisibility(View.VISIBLE);
        // The transparent drawable is passed in both trailing arguments, as the resource ids are
        // for the tab icon.
        VImageLoader.loadImage(getContext(), campaignBuoy, tabIconAct, com.mimemex.base.R.drawable.transparent,
                com.mimemex.base.R.drawable.transparent);
    }

}

/*
 * Shows a swipeable three-step tutorial with a dot indicator, telling the user how to set up
 * desktop shortcuts from the phone app. The first two steps are always the same. The third step
 * depends on the "type" extra, which is TYPE_SCENE or TYPE_DEVICE. Paging is driven by a ViewPager
 * whose adapter draws each Tip as an image above its text.
 */
package com.mimemex.devicelib.activity;

import android.widget.RadioButton;

import androidx.viewpager.widget.ViewPager;

import com.mai.baseadapterlib.BaseViewHolder;
import com.mai.baseadapterlib.BaseViewPagerAdapter;
import com.mimemex.devicelib.R;

import java.util.ArrayList;
import java.util.List;

public class TipActivity extends BaseHomePadActivity {
    public static final int TYPE_SCENE = 0;
    public static final int TYPE_DEVICE = 1;

    /**
     * One dot per page; this fixed size of 3 matches the three pages built when the type is known.
     */
    RadioButton[] rbIndexs = new RadioButton[3];

    List<Tip> tips = new ArrayList<>();

    @Override
    public int onBindLayout() {
        return R.layout.activity_tip;
    }

    @Override
    public void initView() {
        findViewById(R.id.ll_title).setOnClickListener(v -> finish());
        rbIndexs[0] = findViewById(R.id.rb_index1);
        rbIndexs[1] = findViewById(R.id.rb_index2);
        rbIndexs[2] = findViewById(R.id.rb_index3);
        rbIndexs[0].setChecked(true);
        tips.add(new Tip(R.mipmap.image_networking_tutorial, "打开云米APP，进入设备页"));
        tips.add(new Tip(R.mipmap.image_desktop_settings_1, "找到你账号下对应的HomePad设备，点击进入插件页"));
        // A missing extra defaults to 0, which is TYPE_SCENE; any other unmatched value adds no
        // third page.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case TYPE_SCENE:
                tips.add(new Tip(R.mipmap.image_desktop_settings_2, "在插件页点击“快捷场景”进行配置，即可将常用场景添加到桌面"));
                break;
            case TYPE_DEVICE:
                tips.add(new Tip(R.mipmap.image_desktop_settings_3, "在插件页点击“快捷设备”进行配置，即可将常用设备添加到桌面"));
                break;
        }
        ViewPager vpTip = findViewById(R.id.vp_tip);
        vpTip.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The page index selects the matching dot, and RadioButton grouping in the layout
                // is what unchecks the others.
                rbIndexs[position].setChecked(true);
            }
        });
        vpTip.setAdapter(new BaseViewPagerAdapter<Tip>(tips) {
            @Override
            protected int bindLayoutId(int viewType) {
                return R.layout.item_tip;
            }

            @Override
            protected void initView(Tip item, BaseViewHolder viewHolder) {
                viewHolder.setText(R.id.tv_tip, item.tipText).setCompoundDrawablesWithIntrinsicBounds(R.id.tv_tip, 0, item.tipImg, 0, 0);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Holds one tutorial page: a drawable resource id shown above the text.
     */
    private class Tip {
        public int tipImg;
        public String tipText;

        public Tip(int tipImg, String tipText) {
            this.tipImg = tipImg;
            this.tipText = tipText;
        }
    }
}

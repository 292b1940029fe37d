/*
 * Hosts a two-page ViewPager with an AlbunLocalFragment at index 0 and an AlbunSDFragment at index
 * 1. Pages switch either by swiping or by tapping tvMobile and tvSd. A page-selected listener
 * recolours the two tab labels, moves the vIndicator bar under the chosen label and tells each
 * fragment through show whether it is now the visible one. The tvAlbumMana label toggles the
 * editable flag and pushes it into every fragment in the list. The fragments list is the state
 * they all share, and onPageSelected casts by fixed index, so index 0 must stay the local fragment
 * and index 1 the SD fragment.
 */
package com.mimemex.viomidevice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.fragment.AlbunLocalFragment;
import com.mimemex.viomidevice.fragment.AlbunSDFragment;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.vp_album)
    ViewPager vpAlbum;
    @BindView(R.id.id_back)
    ImageView idBack;
    @BindView(R.id.right_icon)
    Button rightIcon;
    @BindView(R.id.right_icon_image)
    ImageView rightIconImage;
    @BindView(R.id.id_title)
    TextView idTitle;
    @BindView(R.id.devide_top)
    View devideTop;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_sd)
    TextView tvSd;
    @BindView(R.id.v_indicator)
    View vIndicator;
    @BindView(R.id.tv_album_mana)
    public TextView tvAlbumMana;
    /**
     * Holds the pager's pages in index order. instantiateItem can replace entries with restored
     * instances, so other code should read fragments from here rather than keep its own
     * references.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept in a field so onDestroy can remove the same listener instance that was added.
     */
    ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Does nothing; this screen has no message handling of its own.
     */
    @Override
    protected void processMsg(Message msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        ButterKnife.bind(this);
        idTitle.setText(getString(R.string.text_album));
        devideTop.setBackgroundColor(Color.parseColor("#eeeeee"));
        idBack.setImageResource(R.mipmap.camera_back_black);
        idBack.setOnClickListener(v -> finish());
        tvMobile.setOnClickListener(this);
        tvSd.setOnClickListener(this);
        tvAlbumMana.setOnClickListener(this);
        fragments.add(new AlbunLocalFragment());
        fragments.add(new AlbunSDFragment());
        // The adapter hands back the instances kept in the list rather than building new ones, and
        // instantiateItem writes any fragment restored from saved state back into the list, so
        // the casts and setEditMode calls reach the same objects the pager shows.
        vpAlbum.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are just the page index as text, so the two pages are titled "0" and "1".
                return position + "";
            }
        });
        onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 is treated as the SD page, which with two pages means
                // position 1.
                if (position == 0) {
                    tvMobile.setTextColor(Color.parseColor("#000000"));
                    tvSd.setTextColor(Color.parseColor("#4C4C4C"));
                    // Pointing both horizontal constraints of the indicator at the same label's id
                    // places it under that label. Passing the params back through setLayoutParams
                    // is what makes the changed constraints take effect in a new layout.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vIndicator.getLayoutParams();
                    layoutParams.leftToLeft = tvMobile.getId();
                    layoutParams.rightToRight = tvMobile.getId();
                    vIndicator.setLayoutParams(layoutParams);
                    ((AlbunLocalFragment) fragments.get(0)).show(true);
                    ((AlbunSDFragment) fragments.get(1)).show(false);
                } else {
                    tvMobile.setTextColor(Color.parseColor("#4C4C4C"));
                    tvSd.setTextColor(Color.parseColor("#000000"));
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vIndicator.getLayoutParams();
                    layoutParams.leftToLeft = tvSd.getId();
                    layoutParams.rightToRight = tvSd.getId();
                    vIndicator.setLayoutParams(layoutParams);
                    ((AlbunLocalFragment) fragments.get(0)).show(false);
                    ((AlbunSDFragment) fragments.get(1)).show(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpAlbum.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the pager stops calling back into this activity's
        // views.
        vpAlbum.removeOnPageChangeListener(onPageChangeListener);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The tab labels only move the pager. The page listener then does the recolouring and the
        // show calls, so taps and swipes share one update path.
        if (v == tvMobile) {
            vpAlbum.setCurrentItem(0);
        } else if (v == tvSd) {
            vpAlbum.setCurrentItem(1);
        } else if (v == tvAlbumMana) {
            // editable starts false by field default, so the first tap enters edit mode and shows
            // the cancel text. Example: false becomes true, the label is set to R.string.cancel
            // and both fragments get setEditMode(true); the next tap reverses it.
            editable = !editable;
            if (editable) {
                tvAlbumMana.setText(getString(R.string.cancel));
            } else {
                tvAlbumMana.setText(getString(R.string.text_album_choose));
            }
            // Each fragment type has its own setEditMode, so the loop checks the concrete type
            // before casting.
            for (Fragment f : fragments) {
                if (f instanceof AlbunLocalFragment) {
                    ((AlbunLocalFragment) f).setEditMode(editable);
                } else if (f instanceof AlbunSDFragment) {
                    ((AlbunSDFragment) f).setEditMode(editable);
                }
            }
        }
    }

    boolean editable;

}

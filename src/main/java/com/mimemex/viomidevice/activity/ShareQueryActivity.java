/*
 * Shows either the share invitations or the device-sharing list as a single page in a ViewPager.
 * Which one is decided by the "shareInviteType" intent extra. The page is reached through the
 * router path in @Route. On setup it also records a page-show statistics event.
 */
package com.mimemex.viomidevice.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.lib_base_mimemex.bean.enums.InviteShareType;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.fragment.DeviceAcceptFragment;
import com.mimemex.viomidevice.fragment.DeviceShareFragment;
import com.mimemex.viomidevice.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/viomidevice/activity/share_invite")
public class ShareQueryActivity extends BaseTitleBarActivity {
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share_query;
    }

    @Override
    protected void initView() {
        initBaseTitleBarColor(getColor(R.color.color_f0f2f7));
        String title;
        // A missing extra reads as 0. Zero or a negative value takes the else branch and shows
        // DeviceShareFragment. A positive type is passed on to DeviceAcceptFragment in its
        // arguments, and the title depends on whether it equals the FAMILY type.
        int shareType = getIntent().getIntExtra("shareInviteType",0);
        if (shareType > 0){
            if (shareType == InviteShareType.FAMILY.getType()) {
                title = getString(R.string.home_share);
            } else{
                title = getString(R.string.device_sharing);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("shareInviteType", shareType);
            DeviceAcceptFragment fragment = new DeviceAcceptFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        } else{
            title = getString(R.string.shared_device);
            fragments.add(new DeviceShareFragment());
        }
        initBaseTitleBar(title);

        // The fragments list holds exactly one entry from either branch, so the adapter always
        // reports a count of 1. The pager then shows that one fragment.
        viewpager.setOffscreenPageLimit(1);
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // The event is logged with a fixed source value of "1", whichever branch was taken above.
        StatisticsUtil.writeShowStatistics(getApplicationContext(),"comp_device_share_main_page_show",null,
                new MParams().add("source","1").getJson());
    }
}

/*
 * A static screen built from activity_config_succ with no setup or data; its only behavior is that
 * tapping tv_know closes it.
 */
package com.mimemex.devicelib.activity;

import com.mimemex.devicelib.R;

public class ConfigSuccActivity extends BaseHomePadActivity {

    @Override
    public int onBindLayout() {
        return R.layout.activity_config_succ;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_know).setOnClickListener(view -> finish());
    }

    @Override
    public void initData() {

    }
}

/*
 * Shows a page with a title and a block of text. actionStart puts both strings into the intent as
 * the extras "title" and "info", and initView reads them back into the title bar and tvInfo.
 */
package com.mimemex.module_device.ui.activity.router;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.module_device.databinding.ActivityNetInfoBinding;

/**
 * 网络配置说明页面
 */
public class InfoActivity extends BaseTitleBarActivity {

    /**
     * Only getTargetView assigns this binding, so initView can use it only after getTargetView has
     * run.
     */
    private ActivityNetInfoBinding binding;

    @Override
    protected View getTargetView() {
        binding = ActivityNetInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        initBaseTitleBar(title);
        // A missing "info" extra gives a null string, so the text view is set with nothing.
        binding.tvInfo.setText(getIntent().getStringExtra("info"));
    }

    @Override
    protected int getContentViewId() {
        return 0;
    }

    public static void actionStart(Context context, String title, String info) {
        Intent intent = new Intent(context, InfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }
}

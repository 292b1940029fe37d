package com.mimemex.commonviomi.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.mimemex.commonviomi.R;
import com.mimemex.commonviomi.databinding.ActivityShowBarcodeBinding;

/**
 * Shows the text of a scanned code that the app does not handle itself (intent extra "barcode"),
 * so the user can read or copy it.
 */
public class BarCodeShowActivity extends BaseActivity {
    private ActivityShowBarcodeBinding mBinding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityShowBarcodeBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.titleBar.idTitle.setText(R.string.cv_scan_result);
        String barcode = getIntent().getStringExtra("barcode");
        mBinding.barcode.setText(barcode == null ? "" : barcode);
    }
}

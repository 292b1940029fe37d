/*
 * Final screen of a cancellation request. It logs the user out while the view is built, offers the
 * customer-service number as a tap-to-dial link, and sends every back route to the main screen
 * with the device tab selected.
 */
package activity.block.account;

import activity.block.main.MainActivity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.renmelio.water.R;

import manager.AccountManager;

/**
 * 申请账号注销审核页面
 */
public class AccountCancellationAuditActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private TextView mTvNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_account_cancellation_audit;
    }

    @Override
    protected void initView() {
        // Logout runs first, during view setup, so the session ends as soon as this screen opens
        // and before the user does anything.
        AccountManager.logout();
        initBaseTitleBar(R.string.account_cancellation);
        mTvNumber = findViewById(R.id.tv_customer_number);
        mTvNumber.setOnClickListener(this);
        // The back arrow becomes a home icon, matching what backToHomePage does.
        ivBaseBarLeft.setImageResource(com.mimemex.push.R.drawable.icon_back_home);
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatisticsUtil2.writeMallShowStatistics("show-viomimall-me-deletaccount-queue");
    }

    @Override
    protected void onStop() {
        super.onStop();
        StatisticsUtil2.writeMallHideStatistics("hide-viomimall-me-deletaccount-queue");
    }

    /**
     * System back, the left icon and the left text all start MainActivity rather than finishing
     * this screen.
     */
    @Override
    public void onBackPressed() {
        backToHomePage();
    }

    @Override
    protected void leftIconClick(View view) {
        backToHomePage();
    }

    @Override
    protected void leftTextClick(View view) {
        backToHomePage();
    }

    /**
     * 跳回首页
     */
    private void backToHomePage() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("fragment", "device");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_customer_number:
                // ACTION_DIAL opens the dialer with the shown number filled in; it does not place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:" + mTvNumber.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

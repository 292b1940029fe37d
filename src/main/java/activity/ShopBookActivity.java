/*
 * Shows the booking screen: it applies a light status bar and its layout before the base onCreate
 * runs, then fills the inherited title view with the booking title; it handles no messages.
 */
package activity;

import android.os.Bundle;
import android.os.Message;

import com.mimemex.commonviomi.activity.BaseActivity;
import com.mimemex.commonviomi.util.StatusBarUtil;
import com.renmelio.water.R;

public class ShopBookActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.StatusBarLightMode(this,true);
        setContentView(R.layout.activity_shop_book);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        mTitleView.setText(getString(R.string.location_book_title));
    }

    @Override
    protected void processMsg(Message msg) {

    }
}

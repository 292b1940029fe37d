/*
 * Presents a dialog listing six account-cancellation reasons, loaded from string resources into a
 * list with a height limit. Picking an item re-evaluates the confirm button, which is enabled and
 * fully opaque only while the adapter reports a selection. Confirming checks the signed-in user's
 * mobile number: with one, it opens the authentication screen carrying the chosen reason; without
 * one, it shows a toast. A click on either button then closes the dialog.
 */
package dialog;

import activity.block.account.AccountCancellationAuthenticationActivity;

import adapter.AccountCancellationReasonAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvirel.common.utils.DisplayUtils;
import com.lanvirel.service.view.MLAlertDialog;
import com.mimemex.base.R;
import com.mimemex.base.bean.MimemexUser;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.baselib.widget.MaxHeightRecyclerView;
import com.mimemex.vmui.VToast;

import java.util.ArrayList;
import java.util.List;

import manager.AccountManager;

/**
 * 注销账户原因选择
 */
public class AccountCancellationReasonDialog extends MLAlertDialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Reason texts in display order, filled in onCreate before the adapter is built.
     */
    private List<String> mData = new ArrayList<>();
    private MaxHeightRecyclerView mRecyclerview;
    private AccountCancellationReasonAdapter mAdapter;
    private TextView mTvConfirm;

    public AccountCancellationReasonDialog(Context context) {
        this(context, R.style.V5_AlertDialog);
        // mContext is set after delegating because the chained constructor does not store it;
        // onCreate reads it when the dialog is first shown.
        mContext = context;
    }

    protected AccountCancellationReasonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData.add(mContext.getResources().getString(com.renmelio.water.R.string.account_cancellation_reason_1));
        mData.add(mContext.getResources().getString(com.renmelio.water.R.string.account_cancellation_reason_2));
        mData.add(mContext.getResources().getString(com.renmelio.water.R.string.account_cancellation_reason_3));
        mData.add(mContext.getResources().getString(com.renmelio.water.R.string.account_cancellation_reason_4));
        mData.add(mContext.getResources().getString(com.renmelio.water.R.string.account_cancellation_reason_5));
        mData.add(mContext.getResources().getString(com.renmelio.water.R.string.account_cancellation_reason_6));
        View view = LayoutInflater.from(mContext).inflate(com.renmelio.water.R.layout.dialog_account_cancellation_reason, null);
        setView(view, 0, 0, 0, 0);
        setContentView(view);
        mRecyclerview = view.findViewById(com.renmelio.water.R.id.rv_account_cancellation_reason_list);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvConfirm.setOnClickListener(this);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AccountCancellationReasonAdapter(mData);
        mRecyclerview.setAdapter(mAdapter);
        // 405 dp is converted to pixels for the density of mContext before being passed as the
        // maximum height.
        mRecyclerview.setMaxHeight(DisplayUtils.dp2px(mContext, 405F));
        mAdapter.setItemClickListener(() -> {
            // A negative select position means no reason is chosen, so confirm is dimmed to 40%
            // alpha and disabled.
            if (mAdapter.getSelectPosition() >= 0) {
                mTvConfirm.setAlpha(1F);
                mTvConfirm.setEnabled(true);
            } else {
                mTvConfirm.setAlpha(0.4F);
                mTvConfirm.setEnabled(false);
            }
        });
        initOnclick(view);
    }

    private void initOnclick(View view) {
        view.findViewById(com.renmelio.water.R.id.tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            MimemexUser user = AccountManager.getMimemexUser(mContext);
            VAppLog.d("测试", user.getMobile());
            // The literal string "null" is treated like a missing number, so either case shows the
            // toast instead of continuing.
            if(TextUtils.isEmpty(user.getMobile())||"null".equals(user.getMobile())){
                VToast.makeText(mContext,"未绑定手机号码",Toast.LENGTH_SHORT).show();
            }else {
                Intent intent = new Intent(mContext, AccountCancellationAuthenticationActivity.class);
                // The reason text from the adapter reaches the authentication screen under the
                // extra key "reason".
                intent.putExtra("reason", mAdapter.getReason());
                mContext.startActivity(intent);

            }

        }
        // Runs for every click, so cancel just closes, and confirm closes whether or not the next
        // screen was opened.
        dismiss();
    }
}

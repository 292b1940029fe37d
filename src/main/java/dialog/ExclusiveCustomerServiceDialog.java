/*
 * Shows a centered customer-service dialog whose title is built from the user's name, with two
 * actions. One opens the in-app customer service screen. The other launches a WeChat mini program
 * page whose query carries the service bean's code URL, name and status. Showing is skipped when
 * the owning activity is destroyed or finishing. Every click ends by dismissing the dialog, which
 * fires the close statistic registered next to the show statistic.
 */
package dialog;

import activity.CustomerServiceActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.mimemex.commonviomi.util.ShareUtils;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.mimemex.vlog.Vlog;
import com.renmelio.water.R;

import model.bean.CustomerServiceBean;

import utils.TextVaryUtil;

public class ExclusiveCustomerServiceDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private CustomerServiceBean mCustomerBean;
    public ExclusiveCustomerServiceDialog(Context context, String userName,CustomerServiceBean bean) {
        super(context);
        mCustomerBean = bean;
        mContext = context;
        setContentView(R.layout.dialog_exclusive_customer_service);
        Window window = getWindow();
        // Clearing the default window background leaves only what the inflated layout draws
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        findViewById(com.mimemex.base.R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.tv_enter_customer_servicec).setOnClickListener(this);
        findViewById(R.id.tv_contact_exclusive_customer_service).setOnClickListener(this);
        TextView titleTv = findViewById(R.id.tv_customer_service_title);
        titleTv.setText(String.format(mContext.getResources().getString(R.string.exclusive_customer_service_title), TextVaryUtil.formatString(20, userName)));
        setOnShowListener((d)->StatisticsUtil2.writeMallPopStatistics("pop-viomimall-me-custservice"));
        setOnDismissListener((d)->StatisticsUtil2.writeMallCloseStatistics("close-viomimall-me-custservice"));
    }
    @Override
    public void show(){
        // The context must be an Activity, or the cast throws; a destroyed or finishing activity
        // turns show into a no-op instead of attaching a window to it.
        Activity activity = (Activity) mContext;
        if(activity.isDestroyed()||activity.isFinishing()){
            return;
        }
        super.show();
    }
    @Override
    public void hide(){
        // hide is turned into dismiss, so the dismiss listener and its close statistic fire;
        // nothing happens when the dialog is not showing.
        if(isShowing()){
            super.dismiss();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_enter_customer_servicec:  //进入客服
                Bundle bundle = new Bundle();
                // The Bundle is empty, so the activity starts with no extras of its own.
                Intent intent = new Intent(mContext, CustomerServiceActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                StatisticsUtil2.writeMallClickStatistics("click-viomimall-onlinecustservice");
                break;
            case R.id.tv_contact_exclusive_customer_service:  // 联系专属客服
                // In the logged path each %n$2s pads its argument to at least two characters with
                // leading spaces, so a status of "1" becomes " 1". The sent path inserts arguments
                // unpadded, with codeUrl and name URI-encoded.
                Vlog.d("客服测试",String.format("/pages/entryPage/entryPage?actionID=%1$2s&from=app&codeUrl=%2$2s&name=%3$2s&status=%4$2s", 113004, Uri.encode(mCustomerBean.getCodeUrl()), mCustomerBean.getName(), mCustomerBean.getStatus()));
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序原始id
                // Encoding keeps the values from breaking the query; for example, a name
                // containing & becomes %26 and stays one parameter. actionID is fixed at 113004.
                req.path = String.format("/pages/entryPage/entryPage?actionID=%1$s&from=app&codeUrl=%2$s&name=%3$s&status=%4$s", 113004, Uri.encode(mCustomerBean.getCodeUrl()), Uri.encode(mCustomerBean.getName()), mCustomerBean.getStatus());                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                // Debug HTTP mode launches the preview build of the mini program; otherwise the
                // release build is launched.
                req.miniprogramType = GlobalParams.getInstance().isHttpDebug()?WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW:WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

                // Without an API instance the request and its click statistic are skipped, but the
                // dialog still closes below.
                if (ShareUtils.getIwxapi() != null) {
                    ShareUtils.getIwxapi().sendReq(req);

                    StatisticsUtil2.writeMallClickStatistics("click-viomimall-custservice");
                }
                break;
        }
        hide();
    }
}

/*
 * Shows an About screen whose list entries each open a web page, with a debug screen hidden behind
 * the logo. initView fills eight fixed entries through initMenu, then, for a logged-in user, asks
 * the server whether a ninth entry should be appended. onItemClick maps each list position to a
 * title and URL and passes it to toWebView, which copies it into the router's model. Only the
 * position links an entry to its case, so the order in initMenu must match the case numbers in
 * onItemClick.
 */
package activity.block.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.viomidevice.util.StatisticsUtil2;
import com.xiaomi.smarthome.common.ui.adapter.ItemModelAdapter;
import com.xiaomi.smarthome.common.ui.bean.ItemModel;
import com.renmelio.water.R;

import data.webBaseModel;

import java.util.ArrayList;
import java.util.List;

import manager.AccountManager;
import manager.LicenseManager;

public class AboutActivity extends BaseTitleBarActivity
{

    @BindView(R.id.lv_setting)
    ListView lvSetting;
    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tv_record_number)
    AppCompatTextView tvRecordNumber;

    /**
     * Backing list shared by the adapter and the asynchronous query callback; the callback appends
     * to it, so the adapter has to be notified after each change.
     */
    private final List<ItemModel> itemModels = new ArrayList<>();

    private ItemModelAdapter adapter;

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_about;
    }

    protected void initView()
    {

        initBaseTitleBar(R.string.mall_about_company);

        // initMenu runs first so that the eight fixed entries take positions 0 to 7, and any entry
        // the query adds lands at position 8, the case onItemClick handles for it.
        initMenu();
        // The query is sent only for a user with a non-empty user id; otherwise the list keeps its
        // eight entries.
        if(AccountManager.getMimemexUser(this)!=null&& !TextUtils.isEmpty(AccountManager.getMimemexUser(this).getUserId()))
            addDisposable(DeviceApi.getService().getCommonQueryResult("monitorUserId",AccountManager.getMimemexUser(this).getUserId())
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer2.handleResult())
                    .subscribe(s -> {

                        // The result is compared with the string "1"; any other value, null
                        // included, leaves the list unchanged.
                        if("1".equals(s)){
                            itemModels.add(new ItemModel("我的物联数据","",true));
                            // initMenu creates the adapter before this request is sent, so it is
                            // normally set by the time the callback runs.
                            if(adapter!=null){
                                adapter.notifyDataSetChanged();
                            }
                        }

                    },e->{

                        // A failed query is only printed, and the screen keeps its fixed entries.
                        e.printStackTrace();

                    }));

    }

    private void initMenu()
    {
        itemModels.add(new ItemModel(getString(R.string.change_rule), "", true));
        itemModels.add(new ItemModel(getString(R.string.shouhouzhengce), "", true));
        itemModels.add(new ItemModel(getString(R.string.charge_stand), "", true));
        itemModels.add(new ItemModel(getString(R.string.zizhizhengzhao), "", true));
        itemModels.add(new ItemModel(getString(R.string.use_license), "", true));
        itemModels.add(new ItemModel(getString(R.string.text_register_stealth_policy), "", true));
        itemModels.add(new ItemModel(getString(com.mimemex.iot.R.string.about_mimemex_third_party_share_info), "", true));
        itemModels.add(new ItemModel(getString(com.mimemex.base.R.string.personal_information_collection_checklist), "", true));

        // The adapter holds this same list instance, so later additions appear after
        // notifyDataSetChanged without building a new adapter.
        adapter = new ItemModelAdapter(itemModels);
        lvSetting.setAdapter(adapter);
    }

    /**
     * Counts logo taps since the last debug-screen launch; no timer resets it, so the taps need
     * not come close together.
     */
    private int clickCount=0;
    @OnClick(R.id.iv_logo)
    public void iv_logoClick() {
        // Because of the pre-increment, taps 1 to 4 raise the count to 4 and 4>4 is false. Tap 5
        // makes it 5 and opens the device debug list, and the count restarts at 0.
        if(++clickCount>4){
            startActivity(DeviceListDebugActivity.class,false);
            clickCount=0;
        }
    }

    @OnItemClick(R.id.lv_setting)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Stays null for a position without a case, so such a click opens nothing.
        webBaseModel model=null;
        switch (position)
        {
            // Positions 0, 1 and 3 build their URL through concatenateUrl and so follow the
            // environment flags, while position 2 uses the same fixed URL in every environment.
            case 0:
                model = new webBaseModel();
                model.name = getString(R.string.change_rule);
                model.url=concatenateUrl("transactionrules");
                break;
            case 1:
                model=new webBaseModel();
                model.name=getString(R.string.shouhouzhengce);
                model.url=concatenateUrl("salesservice");
                break;
            case 2:
                model = new webBaseModel();
                model.name = getString(R.string.charge_stand);
                model.url = "https://app-ctc.example/aboutMeDetail?pageTitle=%E6%94%B6%E8%B4%B9%E6%94%BF%E7%AD%96&type=price";
                break;
            case 3:
                model = new webBaseModel();
                model.name = getString(R.string.zizhizhengzhao);
                model.url = concatenateUrl("certificatespage");
                break;
            // Positions 4 to 7 take their URLs from LicenseManager, open full screen, and record a
            // click statistic before navigating.
            case 4:
                model = new webBaseModel();
                model.name = getString(R.string.use_license);
                model.isFullScreen=true;
                model.url = LicenseManager.getUserProtocol();
                StatisticsUtil2.writeMallClickStatistics("click_viomimall_compliance_user_agreement");
                break;
            case 5:
                model = new webBaseModel();
                model.name = getString(R.string.text_register_stealth_policy);
                model.isFullScreen=true;
                model.url = LicenseManager.getPrivacyProtocol();
                StatisticsUtil2.writeMallClickStatistics("click_viomimall_compliance_privacy_policy");
                break;
            case 6:
                model = new webBaseModel();
                model.name = getString(com.mimemex.iot.R.string.about_mimemex_third_party_share_info);
                model.isFullScreen=true;
                model.url = LicenseManager.getThirdPartyShareInfo();
                StatisticsUtil2.writeMallClickStatistics("click_viomimall_compliance_third_party_sdk");
                break;
            case 7:
                model = new webBaseModel();
                model.name = getString(com.mimemex.base.R.string.personal_information_collection_checklist);
                model.isFullScreen=true;
                model.url = LicenseManager.getPersonalInformationCollection();
                StatisticsUtil2.writeMallClickStatistics("click_viomimall_compliance_third_party_sdk");
                break;
            // Position 8 exists only when the server query appended the extra entry; its URL
            // carries the user's access token as a query parameter.
            case 8:
                model = new webBaseModel();
                model.name = getString(R.string.text_register_my_iot_data);
                model.url = "https://web-iot.example/web-iot-data-center/index.html#/home?token="
                        + AccountManager.getMimemexUser(this).getAccess_token();
                break;
            default:
                break;
        }

        if(model!=null) {
            toWebView(model);
        }
    }

    @OnClick(R.id.tv_record_number)
    public void tv_record_numberClick() {
        // The filing-number label opens a fixed inquiry page that does not depend on the
        // environment flags.
        webBaseModel model=new webBaseModel();
        model.name=getString(com.mimemex.iot.R.string.about_icp_filing_inquiry);
        model.url="https://beian.miit.gov.cn";
        toWebView(model);
    }

    /**
     * Copies name, URL and the two flags from the local model into the router's WebBaseModel, sets
     * webHandleBack to false, and hands the result to the router with this activity.
     */
    private void toWebView(webBaseModel webModel){
        WebBaseModel model = new WebBaseModel();
        model.name = webModel.name;
        model.url = webModel.url;
        model.isFullScreen = webModel.isFullScreen;
        model.isVisible = webModel.isVisible;
        model.webHandleBack = false;
        DeviceRouter.getInstance().openUrl(this, model);
    }

    /**
     * Builds an environment-specific page URL from a path. When the H5 debug flag is on and a
     * domain is configured, that domain is returned as is, without the path. Otherwise the base is
     * chosen by HTTP debug first, then pre-release, then production; for example, salesservice in
     * production becomes the production base followed by salesservice.
     */
    private String concatenateUrl(String url){
        boolean isDebug = GlobalParams.getInstance().isVmallH5Debug();
        if (isDebug) {
            String domain = GlobalParams.getInstance().getVmallH5Domain();
            if (!TextUtils.isEmpty(domain)) {
                return domain;
            }
        }

        if(GlobalParams.getInstance().isHttpDebug()){
            url="https://app-ctc-test.example/"+url;
        }else if(GlobalParams.getInstance().isPreRelease()){
            url="http://uat-app-ctc.example/"+url;
        }else{
            url="https://app-ctc.example/"+url;
        }
        return url;
    }
}

/*
 * Hosts a customer-service chat screen built on the Unicorn SDK and reached through its route
 * path. initView reads the "code" and "initInfo" intent extras and turns the JSON info into an
 * optional product card and a staff group ID. addServiceFragment then builds a ConsultSource from
 * that shared state and places the SDK's chat fragment in the layout container. The title bar
 * built in getTitlebarContentView must exist before addServiceFragment runs, because addViewMenu
 * looks up its menu area in mTitleBar. If a "code" message was passed, it is sent as a text
 * message 3.5 seconds after the fragment is committed.
 */
package activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.msg.MessageService;
import com.qiyukf.unicorn.api.msg.UnicornMessageBuilder;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;
import com.mimemex.commonviomi.activity.NewBaseActivity;
import com.mimemex.push.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系客服
 */
@Route(path = "/app/CustomerServiceActivity")
public class CustomerServiceActivity extends NewBaseActivity {
    /**
     * Holds the inflated content layout inside the title-bar root; set only on the title-bar path.
     */
    protected ViewGroup centerRootView;
    protected View rootView;
    private ViewGroup mTitleBar;
    /**
     * Stays null unless initInfo carries a thumbImageUrl, in which case addServiceFragment
     * attaches it to the consult source.
     */
    ProductDetail mProductDetail;


    /**
     * 售前群组
     */
    public final static long PRE_SALES_STAFF_GROUP_ID = 399189655;
    /**
     * 售后群组
     */
    public final static long AFTER_SALES_STAFF_GROUP_ID = 399328539;


    /**
     * 默认群组ID
     */
    private long mStaffGroupId = 0;
    /**
     * 定向发起会话时传入的消息内容
     */
    private String message;

    @Override
    protected void initView() {


        // A missing or empty extra leaves message empty, and shouldSendMessage then sends nothing.
        message = getIntent().getStringExtra("code");
        String extraInfoStr = getIntent().getStringExtra("initInfo");

        // When initInfo is absent, or parsing throws, the screen still opens with group 0 and no
        // product card.
        if (!TextUtils.isEmpty(extraInfoStr)) {
            try {
                JSONObject extarJSONObj = new JSONObject(extraInfoStr);
                String title = extarJSONObj.optString("title");
                String desc = "";
                String note = "";

                // Collects order, sku and action keys into a JSON string that becomes the product
                // card's URL field.
                JSONObject urlJsonObj = new JSONObject();
                if (extarJSONObj.has("actionID")) {
                    try {
                        // A non-numeric actionID is caught and simply left out of the URL JSON.
                        urlJsonObj.put("actionID", Long.parseLong(extarJSONObj.optString("actionID")));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // For example, {"skuId":"12","price":"9.9"} gives desc "skuid:12" and note "¥9.9";
                // without a price, the note is just "¥".
                if (extarJSONObj.has("skuId")) {
                    urlJsonObj.put("skuId", extarJSONObj.optString("skuId"));
                    desc = "skuid:" + extarJSONObj.opt("skuId");
                    note = "¥" + extarJSONObj.optString("price");
                }

                // Later blocks overwrite title and desc but keep the price note, so the last key
                // present among skuId, note and workOrder decides the card text.
                if (extarJSONObj.has("note")) {
                    urlJsonObj.put("orderCode", extarJSONObj.optString("note"));
                    title = "订单编号：";
                    desc = extarJSONObj.optString("note");
                }

                //工单详情
                if (extarJSONObj.has("workOrder")) {
                    urlJsonObj.put("refundOrderId", extarJSONObj.optString("workOrder"));
                    title = "工单编号：";
                    desc = extarJSONObj.optString("workOrder");
                }

                // If staffGroupId fails to parse, mStaffGroupId keeps its default of 0.
                if (extarJSONObj.has("staffGroupId")) {
                    try {
                        mStaffGroupId = Long.parseLong(extarJSONObj.optString("staffGroupId"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // The card is built only when a thumbnail is given, so the other keys alone never
                // produce a product card.
                if (extarJSONObj.has("thumbImageUrl")) {
                    mProductDetail = new ProductDetail.Builder()
                            .setTitle(title)
                            .setDesc(desc)
                            .setNote(note)
                            .setPicture(extarJSONObj.optString("thumbImageUrl"))
                            .setShow(1)
                            .setUrl(urlJsonObj.toString())
                            .setIsOpenReselect(false)
                            .setAlwaysSend(true)
                            .build();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after parsing because the fragment reads mStaffGroupId and mProductDetail.
        addServiceFragment();
    }

    @Override
    protected View getContentView() {
        // isTitleBar returns true here, so the title-bar layout is used unless a subclass
        // overrides it.
        if (isTitleBar()) {
            return getTitlebarContentView();
        } else {
            return getNormalContentView();
        }
    }

    /**
     * 添加带有TitleBar视图的Activity的内容视图
     *
     * @return 返回包含TitleBar的根视图
     */
    protected View getTitlebarContentView() {
        int layoutRes = getContentViewId();
        rootView = getLayoutInflater().inflate(getBaseContentViewId(), null);
        View childView = getLayoutInflater().inflate(layoutRes, null);
        childView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // The child layout fills the centre container of the title-bar root layout.
        centerRootView = (ViewGroup) rootView.findViewById(R.id.ll_center_view);
        centerRootView.addView(childView);
        mTitleBar = (ViewGroup) rootView.findViewById(com.mimemex.base.R.id.title_bar);
        setupTitleBar();
        return rootView;
    }

    private void setupTitleBar() {
        // Sets the fixed consulting-service title and wires the back area to onBackPressed.
        TextView tvTitleBarTitle = (TextView) mTitleBar.findViewById(com.renmelio.water.R.id.tv_title_bar_title);
        tvTitleBarTitle.setText(com.renmelio.water.R.string.title_consulting_service);
        //退出区域
        View exitArea = mTitleBar.findViewById(com.renmelio.water.R.id.ll_title_bar_back_area);
        exitArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 添加普通的Activity视图
     *
     * @return 返回普通视图
     */
    private View getNormalContentView() {
        // No title bar is built on this path.
        return getLayoutInflater().inflate(getContentViewId(), null);
    }


    private void addServiceFragment() {

        //构造自定义按钮
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // Adds the empty horizontal layout to the title-bar menu area and passes it to the SDK as
        // the fragment's custom button view.
        View view = addViewMenu(layout);

        // 获得ChatFragment
        String title = (String) getTitle();
        ConsultSource source = new ConsultSource("https://qiyukf.com", "七鱼客服首页", "custom information string");
        // Group 0 comes from the default when initInfo gave no usable staffGroupId.
        source.groupId = mStaffGroupId;
        source.robotFirst = true;
        // Two quick-entry buttons with ids 0 and 1 are shown on the chat screen.
        List<QuickEntry> landingEntryList = new ArrayList<>();
        landingEntryList.add(new QuickEntry(0, "订单咨询", null));
        landingEntryList.add(new QuickEntry(1, "商品咨询", null));
        source.quickEntryList = landingEntryList;

        if (mProductDetail != null) {
            source.productDetail = mProductDetail;
        }

        source.isSendProductonRobot = true;

        source.forbidUseCleanTopStart = true;

        // The SDK may return null, for example when it cannot create the service fragment.
        ServiceMessageFragment serviceMessageFragment = (ServiceMessageFragment) Unicorn.newServiceFragment(title, source, view);

        // Shows a toast and closes the screen, so no message is scheduled.
        if (serviceMessageFragment == null) {
            Toast.makeText(this, "暂时无法联系客服", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // 添加到Container
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace rather than add, so only one service fragment occupies the container.
        transaction.replace(com.renmelio.water.R.id.ll_fragment_container, serviceMessageFragment);
        // Allowing state loss lets the commit proceed even after the activity state has been
        // saved; any exception is only logged.
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        shouldSendMessage();
    }

    private void shouldSendMessage() {
        // Without a message, nothing is posted to the handler.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // The 3500 ms delay gives the freshly committed chat fragment time to open before the text
        // is sent; each send gets a new random UUID as its id.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 发定向消息
                MessageService.sendMessage(UnicornMessageBuilder.buildTextMessage(UUID.randomUUID().toString(), message));
            }
        }, 3500);

    }

    /**
     * 添加右侧菜单
     */
    public View addViewMenu(View view) {
        // Needs mTitleBar, which is set only by getTitlebarContentView.
        LinearLayout menuContentView = (LinearLayout) mTitleBar.findViewById(com.renmelio.water.R.id.ll_title_bar_menu_area);
        menuContentView.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * 包含TitleBar的Activity的根布局，
     * 如果子类需要自定义的排版，可以重写该方法
     *
     * @return 返回Activity的根视图ID
     */
    protected int getBaseContentViewId() {
        // Subclasses can override this to supply a different root layout, which must still contain
        // the centre and title-bar views looked up by id.
        return com.renmelio.water.R.layout.title_bar;
    }

    /**
     * Activity的内容布局
     *
     * @return 布局资源ID
     */
    @Override
    protected int getContentViewId() {
        return com.renmelio.water.R.layout.activity_customer_service;
    }

    /**
     * 子类Activity是否使用系统自带的TitleBar，默认使用
     *
     * @return 是否使用TitleBar
     */
    protected boolean isTitleBar() {
        // Returning false skips the title bar, so mTitleBar is never set.
        return true;
    }
}

/*
 * Shows one of two lists chosen by the "state" extra. State 0 lists the user's own skills in
 * rvDevices: mPresenter2.aggregation loads them and aggregationCallBack receives them, with
 * pull-to-refresh, swipe delete and an add icon. State 2 lists device types in rvTypes:
 * mPresenter1 loads them and onNotify receives them, and a search bar switches state to 3 for
 * keyword results. onResume calls refreshList, so the active list reloads whenever the screen
 * returns to the foreground. Each adapter is built on its first callback and reused afterwards,
 * and paging goes through mViewLoadMore.
 */
package com.mimemex.module_speech.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.mvp.BaseMvpActivity5;
import com.mimemex.commonviomi.util.VerticalItemDecoration;
import com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout;
import com.mimemex.lib_base.base.RecyclerViewLoadMore;
import com.mimemex.lib_base.ui.dialog.MLAlertDialog;
import com.mimemex.lib_base_mimemex.router.service.ISceneH5RouterService;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.adapter.SpeechSkillCustomizeAdapter;
import com.mimemex.module_speech.adapter.SpeechSkillTaskAdapter;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSkillAllBinding;
import com.mimemex.module_speech.presenter.SpeechSceneListPresenter;
import com.mimemex.module_speech.presenter.SpeechSkillAllPresenter;
import com.mimemex.module_speech.presenter.contract.SceneListContract;
import com.mimemex.module_speech.presenter.contract.SpeechSkillAllContract;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 语音 技能列表页
 */
public class SpeechSkillAllActivity extends BaseMvpActivity5<SpeechSkillAllPresenter
        , SpeechSceneListPresenter>
        implements SpeechSkillAllContract.ISpeechAllView, SceneListContract.ISceneView {
    private static final String TAG = SpeechSkillAllActivity.class.getSimpleName();
    private final static int SPEECH_SKILL_NEW_ACTIVITY = 0;
    private final static int SPEECH_SKILL_DEVICE_LIST_ACTIVITY = 1;
    private SpeechActivitySpeechSkillAllBinding mBinding;
    private SpeechSkillCustomizeAdapter mAdapter;
    private SpeechSkillTaskAdapter mTaskAdapter;
    /**
     * Decides what the title bar's right icon does; it is set only for states 0 and 2.
     */
    private int intentPage;
    /**
     * Copy of the latest own-skill list; item clicks look up skill ids here by adapter position.
     */
    private List<DeviceData> speechSceneList = new ArrayList<>();
    /**
     * Starts as the intent extra, then searches switch it between 2 and 3; refreshList, onNotify
     * and item clicks all branch on it.
     */
    private int state;
    private RecyclerViewLoadMore mViewLoadMore;
    /**
     * Size of the previous own-skill load; -1 means no load yet, so the first result never marks
     * an item as new.
     */
    private int sceneListSize = -1;
    private boolean isAllowSearch = false;
    /**
     * Looked up by route path and may be null; item clicks return early when it is.
     */
    private final ISceneH5RouterService iSceneH5RouterService = (ISceneH5RouterService) RouterUtils.getService("/viomidevice/SceneH5RouterImpl");
    private final IMimemexDeviceRouterService deviceRouterService = (IMimemexDeviceRouterService) RouterUtils.getService(IMimemexDeviceRouterService.class);

    @Override
    protected View getDataBindingView() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.speech_activity_speech_skill_all);
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);    //ARouter初始化服务
        state = getIntent().getIntExtra("state", 0);
        mBinding.gSearch.setVisibility(View.GONE);
        mBinding.gEmpty.setVisibility(View.GONE);
        //每次searchView改变的时候点击图标,清空editText
        mBinding.ivClear.setVisibility(View.GONE);
        initBaseTitleBarColor(Color.parseColor("#F0F1F5"));
        tvBaseBarRight.setVisibility(View.VISIBLE);
        ivBaseBarRight.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                //我的技能 : 展示用户制定过的技能,可删除(刷新动画,初始化适配器,加载更多)
                initBaseTitleBar(R.string.skillcenter_myskilllist_title);
                mBinding.rvDevices.addItemDecoration(new VerticalItemDecoration(getResources().getDimensionPixelSize(R.dimen.dp_16)
                        , getResources().getDimensionPixelSize(R.dimen.dp_12)));
                ivBaseBarRight.setImageDrawable(getDrawable(R.drawable.icon_add));
                intentPage = SPEECH_SKILL_NEW_ACTIVITY;
                initRefreshLayout();
                break;
            case 1:
                break;
            case 2:
                // 设备列表 : 展示品牌以下设备,可搜索
                mBinding.ivClear.setOnClickListener(v -> mBinding.etSearch.setText(""));
                initBaseTitleBar(R.string.skillcenter_support_device);
                ivBaseBarRight.setImageDrawable(getDrawable(R.drawable.icon_search));
                intentPage = SPEECH_SKILL_DEVICE_LIST_ACTIVITY;
                // Pull-to-refresh is turned off for the device list and is only wired up for state
                // 0 through initRefreshLayout.
                mBinding.refreshLayout.setEnabled(false);
                mBinding.tvCancelSearch.setOnClickListener(v -> switchSearchState());
                mBinding.ivEmpty.setImageResource(R.mipmap.speech_image_speech_skill_search_empty);
                mBinding.tvEmptyDescription.setText(R.string.speech_skill_support_devices_empty);

                // Handles only the keyboard's search action; any other action returns false and
                // gets default handling.
                mBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String keyWorld = v.getText().toString().trim();

                        // An empty keyword is allowed and means every type. A non-empty one may
                        // contain only ASCII letters, digits, whitespace and characters in the CJK
                        // ideograph range U+4E00 to U+9FA5. Example: "tv 2" passes, while "tv-2"
                        // shows the toast and the action is still consumed.
                        if (!"".equals(keyWorld) && !keyWorld.matches("[a-z0-9A-Z\u4E00-\u9FA5\\s]+")) {
                            showToast("名称格式不正确(支持中英文数字空格)");
                            return true;
                        }
                        //收回键盘
                        showOrHideKeyboard(this, v, false);
                        if ("".equals(keyWorld)) {
                            //全部设备的搜索请求
                            state = 2;
                            // Going back to state 2 makes later refreshes and item clicks behave
                            // as the full type list again.
                            mPresenter1.initAllSkill(state);
                        } else {
                            //设置当前状态为搜索模式(3)
                            state = 3;
                            // Results arrive through onNotify; in state 3 a click there opens a
                            // detail page instead of a device list.
                            mPresenter1.initAllSkill(state);
                            mPresenter1.getModelList(keyWorld);
                        }
                        mBinding.etSearch.clearFocus();
                        return true;
                    }
                    return false;
                });
                // The clear icon shows only while the field has focus, so the clearFocus call
                // after a search hides it again.
                mBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> {
                    mBinding.ivClear.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                });
                break;
            case 3:
                break;
            default:
                break;
        }

        // Paging listener for rvDevices; both this one and the rvTypes variant below ask
        // mPresenter1 for more data.
        mViewLoadMore = new RecyclerViewLoadMore((LinearLayoutManager) mBinding.rvDevices.getLayoutManager()) {
            @Override
            public void loadMore() {
                if (mPresenter1 != null) {
                    mPresenter1.loadMore();
                }
            }
        };

        // For any state but 0 the field is replaced by a listener bound to rvTypes' layout
        // manager, so the one onNotify attaches follows the type list.
        if (state != 0) {
            mViewLoadMore = new RecyclerViewLoadMore((LinearLayoutManager) mBinding.rvTypes.getLayoutManager()) {
                @Override
                public void loadMore() {
                    if (mPresenter1 != null) {
                        mPresenter1.loadMore();
                    }
                }
            };
        }
    }

    private void switchSearchState() {
        // The assignment inside the condition flips the flag and tests its new value: true hides
        // the title bar and shows the search group, false brings the title bar back.
        if (isAllowSearch = !isAllowSearch) {
            setTitlebarVisibility(View.GONE);
            mBinding.gSearch.setVisibility(View.VISIBLE);
        } else {
            setTitlebarVisibility(View.VISIBLE);
            mBinding.gSearch.setVisibility(View.GONE);
        }
    }

    private void initRefreshLayout() {
        //设置下拉进度的背景颜色
        mBinding.refreshLayout.setColorSchemeResources(R.color.powderblue, R.color.main_color
                , R.color.main_color, R.color.main_color);
        //设置下拉刷新的监听
        mBinding.refreshLayout.setOnRefreshListener(() -> {
            refreshList();
        });
    }

    /**
     * State 0 reloads own skills through mPresenter2; any other state asks mPresenter1 to reload
     * the list for the current state. Results come back through the view callbacks, not a return
     * value.
     */
    private void refreshList() {
        if (mPresenter1 != null && state != 0) {
            mPresenter1.initAllSkill(state);
        }

        if (mPresenter2 != null && state == 0) {
            mPresenter2.aggregation();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void leftIconClick(View v) {
        back();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is routed through back, which calls finish, and then returns false.
                back();
                return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void rightIconClick(View v) {
        // In state 0 this opens the scene detail with skill id 0, whereas item clicks pass an
        // existing skill's id, and it logs an add-skill event; in state 2 it toggles the search
        // bar.
        switch (intentPage) {
            case SPEECH_SKILL_NEW_ACTIVITY:
                iSceneH5RouterService.sceneDetail(this, 0L, 0, 2, null);
                //用户添加技能时的数据回传给统计
                StatisticsUtil2.writeVoiceClickStatistics("vui_addskill", new MParams().add(" vui_enter_source", "myskill").getJson());
                break;
            case SPEECH_SKILL_DEVICE_LIST_ACTIVITY:
                switchSearchState();
                break;
            default:
                break;
        }
    }

    @Override
    public void aggregationCallBack(List<DeviceData> speechSkillAll) {
        // Refilled before any view changes so that position lookups in the item listener match the
        // newest data.
        speechSceneList.clear();
        speechSceneList.addAll(speechSkillAll);
        // Only state 0 renders here; in other states the data is still copied into speechSceneList
        // but nothing on screen changes.
        if (state == 0) {
            //当指令集为空时,显示我的技能空占位,否则隐藏
            if (speechSkillAll.size() == 0) {
                mBinding.gEmpty.setVisibility(View.VISIBLE);
            } else {
                mBinding.gEmpty.setVisibility(View.GONE);
            }
            if (null != mViewLoadMore && 0 != speechSkillAll.size()) {
                // The paging total comes from the first item's getTotal, so it is only set when
                // the list is non-empty.
                mViewLoadMore.setTotalCount(speechSkillAll.get(0).getTotal());
            }
            mBinding.refreshLayout.setRefreshing(false);

            //列表条数比上次多时,将第一项标记为新增
            if (sceneListSize != -1 && speechSkillAll.size() != 0 && speechSkillAll.size() > sceneListSize) {
                speechSkillAll.get(0).setNew(true);
            }
            sceneListSize = speechSkillAll.size();

            mBinding.rvDevices.setVisibility(View.VISIBLE);
            mBinding.rvTypes.setVisibility(View.GONE);
            // Later loads hand the new list to the existing adapter; the item listener and scroll
            // listener are attached only once, when the adapter is created.
            if (null != mAdapter) {
                mAdapter.setList(speechSkillAll);
            } else {
                mAdapter = new SpeechSkillCustomizeAdapter(speechSkillAll);
                mAdapter.setListener(new SpeechSkillCustomizeAdapter.ItemClickListener() {
                    @Override
                    public void onClick(int position) {

                        if (iSceneH5RouterService == null) {
                            return;
                        }
                        // The position indexes speechSceneList, which mirrors the list last handed
                        // to the adapter.
                        iSceneH5RouterService.sceneDetail(SpeechSkillAllActivity.this, 0L, speechSceneList.get(position).getSkillId(), 2, null);
                    }

                    @Override
                    public void onDel(SwipeMenuLayout view, int position) {
                        // Confirming runs mPresenter2.deleteScene with the swiped position; the
                        // null cancel action means cancel only dismisses the dialog.
                        showDelDialog(SpeechSkillAllActivity.this, R.string.speech_skill_skill_del_title
                                , R.string.speech_skill_skill_del_description
                                , R.string.confirm
                                , R.string.cancel
                                , o -> {
                                    mPresenter2.deleteScene(position);
                                    return null;
                                }
                                , null);
                    }

                    @Override
                    public void onPlay(int position, DeviceData bean) {

                        if(bean == null || deviceRouterService == null) {
                            return;
                        }

                        // Trying a scene needs a non-empty token; without one the login screen
                        // opens instead.
                        if (!TextUtils.isEmpty(deviceRouterService.getMimemexToken())) {
                            deviceRouterService.goToVoiceSceneTry(mContext, bean.getName());
                            StatisticsUtil2.writeVoiceClickStatistics("vui_enter_tryvoicescene", new MParams().add(" vui_enter_source", "myskill").getJson());
                        } else {
                            RouterUtils.navigation("/app/LoginMainActivity");
                        }
                    }
                });
                mBinding.rvDevices.addOnScrollListener(mViewLoadMore);
                mBinding.rvDevices.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onNotify(List<DeviceData> beans, int total) {
        // Only non-zero states render here; an empty result shows the placeholder image and text
        // set up for the device list.
        if (state != 0) {
            //当指令集为空时,显示设备列表空占位,否则隐藏
            if (beans.size() == 0) {
                mBinding.gEmpty.setVisibility(View.VISIBLE);
            } else {
                mBinding.gEmpty.setVisibility(View.GONE);
            }
            if (null != mViewLoadMore && null != beans && 0 != beans.size()) {
                mViewLoadMore.setTotalCount(beans.get(0).getTotal());
            }
            mBinding.rvDevices.setVisibility(View.GONE);
            mBinding.rvTypes.setVisibility(View.VISIBLE);
            if (null != mTaskAdapter) {
                // A total of -1 means a full refresh; otherwise total is the number of rows
                // appended at the end. Example: 30 rows with total 10 notifies an insert of 10
                // rows starting at position 20.
                if (total == -1) {
                    mTaskAdapter.notifyDataSetChanged();
                } else {
                    mTaskAdapter.notifyItemRangeInserted(beans.size() - total, total);
                }
            } else {
                // The listener below captures the beans list from this first call, so later clicks
                // index into that list.
                mTaskAdapter = new SpeechSkillTaskAdapter(beans);
                mBinding.rvTypes.setAdapter(mTaskAdapter);
                mTaskAdapter.setListener(new SpeechSkillTaskAdapter.ItemClickListener() {
                    @Override
                    public void onClick(int position) {
                        // In state 2 a type click opens SpeechSkillDeviceListActivity in state 3
                        // for that type. In state 3 only devices that have a skill open the detail
                        // page, which receives the item as a Parcelable.
                        if (state == 2) {
                            Intent intent = new Intent(SpeechSkillAllActivity.this, SpeechSkillDeviceListActivity.class);
                            intent.putExtra("typeId", beans.get(position).getTypeId());
                            intent.putExtra("name", beans.get(position).getName());
                            intent.putExtra("state", 3);
                            startActivity(intent);
                        } else if (state == 3) {
                            if (!beans.get(position).isHasSkill()) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("device", (Parcelable) beans.get(position));
                            startActivity(SpeechSkillDetailActivity.class, bundle, false);
                        }
                    }

                    @Override
                    public void onDel(SwipeMenuLayout view, int position) { }
                });
                mBinding.rvTypes.addOnScrollListener(mViewLoadMore);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the list is reloaded after returning from any page started
        // here.
        refreshList();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 自定义删除场景弹窗, 由于文案定制及按钮样式定制
     *
     * @param context
     * @param title
     * @param subTitle
     * @param confirmText
     * @param cancelText
     * @param doAction
     * @param cancelAction
     */
    private void showDelDialog(Context context,
                               int title,
                               int subTitle,
                               int confirmText,
                               int cancelText,
                               Function<Object, Object> doAction,
                               Function<Object, Object> cancelAction) {
        // Inflated without a parent and shown as the custom content of the MLAlertDialog built
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.speech_dialog_speech_skill_del, null);

        MLAlertDialog dialog = new MLAlertDialog.Builder(context)
                .setView(view, 0, 0, 0, 0, true)
                .show();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvSubTitle = view.findViewById(R.id.tv_sub_title);
        tvSubTitle.setText(subTitle);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setText(cancelText);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setText(confirmText);

        // Cancel dismisses the dialog first, then runs the optional cancelAction; RxJava's
        // Function.apply declares a checked Exception, so a failure is only logged.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {

            if (null != dialog) {
                dialog.dismiss();
            }

            try {
                if (null != cancelAction) {
                    cancelAction.apply(null);
                }
            } catch (Exception e) {
                VAppLog.w(TAG, "cancel error, " + e.getMessage());
            }
        });

        // Confirm shows the success toast and closes the dialog before doAction runs; unlike
        // cancelAction, doAction is called without a null check.
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if(null != dialog) {
                showToast(R.string.speech_delete_succ);
                dialog.dismiss();
            }
            try {
                doAction.apply(null);
            } catch (Exception e) {
                VAppLog.w(TAG, "doAction error, " + e.getMessage());
            }
        });
    }

    /**
     * The title bar's left icon and the hardware back key both leave through this single finish
     * call.
     */
    private void back() {
        finish();
    }

}

/*
 * Shows a list of speech-skill devices in one of two modes, chosen by the typeId extra. Without
 * that extra the presenter loads "my device" data. With it, the presenter loads models of that
 * type, and a search bar can be toggled from the title bar's right icon. The presenter sends
 * results back through onNotify, which switches between the empty placeholder and the list.
 * onNotify builds the adapter once, only sends change notifications after that, and passes the
 * total count to the scroll listener whose loadMore asks the presenter for the next page.
 */
package com.mimemex.module_speech.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mimemex.commonviomi.mvp.BaseMvpActivity3;
import com.mimemex.commonviomi.widget.swipe.SwipeMenuLayout;
import com.mimemex.lib_base.base.RecyclerViewLoadMore;
import com.mimemex.module_speech.R;
import com.mimemex.module_speech.adapter.SpeechSkillTaskAdapter;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.databinding.SpeechActivitySpeechSkillAllStyle2Binding;
import com.mimemex.module_speech.presenter.SpeechSkillDeviceListPresenter;
import com.mimemex.module_speech.presenter.contract.SpeechSkillDeviceListContract;

import java.util.List;

public class SpeechSkillDeviceListActivity extends BaseMvpActivity3<SpeechSkillDeviceListPresenter> implements SpeechSkillDeviceListContract.IDeviceListView {

    /**
     * Flipped by switchSearchState; true while the search bar replaces the title bar.
     */
    private boolean isAllowSearch = false;
    private SpeechSkillTaskAdapter mTaskAdapter;
    private SpeechActivitySpeechSkillAllStyle2Binding mBinding;
    private RecyclerViewLoadMore mViewLoadMore;

    @Override
    protected View getDataBindingView() {
        // mBinding is assigned only here, and every other method in this class reads it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.speech_activity_speech_skill_all_style2);
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        // The search group, empty placeholder and clear icon start hidden; only switchSearchState
        // shows the search group and only onNotify shows the placeholder.
        mBinding.gSearch.setVisibility(View.GONE);
        mBinding.gEmpty.setVisibility(View.GONE);
        mBinding.ivClear.setVisibility(View.GONE);
        initBaseTitleBarColor(Color.parseColor("#F0F1F5"));

        mBinding.ivEmpty.setImageResource(R.mipmap.speech_image_speech_skill_search_empty);
        mBinding.tvEmptyDescription.setText(R.string.speech_skill_support_devices_empty);
        //搜索栏设置文本清除图标的显示与隐藏
        mBinding.etSearch.setOnFocusChangeListener((v, hasFocus) -> mBinding.ivClear.setVisibility(hasFocus ? View.VISIBLE : View.GONE));

        // Casts the RecyclerView's layout manager to LinearLayoutManager. The listener is added to
        // the list only when onNotify first creates the adapter, and its loadMore callback
        // forwards to the presenter.
        mViewLoadMore = new RecyclerViewLoadMore((LinearLayoutManager) mBinding.rvDevices.getLayoutManager()) {
            @Override
            public void loadMore() {
                if (mPresenter != null) mPresenter.loadMore();
            }
        };
    }

    @Override
    protected void initData() {
        // -1 means no typeId extra was passed and selects the "my device" mode; any other value
        // loads that type's model list and enables search.
        int typeId = getIntent().getIntExtra("typeId", -1);
        if (typeId == -1) {
            initBaseTitleBar(R.string.skillcenter_my_device);
            mPresenter.initAllSkill(1);
            mPresenter.initMyDevice(this);
        } else {
            mPresenter.initAllSkill(3);
            // A missing name extra gives an empty title instead of null.
            initBaseTitleBar(getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name"));

            tvBaseBarRight.setVisibility(View.VISIBLE);
            ivBaseBarRight.setVisibility(View.VISIBLE);

            ivBaseBarRight.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.icon_search));
            mBinding.tvCancelSearch.setOnClickListener(view -> switchSearchState());
            // The first load uses a null keyword; later searches call this again with the typed
            // text.
            mPresenter.getModelList(typeId, null);
            mBinding.ivClear.setOnClickListener(view -> mBinding.etSearch.setText(""));
            mBinding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = v.getText().toString().trim();
                    // Empty text is allowed and searches with an empty keyword. Other text may
                    // hold only ASCII letters, digits, whitespace and CJK ideographs U+4E00 to
                    // U+9FA5. For example, "kitchen 2" passes, while "a-b" shows the toast and
                    // does not search.
                    if (!"".equals(text) && !text.matches("[a-z0-9A-Z\u4E00-\u9FA5\\s]+")) {
                        showToast("名称格式不正确(支持中英文数字空格)");
                    } else {
                        showOrHideKeyboard(this, v, false);
                        mPresenter.getModelList(typeId, text);
                        mBinding.etSearch.clearFocus();
                    }
                    // Returning true consumes the search action whether or not the text was valid;
                    // other IME actions are not handled here.
                    return true;
                }
                return false;
            });
        }


    }

    private void switchSearchState() {
        // The assignment flips the flag and the if tests the new value, so the first call hides
        // the title bar and shows the search bar, and the next call reverses that.
        if (isAllowSearch = !isAllowSearch) {
            setTitlebarVisibility(View.GONE);
            mBinding.gSearch.setVisibility(View.VISIBLE);
        } else {
            setTitlebarVisibility(View.VISIBLE);
            mBinding.gSearch.setVisibility(View.GONE);
        }
    }

    @Override
    protected void rightIconClick(View v) {
        switchSearchState();
    }

    @Override
    public void onNotify(List<DeviceData> beans, int observerCount) {
        // The total is read from the first item only.
        if (mViewLoadMore != null && beans != null && beans.size() != 0) {
            mViewLoadMore.setTotalCount(beans.get(0).getTotal());
        }
        // A null or empty list shows the placeholder and returns before touching the adapter, so
        // an empty first response creates no adapter.
        if (beans == null || beans.size() == 0) {
            mBinding.gEmpty.setVisibility(View.VISIBLE);
            mBinding.rvDevices.setVisibility(View.GONE);
            return;
        } else {
            mBinding.rvDevices.setVisibility(View.VISIBLE);
            mBinding.gEmpty.setVisibility(View.GONE);
        }

        if (mTaskAdapter != null) {
            // -1 asks for a full refresh; any other value is the number of items added at the end,
            // e.g. 30 items with observerCount 10 inserts positions 20 to 29.
            if (observerCount == -1) {
                mTaskAdapter.notifyDataSetChanged();
            } else {
                mTaskAdapter.notifyItemRangeInserted(beans.size() - observerCount, observerCount);
            }
        } else {
            // Built from the first non-empty list; later calls give the adapter no list and only
            // notify it.
            mTaskAdapter = new SpeechSkillTaskAdapter(beans);
            mBinding.rvDevices.setAdapter(mTaskAdapter);
            //下拉加载更多
            mBinding.rvDevices.addOnScrollListener(mViewLoadMore);
            mTaskAdapter.setListener(new SpeechSkillTaskAdapter.ItemClickListener() {
                @Override
                public void onClick(int position) {
                    // beans is the list captured on the first call. Items without a skill ignore
                    // taps; others open the detail screen with the item passed as a Parcelable.
                    if (!beans.get(position).isHasSkill()) return;
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device", beans.get(position));
                    startActivity(SpeechSkillDetailActivity.class, bundle, false);
                }

                @Override
                public void onDel(SwipeMenuLayout menuLayout, int position) {

                }
            });
        }
    }

    @Override
    public void onMyDevice(List<DeviceData> deviceList) {

    }

}

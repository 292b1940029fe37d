/*
 * Shows recommended scenes in a ViewPager, grouped into pages of up to four, with each page
 * holding a RecyclerView of scene icons. initScene rebuilds the groups from DeviceCentre's scene
 * list and installs a new pager adapter on every call; it runs when the view is created, on
 * resume, and from the onSceneRecommend callback. Tapping an icon runs that scene through
 * DeviceApi and shows a toast with the result. A long press copies the full scene list into
 * SceneEditData and opens the edit screen. The index sent to IndexListener is reversed, so the
 * last pager page is reported as index 0.
 */
package com.mimemex.devicelib.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolder;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mai.baseadapterlib.BaseViewPagerAdapter;
import com.lanvirel.common.utils.DisplayUtils;
import com.lanvirel.common.utils.NetworkUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.activity.SceneConfigActivity;
import com.mimemex.devicelib.activity.SceneEditMoveActivity;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.data.SceneEditData;
import com.mimemex.devicelib.manager.BaseDeviceCallBack;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.inter.IDeviceCallBack;
import com.mimemex.devicelib.retrofit.MParams;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer2;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.ClickAlphaUtils;
import com.mimemex.devicelib.utils.DividerItemDecoration;
import com.mimemex.devicelib.utils.GridItemDecoration2;
import com.mimemex.devicelib.utils.VGlideUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.ErrorViewPad;
import com.mimemex.iot.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class SceneFragment extends Fragment {

    private final String TAG = getClass().getSimpleName();
    ViewPager vpScenes;
    LinearLayout llNetworkError, llEmpty;
    TextView tvTitle;
    BaseViewPagerAdapter adapter;
    /**
     * Holds one list per pager page, made as subList views of the list returned by
     * getScenesRecommend. It is cleared and refilled on every initScene.
     */
    List<List<Scene>> mSceneRecommends = new ArrayList<>();
    private ErrorViewPad evpError;
    private IndexListener mIndexListener;
    /**
     * Set in onResume and cleared in onPause. showEditTip checks it so the tip only appears while
     * the fragment is in front.
     */
    private boolean mResume;

    public SceneFragment() {
    }

    public SceneFragment(IndexListener mIndexListener) {
        this.mIndexListener = mIndexListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VLog.d(TAG, "onCreateView...");
        View view = inflater.inflate(R.layout.fragment_scene, container, false);
        vpScenes = view.findViewById(R.id.vp_scenes);
        llEmpty = view.findViewById(R.id.ll_empty);
        evpError = view.findViewById(R.id.evp_error);
        tvTitle = view.findViewById(R.id.tv_title);
        // Keeps up to two pages on each side of the current one attached.
        vpScenes.setOffscreenPageLimit(2);
        vpScenes.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                notifyIndex();
            }
        });
        view.findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SceneConfigActivity.class);
                intent.putExtra("trigger_source", 0);
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        VLog.d(TAG, "onViewCreated...");
        super.onViewCreated(view, savedInstanceState);
        // The groups are built from cached scenes before the callback is registered; later updates
        // arrive through onSceneRecommend.
        initScene();
        DeviceCentre.getInstance().addDeviceCallBack(deviceCallBack);
    }

    @Override
    public void onResume() {
        super.onResume();
        VLog.d(TAG, "onResume...");
        mResume = true;
        // Rebuilds from cached scenes at once, then asks the device centre to refresh its scene
        // list.
        initScene();
        DeviceCentre.getInstance().refreshScenes();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResume = false;
    }

    /**
     * Reverses the pager position: with 3 pages, page 2 is reported as 0 and page 0 as 2. The
     * count is at least 1, even when there are no pages.
     */
    private void notifyIndex() {
        if (mIndexListener != null) {
            int index = 0;
            if (mSceneRecommends.size() > 0) {
                index = mSceneRecommends.size() - 1 - vpScenes.getCurrentItem();
            }
            mIndexListener.index(
                    index,
                    mSceneRecommends.size() > 0 ? mSceneRecommends.size() : 1);
        }
    }

    private void initScene() {
        mSceneRecommends.clear();
        // Without a network or a logged-in user, the groups stay empty (they were cleared just
        // above), the scene cache is cleared, and only the error pad is shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity()) || DeviceCentre.getInstance().getUserManager() == null || DeviceCentre.getInstance().getUserManager().getMimemexUser() == null) {
            //无网络或未登录
            evpError.setVisibility(View.VISIBLE);
            vpScenes.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            DeviceCentre.getInstance().clearSceneCache();
            notifyIndex();
            return;
        }
        evpError.setVisibility(View.GONE);
        if (DeviceCentre.getInstance().getScenesRecommend().size() > 0) {
            // The remainder goes on the first page and full groups of four follow. Example: 10
            // scenes give start 2, so the pages are [0,2), [2,6) and [6,10). 3 scenes give one
            // page of 3, and 8 scenes give two pages of 4.
            int start = DeviceCentre.getInstance().getScenesRecommend().size() % 4;
            if (start > 0) mSceneRecommends.add(DeviceCentre.getInstance().getScenesRecommend().subList(0, start));
            for (int i = 0, size = DeviceCentre.getInstance().getScenesRecommend().size() / 4; i < size; i++) {
                mSceneRecommends.add(DeviceCentre.getInstance().getScenesRecommend().subList(start + i * 4, start + (i + 1) * 4));
            }
        }

        if (mSceneRecommends == null || mSceneRecommends.size() == 0) {
            vpScenes.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            notifyIndex();
            return;
        }
        llEmpty.setVisibility(View.GONE);
        vpScenes.setVisibility(View.VISIBLE);
        // Records whether this is the first adapter ever built, before the field is replaced
        // below.
        boolean isFirst = adapter == null;
        adapter = new BaseViewPagerAdapter<List<Scene>>(mSceneRecommends) {
            @Override
            protected int bindLayoutId(int position) {
                return R.layout.item_item_scene;
            }

            @Override
            protected void initView(List<Scene> sceneList, BaseViewHolder holder) {
                RecyclerView recyclerView = holder.findViewById(R.id.rv_scenes);
                // Removes the decoration added by an earlier bind of this holder, so spacing does
                // not stack. Each bind adds exactly one decoration.
                if (recyclerView.getItemDecorationCount() > 0) {
                    recyclerView.removeItemDecorationAt(0);
                }
                // Pages have 1 to 4 scenes. A page of 3 scrolls horizontally with 40dp gaps, a
                // page of 4 uses a two-column grid, and pages of 1 or 2 scroll horizontally with
                // 70dp gaps.
                switch (sceneList.size()) {
                    case 3:
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                        recyclerView.addItemDecoration(
                                new DividerItemDecoration(
                                        getContext(),
                                        ContextCompat.getColor(getContext(), R.color.transparent),
                                        getResources().getDimension(R.dimen.dp_40),
                                        0)
                        );
                        break;
                    case 4:
                        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                        recyclerView.addItemDecoration(new GridItemDecoration2(
                                (int) getResources().getDimension(R.dimen.dp_70),
                                (int) getResources().getDimension(R.dimen.dp_30)
                        ));
                        break;
                    default:
                        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                        recyclerView.addItemDecoration(
                                new DividerItemDecoration(
                                        getContext(),
                                        ContextCompat.getColor(getContext(), R.color.transparent),
                                        getResources().getDimension(R.dimen.dp_70),
                                        0)
                        );
                        break;
                }

                recyclerView.setAdapter(new BaseRecyclerViewAdapter<Scene>(sceneList) {
                    @Override
                    protected int bindLayoutId(int position) {
                        return R.layout.item_scene_pad;
                    }

                    @Override
                    protected void initView(Scene s, BaseViewHolderImpl viewHolder) {
                        viewHolder.setText(R.id.tv_name, s.getName());
                        ImageView ivIcon = viewHolder.findViewById(R.id.iv_icon);
                        VGlideUtils.loadImg(getContext(), s.getHomepadImgUrl(), ivIcon);
                        ClickAlphaUtils.setAlphaChange(ivIcon);

                        ivIcon.setOnClickListener(view -> {

                            // Sends the scene id as a string in a JSON body. Success shows a fixed
                            // toast; failure prints the error and shows its message as a toast.
                            DeviceApi.getService()
                                    .actionNowScene(new MParams()
                                            .add("id", "" + s.getId())
                                            .getJsonRequestBody())
                                    .compose(SchedulerProvider.applySchedulers())
                                    .compose(ResponseTransformer2.handleResult())
                                    .subscribe(o -> ToastUtils.showLong("执行成功"), throwable -> {
                                        throwable.printStackTrace();
                                        ToastUtils.showLong(throwable.getMessage());
                                    });
                        });

                        //长按
                        ivIcon.setOnLongClickListener(view -> {
                            // Copies the whole scene list, not just this page, so the edit screen
                            // can reorder across pages. The position comes from indexOf, which
                            // uses Scene.equals, so when scenes are equal the first match is
                            // chosen.
                            List<Scene> editMoveScenes = new ArrayList<>();
                            editMoveScenes.addAll(DeviceCentre.getInstance().getScenesRecommend());
                            SceneEditData.getInstance().setCurrPosition(editMoveScenes.indexOf(s));
                            SceneEditData.getInstance().setEditMoveScenes(editMoveScenes);
                            startActivity(new Intent(getContext(), SceneEditMoveActivity.class));
                            return true;
                        });
                    }
                });
            }
        };

        // The current page is read before the new adapter is set, so the previous page can be
        // restored afterwards.
        int pagerIndex = vpScenes.getCurrentItem();
        vpScenes.setAdapter(adapter);
        // On the first build with several pages, the pager jumps to the last page, the one
        // reported as index 0. Later builds return to the previous page when it was past 0.
        // Example: the first build with 3 pages selects page 2.
        if (mSceneRecommends.size() > 1 && (isFirst || pagerIndex > 0))
            vpScenes.setCurrentItem(pagerIndex > 0 ? pagerIndex : mSceneRecommends.size() - 1);
        notifyIndex();
        // The tip popup is placed according to the number of scenes on the page now shown.
        if (mSceneRecommends.size() > 0)
            showEditTip(mSceneRecommends.get(vpScenes.getCurrentItem()).size());
    }

    /**
     * A new scene list from the device centre rebuilds every page.
     */
    private IDeviceCallBack deviceCallBack = new BaseDeviceCallBack() {
        @Override
        public void onSceneRecommend(List<Scene> list) {
            super.onSceneRecommend(list);
            initScene();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DeviceCentre.getInstance().removeDeviceCallBack(deviceCallBack);
    }

    /**
     * Shows a one-time popup tip over the scene icons, offset in dp by page size: 190,280 by
     * default and for one scene, 50 for three, 105 for two, and 105,200 for four. The flag is
     * saved before the popup is shown.
     */
    public void showEditTip(int size) {
        if (!mResume)
            return;
        if (SharedPreferencesHelper.getInstance(getContext()).getBooleanValue("SCENE_EDIT_INDEX"))
            return;
        int margin = 190;
        int margin_top = 280;
        switch (size) {
            case 3:
                margin = 50;
                break;
            case 2:
                margin = 105;
                break;
            case 4:
                margin = 105;
                margin_top = 200;
                break;
        }
        SharedPreferencesHelper.getInstance(getContext()).putBooleanValue("SCENE_EDIT_INDEX", true);
        View bg_view = getView().findViewById(R.id.bg_dialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_index_pad, null);
        PopupWindow popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With focusable and outside-touchable set, a touch outside dismisses the popup, and the
        // dismiss listener then hides the dimming view.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(getView(), Gravity.LEFT | Gravity.TOP, DisplayUtils.dip2px(getContext(), margin), DisplayUtils.dip2px(getContext(), margin_top));
        // bg_view dims the screen behind the popup. Tapping it also dismisses the popup, which
        // hides it again.
        bg_view.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(() -> {
            bg_view.setVisibility(View.GONE);
        });
        bg_view.setOnClickListener(view -> popupWindow.dismiss());
    }
}

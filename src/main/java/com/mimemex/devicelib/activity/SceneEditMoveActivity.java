/*
 * Edits the saved quick scenes in a horizontal strip, reading and changing the list held by the
 * SceneEditData singleton. An ItemTouchHelper lets the user drag items to reorder them. Releasing
 * an item over the delete icon asks for confirmation before the item is removed. A custom progress
 * bar follows the strip's horizontal scroll, and its maximum is recalculated whenever the item
 * count changes. Save posts the current order to the server, mirrors it into DeviceCentre and
 * closes; onDestroy ends the SceneEditData session.
 */
package com.mimemex.devicelib.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.common.LoadingInitView;
import com.mimemex.devicelib.data.SceneEditData;
import com.mimemex.devicelib.dialog.ConfirmDialogPad;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.retrofit.MParams;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.VGlideUtils;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.IndexProgress;

import org.json.JSONArray;

public class SceneEditMoveActivity extends BaseHomePadActivity {
    RecyclerView rvEdit;
    ImageView ivDelete;
    View bgDelete;
    IndexProgress ipProgress;
    BaseRecyclerViewAdapter adapter;
    LoadingInitView livLoading;
    View bgLoading;
    TextView tvSave;
    TextView tvCancel;

    /**
     * One-shot guard so the strip jumps to SceneEditData's current position on the first layout
     * pass only.
     */
    boolean isFirst = true;
    /**
     * Set when a drag is released and cleared once the delete dialog opens, so the dialog appears
     * at most once per release even though onChildDraw runs on every frame.
     */
    boolean isUpDelete = false;
    /**
     * True after release and false while dragging; it chooses between the dragging look and the
     * normal look in onChildDraw.
     */
    boolean isUp = false;
    private ConfirmDialogPad confirmDialogPad;

    @Override
    public int onBindLayout() {
        return R.layout.activity_edit_move;
    }

    @Override
    public void initView() {
        rvEdit = findViewById(R.id.rv_edit);
        ivDelete = findViewById(R.id.iv_delete);
        bgDelete = findViewById(R.id.bg_delete);
        ipProgress = findViewById(R.id.ip_progress);
        livLoading = findViewById(R.id.liv_loading);
        bgLoading = findViewById(R.id.bg_loading);
        tvSave = findViewById(R.id.tv_save);
        tvCancel = findViewById(R.id.tv_cancel);
        rvEdit.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvEdit.setPadding((int) getResources().getDimension(R.dimen.dp_8), 0, (int) getResources().getDimension(R.dimen.dp_8), 0);
        // The bar's maximum equals the content width beyond the screen; getMaxScrollX also hides
        // the bar when everything fits.
        ipProgress.setMaxProgress(getMaxScrollX());
    }

    @Override
    public void initListener() {
        // The empty listener makes the loading overlay swallow taps while the save request runs.
        bgLoading.setOnClickListener(v -> {

        });
        tvSave.setOnClickListener(v -> {
            tvSave.setVisibility(View.INVISIBLE);
            livLoading.setVisibility(View.VISIBLE);
            livLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim));
            bgLoading.setVisibility(View.VISIBLE);

            JSONArray jsonArray = new JSONArray();
            // Sequence numbers follow the current, possibly reordered, strip order, starting at 1.
            for (int i = 0; i < SceneEditData.getInstance().getEditMoveScenes().size(); i++) {
                Scene scene = SceneEditData.getInstance().getEditMoveScenes().get(i);
                jsonArray.put(new MParams()
                        .add("sceneId", scene.getId())
                        .add("imgUrl", scene.getHomepadImgUrl())
                        .add("deviceName", scene.getName())
                        .add("sequence", i + 1)
                        .getJsonObject());
            }
            addDisposable(DeviceApi.getService()
                    .updateRecommendScenes(DeviceCentre.getInstance().getUserManager().getMimemexUser().getToken(), new MParams()
                            .add("ownDid", DeviceCentre.getInstance().getHomePadDid())
                            .add("configInfos", jsonArray)
                            .getJsonRequestBody())
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(o -> {
                        livLoading.setVisibility(View.GONE);
                        bgLoading.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                        ToastUtils.showShort("保存成功");
                        DeviceCentre.getInstance().getScenesRecommend().clear();
                        // On success the recommended scenes in DeviceCentre are replaced with the
                        // edited order before closing.
                        DeviceCentre.getInstance().getScenesRecommend().addAll(SceneEditData.getInstance().getEditMoveScenes());
                        finish();
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtils.showShort(throwable.getMessage());
                        livLoading.setVisibility(View.GONE);
                        bgLoading.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                    }));
        });
        tvCancel.setOnClickListener(v -> finish());

        rvEdit.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) rvEdit.getLayoutManager();
                int firstPos = manager.findFirstVisibleItemPosition();
                // With no visible item, -1 is passed to the progress bar instead of a position.
                if (firstPos < 0) {
                    ipProgress.setCurrProgress(-1);
                    return;
                }
                View firstView = manager.findViewByPosition(firstPos);
                if (null == firstView) {
                    ipProgress.setCurrProgress(-1);
                    return;
                }
                // Scroll offset is estimated from the first visible item, assuming all items share
                // its width. For example, with width 204, firstPos 2, right edge at 100 and left
                // padding 16, the result is 204*3 - 100 + 16 = 528 px.
                int currX = firstView.getWidth() * (firstPos + 1) - firstView.getRight() + rvEdit.getPaddingLeft();
                ipProgress.setCurrProgress(currX);
            }
        });

        rvEdit.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (isFirst) {
                isFirst = false;
                // Scrolling has to wait for the global layout, because before the first layout the
                // RecyclerView has no measured children to scroll to.
                rvEdit.scrollToPosition(SceneEditData.getInstance().getCurrPosition());
            }
        });

        // Drag is allowed in all four directions, and swipe flags are 0, so onSwiped is never used
        // for removal.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN | ItemTouchHelper.UP, 0) {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                VLog.d(SceneEditMoveActivity.this.TAG, "onSelectedChanged-test:" + actionState);
                // IDLE arrives when the finger lifts and DRAG when a drag starts; the two flags
                // below are driven by these states.
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    isUpDelete = true;
                    isUp = true;
                } else if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    isUpDelete = false;
                    isUp = false;
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {

                int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position

                Scene item = SceneEditData.getInstance().getEditMoveScenes().get(fromPosition);
                //移除就在现在的位置
                SceneEditData.getInstance().getEditMoveScenes().remove(fromPosition);
                SceneEditData.getInstance().getEditMoveScenes().add(toPosition, item);

                adapter.notifyItemMoved(fromPosition, toPosition);

                return true;//返回true表示执行拖动
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

                Rect bound = new Rect();
                ivDelete.getGlobalVisibleRect(bound);
                // The centre of the dragged item is computed from its resting left edge plus the
                // drag offset dX; this point is what gets tested against the delete icon's bounds.
                int itemX = (int) (viewHolder.itemView.getLeft() + rvEdit.getLeft() + dX + viewHolder.itemView.getWidth() / 2f);
                int itemY = (int) (rvEdit.getTop() + dY + viewHolder.itemView.getHeight() / 2f);
                if (bound.contains(itemX, itemY)) {
                    bgDelete.setVisibility(View.VISIBLE);
                    // Deletion is offered only after release, when isUpDelete is true; while the
                    // finger is still down, hovering over the icon only shows the red background.
                    if (isUpDelete) {
                        isUpDelete = false;
                        // The item is hidden while the dialog is open, and both dialog callbacks
                        // make it visible again.
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                        confirmDialogPad = new ConfirmDialogPad(getContext(), "确定删除该快捷场景吗？", v -> {
                            confirmDialogPad.dismiss();
                            viewHolder.itemView.setVisibility(View.VISIBLE);
                            // The first dialog callback keeps the item and redraws the whole list,
                            // so the dragged view goes back to its normal look.
                            adapter.notifyDataSetChanged();
                        }, v -> {
                            confirmDialogPad.dismiss();
                            viewHolder.itemView.setVisibility(View.VISIBLE);
                            // A position of -1 means the holder is no longer bound to an adapter
                            // item, so nothing is removed.
                            if (viewHolder.getAdapterPosition() == -1) {
                                return;
                            }
                            SceneEditData.getInstance().getEditMoveScenes().remove(viewHolder.getAdapterPosition());
                            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                            // Removing an item shortens the content, so the scroll maximum is
                            // recalculated, and the bar may be hidden.
                            ipProgress.setMaxProgress(getMaxScrollX());
                        });
                        confirmDialogPad.show();
                        // Returning here skips the look update and the second draw for this frame.
                        return;
                    }
                } else {
                    bgDelete.setVisibility(View.GONE);
                }
                // While dragging, the item shows a highlight background and hides its name; after
                // release, both are restored.
                if (isUp) {
                    viewHolder.itemView.findViewById(R.id.iv_bg).setBackgroundResource(0);
                    viewHolder.itemView.findViewById(R.id.tv_name).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.itemView.findViewById(R.id.iv_bg).setBackgroundResource(R.mipmap.img_flash_s);
                    viewHolder.itemView.findViewById(R.id.tv_name).setVisibility(View.GONE);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }).attachToRecyclerView(rvEdit);
    }

    @Override
    public void initData() {
        adapter = new BaseRecyclerViewAdapter<Scene>(SceneEditData.getInstance().getEditMoveScenes()) {

            @Override
            protected int bindLayoutId(int viewType) {
                return R.layout.item_scene_edit_move;
            }

            @Override
            protected void initView(Scene item, BaseViewHolderImpl viewHolder) {
                viewHolder.setText(R.id.tv_name, item.getName());
                ImageView ivBg = viewHolder.findViewById(R.id.iv_icon);
                VGlideUtils.loadImg(SceneEditMoveActivity.this, item.getHomepadImgUrl(), ivBg);
            }
        };
        rvEdit.setAdapter(adapter);
    }

    private int getMaxScrollX() {
        // Each item is treated as a 90 dp slot plus 12 dp of spacing, and 8 dp of padding on each
        // side is added. If a slot is 204 px and the padding is 32 px, 10 items give 2072 px; on a
        // 1920 px wide screen that leaves 152 px of scroll. Nine items leave -52 px, so the bar is
        // hidden.
        int space = DisplayUtils.dip2px(this, 90f + 12f);
        int total = SceneEditData.getInstance().getEditMoveScenes().size() * space + DisplayUtils.dip2px(this, 8f * 2);
        int maxProgress = total - getResources().getDisplayMetrics().widthPixels;
        if (maxProgress <= 0) {
            ipProgress.setVisibility(View.GONE);
        } else {
            ipProgress.setVisibility(View.VISIBLE);
        }
        return maxProgress;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // SceneEditData is shared: the list, the start position and the save all read it, so its
        // session ends with this screen.
        SceneEditData.getInstance().destroy();
    }
}

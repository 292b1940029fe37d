/*
 * Edits the shortcut devices as a horizontal strip: items can be dragged to reorder, dropped on a
 * delete icon to remove after confirmation, and then saved to the server. All of this works on
 * DeviceEditData's editMoveDevices list, which the adapter, the move handler, the delete
 * confirmation and the save request all index directly. ItemTouchHelper drives dragging;
 * onSelectedChanged sets flags that onChildDraw reads to tell a release over the delete icon from
 * a drag in progress. The strip's scroll position is shown on an IndexProgress bar whose maximum
 * comes from getMaxScrollX. onDestroy calls DeviceEditData's destroy.
 */
package com.mimemex.devicelib.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.utils.DisplayUtils;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.EditMoveDevice;
import com.mimemex.devicelib.common.LoadingInitView;
import com.mimemex.devicelib.data.DeviceEditData;
import com.mimemex.devicelib.dialog.ConfirmDialogPad;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.retrofit.MParams;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.IndexProgress;

import org.json.JSONArray;

public class DeviceEditMoveActivity extends BaseHomePadActivity {

    RecyclerView rvEdit;
    ImageView ivDelete;
    View bgDelete;
    IndexProgress ipProgress;
    LoadingInitView livLoading;
    View bgLoading;
    TextView tvSave, tvCancel;

    BaseRecyclerViewAdapter adapter;

    /**
     * Lets the first global layout scroll to DeviceEditData's current position; later layouts
     * leave the scroll alone.
     */
    boolean isFirst = true;
    /**
     * Set when a drag is released and cleared when a drag starts; onChildDraw uses it up so that
     * one release opens only one dialog.
     */
    boolean isUpDelete = false;
    /**
     * True after release, false while dragging; it picks the item's background in onChildDraw.
     */
    boolean isUp = false;

    ConfirmDialogPad confirmDialogPad;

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

        rvEdit.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // 15dp horizontal padding on each side; the scroll listener adds paddingLeft into its
        // offset to account for it.
        rvEdit.setPadding((int) getResources().getDimension(R.dimen.dp_15), 0,
                (int) getResources().getDimension(R.dimen.dp_15), 0);

        // The maximum is based on the current item count in DeviceEditData. It is recomputed after
        // each confirmed delete.
        ipProgress.setMaxProgress(getMaxScrollX());
    }

    public void initData() {
        // The adapter shows the shared editMoveDevices list, so onMove and delete change that list
        // first and then notify the adapter.
        adapter = new BaseRecyclerViewAdapter<EditMoveDevice>(DeviceEditData.getInstance().getEditMoveDevices()) {
            @Override
            protected int bindLayoutId(int viewType) {
                return R.layout.item_device_edit_move;
            }

            @Override
            protected void initView(EditMoveDevice bean, BaseViewHolderImpl holder) {
                ImageView ivEdit = holder.findViewById(R.id.iv_device_edit);
                ivEdit.setImageBitmap(bean.getBmp());
            }
        };
        rvEdit.setAdapter(adapter);
    }

    public void initListener() {
        bgLoading.setOnClickListener(view -> {});
        // Builds configInfos from the current order in the strip, with sequence set to index + 1,
        // then posts it the same way the device config screen does.
        tvSave.setOnClickListener(view -> {
            tvSave.setVisibility(View.INVISIBLE);
            livLoading.setVisibility(View.VISIBLE);
            livLoading.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_anim));
            bgLoading.setVisibility(View.VISIBLE);
            JSONArray array = new JSONArray();
            for(int i = 0; i < DeviceEditData.getInstance().getEditMoveDevices().size(); i++) {
                EditMoveDevice device = DeviceEditData.getInstance().getEditMoveDevices().get(i);
                array.put(new MParams()
                        .add("did", device.getDevice().getDeviceId())
                        .add("imgUrl", DeviceCentre.getInstance().getDeviceIcon(device.getDevice()))
                        .add("deviceName", device.getDevice().getName())
                        .add("sequence", i + 1)
                        .getJsonObject());
            }
            addDisposable(DeviceApi.getService().updateRecommendDevices(DeviceCentre.getInstance().getUserManager().getMimemexUser().getToken(),
                    new MParams().add("ownDid", DeviceCentre.getInstance().getHomePadDid())
                            .add("configInfos", array).getJsonRequestBody())
                    .compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(result -> {
                        livLoading.setVisibility(View.GONE);
                        bgLoading.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                        ToastUtils.showShort("保存成功");
                        // DeviceCentre's recommended list is rebuilt from the edited order only
                        // after the server accepts the update.
                        DeviceCentre.getInstance().getDevicesRecommend().clear();
                        for(EditMoveDevice editDevice : DeviceEditData.getInstance().getEditMoveDevices()) {
                            DeviceCentre.getInstance().getDevicesRecommend().add(editDevice.getDevice());
                        }
                        finish();
                    }, e -> {
                        e.printStackTrace();
                        ToastUtils.showShort(e.getMessage());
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

                // With no visible item, or no view for that item, the progress is reset to 0.
                int firstPos = manager.findFirstVisibleItemPosition();
                if(firstPos < 0) {
                    ipProgress.setCurrProgress(0);
                    return;
                }
                View viewFirst = manager.findViewByPosition(firstPos);
                if(viewFirst == null) {
                    ipProgress.setCurrProgress(0);
                    return;
                }
                int firstX = viewFirst.getWidth();
                int firstRight = viewFirst.getRight();
                // Assumes every item has the first item's width. (firstPos + 1) * width is the
                // first visible item's right edge in content coordinates; subtracting its
                // on-screen right edge gives the scrolled distance. For example, firstPos 2, width
                // 222, right 100 and padding 15 give 666 - 100 + 15 = 581.
                int offsetScrollX = (firstPos + 1) * firstX - firstRight + rvEdit.getPaddingLeft();
                ipProgress.setCurrProgress(offsetScrollX);
            }
        });
        // This listener stays registered and fires on every layout pass, so isFirst limits the
        // scroll to the first pass.
        rvEdit.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if(isFirst) {
                isFirst = false;
                rvEdit.scrollToPosition(DeviceEditData.getInstance().getCurrPosition());
            }
        });
        // Dragging is allowed in all four directions; the swipe flags are 0, so items can't be
        // swiped away.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.LEFT |
                ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder targetHolder) {
                // Moves the item with a remove then an insert at the target index. For [A,B,C]
                // moving 0 to 2: removing A gives [B,C], and inserting at 2 gives [B,C,A], which
                // matches notifyItemMoved(0, 2).
                int fromPos = viewHolder.getAdapterPosition();
                int toPos = targetHolder.getAdapterPosition();
                EditMoveDevice fromDevice = DeviceEditData.getInstance().getEditMoveDevices().get(fromPos);
                DeviceEditData.getInstance().getEditMoveDevices().remove(fromPos);
                DeviceEditData.getInstance().getEditMoveDevices().add(toPos, fromDevice);
                adapter.notifyItemMoved(fromPos, toPos);
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                VLog.d(TAG, "onSelectedChanged-test:" + actionState);
                // IDLE arrives when the finger lifts, which marks a release; the DRAG state resets
                // both flags when a new drag starts.
                if(actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    isUpDelete = true;
                    isUp = true;
                }else if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
                    isUpDelete = false;
                    isUp = false;
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                Rect rect = new Rect();
                // The delete icon's bounds come from getGlobalVisibleRect. The dragged item's
                // centre is its left edge plus rvEdit's left plus dX plus half its width. For
                // example, left 30, rvEdit left 0, dX 200 and width 222 give x = 341.
                ivDelete.getGlobalVisibleRect(rect);
                if(rect.contains((int) (viewHolder.itemView.getLeft() + rvEdit.getLeft() + dX +
                                viewHolder.itemView.getWidth() / 2f),
                        (int) (rvEdit.getTop() + dY + viewHolder.itemView.getHeight() / 2f))) {
                    bgDelete.setVisibility(View.VISIBLE);
                    // The dialog opens only if the item is released while its centre is over the
                    // delete icon. Clearing the flag keeps later draw frames of the same release
                    // from opening more dialogs.
                    if(isUpDelete) {
                        isUpDelete = false;
                        // The item stays hidden while the dialog is open; both dialog buttons make
                        // it visible again.
                        viewHolder.itemView.setVisibility(View.INVISIBLE);
                        confirmDialogPad = new ConfirmDialogPad(getContext(), "确定删除该快捷设备吗？",
                                view -> {
                                    confirmDialogPad.dismiss();
                                    viewHolder.itemView.setVisibility(View.VISIBLE);
                                    adapter.notifyDataSetChanged();
                                }, view -> {
                            // Confirm handler: removes the item at its current adapter position. A
                            // position of -1 means the holder is no longer bound, so nothing is
                            // removed.
                            viewHolder.itemView.setVisibility(View.VISIBLE);
                            confirmDialogPad.dismiss();
                            if(viewHolder.getAdapterPosition() == -1) return;
                            DeviceEditData.getInstance().getEditMoveDevices().remove(viewHolder.getAdapterPosition());
                            adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                            // Removing an item shortens the content, so the scroll maximum is
                            // recomputed, which can also hide the bar.
                            ipProgress.setMaxProgress(getMaxScrollX());
                        });
                        confirmDialogPad.show();
                        // Returning here skips the background update and the second draw for this
                        // frame.
                        return;
                    }
                }else {
                    bgDelete.setVisibility(View.GONE);
                }
                // After release the highlight background is cleared; during a drag the item shows
                // the highlight image.
                if(isUp) {
                    viewHolder.itemView.findViewById(R.id.iv_bg).setBackgroundResource(0);
                }else {
                    viewHolder.itemView.findViewById(R.id.iv_bg).setBackgroundResource(R.mipmap.img_flash_l);
                }
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }
        }).attachToRecyclerView(rvEdit);
    }

    private int getMaxScrollX() {
        // Content width is count × dp_222 plus 30dp, minus the screen width. If dp_222 is 222px at
        // density 1 on a 1280px screen, 5 items give 1110 + 30 - 1280 = -140, so the bar is
        // hidden.
        int max =  (int) (DeviceEditData.getInstance().getEditMoveDevices().size() * getResources().getDimension(R.dimen.dp_222) +
                DisplayUtils.dip2px(this, 30) - getResources()
                .getDisplayMetrics().widthPixels);
        //内容未超出屏幕宽度时，不显示滚动条
        if(max <= 0) {
            ipProgress.setVisibility(View.GONE);
        }else {
            ipProgress.setVisibility(View.VISIBLE);
        }
        return max;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared edit data when the screen closes, whether or not the changes were
        // saved.
        DeviceEditData.getInstance().destroy();
    }

}

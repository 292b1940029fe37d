/*
 * Phone variant of the scene, room and device panel, built on MimemexSceneRoomDeviceView with the
 * phone layout. As the device list scrolls to its end, an add-room panel with an arrow slides in
 * from the right edge by changing its negative right margin. Pulling past the end fires
 * onAddRoomClick once per pull. Devices also get a multi-select edit mode: it starts on a long
 * press or editAll, the selection is kept in editDevices and reported through onEditDevice, and
 * finishEdit ends it. When Constants.isVirtual is set, the panel stays parked and the more-scenes
 * button is hidden.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.widget.scroller.OverScrollDecoratorHelper;

import java.util.ArrayList;
import java.util.List;

public class MimemexSceneRoomDeviceViewMobile extends MimemexSceneRoomDeviceView {
    View llAddRoom, rlRoomDeviceRoot;
    /**
     * Pixel sizes read from dimension resources in initView; triggerMargin is stored negated so it
     * can be compared directly with a right margin, which is negative while the panel is partly
     * hidden.
     */
    float arrowWidth, arrowStart, arrowStartWidth, triggerMargin;
    ArrowView avArrow;
    /**
     * Latch that keeps onAddRoomClick to one call per pull; it is cleared only when the
     * over-scroll offset returns to 0.
     */
    boolean isTrigger = false;

    /**
     * Read when rows are bound: while true, rows show a check icon and a tap toggles selection
     * instead of the normal click.
     */
    boolean isEdit;//是否处于编辑状态

    public MimemexSceneRoomDeviceViewMobile(Context context) {
        super(context);
    }

    public MimemexSceneRoomDeviceViewMobile(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimemexSceneRoomDeviceViewMobile(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getViewResId() {
        return R.layout.view_scene_room_device_phone;
    }

    @Override
    protected void checkType() {
        super.checkType();
        if (checkType == 0) {
            rlRoomDeviceRoot.setVisibility(VISIBLE);
        } else {
            rlRoomDeviceRoot.setVisibility(GONE);
        }
    }

    @Override
    protected void initView(Context context) {
        super.initView(context);
        llAddRoom = findViewById(R.id.ll_add_room);
        avArrow = findViewById(R.id.av_arrow);
        rlRoomDeviceRoot = findViewById(R.id.rl_room_device_root);
        arrowWidth = getResources().getDimension(R.dimen.dp_95);
        arrowStart = getResources().getDimension(R.dimen.dp_57);
        arrowStartWidth = getResources().getDimension(R.dimen.dp_36);
        triggerMargin = -getResources().getDimension(R.dimen.dp_15);
        rvDevices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (Constants.isVirtual) {
                    return;
                }
                // The last item has a view only while it is laid out, so offset stays 0 when it is
                // off screen.
                View child = rvDevices.getLayoutManager().findViewByPosition(mRoomDeviceItems.size() - 1);
                float offset = 0;
                if (child != null) {
                    Rect rect = new Rect();
                    child.getLocalVisibleRect(rect);
                    // rect.right is how much of the last item is visible. For example, with
                    // arrowStart 57 px, arrowWidth 95 px and 40 px visible, offset is 17 and the
                    // right margin below is -17 - 95 = -112. With no view, the margin is -95.
                    offset = arrowStart - rect.right;
                }

                int rightOffset = (int) (-offset - arrowWidth);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llAddRoom.getLayoutParams();
                // Skips the layout request when the margin has not changed, so scroll frames with
                // the same margin cost nothing; a change also clears any arrow stretch left by an
                // over-scroll.
                if (params.rightMargin != rightOffset) {
                    params.rightMargin = rightOffset;
                    avArrow.setOffset(0);
                    llAddRoom.setLayoutParams(params);
                }
            }
        });
        OverScrollDecoratorHelper.setUpOverScroll(rvDevices, 1).setOverScrollUpdateListener((decor, state, offset) -> {
            // Cleared before the virtual check so the latch resets in every mode; only negative
            // offsets, a pull past the list's end, move the panel below.
            if (offset == 0) {
                isTrigger = false;
            }
            if (Constants.isVirtual) {
                return;
            }
            if (offset >= 0) {
                return;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llAddRoom.getLayoutParams();
            // Example with arrowWidth 95 px and arrowStartWidth 36 px: offset -30 gives 30 - 95 +
            // 36 = -29. The margin is capped at 0 from offset -59 on, so the panel never moves
            // past the right edge.
            float newRightMargin = -offset - arrowWidth + arrowStartWidth;
            if (newRightMargin > 0) {
                newRightMargin = 0;
            }
            params.rightMargin = (int) newRightMargin;
            // The arrow stretches by one fifth of the pull distance.
            avArrow.setOffset(-offset / 5);
            llAddRoom.setLayoutParams(params);
            // After firing, later updates still move the panel but do not call the listener again.
            if (isTrigger) {
                return;
            }
            // With triggerMargin -15 px, offset -30 gives -29 and does not fire, while offset -50
            // gives -9 and fires.
            if (newRightMargin > triggerMargin) {
                isTrigger = true;
                if (onListener != null) {
                    onListener.onAddRoomClick();
                }
            }
        });
        // refreshScenes reads this field, so initView must have run before it.
        tvSceneMore = findViewById(R.id.tv_scene_more);
        tvSceneMore.setOnClickListener(v -> {
            if (onListener != null) {
                onListener.onMoreSceneClick();
            }
        });
    }

    @Override
    protected void initDeviceeVeritalAdapterView(AbstractDevice abstractDevice, BaseViewHolderImpl baseViewHolder) {
        super.initDeviceeVeritalAdapterView(abstractDevice, baseViewHolder);
        View llBackground = baseViewHolder.findViewById(R.id.tv_device);
        ImageView ivCheck = (ImageView) baseViewHolder.findViewById(R.id.iv_check);
        // In edit mode a tap toggles the device in editDevices, then rebinds every row so all
        // check icons update. The listener's second argument is true when the selection size
        // equals mDevices' size.
        if (isEdit) {
            llBackground.setOnClickListener(v -> {
                if (editDevices.contains(abstractDevice)) {
                    editDevices.remove(abstractDevice);
                } else {
                    editDevices.add(abstractDevice);
                }
                verticalDevicesAdapter.notifyDataSetChanged();
                if (onListener != null) {
                    onListener.onEditDevice(editDevices, editDevices.size() == mDevices.size());
                }
            });
            ivCheck.setVisibility(VISIBLE);
            if (editDevices.contains(abstractDevice)) {
                Glide.with(this).load(R.mipmap.icon_check_sel).into(ivCheck);
            } else {
                Glide.with(this).load(R.mipmap.icon_check_un).into(ivCheck);
            }
        } else {
            ivCheck.setVisibility(GONE);
        }
        baseViewHolder.setVisibility(R.id.tv_new, GONE, (Boolean) abstractDevice.getDevice().getExtra().get("isNew"));
        // Devices with manufacturer "virtual" cannot start edit mode; the listener is cleared for
        // them because holders are reused and could keep the previous row's listener.
        if (!"virtual".equals(abstractDevice.getDevice().getManufacturer())) {
            llBackground.setOnLongClickListener(v -> {
                if (isEdit) {//多选模式下长按无效果
                    return true;
                }
                // A long press outside edit mode starts it with this device as the only selection.
                isEdit = true;
                editDevices.clear();
                editDevices.add(abstractDevice);
                verticalDevicesAdapter.notifyDataSetChanged();
                if (onListener != null) {
                    onListener.onEditDevice(editDevices, editDevices.size() == mDevices.size());
                }
                return true;
            });
        } else {
            llBackground.setOnLongClickListener(null);
        }
    }

    @Override
    protected void refreshDevicesAfter() {
        if (Constants.isVirtual) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llAddRoom.getLayoutParams();
            params.rightMargin = (int) -arrowWidth;
            avArrow.setOffset(0);
            llAddRoom.setLayoutParams(params);
        }
    }

    TextView tvSceneMore;

    @Override
    public void refreshScenes(List<Scene> scenes) {
        super.refreshScenes(scenes);
        if (Constants.isVirtual) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            tvSceneMore.setVisibility(INVISIBLE);
        } else {
            tvSceneMore.setVisibility(VISIBLE);
        }
    }

    @Override
    protected void initSceneAdapterView(Scene scene, BaseViewHolderImpl baseViewHolder) {
        View tvScene = baseViewHolder.findViewById(R.id.tv_scene);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) tvScene.getLayoutParams();
        // Each scene item is 29% of the screen width, for example 313 px on a 1080 px wide screen.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.29f);
        tvScene.setLayoutParams(lp);
        SceneVirtualView sceneVirtualView = (SceneVirtualView) baseViewHolder.findViewById(R.id.sv_virtual);
        // Bound holders are reused, so any animation left running from an earlier scene is
        // stopped.
        sceneVirtualView.stop();
        tvScene.setOnClickListener(v -> {
            if (onListener != null) {
                onListener.onSceneClick(scene);
            }
            if (scene.getId() < 0) {//虚拟场景
                // Stops the effect on every attached scene item first, so only the tapped one
                // plays.
                for (int i = 0; i < rvScene.getLayoutManager().getItemCount(); i++) {
                    View child = rvScene.getLayoutManager().findViewByPosition(i);
                    // items scrolled out of view have no attached view
                    if (child == null) {
                        continue;
                    }
                    SceneVirtualView sceneVirtualView1 = child.findViewById(R.id.sv_virtual);
                    sceneVirtualView1.stop();
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sceneVirtualView.getLayoutParams();
                // Makes the effect view as tall as the tapped item's bottom edge.
                layoutParams.height = v.getBottom();
                sceneVirtualView.setLayoutParams(layoutParams);
                // Scene -102 passes a different value to start than every other negative-id scene.
                if (scene.getId() == -102) {
                    sceneVirtualView.start(11560);
                } else {
                    sceneVirtualView.start(9940);
                }
            }
        });
    }

    @Override
    public void finishEdit() {
        isEdit = false;
        editDevices.clear();
        verticalDevicesAdapter.notifyDataSetChanged();
    }

    /**
     * Current selection, matched with contains, so a device added twice would need two removals.
     */
    List<AbstractDevice> editDevices = new ArrayList<>();

    @Override
    public void editAll(boolean isAll) {
        isEdit = true;
        editDevices.clear();
        if (isAll) {
            editDevices.addAll(mDevices);
        }
        if (onListener != null) {
            onListener.onEditDevice(editDevices, editDevices.size() == mDevices.size());
        }
        verticalDevicesAdapter.notifyDataSetChanged();
    }
}

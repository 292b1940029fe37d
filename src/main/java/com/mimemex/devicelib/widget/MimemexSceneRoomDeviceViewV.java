/*
 * Variant of BaseMimemexSceneRoomDeviceView with a vertical scene list and a horizontal device
 * list. As either device list scrolls, the scene column and the room switcher slide with the first
 * item by changing their left margins. Scrolling rvDevices also moves the room highlight to the
 * room holding the first visible position. The default margins are captured in initView. When
 * checkType or Constants.isVirtual changes, both lists return to the start and the margins are
 * restored.
 */
package com.mimemex.devicelib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.DividerItemDecoration;
import com.mimemex.devicelib.utils.VLog;

public class MimemexSceneRoomDeviceViewV extends BaseMimemexSceneRoomDeviceView{
    public MimemexSceneRoomDeviceViewV(Context context) {
        super(context);
    }

    public MimemexSceneRoomDeviceViewV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimemexSceneRoomDeviceViewV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getViewResId() {
        return R.layout.view_scene_room_device_v;
    }

    @Override
    protected int getSceneResId() {
        return R.layout.item_scene_v;
    }

    @Override
    protected int getRoomResId() {
        return R.layout.item_room_v;
    }

    @Override
    protected int getDeviceVeritalResId() {
        return R.layout.item_device_v;
    }

    @Override
    protected int getTypeDialogResId() {
        return R.layout.dialog_room_device_choose;
    }

    private View llScene;

    private int defaultSceneMargin;
    private int defaultRoomMargin;

    @Override
    protected void initView(Context context) {
        super.initView(context);
        llScene = findViewById(R.id.ll_scene);
        // Margins read before any scroll changes them; nestedScroll and scrollFirstView measure
        // against these values.
        defaultSceneMargin = ((RelativeLayout.LayoutParams)llScene.getLayoutParams()).leftMargin;
        defaultRoomMargin = ((RelativeLayout.LayoutParams)llRoomChange.getLayoutParams()).leftMargin;
        rvDevices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int checkIndex = ((LinearLayoutManager)rvDevices.getLayoutManager()).findFirstVisibleItemPosition();
                View view = rvDevices.getLayoutManager().findViewByPosition(0);
                nestedScroll(view, checkIndex);

                // Once the last item is fully visible, the last room is highlighted even if an
                // earlier room holds the first visible position.
                if (((LinearLayoutManager)rvDevices.getLayoutManager()).findLastCompletelyVisibleItemPosition() == mRoomDeviceItems.size() - 1) {
                    //completely visible item == last item
                    //In the case of completely visible, the last room list item will remain highlighted
                    checkRoomIndex = checkRoomIndexArray.size() - 1;
                    roomAdapter.notifyDataSetChanged();
                    rvRooms.scrollToPosition(checkRoomIndex);
                    return;
                }

                //keep roomindex consistent with scrollposition
                int size = checkRoomIndexArray.size() - 1;
                // Entries are read as room start positions, with room i covering a[i] up to but
                // not including a[i+1]. With [0, 3, 7] and first visible 5, room 1 is chosen. A
                // position of 7 or more falls through to the last room below.
                for (int i = 0; i < size; i++) {
                    if (checkRoomIndexArray.get(i) <= checkIndex && checkRoomIndexArray.get(i+1) > checkIndex) {
                        if (checkRoomIndex != i) {
                            checkRoomIndex = i;
                            roomAdapter.notifyDataSetChanged();
                            rvRooms.scrollToPosition(checkRoomIndex);
                        }
                        return;
                    }
                }

                if (checkRoomIndex != checkRoomIndexArray.size() - 1) {
                    checkRoomIndex = checkRoomIndexArray.size() - 1;
                    roomAdapter.notifyDataSetChanged();
                    rvRooms.scrollToPosition(checkRoomIndex);
                }
            }
        });
        // Scrolling this list moves only the side panels; it does not change the room highlight.
        gvDevices.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int checkIndex = ((LinearLayoutManager)gvDevices.getLayoutManager()).findFirstVisibleItemPosition();
                View view = gvDevices.getLayoutManager().findViewByPosition(0);
                nestedScroll(view, checkIndex);

            }
        });
        rvScene.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvScene.addItemDecoration(new DividerItemDecoration(context, 0, context.getResources().getDimension(R.dimen.dp_18), 1));
        // gvDevices gets a horizontal LinearLayoutManager, which its scroll listener casts to.
        gvDevices.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        gvDevices.addItemDecoration(new DividerItemDecoration(context, 0, context.getResources().getDimension(R.dimen.dp_18), 0));
    }

    /**
     * Starts at 0, so a first checkType of 0 does not trigger a reset.
     */
    private int lastCheckType;

    /**
     * The panels follow the list only while position 0 is attached and is the first visible item.
     * Otherwise the scene column goes to -defaultRoomMargin and the room switcher to
     * defaultSceneMargin. Example with defaults 20 and 240 px and left -100: scene 20 - 100 = -80
     * and room 140. At left -300, room would be -60 and is raised to 20. The Rect is used only for
     * logging.
     */
    private void nestedScroll(View view, int checkIndex) {
        VLog.d(TAG, "view=>" + (view == null) + "   checkIndex==>" + checkIndex);
        int margin = -defaultRoomMargin;
        int room = defaultSceneMargin;
        if (view!= null && checkIndex == 0) {
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            VLog.d(TAG, "view.left==>" + rect.left);
            VLog.d(TAG, "view.left==>" + view.getLeft());
            margin = defaultSceneMargin + view.getLeft();
            room = defaultRoomMargin + view.getLeft();
            if (room < defaultSceneMargin) {
                room = defaultSceneMargin;
            }
        }
        VLog.d(TAG, "offset==>" + margin);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llScene.getLayoutParams();
        params.leftMargin = margin;
        llScene.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) llRoomChange.getLayoutParams();
        params1.leftMargin = room;
        llRoomChange.setLayoutParams(params1);
    }

    @Override
    protected void checkType() {
        super.checkType();
        // Resets only on a real change of checkType, so repeated calls with the same type keep the
        // scroll position.
        if (lastCheckType != checkType) {
            scrollFirstView();
        }
        lastCheckType = checkType;
    }

    /**
     * Returns both lists to position 0, restores the captured margins and highlights the first
     * room.
     */
    private void scrollFirstView() {
        gvDevices.scrollToPosition(0);
        rvDevices.scrollToPosition(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llScene.getLayoutParams();
        params.leftMargin = defaultSceneMargin;
        llScene.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) llRoomChange.getLayoutParams();
        params1.leftMargin = defaultRoomMargin;
        llRoomChange.setLayoutParams(params1);
        checkRoomIndex = 0;
        roomAdapter.notifyDataSetChanged();
        rvRooms.scrollToPosition(checkRoomIndex);
    }

    /**
     * Starts false, so the first refresh in non-virtual mode does not reset the lists.
     */
    private boolean lastVirtual;

    @Override
    protected void refreshDevicesAfter() {
        if (lastVirtual != Constants.isVirtual) {
            scrollFirstView();
        }
        lastVirtual = Constants.isVirtual;
    }

    @Override
    protected void initDeviceeVeritalAdapterView(AbstractDevice abstractDevice, BaseViewHolderImpl baseViewHolder) {
        super.initDeviceeVeritalAdapterView(abstractDevice, baseViewHolder);
        View tvDevice = baseViewHolder.getView().findViewById(R.id.tv_device);
        // Only the first device item gets the dp_218 left padding; the others get 0 explicitly
        // because reused holders could keep it.
        tvDevice.setPadding(baseViewHolder.getPosition() == 0 ?
                (int) baseViewHolder.getView().getContext().getResources().getDimension(R.dimen.dp_218) : 0, 0, 0, 0);
    }
}

/*
 * Builds the room strip. Each RoomDeviceItem supplies its own layout and, by its type, is drawn as
 * a single padded image (0), a room with one device slot (1) or a room with two slots (2). The
 * global Constants.mDeviceType and Constants.isVirtual decide paddings, TV focus paths, and
 * whether new devices add extra line points on phones. Clicks go through clickRoomDeviceItem to
 * the OnRoomDeviceListener, which opens a present device or otherwise its buy link. Focus changes
 * report the room id to OnRoomFocouseListener.
 */
package com.mimemex.devicelib.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.RoomDeviceItem;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.FrameAnimUtils;
import com.mimemex.devicelib.utils.RoomUtils;
import com.mimemex.devicelib.widget.DeviceLineView;
import com.mimemex.devicelib.widget.IMimemexRoomDeviceView;

import java.util.ArrayList;
import java.util.List;

public class RoomDeviceAdapter extends BaseRecyclerViewAdapter<RoomDeviceItem> {
    final String TAG = "RoomDeviceAdapter";

    int frameAnimIndex;
    /**
     * Closed and cleared on each bind when not in virtual mode.
     */
    FrameAnimUtils frameAnimUtils;
    /**
     * May be null; every callback checks it first, so clicks then do nothing.
     */
    IMimemexRoomDeviceView.OnRoomDeviceListener mOnListener;
    /**
     * Read at bind time: set it before rows are bound, because rows bound earlier get no focus
     * listener.
     */
    OnRoomFocouseListener onRoomFocouseListener;

    public RoomDeviceAdapter(List<RoomDeviceItem> list) {
        super(list);
    }

    public RoomDeviceAdapter(List<RoomDeviceItem> list, IMimemexRoomDeviceView.OnRoomDeviceListener onListener) {
        super(list);
        mOnListener = onListener;

    }

    @Override
    public long getItemId(int position) {
        // On TV the id is simply the position, so the third row has id 2.
        if(Constants.mDeviceType == DeviceType.TV){
           return position;
        }else{
            return super.getItemId(position);
        }
    }

    @Override
    protected int bindLayoutId(int viewType) {
        // The viewType is used as an index into mData, so the layout comes from the item at that
        // index.
        return mData.get(viewType).getLayoutResId();
    }

    public void setOnRoomFocouseListener(OnRoomFocouseListener listener){
        onRoomFocouseListener = listener;
    }

    public OnRoomFocouseListener getOnRoomFocouseListener() {
        return onRoomFocouseListener;
    }

    @Override
    protected void initView(RoomDeviceItem data, BaseViewHolderImpl holder) {
        // When not virtual, any frame animation held by the adapter is closed and dropped before
        // binding.
        if (!Constants.isVirtual) {
            if (frameAnimUtils != null) {
                frameAnimUtils.close();
                frameAnimUtils = null;
            }
        }
        if (Constants.mDeviceType == DeviceType.PHONE) {
            // On phones, rooms of type 1 or 2 show the task marker only in virtual mode and only
            // at position 1; every other such row hides it explicitly.
            if (data.getType() == 1 || data.getType() == 2) {
                View iv = holder.findViewById(R.id.iv_task_room);
                if (iv != null) {
                    iv.setVisibility(Constants.isVirtual && holder.getPosition() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        }
        // Type 0 draws one padded image, type 1 a single device slot, and type 2 a pair of slots.
        switch (data.getType()) {
            case 0:
                initEmpty(data, holder);
                break;
            case 1:
                initOne(data, holder);
                break;
            case 2:
                initTwo(data, holder);
                break;
            case 3:
                //卫生间的布局
                initBathRoom(holder);
                break;
            case 4:
                //厨房的布局
                initKitchenRoom(holder);
                break;
            case 5:
                //客厅的布局
                initLivingRoom(holder);
                break;
            default:
                break;
        }
    }

    private void initEmpty(RoomDeviceItem item, BaseViewHolderImpl holder) {
        final ImageView deviceIv = holder.findViewById(R.id.iv_device);
        deviceIv.setImageResource(item.getRoomDevices().get(0).getRoomDeviceLocation().getResId());
        // The first row gets left padding from getFirstWallSpaceDimens. The last row gets right
        // padding of dp_15 when virtual or not a phone, and dp_52 on a non-virtual phone. Middle
        // rows get dp_15 left padding only for the left wall image and zero otherwise, so no
        // padding from an earlier binding lingers.
        if (holder.getPosition() == 0) {
            deviceIv.setPadding(getFirstWallSpaceDimens(holder.getView().getContext()), 0, 0, 0);
        } else if (holder.getPosition() == mData.size() - 1) {
            if (Constants.isVirtual || Constants.mDeviceType != DeviceType.PHONE) {
                deviceIv.setPadding(0, 0, (int) holder.getView().getContext().getResources().getDimension(R.dimen.dp_15), 0);
            } else {
                deviceIv.setPadding(0, 0, (int) holder.getView().getContext().getResources().getDimension(R.dimen.dp_52), 0);
            }
        } else {
            int deviceLocD = item.getRoomDevices().get(0).getRoomDeviceLocation().getResId();
            if (deviceLocD == R.mipmap.img_wall_left) {
                //左边隔断需要边距
                deviceIv.setPadding((int) holder.getView().getContext().getResources().getDimension(R.dimen.dp_15), 0, 0, 0);
            } else {
                deviceIv.setPadding(0, 0, 0, 0);
            }
        }
    }

    private int getFirstWallSpaceDimens(Context context) {
        // The fridge needs no gap; VIOFACE uses dp_218, TV and MIRROR use dp_45, and every other
        // type uses dp_16.
        if(Constants.mDeviceType == DeviceType.FRIDGE){
            return 0;
        }
        return (int) (Constants.mDeviceType == DeviceType.VIOFACE ? context.getResources().getDimension(R.dimen.dp_218) :
                (Constants.mDeviceType == DeviceType.TV || Constants.mDeviceType == DeviceType.MIRROR ?
                        context.getResources().getDimension(R.dimen.dp_45) : context.getResources().getDimension(R.dimen.dp_16)));
    }

    private void initOne(RoomDeviceItem data, BaseViewHolderImpl holder) {
        ImageView imageView = holder.findViewById(R.id.iv_device);
        imageView.setImageResource(data.getRoomDevices().get(0).getRoomDeviceLocation().getResId());
        DeviceLineView dlv_lineOne = holder.findViewById(R.id.dlv_line);
        // On phones, a first device whose extra map holds isNew true adds its location, converted
        // from dp to pixels, as a second point set for the line view; otherwise only the item's
        // own points are drawn.
        if(Constants.mDeviceType == DeviceType.PHONE &&
                data.getRoomDevices().get(0).getDevice() != null && (Boolean) data.getRoomDevices().get(0).getDevice().getDevice().getExtra().get("isNew")){
            dlv_lineOne.setPoints(data.getPointFS(),new PointF[]{new PointF(RoomUtils.dip2px(data.getRoomDevices().get(0).getRoomDeviceLocation().getX()),
                    RoomUtils.dip2px(data.getRoomDevices().get(0).getRoomDeviceLocation().getY()))});
        }else {
            dlv_lineOne.setPoints(data.getPointFS());
        }
        // The click routes to clickRoomDeviceItem, which chooses between opening the device and
        // opening its buy link.
        imageView.setOnClickListener(v -> clickRoomDeviceItem(data.getRoomDevices().get(0)));

        if(Constants.mDeviceType == DeviceType.TV){
            // On TV, pressing up from the device image moves focus to the tv_room view.
            imageView.setNextFocusUpId(R.id.tv_room);
        }

        // The focus callback is attached only if a listener is set when the row is bound.
        if (onRoomFocouseListener != null) {
            imageView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    onRoomFocouseListener.onRoomFocouse(data.getRoomId());
                }
            });
        }
        // A positive device count shows the all-devices row with its count text, and the red point
        // follows isMoreNew; zero or less hides the whole row.
        if (data.getRoomDeviceNumber() > 0) {
            holder.findViewById(R.id.ll_all_devices).setVisibility(View.VISIBLE);
            TextView textView = holder.findViewById(R.id.tv_device_number);
            textView.setVisibility(View.VISIBLE);
            textView.setText(holder.getView().getContext().getString(R.string.room_device_number,
                    String.valueOf(data.getRoomDeviceNumber())));
            textView.setOnClickListener(v -> {
                if (mOnListener != null) {
                    mOnListener.onRoomAllDevicesClick(data.getRoomId());
                }
            });
            holder.setVisibility(R.id.iv_red_point, View.GONE, data.isMoreNew());
        } else {
            holder.findViewById(R.id.ll_all_devices).setVisibility(View.GONE);
        }

        TextView noRoomNumberTV = holder.findViewById(R.id.tv_no_room_number);
        // A positive count of unassigned devices shows the text and wires it to onMoveRoomClick;
        // otherwise the text is hidden.
        if (data.getNoRoomDeviceNumber() > 0) {
            noRoomNumberTV.setVisibility(View.VISIBLE);
            noRoomNumberTV.setText(holder.getView().getContext().getString(R.string.devicelist_undistributed_device_count,
                    data.getNoRoomDeviceNumber()));
            noRoomNumberTV.setOnClickListener(v -> {
                if (mOnListener != null) {
                    mOnListener.onMoveRoomClick();
                }
            });
        } else {
            noRoomNumberTV.setVisibility(View.GONE);
        }
    }

    private void initTwo(RoomDeviceItem data, BaseViewHolderImpl holder) {
        int resIdDe1 = data.getRoomDevices().get(0).getRoomDeviceLocation().getResId();
        int resIdDe2 = data.getRoomDevices().get(1).getRoomDeviceLocation().getResId();
        ImageView iv1 = holder.findViewById(R.id.iv_device1);
        ImageView iv2 = holder.findViewById(R.id.iv_device2);
        if (onRoomFocouseListener != null) {
            iv1.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    onRoomFocouseListener.onRoomFocouse(data.getRoomId());
                }
            });
            iv2.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    onRoomFocouseListener.onRoomFocouse(data.getRoomId());
                }
            });
        }
        // The default_up and default_down placeholder images mark an empty slot, which is made
        // unfocusable and unclickable. Each branch sets both focus and click, so nothing from an
        // earlier binding of the view remains.
        if (resIdDe1 == R.mipmap.img_default_up) {
            iv1.setFocusable(false);
            iv1.setOnClickListener(null);
        } else {
            iv1.setFocusable(true);
            iv1.setOnClickListener(v -> clickRoomDeviceItem(data.getRoomDevices().get(0)));
        }
        // Only the first slot gets the TV focus-up target.
        if(Constants.mDeviceType == DeviceType.TV){
            iv1.setNextFocusUpId(R.id.tv_room);
        }

        if (resIdDe2 == R.mipmap.img_default_down) {
            iv2.setFocusable(false);
            iv2.setOnClickListener(null);
        } else {
            iv2.setFocusable(true);
            iv2.setOnClickListener(v -> clickRoomDeviceItem(data.getRoomDevices().get(1)));
        }
        holder.setImageDrawable(R.id.iv_device1, ContextCompat.getDrawable(holder.getView().getContext(), resIdDe1));
        holder.setImageDrawable(R.id.iv_device2, ContextCompat.getDrawable(holder.getView().getContext(), resIdDe2));

        DeviceLineView dlv_lineTwo = holder.findViewById(R.id.dlv_line);
        if(Constants.mDeviceType == DeviceType.PHONE){
            // Collects zero, one or two pixel points for slots whose device is marked isNew. With
            // both slots marked the array holds two points; with none, the line view gets only the
            // item's own points.
            List<PointF> pointFS = new ArrayList<>();
            if(data.getRoomDevices().get(0).getDevice() != null && (Boolean) data.getRoomDevices().get(0).getDevice().getDevice().getExtra().get("isNew")){
                pointFS.add(new PointF(RoomUtils.dip2px(data.getRoomDevices().get(0).getRoomDeviceLocation().getX()),
                        RoomUtils.dip2px(data.getRoomDevices().get(0).getRoomDeviceLocation().getY())));
            }
            if(data.getRoomDevices().get(1).getDevice() != null && (Boolean) data.getRoomDevices().get(1).getDevice().getDevice().getExtra().get("isNew")){
                pointFS.add(new PointF(RoomUtils.dip2px(data.getRoomDevices().get(1).getRoomDeviceLocation().getX()),
                        RoomUtils.dip2px(data.getRoomDevices().get(1).getRoomDeviceLocation().getY())));
            }

            if(pointFS.size() > 0){
                dlv_lineTwo.setPoints(data.getPointFS(), pointFS.toArray(new PointF[0]));
            }else {
                dlv_lineTwo.setPoints(data.getPointFS());
            }
        }else {
            dlv_lineTwo.setPoints(data.getPointFS());
        }

        // Same count rows and click wiring as in initOne.
        if (data.getRoomDeviceNumber() > 0) {
            holder.findViewById(R.id.ll_all_devices).setVisibility(View.VISIBLE);
            TextView textView = holder.findViewById(R.id.tv_device_number);
            textView.setVisibility(View.VISIBLE);
            textView.setText(holder.getView().getContext().getString(R.string.room_device_number,
                    String.valueOf(data.getRoomDeviceNumber())));
            textView.setOnClickListener(v -> {
                if (mOnListener != null) {
                    mOnListener.onRoomAllDevicesClick(data.getRoomId());
                }
            });
            holder.setVisibility(R.id.iv_red_point, View.GONE, data.isMoreNew());
        } else {
            holder.findViewById(R.id.ll_all_devices).setVisibility(View.GONE);
        }

        TextView noRoomNumberTV = holder.findViewById(R.id.tv_no_room_number);
        if (data.getNoRoomDeviceNumber() > 0) {
            noRoomNumberTV.setVisibility(View.VISIBLE);
            noRoomNumberTV.setText(holder.getView().getContext().getString(R.string.devicelist_undistributed_device_count,
                    data.getNoRoomDeviceNumber()));
            noRoomNumberTV.setOnClickListener(v -> {
                if (mOnListener != null) {
                    mOnListener.onMoveRoomClick();
                }
            });
        } else {
            noRoomNumberTV.setVisibility(View.GONE);
        }
    }

    /**
     * 点击设备,去控制或者购买
     *
     * @param roomDevice 房间中的设备
     */
    private void clickRoomDeviceItem(RoomDeviceItem.RoomDevice roomDevice) {
        // Nothing happens without a listener. A slot with a device opens it through onDeviceClick,
        // and an empty slot passes its location's buy link to onBuyClick.
        if (mOnListener != null) {
            if (roomDevice.getDevice() != null) {
                mOnListener.onDeviceClick(roomDevice.getDevice());
            } else {
                mOnListener.onBuyClick(roomDevice.getRoomDeviceLocation().getBuyLink());
            }
        }
    }

    private void initBathRoom(BaseViewHolderImpl holder) {

    }

    private void initKitchenRoom(BaseViewHolderImpl holder) {

    }

    private void initLivingRoom(BaseViewHolderImpl holder) {

    }

    /**
     * Receives the room id of an item whose device image gains focus.
     */
    public interface OnRoomFocouseListener{
        void onRoomFocouse(int roomId);
    }
}

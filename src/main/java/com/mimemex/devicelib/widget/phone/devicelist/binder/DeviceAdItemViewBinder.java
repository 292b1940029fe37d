/*
 * Binds UserDeviceAd items into a multitype RecyclerView list as ad cards: it inflates
 * item_device_ad, loads a background image and a product image with Glide, shows the product name,
 * and forwards card taps to the listener. For logged-in users a close button is shown. Tapping it
 * removes the item from the adapter's list and from the device manager, then posts a status update
 * for that product type id to the server, where failures are only logged.
 */
package com.mimemex.devicelib.widget.phone.devicelist.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.UserDeviceAd;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.phone.devicelist.interfaces.DeviceCardClickListener;
import com.mimemex.iot.retrofit.schedules.SchedulerProvider;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceAdItemViewBinder extends ItemViewBinder<UserDeviceAd, DeviceAdItemViewBinder.DeviceHolder> {

    private static final String TAG = "DeviceAdItemViewBinder";

    /**
     * May be null, in which case card taps do nothing.
     */
    private DeviceCardClickListener listener;

    public DeviceAdItemViewBinder(DeviceCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected DeviceAdItemViewBinder.DeviceHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_device_ad, parent, false);
        return new DeviceAdItemViewBinder.DeviceHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DeviceAdItemViewBinder.DeviceHolder holder, @NonNull UserDeviceAd item) {
        int pos = holder.getBindingAdapterPosition();
        // Fallback background alternates by position parity, so positions 0 and 2 get the "one"
        // image and 1 and 3 get the "two" image; it is shown while loading and when the load
        // fails.
        int defaultRes = pos % 2 == 0 ? R.mipmap.icon_device_ad_one_bg : R.mipmap.icon_device_ad_two_bg;
        Glide.with(holder.itemView.getContext())
                .load(item.getBackgroundImg())
                .apply(new RequestOptions()
                        .error(defaultRes)
                        .placeholder(defaultRes))
                .into(holder.ivShape);

        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        holder.tvName.setText(item.getProductName() + "");
        //设备图片
        Glide.with(holder.itemView.getContext())
                .load(item.getProductImg())
                .apply(new RequestOptions()
                        .error(R.mipmap.icon_device_default)
                        .placeholder(R.mipmap.icon_device_default))
                .into(holder.ivDevice);

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickDeviceAd(item);
            }
        });

        // Visibility is set on every bind because holders are recycled and may have been bound
        // while the login state differed.
        if (DeviceCentre.getInstance().isLogin()) {
            holder.ivClose.setVisibility(View.VISIBLE);
        } else {
            holder.ivClose.setVisibility(View.GONE);
        }

        holder.ivClose.setOnClickListener(v -> {
            // Login is checked again because the state can change between binding and the tap.
            if (DeviceCentre.getInstance().isLogin()) {
                // Position is read at tap time rather than reusing pos from binding, since earlier
                // removals shift positions; NO_POSITION means the holder is no longer bound, so
                // nothing is removed.
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                MultiTypeAdapter adapter = getAdapter();
                adapter.notifyItemRemoved(position);
                adapter.getItems().remove(position);
                DeviceCentre.getInstance().getDeviceManager().removeUserDeviceAds(item.getProductTypeId());
                // Rebinds every row from the removed position to the end so their positions and
                // parity-based backgrounds refresh; with 5 items and position 1 removed, size is 4
                // and rows 1 to 3 are rebound.
                adapter.notifyItemRangeChanged(position, adapter.getItems().size() - position);
                // The server call runs after the local removal, and the list does not wait for or
                // react to its result.
                updateDeviceAdStatus(item.getProductTypeId());
            }
        });
    }

    /**
     * Sends a one-element JSON array holding productTypeId and status 0 as the request body, and
     * subscribes with an empty success handler. Both request errors and JSON building errors are
     * only logged.
     */
    private void updateDeviceAdStatus(int productId) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("productTypeId", productId);
            jsonObject.put("status", 0); //0 关闭
            jsonArray.put(jsonObject);
            DeviceApi.getService().updateDeviceAdStatus(RequestBody.create(MediaType.parse("application/json"), jsonArray.toString())).compose(SchedulerProvider.applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(obj -> {
                    }, throwable -> VLog.d(TAG, "remove device ad error, " + throwable.getMessage()));
        } catch (Exception e) {
            VLog.d(TAG, "remove device json error, " + e.getMessage());
        }

    }

    @Override
    protected void onViewAttachedToWindow(@NonNull DeviceAdItemViewBinder.DeviceHolder holder) {
    }

    @Override
    protected void onViewDetachedFromWindow(@NonNull DeviceAdItemViewBinder.DeviceHolder holder) {
    }

    /**
     * Looks up the card's views once per inflated layout so binds reuse them.
     */
    static class DeviceHolder extends RecyclerView.ViewHolder {
        private ImageView ivShape, ivDevice, ivClose;
        private TextView tvName;

        public DeviceHolder(@NonNull View itemView) {
            super(itemView);
            ivShape = itemView.findViewById(R.id.iv_shape);
            ivDevice = itemView.findViewById(R.id.iv_device);
            tvName = itemView.findViewById(R.id.tv_name);
            ivClose = itemView.findViewById(R.id.iv_close);
        }
    }
}

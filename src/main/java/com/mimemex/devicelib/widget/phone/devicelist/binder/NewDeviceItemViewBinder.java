/*
 * Binds the summary tile for new devices: up to three circular device icons, a "+N" badge when
 * there are more than three, a red dot, and click and long-click callbacks forwarded to
 * DeviceCardClickListener. Each bind first hides the icons and the badge, so a recycled holder
 * shows only what the current count needs. Icons are loaded with Glide from each NewDevice's icon
 * URL.
 */
package com.mimemex.devicelib.widget.phone.devicelist.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDevice;
import com.mimemex.devicelib.widget.phone.devicelist.bean.NewDeviceWrap;
import com.mimemex.devicelib.widget.phone.devicelist.interfaces.DeviceCardClickListener;

import me.drakeet.multitype.ItemViewBinder;

public class NewDeviceItemViewBinder extends ItemViewBinder<NewDeviceWrap, NewDeviceItemViewBinder.NewDeviceHolder> {

    public static final String TAG = "NewDeviceItemViewBinder";
    private DeviceCardClickListener listener;

    public NewDeviceItemViewBinder(DeviceCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected NewDeviceHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view2 = inflater.inflate(R.layout.item_new_device, parent, false);
        return new NewDeviceHolder(view2);
    }

    @Override
    protected void onBindViewHolder(@NonNull NewDeviceHolder holder, @NonNull NewDeviceWrap item) {
        int deviceCount = item.getNewDeviceCount();

        holder.deviceIcon1.setVisibility(View.GONE);
        holder.deviceIcon2.setVisibility(View.GONE);
        holder.deviceIcon3.setVisibility(View.GONE);
        holder.deviceCount.setVisibility(View.GONE);

        // Icons are filled from the start of the list. For example, a count of 5 shows the first
        // three icons and "+5", which is the full count, not the number left over. A count of 0
        // only logs.
        if (deviceCount == 0) {
            VLog.d(TAG, "onBindViewHolder deviceCount is 0");
        } else if (deviceCount == 1) {
            loadImageWrap(holder.deviceIcon1, item, 0);
        } else if (deviceCount == 2) {
            loadImageWrap(holder.deviceIcon1, item, 0);
            loadImageWrap(holder.deviceIcon2, item, 1);
        } else if (deviceCount == 3) {
            loadImageWrap(holder.deviceIcon1, item, 0);
            loadImageWrap(holder.deviceIcon2, item, 1);
            loadImageWrap(holder.deviceIcon3, item, 2);
        } else {
            loadImageWrap(holder.deviceIcon1, item, 0);
            loadImageWrap(holder.deviceIcon2, item, 1);
            loadImageWrap(holder.deviceIcon3, item, 2);
            holder.deviceCount.setVisibility(View.VISIBLE);
            holder.deviceCount.setText("+" + item.getNewDeviceCount());
        }

        // Visibility is set both ways on each bind so a recycled tile doesn't keep the previous
        // item's dot.
        if (item.getShowRedPoint()) {
            holder.redPoint.setVisibility(View.VISIBLE);
        } else {
            holder.redPoint.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(v -> {
            listener.newDeviceClick(item);
        });
        // Returning true consumes the long press so no click fires after it.
        holder.rootView.setOnLongClickListener(v -> {
            listener.newDeviceLongClick(item);
            return true;
        });
    }

    /**
     * Makes the view visible and loads the icon of the entry at index. The list must hold at least
     * index + 1 entries, each a NewDevice, or the lookup or cast throws.
     */
    private void loadImageWrap(ImageView imageView, NewDeviceWrap item, int index) {
        imageView.setVisibility(View.VISIBLE);
        loadImage(imageView.getContext(), ((NewDevice) item.getList().get(index)).getDeviceIcon(), imageView);
    }

    private void loadImage(Context context, String url, ImageView imageView) {
        // The default device icon shows while loading and on error, and CircleCrop cuts the loaded
        // image to a circle.
        Glide.with(context).load(url).apply(new RequestOptions().error(R.mipmap.icon_device_default).placeholder(R.mipmap.icon_device_default)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    /**
     * Caches the tile's views from item_new_device so binds skip repeated lookups.
     */
    static class NewDeviceHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView deviceIcon1;
        private ImageView deviceIcon2;
        private ImageView deviceIcon3;
        private TextView deviceCount;
        private View redPoint;

        public NewDeviceHolder(View view) {
            super(view);

            this.rootView = view;
            deviceIcon1 = view.findViewById(R.id.icon1);
            deviceIcon2 = view.findViewById(R.id.icon2);
            deviceIcon3 = view.findViewById(R.id.icon3);
            deviceCount = view.findViewById(R.id.new_device_count);
            redPoint = view.findViewById(R.id.redDot);
        }
    }
}

/*
 * Presents devices as a horizontally scrolling gallery inside a full-screen dialog, where the
 * device model chooses the holder that draws each page. The caller's page listener supplies the
 * dialog layout and the RecyclerView id. The listener also receives the dialog and is told which
 * device is first in view. getItemHolder maps a model to a holder class, creates one holder per
 * device id and caches it. The adapter uses that holder to choose each page layout, set up the
 * page and apply properties already cached in DeviceCentre. Disposables kept per position are
 * disposed when their page detaches and all of them when the dialog is dismissed.
 */
package com.mimemex.devicelib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseRecyclerViewHolder;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.gallery.GalleryRecyclerView;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备的画廊视图
 * 可以左右滑动查看其他设备信息和控制
 */
public class DeviceGalleryDialog extends Dialog {
    static final String TAG = "DeviceGalleryDialog";
    private static final long TIME_PERIOD = 5;
    /**
     * Subscriptions keyed by page position. One is disposed when its page leaves the window, and
     * the rest are disposed when the dialog is dismissed.
     */
    private SparseArray<Disposable> mSparseArray = new SparseArray<>();
    /**
     * 所有设备
     */
    List<AbstractDevice> mDevices;
    /**
     * Maps a device model to the holder class that draws its page. Models missing from this map
     * get the empty layout.
     */
    Map<String, Class<? extends TagViewInterface.ItemHolder>> mItemHolderMap;
    /**
     * 每一页选中后的回调
     */
    TagViewInterface.DevicePageListener mPageListener;
    /**
     * 展示设备列表的RecyclerView
     */
    GalleryRecyclerView mGalleryRecyclerView;
    /**
     * AdapterHolder类缓存集合
     */
    Map<String, TagViewInterface.ItemHolder> mItemHolderMapCache = new HashMap<>();
    /**
     * RecyclerView的适配器
     */
    BaseRecyclerViewAdapter<AbstractDevice> pageAdapter;

    /**
     * @param context        上下文
     * @param mDevices       要展示设备列表
     * @param mPageListener  每一页选中后的回调
     * @param mItemHolderMap item Holder列表
     */
    public DeviceGalleryDialog(@NonNull Context context, List<AbstractDevice> mDevices, TagViewInterface.DevicePageListener mPageListener, Map<String, Class<? extends TagViewInterface.ItemHolder>> mItemHolderMap) {
        super(context, R.style.DeviceGalleryDialogStyle);
        this.mDevices = mDevices;
        this.mPageListener = mPageListener;
        this.mItemHolderMap = mItemHolderMap;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must return a layout that holds a GalleryRecyclerView under the id it also
        // returns. Otherwise findViewById yields null and the next call throws.
        setContentView(mPageListener.dialogLayoutId());
        setCanceledOnTouchOutside(false);
        mGalleryRecyclerView = findViewById(mPageListener.galleryRecyclerViewId());
        mGalleryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // pageAdapter is still null at this point, so a notifyDataSetChanged made by the listener
        // during attachDialog does nothing.
        mPageListener.attachDialog(this);
        pageAdapter = new BaseRecyclerViewAdapter<AbstractDevice>(mDevices) {
            @Override
            protected int bindLayoutId(int position) {
                // A page has no holder when its model is unmapped or its holder class fails to
                // instantiate. Such a page uses the empty layout, and initView then returns early
                // and leaves it unbound.
                return getItemHolder(mDevices.get(position)) == null ? R.layout.item_device_holder_empty : getItemHolder(mDevices.get(position)).itemLayoutId();
            }

            @Override
            protected void initView(AbstractDevice device, BaseViewHolderImpl holder) {
                TagViewInterface.ItemHolder itemHolder = getItemHolder(device);
                if (itemHolder == null) return;
                itemHolder.initPageView(holder, device);
                // When DeviceCentre already holds properties for this device, they are pushed into
                // the page at bind time. Without them, only initPageView runs.
                DeviceProp prop = DeviceCentre.getInstance().getCacheDeviceProp(device);
                if (prop!=null)itemHolder.propCallBack(holder, device, prop);
            }

            @Override
            public void onViewAttachedToWindow(BaseRecyclerViewHolder holder) {
                super.onViewAttachedToWindow(holder);
                AbstractDevice device = mDevices.get(holder.getRealPosition());
                TagViewInterface.ItemHolder itemHolder = getItemHolder(device);
                if (itemHolder == null) return;
            }

            @Override
            public void onViewDetachedFromWindow(BaseRecyclerViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
                VLog.d(TAG, "onViewDetachedFromWindow===" + holder.getAdapterPosition());
                // The disposable stored for the detached page's position is disposed, so its work
                // stops once the page scrolls out of view.
                if (mSparseArray.get(holder.getRealPosition()) != null) {
                    mSparseArray.get(holder.getRealPosition()).dispose();
                    mSparseArray.remove(holder.getAdapterPosition());
                }
            }
        };
        mGalleryRecyclerView.setAdapter(pageAdapter);
        mGalleryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling settles, the position in view is only logged, so onSelectPage
                    // is called once, for the first device.
                    VLog.d(TAG, "select-->" + mGalleryRecyclerView.getScrolledPosition());
                }
            }
        });
        // With an empty device list, no page is selected and get is never called on the list.
        if (mDevices.size() > 0)
            mPageListener.onSelectPage(mDevices.get(mGalleryRecyclerView.getScrolledPosition()));
        setOnDismissListener(dialog -> {
            // The size is read once and every stored value is disposed before clear. This stops
            // all subscriptions however the dialog was dismissed.
            int size = mSparseArray.size();
            for (int i = 0; i < size; i++) {
                mSparseArray.valueAt(i).dispose();
            }
            mSparseArray.clear();
        });
    }

    public void notifyDataSetChanged() {
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获得AdapterHolder类并缓存
     */
    private TagViewInterface.ItemHolder getItemHolder(AbstractDevice device) {
        // Holders are looked up by device id, not model. Two devices of the same model therefore
        // get separate instances, and each device keeps its own instance across binds.
        TagViewInterface.ItemHolder itemHolder = mItemHolderMapCache.get(device.getDeviceId());
        if (itemHolder == null) {
            Class<? extends TagViewInterface.ItemHolder> clazz = mItemHolderMap.get(device.getDeviceModel());
            if (clazz != null) {
                try {
                    // newInstance needs an accessible no-argument constructor. If it fails, the
                    // error is printed and null is returned, so the page falls back to the empty
                    // layout and the next call tries again.
                    itemHolder = clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only holders that were created are cached, so a failed model is retried on every lookup.
        if (itemHolder!=null)mItemHolderMapCache.put(device.getDeviceId(), itemHolder);
        return itemHolder;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

}

/*
 * Pages one card view per device through a ViewPager. Each page asks CardHolderFactory for a
 * holder matched to the device and fills it from DeviceCentre's cached prop. It then records the
 * holder by position, so notifyProp can repaint that page later when a prop changes. Click and
 * long-click listeners are attached to a page only when the page is created. They must therefore
 * be set before pages instantiate, or before a data change forces the pages to be rebuilt.
 */
package com.mimemex.devicelib.card;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.builder.inter.TagViewInterface;
import com.mimemex.devicelib.card.inter.ICardHolder;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.utils.VLog;

import java.util.List;

public class CardAdapter extends PagerAdapter {
    final String TAG = "CardAdapter";
    /**
     * Holds the caller's list reference as given, so changes made to that list show up on the next
     * notifyDataSetChanged.
     */
    protected List<AbstractDevice> mData;
    //用于保存刷新的holder
    protected SparseArray<ICardHolder> mViews = new SparseArray<>();
    View.OnClickListener mOnClickListener;
    View.OnLongClickListener mOnLongClickListener;
    TagViewInterface.ICameraListener mCameraListener;
    TagViewInterface.IMoreOperaListener mMoreOperaListener;

    public CardAdapter(List<AbstractDevice> mData,
                       TagViewInterface.ICameraListener iCameraListener,
                       TagViewInterface.IMoreOperaListener iMoreOperaListener) {
        this.mData = mData;
        this.mCameraListener = iCameraListener;
        this.mMoreOperaListener = iMoreOperaListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, which keeps instantiateItem from being reached with a
        // null mData.
        return mData == null ? 0 : mData.size();
    }

    public AbstractDevice getItem(int pos) {
        return mData == null ? null : mData.get(pos);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AbstractDevice device = mData.get(position);
        VLog.d(TAG, "device-->" + device.getDeviceModel() + "   " + device.getName());
        ICardHolder holder = CardHolderFactory.createHolder(device, mCameraListener);
        View view = holder.getView(container.getContext(), container, mMoreOperaListener);
        view.setTag(position);
        //给view填充数据
        holder.initView(device, DeviceCentre.getInstance().getCacheDeviceProp(device));
        //保存
        mViews.put(position, holder);
        container.addView(view);
        if (mOnClickListener != null) view.setOnClickListener(mOnClickListener);
        if (mOnLongClickListener != null) view.setOnLongClickListener(mOnLongClickListener);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes every notifyDataSetChanged destroy and re-create all
        // pages. This re-runs instantiateItem and overwrites mViews with fresh holders.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 【情况：刷新数据】prop变化
     */
    public void notifyProp(int index, DeviceProp prop) {
        ICardHolder holder = mViews.get(index);
        // No holder exists for a position whose page was never instantiated, so updates for such a
        // position are dropped.
        if (holder == null) return;
        holder.initView(mData.get(index), prop);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.mOnLongClickListener = longClickListener;
    }
}

/*
 * Supplies the item views for a sphere-style tag widget, one per DeviceTypeEntity in mList, each
 * showing a type icon on a ball background, a name, an online marker and an optional coin count.
 * getView inflates a new view, fills it through initView and remembers it in viewCache by type id.
 * notifyChanged can then refill those same views in place instead of rebuilding them.
 */
package com.mimemex.devicelib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceTypeEntity;
import com.mimemex.devicelib.widget.sphere3d.TagsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DeviceTagAdapter extends TagsAdapter {
    protected Context mContext;
    protected List<DeviceTypeEntity> mList;

    private Map<Integer, Integer> bgMap = new HashMap<>();

    /**
     * Maps a type id to the last view built for it; a second entity with the same type id replaces
     * the earlier entry.
     */
    private Map<Integer, View> viewCache = new HashMap<>();

    protected int[] bgDrawables = {R.mipmap.bg_ball1,R.mipmap.bg_ball2,R.mipmap.bg_ball3,R.mipmap.bg_ball4,
            R.mipmap.bg_ball5,R.mipmap.bg_ball6,R.mipmap.bg_ball7,R.mipmap.bg_ball8};

    public DeviceTagAdapter(){
        mList = new ArrayList<>();
    }

    public DeviceTagAdapter(List<DeviceTypeEntity> typeList) {
        mList = typeList;
        if (mList == null){
            mList = new ArrayList<>();
        }
    }

    public void setData(final List<DeviceTypeEntity> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(Context context, final int position, ViewGroup viewGroup) {
        // initView's Glide call reads mContext, which is set here, so views are filled only after
        // getView has run at least once.
        mContext = context;
        DeviceTypeEntity data = mList.get(position);
        View convertView = LayoutInflater.from(context).inflate(bindLayoutId(), viewGroup, false);
        initView(convertView, data);
        viewCache.put(data.getTypeId(), convertView);
        return convertView;
    }

    protected void initView(View convertView, DeviceTypeEntity data) {
        ImageView iconView = convertView.findViewById(R.id.holder_device_type_1_icon);
        iconView.setBackgroundResource(getDeviceBg(data.getTypeId()));
        Glide.with(mContext).load(data.getTypeIcon()).into(iconView);

        TextView nameView = convertView.findViewById(R.id.holder_device_type_1_name);
        nameView.setText(data.getTypeName());

        convertView.findViewById(R.id.iv_online).setVisibility(data.isExist() ? View.VISIBLE : View.GONE);

        LinearLayout coinLayout = convertView.findViewById(R.id.ll_coin);
        // A coin value of 0 hides the coin row, and INVISIBLE keeps its space so items stay the
        // same size; any other value, for example 3, is shown as the text "3".
        if(data.getCoin() == 0){
            coinLayout.setVisibility(View.INVISIBLE);
        }else {
            coinLayout.setVisibility(View.VISIBLE);
            TextView coinView = convertView.findViewById(R.id.tv_coin);
            coinView.setText("" + data.getCoin());
        }
    }

    protected int bindLayoutId() {
        return R.layout.item_device_type;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getPopularity(int position) {
        //返回 >=0的整数
        return position % 5;
    }

    @Override
    public void onThemeColorChanged(View view, float themeColor) {
        // Alpha is the theme value less 0.2, so 1.0 gives 0.8.
        view.setAlpha(themeColor-0.2f);
    }

    public synchronized void notifyChanged(List<DeviceTypeEntity> typeList){
        for(DeviceTypeEntity newEntity : typeList){
            // An entity whose type id has a cached view is refilled in place; any other id falls
            // back to a full data-set refresh.
            View oldView = viewCache.get(newEntity.getTypeId());
            if(oldView == null){
                notifyDataSetChanged();
            }else {
                initView(oldView, newEntity);
            }
        }
    }

    protected int getDeviceBg(int typeId){
        Integer resId = bgMap.get(typeId);
        // The first request for a type id draws one of the eight backgrounds at random; later
        // calls return the stored one, so a type keeps its colour.
        if(resId == null){
            Random random = new Random();
            resId = bgDrawables[random.nextInt(bgDrawables.length)];
            bgMap.put(typeId, resId);
        }
        return resId;
    }
}

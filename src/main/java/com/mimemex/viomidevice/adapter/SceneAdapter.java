/*
 * Binds scene rows showing a name, effective time, weekday text, an icon and an on/off switch.
 * Timed tasks show the timer icon, and other scenes load their image URL through Glide with a
 * default placeholder. The switch carries its row position as a tag and shares one click listener
 * from the caller, which can read the tag to find the scene.
 */
package com.mimemex.viomidevice.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.mimemex.devicelib.bean.Scene;
import com.mimemex.viomidevice.R;

import java.util.List;

public class SceneAdapter extends BaseRecyclerViewAdapter<Scene> {
    View.OnClickListener mOnclickListener;

    public SceneAdapter(List<Scene> mData, View.OnClickListener listener) {
        super(mData);
        this.mOnclickListener = listener;
    }

    @Override
    protected int bindLayoutId(int position) {
        return R.layout.item_scene_new;
    }

    @Override
    protected void initView(Scene data, BaseViewHolderImpl viewHolder) {
        viewHolder.setText(R.id.tv_scene_name, data.getName())
                .setText(R.id.tv_scene_time, data.getEffictTime())
                .setText(R.id.tv_week, data.getWeekStr(viewHolder.getView().getContext()));

        ImageView iv_device_icon = (ImageView) viewHolder.findViewById(R.id.iv_device_icon);
        if (data.isTimeTask()) {
            iv_device_icon.setImageResource(R.mipmap.icon_timer);
        } else {
            Glide.with(viewHolder.getView().getContext())
                    .load(data.getImgUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.device_default))
                    .into(iv_device_icon);
        }

        ImageView iv_switch = (ImageView) viewHolder.findViewById(R.id.iv_switch);
        // The tag is refreshed on each bind so a recycled switch does not report a previous row.
        iv_switch.setTag(viewHolder.getPosition());
        iv_switch.setOnClickListener(mOnclickListener);
        // The switch image follows isOpen, so a scene's new state appears only once its row is
        // bound again.
        iv_switch.setImageResource(data.isOpen() ? R.mipmap.switch_scene_open : R.mipmap.switch_scene_close);
    }
}

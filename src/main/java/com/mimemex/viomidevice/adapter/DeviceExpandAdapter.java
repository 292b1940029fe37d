/*
 * Expandable list with exactly one group, whose children are all entries of matchActions. dids
 * holds the chosen device ids. The group header summarises them by the first matching device name
 * and the count of ids, and each child shows a checked or unchecked radio according to whether its
 * did is in dids. A child tap only reports its position to OnChildCheckClick. The adapter never
 * changes dids, so the caller must update that list and refresh the adapter for the marks to
 * change.
 */
package com.mimemex.viomidevice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimemex.devicelib.bean.Scene;
import com.mimemex.viomidevice.R;

import java.util.List;

public class DeviceExpandAdapter extends BaseExpandableListAdapter {
    private OnChildCheckClick onChildCheckClick;

    public void setOnChildCheckClick(DeviceExpandAdapter.OnChildCheckClick onChildCheckClick) {
        this.onChildCheckClick = onChildCheckClick;
    }

    public interface OnChildCheckClick {
        void childCheckClick(int childPosition);
    }

    List<Scene.Action> matchActions;
    List<String> dids;


    public DeviceExpandAdapter(List<Scene.Action> matchActions,List<String> dids) {
        this.matchActions = matchActions;
        this.dids = dids;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition is ignored because there is only one group. Every matchActions entry is a
        // child of it.
        return matchActions.size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        // Fixed at a single group, which acts as the "selected devices" header.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return matchActions.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Ids are plain group and child positions. They stay stable only as long as matchActions is
     * not reordered while the list is shown.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Kept between calls and not cleared. If no action's did is in dids, the header reuses the
     * name from an earlier bind, or null on the first one.
     */
    String name;
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_elv_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tv_group_name = convertView.findViewById(R.id.tv_group_name);
            groupViewHolder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            groupViewHolder.tvTips = convertView.findViewById(R.id.tv_tips);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        if (dids.size() > 0){
            // The first action in matchActions order whose did is chosen names the header. With 3
            // ids chosen and the first match named "Lamp", the header reads "已选Lamp等3个设备".
            for (Scene.Action action:matchActions){
                if (dids.contains(action.getDid())){
                    name = action.getDevName();
                    break;
                }
            }
            groupViewHolder.tv_group_name.setText("已选" + name + "等" + dids.size()+ "个设备");
        }else {
            groupViewHolder.tv_group_name.setText("已选0个设备");
        }
        // Arrow and tip text follow the expansion state: an up arrow with "收起" when open, a down
        // arrow with "展开" when closed.
        if (isExpanded) {
            groupViewHolder.ivArrow.setImageResource(R.mipmap.icon_arrow_up_gray);
            groupViewHolder.tvTips.setText("收起");
        } else {
            groupViewHolder.ivArrow.setImageResource(R.mipmap.icon_arrow_down_gray);
            groupViewHolder.tvTips.setText("展开");
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childViewHolder;
        // Row views are reused through the tag. A new row builds its holder once, and a reused row
        // takes the holder back from getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_elv_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tv_child_name = convertView.findViewById(R.id.tv_child_name);
            childViewHolder.rb_select = convertView.findViewById(R.id.rb_select);
            childViewHolder.rlChildItem = convertView.findViewById(R.id.rl_child_item);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        childViewHolder.tv_child_name.setText(matchActions.get(childPosition).getDevName());
        // The radio mark is recomputed on every bind from dids. dids.contains is a linear scan, so
        // each bind costs time in proportion to the number of chosen ids.
        childViewHolder.rb_select.setImageResource(dids.contains(matchActions.get(childPosition).getDid()) ? R.mipmap.icon_radio_check : R.mipmap.icon_radio_uncheck);
        // setOnChildCheckClick must be called before any row can be tapped, because this lambda
        // calls the listener without a null check.
        childViewHolder.rlChildItem.setOnClickListener(v -> onChildCheckClick.childCheckClick(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        TextView tv_group_name;
        ImageView ivArrow;
        TextView tvTips;
    }

    static class ChildViewHolder {
        TextView tv_child_name;
        ImageView rb_select;
        RelativeLayout rlChildItem;
    }


}

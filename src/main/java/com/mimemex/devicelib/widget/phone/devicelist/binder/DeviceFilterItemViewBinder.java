/*
 * Renders string filter tags as toggleable chips whose checked state lives in one set shared by
 * every row of this binder. Tapping a tag toggles its membership and refreshes the whole adapter
 * so each row redraws its checked or unchecked style. Callers read the selection through
 * getCheckContentSet and replace it through setCheckContent, which calls getAdapter() and so needs
 * the binder already registered with an adapter.
 */
package com.mimemex.devicelib.widget.phone.devicelist.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.devicelib.R;

import java.util.HashSet;
import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;

public class DeviceFilterItemViewBinder extends ItemViewBinder<String, DeviceFilterItemViewBinder.Holder> {
    /**
     * The set object itself is never replaced, only changed in place, so a reference obtained from
     * the getter keeps reflecting later taps.
     */
    private Set<String> checkContentSet = new HashSet<>();

    /**
     * Returns the live set rather than a copy, so changes made by the caller show up at the next
     * bind.
     */
    public Set<String> getCheckContentSet() {
        return checkContentSet;
    }

    public void setCheckContent(Set<String> checkContentSet) {
        // Copying first keeps this working when the argument is this binder's own set from the
        // getter; otherwise clear() would empty it before addAll.
        Set<String> copy = new HashSet<>(checkContentSet);
        this.checkContentSet.clear();
        this.checkContentSet.addAll(copy);
        // Full refresh because any row's checked style may have changed.
        getAdapter().notifyDataSetChanged();
    }


    @Override
    protected DeviceFilterItemViewBinder.Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_filter_device, parent, false);
        return new DeviceFilterItemViewBinder.Holder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull DeviceFilterItemViewBinder.Holder holder, @NonNull String item) {
        holder.content.setText(item);

        // Tags in the set get the _checked drawable with white text. Tags not in the set get
        // bg_device_filter_tag with dark text.
        if (checkContentSet.contains(item)) {
            holder.content.setBackground(holder.content.getResources().getDrawable(R.drawable.bg_device_filter_tag_checked));
            holder.content.setTextColor(holder.content.getResources().getColor(R.color.white));
        } else {
            holder.content.setBackground(holder.content.getResources().getDrawable(R.drawable.bg_device_filter_tag));
            holder.content.setTextColor(holder.content.getResources().getColor(R.color.color_4A4A4A));
        }

        // Toggles membership, then rebinds all rows, which re-runs the style choice above and sets
        // a fresh listener for each item.
        holder.content.setOnClickListener(v -> {

            if (checkContentSet.contains(item)) {
                checkContentSet.remove(item);
            } else {
                checkContentSet.add(item);
            }
            getAdapter().notifyDataSetChanged();
        });
    }

    static class Holder extends RecyclerView.ViewHolder {

        private TextView content;

        public Holder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }
    }
}

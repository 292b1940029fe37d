/*
 * Renders each condition string as a row whose highlight follows the selection index held by the
 * enclosing SceneIfConditionAdapter, and reports taps to a listener. Binding compares the
 * adapter's selected position with the holder's current position to choose the text colour and
 * whether the check mark shows. The tap handler only forwards a position, so the owner must update
 * the adapter's selection and refresh rows before the highlight moves.
 */
package com.mimemex.viomidevice.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ClickUtils;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.adapter.SceneIfConditionAdapter;

import me.drakeet.multitype.ItemViewBinder;

public class ChooseSceneIfConditionItemViewBinder extends ItemViewBinder<String, ChooseSceneIfConditionItemViewBinder.Holder> {
    /**
     * May be null; taps are then ignored.
     */
    private SceneConditionSelectListener selectListener;

    public ChooseSceneIfConditionItemViewBinder(SceneConditionSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    public interface SceneConditionSelectListener {
        void onSelected(int position);
    }


    @NonNull
    @Override
    protected Holder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_scene_if_condition, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull Holder holder, @NonNull String item) {
        holder.tvName.setText("" + item);
        // The cast requires this binder to be registered in a SceneIfConditionAdapter; any other
        // adapter type throws ClassCastException on bind.
        if (((SceneIfConditionAdapter) getAdapter()).getSelectPosition() == getPosition(holder)) {
            holder.tvName.setTextColor(ContextCompat.getColor(holder.tvName.getContext(), R.color.color_00bbbf));
            holder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextColor(ContextCompat.getColor(holder.tvName.getContext(), R.color.color_17181A));
            holder.ivSelect.setVisibility(View.GONE);
        }

        // The position is looked up when the tap happens, not captured at bind time, so it stays
        // correct after rows shift; global debouncing drops rapid repeat taps.
        ClickUtils.applyGlobalDebouncing(holder.itemView, v -> {
            if (selectListener != null) {
                selectListener.onSelected(getPosition(holder));
            }
        });
    }


    static class Holder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivSelect;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}

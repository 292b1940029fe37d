/*
 * Shows the cancellation reasons as a single-choice list in a RecyclerView and turns the chosen
 * row into a numeric reason code. Each bound row shows a selected or unselected icon by comparing
 * its position with one shared selection index. A click moves that index and redraws every row.
 * The host reads the result later through getSelectPosition or getReason, and may register a
 * listener that runs on every row click, including a click on the row that is already selected.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmelio.water.R;

import java.util.List;

/**
 * 注销账号-->注销原因适配器
 */
public class AccountCancellationReasonAdapter extends RecyclerView.Adapter<AccountCancellationReasonAdapter.ViewHolder> {

    private List<String> mDatas;
    /**
     * Index of the chosen row, or -1 before any click; while it is -1 no row shows the selected
     * icon.
     */
    private int mSelectPosition = -1;
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvReason;
        ImageView ivSelect;
        public ViewHolder(View view) {
            super(view);
            tvReason = view.findViewById(R.id.tv_reason);
            ivSelect = view.findViewById(R.id.iv_select);
        }
    }

    public AccountCancellationReasonAdapter(List<String> mDatas) {
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public AccountCancellationReasonAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.account_cancellation_reason_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountCancellationReasonAdapter.ViewHolder holder, int position) {
        // Saved so the click lambda below records the position this row was bound for.
        int currentPosition = position;
        if (currentPosition == mSelectPosition){
            holder.ivSelect.setImageResource(R.drawable.icon_selected);
        }else{
            holder.ivSelect.setImageResource(R.drawable.icon_unselected);
        }
        holder.tvReason.setText(mDatas.get(position));
        holder.itemView.setOnClickListener(view -> {
            if(mSelectPosition != currentPosition){
                mSelectPosition = currentPosition;
                // A full refresh is used because the previously selected row, at a position not
                // tracked here, must switch back to the unselected icon.
                notifyDataSetChanged();
            }
            if(itemClickListener != null){
                // Runs on every click, even when the selection did not change.
                itemClickListener.onItemClick();
            }
        });
    }
    private onItemClickListener itemClickListener;
    public interface onItemClickListener{
        void onItemClick();
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }
    //原因：10：不需要此功能、11：担心信息安全事项、12：营销信息太多、13：已有其它账号、15：未绑定手机号码、14：其它
    private static int NO_DESIRED_FUNCTION = 10,
            WORRY_INFORMATION_SAFETY = 11,
            MUCH_MARKETING_INFORMATION = 12,
            DUPLICATE_EXISTING_ACCOUNT = 13,
            OTHER_REASON = 14,
            UNBIND_MOBILE_PHONE = 15;

    //获取原因
    public int getReason() {
        int reason = 0;
        // Maps row order to codes: positions 0 to 3 give 10 to 13, position 4 gives 15, and any
        // other value gives 14, including -1 when nothing is selected; for example a click on the
        // fifth row yields 15.
        switch (mSelectPosition){
            case 0:
                reason = NO_DESIRED_FUNCTION;
                break;
            case 1:
                reason = WORRY_INFORMATION_SAFETY;
                break;
            case 2:
                reason = MUCH_MARKETING_INFORMATION;
                break;
            case 3:
                reason = DUPLICATE_EXISTING_ACCOUNT;
                break;
            case 4:
                reason = UNBIND_MOBILE_PHONE;
                break;
            default:
                reason = OTHER_REASON;
                break;
        }
        return reason;
    }
}

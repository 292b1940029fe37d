/*
 * Drives a keypad grid from an array of key labels, one cell per entry. A non-empty label is shown
 * as text with the delete image hidden, and a zero-length entry shows the delete image instead.
 * Tapping a cell passes the clicked view and the label at that cell's current position to the
 * registered listener, so the delete cell reports its zero-length entry.
 */
package com.mimemex.viomidevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimemex.viomidevice.R;

public class KeyBoardAdapter extends RecyclerView.Adapter<KeyBoardAdapter.ViewHolder> {

    /**
     * Kept by reference, and its length is the cell count; each bind calls length() on its entry,
     * so entries must be non-null.
     */
    private String[] mKeyIndexs;
    private Context mContext;
    public interface OnItemClickListener {
        void onItemClick(View view, String key);
    }

    OnItemClickListener itemClickListener;

    public KeyBoardAdapter(Context mContext,String[] keyIndexs) {
        mKeyIndexs = keyIndexs;
        this.mContext = mContext;

    }


    @NonNull
    @Override
    public KeyBoardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_key, parent, false);
        return new KeyBoardAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final KeyBoardAdapter.ViewHolder viewHolder, final int position) {
        // Both views' visibility is set in either branch because a holder can be reused between a
        // digit cell and the delete cell.
        if(mKeyIndexs[position].length()!=0){
            viewHolder.mKeyNumberView.setVisibility(View.VISIBLE);
            viewHolder.mKeyDeleteView.setVisibility(View.GONE);
            viewHolder.mKeyNumberView.setText(mKeyIndexs[position]);
        }else{
            viewHolder.mKeyNumberView.setVisibility(View.GONE);
            viewHolder.mKeyDeleteView.setVisibility(View.VISIBLE);
        }



    }

    @Override
    public int getItemCount() {
        return mKeyIndexs.length;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mKeyNumberView;
        public ImageView mKeyDeleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            mKeyNumberView = itemView.findViewById(R.id.key_number);
            mKeyDeleteView = itemView.findViewById(R.id.key_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getLayoutPosition is read at click time, so the label matches the cell
                        // as it is laid out now rather than when the holder was built.
                        itemClickListener.onItemClick(v,mKeyIndexs[getLayoutPosition()]);
                    }
                }
            });
        }

    }
}

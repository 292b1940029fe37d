/*
 * Shows a list of AlbumItem rows in a RecyclerView, using two row kinds: media cells and
 * date-title headers. getItemViewType reads each item's viewType, and onCreateViewHolder picks a
 * holder type from it. Both holders bind from the shared albumItems list through a weak Context
 * and report taps to the ItemClickListener by adapter position. Media thumbnails load with Glide,
 * either straight from filePath or from a cached ".jpg" named after the item.
 */
package com.mimemex.viomidevice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.model.bean.AlbumItem;
import com.mimemex.viomidevice.util.StrorageUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the Context alive. Each bind checks for null and
     * skips the row once the Context is gone.
     */
    WeakReference<Context> mContext;
     String cacheVideo;
     String cacheAlerm;
    /**
     * Used by reference, not copied. Any change the caller makes to this list needs a matching
     * notify call before the rows reflect it.
     */
    List<AlbumItem> albumItems;
    private ItemClickListener mItemClickListener;

    public AlbumAdapter(Context context, List<AlbumItem> albumItems) {
        mContext = new WeakReference<>(context);
        // The thumbnail folders are <external storage>/mimemexCamera/cache/video/ and
        // .../cache/alerm/. Each ends with a separator, so a file name can be appended directly.
        cacheVideo = StrorageUtil.getExternalStorageDirectory(mContext.get()) + File.separator + "mimemexCamera" + File.separator + "cache" + File.separator + "video" + File.separator;
        cacheAlerm = StrorageUtil.getExternalStorageDirectory(mContext.get()) + File.separator + "mimemexCamera" + File.separator + "cache" + File.separator + "alerm" + File.separator;
        this.albumItems = albumItems;
    }

    @Override
    public int getItemViewType(int position) {
        return albumItems.get(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = mContext.get();

        // Only viewType 0 gives a media cell. Every other value, not just 1, inflates a title
        // header.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
            return new AlbumHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_album_title, parent, false);
            return new TitleHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof AlbumHolder) {
            ((AlbumHolder) holder).setData(position);
        } else if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).setData(position);
        }

    }

    @Override
    public int getItemCount() {
        return albumItems.size();
    }



    class AlbumHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvType;
        ImageView iv, ivSelectA;

        public AlbumHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            iv = itemView.findViewById(R.id.iv);
            ivSelectA = itemView.findViewById(R.id.iv_select);
            tvType = itemView.findViewById(R.id.tv_type);
        }

        /**
         * The click lambda captures the position given at bind time. The listener is attached only
         * when one was set before this bind, so a listener set later has no effect until the row
         * is bound again.
         */
        public void setData(int position) {

            Context context = mContext.get();
            if (context == null) {
                return;
            }

            AlbumItem item = albumItems.get(position);
            //条目的点击事件
            if (mItemClickListener != null) {
                itemView.setOnClickListener(view -> {
                    mItemClickListener.onItemClick(position);
                });

            }

            // The image is reset to black before any load, so a recycled cell does not show its
            // previous thumbnail. An item whose type is not 1, 2 or 3 stays black.
            iv.setImageDrawable(new ColorDrawable(Color.BLACK));

            if (item.type == 1) {

                tvType.setText(context.getString(R.string.text_album_picture));
                Glide.with(mContext.get()).load(item.filePath).into(iv);
            } else if (item.type == 2) {
                tvType.setText(context.getString(R.string.text_album_video) + "  " + item.duration + "s");
                // Video thumbnails come from the video cache by name. For an item named "a1",
                // Glide loads cacheVideo + "a1.jpg".
                Glide.with(context).load(cacheVideo + item.name + ".jpg").into(iv);
            } else if (item.type == 3) {
                tvType.setText(context.getString(R.string.text_album_video) + "  " + item.duration + "s");
                Glide.with(context).load(cacheAlerm + item.name + ".jpg").into(iv);
            }

            tvName.setText(item.name);

            if (item.selected) {
                ivSelectA.setImageResource(R.mipmap.album_selected);
            } else {
                ivSelectA.setImageResource(R.mipmap.album_unselect);
            }

            // The selection mark is set on every bind, but it is visible only while the item is
            // editable.
            if (item.editable) {
                ivSelectA.setVisibility(View.VISIBLE);
            } else {

                ivSelectA.setVisibility(View.GONE);
            }

        }
    }


    class TitleHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvChoose;
        View vDiviTop, vDiviBottom;

        public TitleHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_time);
            vDiviTop = itemView.findViewById(R.id.v_divi_top);
            vDiviBottom = itemView.findViewById(R.id.v_divi_bottom);
            tvChoose = itemView.findViewById(R.id.tv_choose);

        }

        public void setData(int position) {

            Context context = mContext.get();
            if (context == null) {
                return;
            }

            // The top divider is hidden only for the first row of the list, so the list never
            // starts with a separator line.
            if (position == 0) {
                vDiviTop.setVisibility(View.GONE);
            } else {
                vDiviTop.setVisibility(View.VISIBLE);
            }

            AlbumItem item = albumItems.get(position);
            tvTime.setText(item.title);

            // The choose link gets a click listener only for editable items. Its tap reports the
            // header's own position to the same ItemClickListener used by media cells.
            if (item.editable) {

                if (mItemClickListener != null) {

                    tvChoose.setOnClickListener(view -> {
                        mItemClickListener.onItemClick(position);
                    });

                }

            }

            if (item.editable) {
                tvChoose.setVisibility(View.VISIBLE);
            } else {
                tvChoose.setVisibility(View.GONE);
            }


            // The link offers "unchoose" while the header is selected and "choose" otherwise, so
            // each tap flips the offered action.
            if (item.selected) {
                tvChoose.setText(context.getString(R.string.text_album_unchoose));
            } else {
                tvChoose.setText(context.getString(R.string.text_album_choose));
            }


        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {

        void onItemClick(int position);

    }
}

/*
 * Fills list rows with shop records using the item_nearby_shop layout, and keeps a view holder in
 * each inflated row's tag so recycled rows skip the view lookups. For each row it loads the shop's
 * head image with Glide and writes the name, the address and the created time. The campaign line
 * and its divider appear only when a campaign is present. The distance label and the time line are
 * hidden when a row is inflated, so each row shows image, name, address and any campaign.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimemex.commonviomi.widget.MiTextView;
import com.renmelio.water.R;

import java.util.List;

import model.bean.ShopLocationData;

public class ShopLastedAdpter extends BaseAdapter {
    private List<ShopLocationData> mDataList;
    private Context mContext;

    public ShopLastedAdpter(Context context, List<ShopLocationData> data) {
        mDataList = data;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The holder is then stored as the view's tag, so the
            // lookups below run once per inflated row.
            convertView = View.inflate(mContext, R.layout.item_nearby_shop, null);
            holder = new ItemHolder();
            holder.iconView = convertView.findViewById(R.id.right_logo);
            // The distance label is hidden here and never shown again, so recycled rows keep it
            // hidden.
            holder.iconView.setVisibility(View.GONE);
            holder.nameView = convertView.findViewById(R.id.shop_name);
            holder.addressView = convertView.findViewById(R.id.shop_address);
            holder.activityView = convertView.findViewById(R.id.shop_activity);
            holder.timeView = convertView.findViewById(R.id.shop_time);
            holder.timeView.setVisibility(View.GONE);
            holder.image = convertView.findViewById(R.id.iv_image);
            holder.divider = convertView.findViewById(R.id.shop_divider);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        ShopLocationData mShopLocaionData = mDataList.get(position);
        Glide.with(mContext)
                .load(mShopLocaionData.terminalHeadImg)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_image)
                        .error(R.mipmap.default_image_shop)
                        .centerCrop())
                .into(holder.image);
        holder.nameView.setText(mDataList.get(position).terminalName);
        // Division name and street address are joined with no separator between them.
        holder.addressView.setText(mDataList.get(position).fullDivisionName + mDataList.get(position).terminalAddress);
        holder.timeView.setText(mContext.getString(R.string.location_time, mDataList.get(position).createdTime));
        // A campaign that is null, empty or the literal text "null" counts as none, which hides
        // both the campaign line and its divider.
        if (!TextUtils.isEmpty(mDataList.get(position).campaign)
                && !mDataList.get(position).campaign.equals("null")) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.activityView.setText(mContext.getString(R.string.location_activity, mDataList.get(position).campaign));
            // Visible and gone are both set on each bind because a recycled row may still carry
            // the other state from an earlier shop.
            holder.activityView.setVisibility(View.VISIBLE);
        } else {
            holder.activityView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ItemHolder {
        public MiTextView iconView;
        public MiTextView nameView;
        public MiTextView addressView;
        public MiTextView activityView;
        public MiTextView timeView;
        public ImageView image;
        public View divider;

    }
}

/*
 * Fills nearby-shop list rows from shop records, reusing each inflated row through a view holder
 * kept in its tag. For each row it loads the head image with Glide, writes the distance in
 * kilometres, the name and the address, and shows the campaign line and divider only when a
 * campaign is present. Unlike the variant that hides them, the distance label keeps its layout
 * visibility here, and no time is written.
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

public class ShopLocationAdpter extends BaseAdapter {
    private List<ShopLocationData> mDataList;
    private Context mContext;

    public ShopLocationAdpter(Context context, List<ShopLocationData> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The holder goes into the view's tag so later calls with
            // this recycled view reuse the stored lookups.
            convertView = View.inflate(mContext, R.layout.item_nearby_shop, null);
            holder = new ItemHolder();
            holder.iconView = convertView.findViewById(R.id.right_logo);
            holder.nameView = convertView.findViewById(R.id.shop_name);
            holder.addressView = convertView.findViewById(R.id.shop_address);
            holder.activityView = convertView.findViewById(R.id.shop_activity);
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
        // The distance value is followed directly by "km", so a distance of 1.5 shows as "1.5km".
        holder.iconView.setText(mShopLocaionData.distance + "km");
        holder.nameView.setText(mDataList.get(position).terminalName);
        // Division name and street address are concatenated with no separator.
        holder.addressView.setText(mDataList.get(position).fullDivisionName + mDataList.get(position).terminalAddress);
        // Null, empty and the literal text "null" all mean no campaign.
        if (!TextUtils.isEmpty(mDataList.get(position).campaign)
                && !mDataList.get(position).campaign.equals("null")) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.activityView.setText(mContext.getString(R.string.location_activity, mDataList.get(position).campaign));
            holder.activityView.setVisibility(View.VISIBLE);
        } else {
            holder.activityView.setVisibility(View.GONE);
            // Both branches set visibility explicitly, because a recycled row may carry the other
            // state from a previous shop.
            holder.divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ItemHolder {
        public MiTextView iconView;
        public MiTextView nameView;
        public MiTextView addressView;
        public MiTextView activityView;
        public ImageView image;
        public View divider;

    }
}

/*
 * Fills list rows for shops across the whole country, reusing each inflated row through a view
 * holder kept in its tag. For each row it loads the head image with Glide and writes the distance
 * in kilometres, the name and the address. Visibility is set once, when a row is inflated: the
 * distance label is shown, and the campaign line and divider are hidden. Binding never changes
 * visibility, so recycled rows keep that layout and no campaign text is written.
 */
package adapter;

import android.content.Context;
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

public class ShopNationalAdpter extends BaseAdapter {
    private List<ShopLocationData> mDataList;
    private Context mContext;

    public ShopNationalAdpter(Context context, List<ShopLocationData> data) {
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
            // Runs only when no recycled view is offered, so the visibility settings below apply
            // once per inflated row.
            convertView = View.inflate(mContext, R.layout.item_nearby_shop, null);
            holder = new ItemHolder();
            holder.iconView = convertView.findViewById(R.id.right_logo);
            // Binding never hides the label, so every row keeps the distance label visible.
            holder.iconView.setVisibility(View.VISIBLE);
            holder.nameView = convertView.findViewById(R.id.shop_name);
            holder.addressView = convertView.findViewById(R.id.shop_address);
            holder.activityView = convertView.findViewById(R.id.shop_activity);
            holder.image = convertView.findViewById(R.id.iv_image);
            holder.divider = convertView.findViewById(R.id.shop_divider);
            // The divider and campaign line stay hidden for this view's lifetime, since binding
            // never touches them.
            holder.divider.setVisibility(View.GONE);
            holder.activityView.setVisibility(View.GONE);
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
        // The distance is followed directly by "km", so a distance of 12 shows as "12km".
        holder.iconView.setText(mShopLocaionData.distance + "km");
        holder.nameView.setText(mDataList.get(position).terminalName);
        // Division name and street address are concatenated with no separator.
        holder.addressView.setText(mDataList.get(position).fullDivisionName + mDataList.get(position).terminalAddress);
        return convertView;
    }

    class ItemHolder {
        public MiTextView iconView;
        public MiTextView nameView;
        public MiTextView addressView;
        public MiTextView activityView;
        public ImageView image;
        public View divider;

    }
}

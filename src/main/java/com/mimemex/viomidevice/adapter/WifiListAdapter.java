/*
 * Backs a list widget with Wi-Fi scan results, one row per result. getView reuses recycled rows
 * through an ItemHolder kept in each row's tag. It then fills the row with the SSID plus a band
 * label, a security label taken from the capabilities string, and a signal-strength icon. The
 * adapter keeps a reference to the caller's list rather than a copy, and reads it on every call.
 */
package com.mimemex.viomidevice.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimemex.viomidevice.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {
    private List<ScanResult> mScanResults;
    private Context mContext;

    private static final String EAP = "WPA2-EAP-CCMP";
    private static final String WPA2 = "WPA2-PSK-CCMP";
    private static final String WPA = "WPA-PSK-CCMP";
    private static final String WEP = "WEP";

    public WifiListAdapter(Context context, List<ScanResult> results) {
        mScanResults = results;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mScanResults.size();
    }

    @Override
    public Object getItem(int position) {
        return mScanResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder;
        if (convertView == null) {
            // A new row is built only when there is no recycled view to reuse.
            convertView = View.inflate(mContext, R.layout.item_wifi_info, null);
            itemHolder = new ItemHolder();
            itemHolder.iconView = (ImageView) convertView.findViewById(R.id.wifi_level);
            itemHolder.nameView = (TextView) convertView.findViewById(R.id.id_name);
            itemHolder.descView = (TextView) convertView.findViewById(R.id.id_state);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // 5 GHz rows are dimmed to half opacity. The else branch must restore full opacity because
        // a recycled view may still carry 0.5 from an earlier row.
        if (is5GHz(mScanResults.get(position).frequency)){
            convertView.setAlpha(0.5f);
            itemHolder.nameView.setText(mScanResults.get(position).SSID+" (5Ghz)");
        }else{
            convertView.setAlpha(1.0f);
            itemHolder.nameView.setText(mScanResults.get(position).SSID+" (2.4Ghz)");
        }


        //获取加密方式并显示
        String des = "";
        String capabilities = mScanResults.get(position).capabilities;
        // Only CCMP suites match. For example, "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" gives "WPA/WPA2".
        // PSK labels are checked first, so they win over EAP or WEP. A TKIP-only or open network
        // leaves the label empty.
        if (capabilities.contains(WPA)) {
            if (capabilities.contains(WPA2)) {
                des += "WPA/WPA2";
            } else {
                des += "WPA";
            }
        } else {
            if (capabilities.contains(WPA2)) {
                des += "WPA2";
            } else {
                if (capabilities.contains(EAP)) {
                    des += "802.1x";
                } else if (capabilities.contains(WEP)) {
                    des += "WEP";
                }
            }
        }
        // An empty label clears the text so that a recycled row does not keep the previous
        // network's security label.
        if (des.length() > 0) {
            itemHolder.descView.setText(String.format(mContext.getString(R.string.text_wifi_desc), des));
        } else {
            itemHolder.descView.setText("");
        }

        //显示wifi icon
        int strength = WifiManager.calculateSignalLevel(mScanResults.get(position).level, 5);
        // calculateSignalLevel with 5 levels returns 0 to 4, which indexes this array directly;
        // for example, level 0 selects wifi_strength_1.
        int[] res = new int[5];
        res[0] = R.drawable.wifi_strength_1;
        res[1] = R.drawable.wifi_strength_2;
        res[2] = R.drawable.wifi_strength_3;
        res[3] = R.drawable.wifi_strength_4;
        res[4] = R.drawable.wifi_strength_5;
        itemHolder.iconView.setImageResource(res[strength]);
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs only once per inflated row.
     */
    class ItemHolder {
        public ImageView iconView;
        public TextView nameView;
        public TextView descView;
    }

    public boolean is5GHz(int frequency)
    {
        // Both bounds are exclusive; for example, 5180 returns true and 2412 returns false.
        return frequency > 4900 && frequency < 5900;
    }
}

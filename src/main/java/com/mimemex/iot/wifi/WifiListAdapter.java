/*
 * Binds scan results to list rows: each row shows the SSID with a band tag, a security label
 * derived from the capabilities string, and one of five signal-strength icons. The list is held by
 * reference, so items the owning activity adds show up after notifyDataSetChanged. 5 GHz rows are
 * drawn at half opacity.
 */
package com.mimemex.iot.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimemex.iot.R;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private List<ScanResult> mScanResults;

    private Context mContext;

    /**
     * Substrings searched for in ScanResult.capabilities; "WPA2-PSK-CCMP" does not contain
     * "WPA-PSK-CCMP", so the two are told apart.
     */
    private final static String WPA   = "WPA-PSK-CCMP";
    private final static String WPA2  = "WPA2-PSK-CCMP";
    private final static String WPA_2 = "WPA2-EAP-CCMP";
    private final static String WEP   = "WEP";

    public WifiListAdapter(Context context, List<ScanResult> scanResults) {
        mScanResults = scanResults;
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
        // Rows are inflated once and then recycled; the holder stored as the view's tag saves
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_wifi_info, null);
            itemHolder = new ItemHolder();
            itemHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.wifi_level);
            itemHolder.nameView = (TextView) convertView
                    .findViewById(R.id.id_name);
            itemHolder.descView = (TextView) convertView
                    .findViewById(R.id.id_state);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) convertView.getTag();
        }

        // Every field below is set on each bind, since a recycled row may still carry alpha or
        // text from another network.
        if (is5GHz(mScanResults.get(position).frequency)) {
            convertView.setAlpha(0.5f);
            itemHolder.nameView.setText(mScanResults.get(position).SSID + " (5Ghz)");
        } else {
            convertView.setAlpha(1f);
            itemHolder.nameView.setText(mScanResults.get(position).SSID + " (2.4Ghz)");
        }


        String capabilities = mScanResults.get(position).capabilities;

        String lastSafe = "";

        // Checked in order and the first match wins: "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" gives
        // "WPA/WPA2", "[WPA2-EAP-CCMP][ESS]" gives "802.1x", and "[ESS]" leaves the label empty,
        // which clears the description text.
        if (capabilities.contains(WPA)) {
            if (capabilities.contains(WPA2))
                lastSafe = "WPA/WPA2";
            else
                lastSafe = "WPA";
        } else if (capabilities.contains(WPA2)) {
            lastSafe = "WPA2";
        } else if (capabilities.contains(WPA_2)) {
            lastSafe = "802.1x";
        } else if (capabilities.contains(WEP)) {
            lastSafe = "WEP";
        }


        if (lastSafe.length() > 0) {
            itemHolder.descView.setText(String.format("通过%1$s保护", lastSafe));
        }else{
            itemHolder.descView.setText("");
        }

        // With 5 levels the result is 0 to 4, so the switch below covers every value; level 0 maps
        // to wifi_strength_1 and level 4 to wifi_strength_5.
        int level = WifiManager.calculateSignalLevel(
                mScanResults.get(position).level, 5);// 获取信号强度

        switch (level) {
            case 0:
                itemHolder.iconView.setImageResource(R.mipmap.wifi_strength_1);
                break;
            case 1:
                itemHolder.iconView.setImageResource(R.mipmap.wifi_strength_2);
                break;
            case 2:
                itemHolder.iconView.setImageResource(R.mipmap.wifi_strength_3);
                break;
            case 3:
                itemHolder.iconView.setImageResource(R.mipmap.wifi_strength_4);
                break;
            case 4:
                itemHolder.iconView.setImageResource(R.mipmap.wifi_strength_5);
                break;
        }

        return convertView;
    }

    class ItemHolder {

        public TextView  nameView;
        public TextView  descView;
        public ImageView iconView;
    }


    /**
     * Bounds are exclusive: 5180 MHz counts as 5 GHz, while 2412 MHz does not and gets the 2.4Ghz
     * tag, as does any other frequency outside this range.
     */
    public boolean is5GHz(int freq) {
        return freq > 4900 && freq < 5900;
    }

}

/*
 * Shows one shop's details and offers actions on them. init reads a serialized ShopLocationData
 * and the caller's coordinate strings cx and cy from the intent, fills the bound views, and swaps
 * an empty or literal "null" phone or intro for placeholder text. A tap on the address opens a map
 * chooser whose choice always leads to gotoGaode, which starts the installed navigation app or
 * opens a web route. A tap on the phone opens a dial confirmation, and a tap on book starts
 * ShopBookActivity. Every handler reads the shop, cx and cy fields that init sets, so init must
 * run first.
 */
package activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.lib_base.ui.dialog.MLAlertDialog;
import com.mimemex.push.R;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WebBaseModel;
import com.mimemex.vlog.Vlog;

import data.webBaseModel;

import java.util.ArrayList;
import java.util.List;

import model.bean.ShopLocationData;

import utils.Gps;
import utils.PositionUtil;

public class ShopDetailActivity extends BaseTitleBarActivity implements View.OnClickListener {

    @BindView(com.renmelio.water.R.id.tv_loca)
    TextView tvLoca;
    @BindView(com.renmelio.water.R.id.tv_loca_jianjie)
    TextView tvLocaJianjie;
    @BindView(com.renmelio.water.R.id.tv_phone)
    TextView tvPhone;
    @BindView(com.mimemex.base.R.id.tv_time)
    TextView tvTime;
    @BindView(com.renmelio.water.R.id.tv_book)
    TextView tvBook;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(com.renmelio.water.R.id.tv_activity)
    TextView tvActivity;

    /**
     * Shop from the "shop" extra; init may overwrite its phone and intro with placeholder strings,
     * and the click handlers later read those replaced values.
     */
    private ShopLocationData shop;
    /**
     * Caller's position as text from the "cx" and "cy" extras; ShopLastedActivity puts latitude in
     * cx and longitude in cy, and the URL builders below depend on that order.
     */
    private String cx,cy;

    @Override
    protected int getContentViewId() {
        return com.renmelio.water.R.layout.activity_shop_detail;
    }

    @Override
    protected void initView() {
        init();
    }

    private void init(){
        // The activity requires the "shop" extra; without it shop is null and the title call below
        // throws a NullPointerException.
        shop= (ShopLocationData) getIntent().getSerializableExtra("shop");
        cx=getIntent().getStringExtra("cx");
        cy=getIntent().getStringExtra("cy");

        initBaseTitleBar(shop.terminalName);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
        // Keeps a 750:480 width-to-height ratio with integer math, e.g. a 1080 px wide screen
        // gives 1080*480/750 = 691 px.
        layoutParams.height= getBaseContext().getResources().getDisplayMetrics().widthPixels*480/750;
        ivImage.setLayoutParams(layoutParams);

        tvLoca.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
        tvBook.setOnClickListener(this);
        // Glide shows default_image while loading and default_image_shop if the load fails,
        // cropping to fill the resized view.
        Glide.with(getActivity())
                .load(shop.terminalHeadImg)
                .apply(new RequestOptions()
                        .placeholder(com.renmelio.water.R.drawable.default_image)
                        .error(com.renmelio.water.R.mipmap.default_image_shop)
                        .centerCrop())
                .into(ivImage);
        // Division name and street address are joined with no separator; the same joined text is
        // the destination in every map URL.
        tvLoca.setText(shop.fullDivisionName+shop.terminalAddress);
        // The server can send the text "null", so it counts as empty. The placeholder written here
        // is also the value onClick compares against to skip dialing.
        if(TextUtils.isEmpty(shop.terminalPhone)||shop.terminalPhone.equals("null")){
            shop.terminalPhone=getString(com.renmelio.water.R.string.location_no_value);
        }

        if(TextUtils.isEmpty(shop.briefIntro)||shop.briefIntro.equals("null")){
            shop.briefIntro=getString(com.renmelio.water.R.string.location_no_jianjie);
        }

        // The phone number, or its placeholder, is formatted into the location_phone template
        // string.
        tvPhone.setText(getString(com.renmelio.water.R.string.location_phone,shop.terminalPhone));
        tvLocaJianjie.setText(shop.briefIntro);

        // With no campaign the row is removed from the layout entirely (GONE), so it takes no
        // space.
        if(TextUtils.isEmpty(shop.campaign)||shop.campaign.equals("null")){
            tvActivity.setVisibility(View.GONE);
        }else{
            tvActivity.setText(getString(com.renmelio.water.R.string.location_activity,shop.campaign));
        }
    }

    /**
     * Copies every installed package name into a list and checks it for an exact match; a null
     * package list gives false.
     */
    private boolean isAvailable(String packagename) {
        //获取packagemanager
        final PackageManager packageManager = getApplication().getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);

        List<String> pName = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                pName.add(packName);
            }
        }
        //判断packagename是否在list中
        return pName.contains(packagename);
    }

    /**
     * Asks for confirmation first. ACTION_DIAL only opens the dialer with the tel: number filled
     * in and does not place the call; the cancel button just dismisses the dialog.
     */
    void phoneCall(){
        new MLAlertDialog.Builder(this).setCancelable(true)
                .setPositiveButton(getString(com.renmelio.water.R.string.location_dial),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + shop.terminalPhone));
                                startActivity(intent);
                            }
                        })
                .setNegativeButton(getString(com.mimemex.iot.R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                })
                .setMessage(getString(com.renmelio.water.R.string.location_dial_tips,shop.terminalPhone))
                .create().show();
    }


    /**
     * Parses the shop and caller coordinates, passes both through PositionUtil.bd09_To_Gcj02, and
     * builds a driving route URL with coord_type=1. It opens the URL through DeviceRouter under
     * the location_use_tenxun title and always returns true. A missing or non-numeric coordinate
     * makes Double.parseDouble throw.
     */
    boolean gototenxun(){
        Gps t_end= PositionUtil.bd09_To_Gcj02(Double.parseDouble(shop.locationLat),Double.parseDouble(shop.locationLng));
        Gps t_start= PositionUtil.bd09_To_Gcj02(Double.parseDouble(cx),Double.parseDouble(cy));


        String loca="http://apis.map.qq.com/uri/v1/routeplan?tocoord="+t_end.getWgLat()+","+t_end.getWgLon()+"&to="+shop.fullDivisionName+shop.terminalAddress+"&fromcoord="+
                t_start.getWgLat()+","+t_start.getWgLon()+"&coord_type=1&type=drive&referer=http://app.maker.example/";
        Vlog.v("map",loca);

        WebBaseModel webBaseModel = new WebBaseModel();
        webBaseModel.name =getString(com.renmelio.water.R.string.location_use_tenxun);
        webBaseModel.url =loca;
        DeviceRouter.getInstance().openUrl(getActivity(), webBaseModel);
        return true;
    }

    /**
     * Returns true when the installed app was launched, and false when the web route was opened
     * instead.
     */
    private boolean gotoBaidu(){
        if(isAvailable("com.baidu.BaiduMap")){
            Intent i = new Intent();
            // The app route uses the shop's latitude and longitude as the destination, with the
            // joined address as its name.
            i.setData(Uri.parse("baidumap://map/direction?destination=latlng:" +shop.locationLat+","+shop.locationLng + "|name:"+shop.fullDivisionName+shop.terminalAddress+"&mode=driving"));
            startActivity(i);
            return true;
        }else{
            //web
            String webpath="http://api.map.baidu.com/direction?origin=latlng:"+cx+","+cy+"|name:我的地址&destination="+shop.fullDivisionName+shop.terminalAddress+"&region="+shop.fullDivisionName+"&output=html&mode=driving&src=http://app.maker.example/";
            Vlog.v("map",webpath);

            WebBaseModel webBaseModel = new WebBaseModel();
            webBaseModel.name =getString(com.renmelio.water.R.string.location_use_baidu);
            webBaseModel.url =webpath;
            DeviceRouter.getInstance().openUrl(getActivity(), webBaseModel);

            return false;
        }
    }

    /**
     * Returns true if the app branch was taken, even when launching it failed, and false for the
     * web branch.
     */
    boolean gotoGaode(){
        if(isAvailable("com.autonavi.minimap")){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("amapuri://route/plan/?dlat="+shop.locationLat+"&dlon="+shop.locationLng+"&dname="+Uri.encode(shop.fullDivisionName+shop.terminalAddress)+"&dev=0&t=0"));
            // If no activity handles the amapuri scheme, startActivity throws. It is caught so
            // that a location_update_gaode toast appears instead of a crash.
            try {
                startActivity(intent);
            }catch (Throwable e){
                Toast.makeText(getBaseContext(),getString(com.renmelio.water.R.string.location_update_gaode),Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
            return true;
        }else{
            // This URI takes longitude first, so "from" is cy,cx and "to" is lng,lat. For example,
            // cx="22.8" and cy="113.2" give from=113.2,22.8.
            String webpath="https://uri.amap.com/navigation?from="+cy+","+cx+"&to="+shop.locationLng+","+shop.locationLat+","+Uri.encode(shop.fullDivisionName+shop.terminalAddress)+"&mode=car";
            Vlog.v("map",webpath);

            WebBaseModel webBaseModel = new WebBaseModel();
            webBaseModel.name =getString(com.renmelio.water.R.string.location_use_gaode);
            webBaseModel.url =webpath;
            // Unlike the other web routes, this one goes to whatever app handles ACTION_VIEW for
            // the URL rather than through DeviceRouter.
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(webpath)));
            return false;
        }
    }

    /**
     * Builds the same web route as the fallback in gotoBaido, but opens it with ACTION_VIEW.
     */
    private void gotoBaiduWeb() {
        String webpath="http://api.map.baidu.com/direction?origin=latlng:"+cx+","+cy+"|name:我的地址&destination="+shop.fullDivisionName+shop.terminalAddress+"&region="+shop.fullDivisionName+"&output=html&mode=driving&src=http://app.maker.example/";
        Vlog.v("map",webpath);
        webBaseModel webBaseModel = new webBaseModel();
        webBaseModel.name =getString(com.renmelio.water.R.string.location_use_baidu);
        webBaseModel.url =webpath;
        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(webpath)));

    }

    ArrayList<String> items;
    /**
     * Dispatches by comparing the clicked view against the bound fields, so only these three views
     * do anything.
     */
    @Override
    public void onClick(View view) {
        if(view==tvLoca){//地图
            showMapPicker();
        }else if(view==tvPhone){//给商家打电话
            // Skips the dial dialog when init replaced a missing number with the location_no_value
            // placeholder.
            if(!shop.terminalPhone.equals(getString(com.renmelio.water.R.string.location_no_value))) {
                phoneCall();
            }
        }else if(view==tvBook){//预约
            startActivity(new Intent(ShopDetailActivity.this, ShopBookActivity.class));
        }
    }

    /**
     * Builds a one-entry list that shows the Gaode label if that app is installed and the web
     * label otherwise. Whichever row is tapped calls gotoGaode, which makes the same
     * installed-or-web choice itself. items is rebuilt on every call.
     */
    void showMapPicker() {
        items=new ArrayList<>();
        if(isAvailable("com.autonavi.minimap")){
            items.add(getString(com.renmelio.water.R.string.location_use_gaode));
        }else{
            items.add(getString(com.renmelio.water.R.string.location_use_web));
        }
        // The list is copied into a String array for setItems, keeping the same order.
        String[] str=new String[items.size()];
        for(int i=0;i<items.size();i++){
            str[i]=items.get(i);
        }

        new MLAlertDialog.Builder(this)
                .setTitle(getString(com.renmelio.water.R.string.location_ditu_title))
                .setCancelable(true)
                .setItems(str, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoGaode();
                    }
                }).create().show();
    }


}

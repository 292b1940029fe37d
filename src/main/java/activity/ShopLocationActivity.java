/*
 * Shows a shop-finder screen whose list carries a map header, with shop rows beneath it. init
 * builds the list and map, drops a sample marker at a fixed default point and asks for location
 * permission. When permission is granted, startLocation runs the AMap location client; its first
 * callback in MyLocationListenner tears the client down, marks the user's position and queries
 * nearby shops. When permission is denied or the fix is unusable, startLocationFail queries around
 * the default point instead. getNearbyshop feeds showGetNearSucc or showGetNearFail, and
 * mMarkerPoint is the shared camera target that zoom2LatLng reads.
 */
package activity;

import adapter.ShopLocationAdpter;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.mimemex.base.utils.MPermissions;
import com.mimemex.base.utils.OnPerCallback;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.log;
import com.mimemex.commonviomi.widget.MiTextView;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.model.bean.NearByShopData;
import com.renmelio.water.R;

import device.AppStartInit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.bean.ALocationV;
import model.bean.NearByShopReq;
import model.bean.ShopLocationData;

public class ShopLocationActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private static final String TAG = "ShopLocationActivity";

    /**
     * The actions row and its divider are hidden until a shop query succeeds, and they are hidden
     * again on any failure path.
     */
    private LinearLayout mLayoutActions;
    private View mViewActionsDivider;

    private ListView mListView;
    private TextView mTvLasted;
    private TextView mTvNational;
    private TextView mTverror;
    private MapView mAMapView = null;
    private AMap mAmap;

    /**
     * Fallback coordinate used for the sample marker and, through mMarkerPoint, for the shop query
     * when location is denied or unusable.
     */
    private final LatLng mDefaultMarkerPoint = new LatLng(22.832750, 113.279893);
    /**
     * Camera target for zoom2LatLng. It is reassigned by a marker click, by a location fix and by
     * the first shop of a successful query, and it is nulled in onDestroy.
     */
    private LatLng mMarkerPoint = mDefaultMarkerPoint;
    private BitmapDescriptor mMarkerBitmap;
    private BitmapDescriptor mMarkerBitmapCurrent;


    private AMapLocationClient mLocClient;
    private MyLocationListenner mLocationListenner;

    private ShopLocationAdpter mAdapter;
    private List<ShopLocationData> mDataList = new ArrayList<>();
    /**
     * Set only after a usable fix. Until then it is null, and onClick passes that null to the
     * other shop screens.
     */
    private ALocationV mALocation;
    /**
     * Latitude and longitude as strings, set by getNearbyshop. X holds latitude and Y holds
     * longitude, and both are forwarded to the detail screen.
     */
    private String mCurrentLocationX;
    private String mCurrentLocationY;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate because init passes this field to the map view's onCreate,
        // so it must already be set if the base class builds the view during that call.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state, so the bundle has to be forwarded to it explicitly.
        mAMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        init();
    }

    private Bundle savedInstanceState;

    private void init() {
        initBaseTitleBar(R.string.title_nearby_shop);
        // The AMap SDK is set up here, before the map view is inflated and created below.
        AppStartInit.getInstance().initAMapSdk(getActivity());

        mTvLasted  = findViewById(R.id.tv_lasted);
        mTvNational = findViewById(R.id.tv_national);
        mLayoutActions  = findViewById(R.id.shop_actions);
        mViewActionsDivider = findViewById(R.id.shop_actions_divider);
        mListView  = findViewById(R.id.id_listview);
        mTverror  = findViewById(R.id.tv_error);
        mLayoutActions.setVisibility(View.GONE);
        mLayoutActions.setTranslationZ(5);
        mViewActionsDivider.setVisibility(View.GONE);
        mTvLasted.setOnClickListener(this);
        mTvNational.setOnClickListener(this);
        // The adapter holds the same list object that toShopLocationData appends to, so
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new ShopLocationAdpter(this,mDataList);
        mListView.setAdapter(mAdapter);

        // The map is added as a list header, which shifts every shop row down by one position (see
        // the item click handler).
        View convertView = LayoutInflater.from(this).inflate(R.layout.layout_loca_shop,null);
        mAMapView = convertView.findViewById(R.id.amapView);
        mListView.addHeaderView(convertView);
        LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) mAMapView.getLayoutParams();
        int imgWidth = getBaseContext().getResources().getDisplayMetrics().widthPixels;
        //地图高度按 750*480 的比例随屏幕宽度适配
        lp.height = imgWidth * 480 / 750;
        // For a 1080-pixel-wide screen the height is 1080 * 480 / 750 = 691 after integer
        // division.
        mAMapView.setLayoutParams(lp);
        // Returning true consumes every touch, so the map view's own gesture handling never runs
        // and the map stays where the code moves it.
        mAMapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Must come after inflation and before getMap, which needs the created map view.
        mAMapView.onCreate(savedInstanceState);

        mAmap = mAMapView.getMap();
        mAmap.setMapType(AMap.MAP_TYPE_NORMAL);


        mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                log.d(TAG,marker.toString());
                LinearLayout info = new LinearLayout(getApplicationContext());
                info.setOrientation(LinearLayout.VERTICAL);
                info.setBackgroundColor(Color.WHITE);
                info.setPadding(20, 20, 20, 20);
                //定义显示marker标题的TextView
                MiTextView title = new MiTextView(getApplicationContext());
                //定义显示marker描述信息的TextView
                MiTextView snippet = new MiTextView(getApplicationContext());
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                snippet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                title.setTextColor(Color.BLACK);
                snippet.setTextColor(Color.BLACK);
                title.setText(marker.getTitle());
                snippet.setText(marker.getSnippet());
                info.addView(title);
                info.addView(snippet);
                com.amap.api.maps.model.LatLng po = marker.getPosition();
                // The clicked marker becomes the camera target, so the map recentres on it at zoom
                // 15.
                mMarkerPoint = po;
                zoom2LatLng();
                if (mCurrentLocationX != null && mCurrentLocationY != null
                        && po.latitude == Double.parseDouble(mCurrentLocationX) && po.longitude > Double.parseDouble(mCurrentLocationY)) {
                }
                // Shows the marker's own title and snippet, set in makerShop. Returning true marks
                // the click as handled.
                marker.showInfoWindow();
                return true;
            }
        });


        // Both icons must be loaded before the first makerShop call, which follows immediately.
        mMarkerBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.loca_shop);
        mMarkerBitmapCurrent = BitmapDescriptorFactory.fromResource(R.mipmap.loca_current);

        // Sample marker at the default point with placeholder text. The camera stays centred on it
        // until a fix or query results move it.
        ShopLocationData shopLocationData = new ShopLocationData();
        shopLocationData.locationLat = "" + mMarkerPoint.latitude;
        shopLocationData.locationLng = "" + mMarkerPoint.longitude;
        shopLocationData.terminalName = "示例门店";
        shopLocationData.terminalAddress = "示例街道示例路1号";
        makerShop(shopLocationData,0);
        zoom2LatLng();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions count the map header as position 0. The first shop row arrives as
                // 1 and maps to index 0, and a click on the header gives -1 and is ignored.
                position--;
                if(position < 0)return;
                // cx and cy are the coordinates of the last query, so they are null if no query
                // has started yet.
                startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("shop",(Serializable)mDataList.get(position)).putExtra("cx",mCurrentLocationX).putExtra("cy",mCurrentLocationY));
            }
        });

        // Requested last, so the map, marker icons and list already exist when either callback
        // runs.
        requestPermission();



    }

    private void startLocation(){
        try {
            // The privacy agreement is recorded before the location client is constructed below.
            AMapLocationClient.updatePrivacyAgree(this, true);
            //初始化定位
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(4);
            // The SDK's own position dot is hidden. The user's position is drawn instead by
            // makerShop with flag 1.
            myLocationStyle.showMyLocation(false);
            mAmap.setMyLocationStyle(myLocationStyle);
            mAmap.setMyLocationEnabled(true);// 可触发定位并显示当前位置


            mLocClient =new AMapLocationClient(this);
            mLocationListenner = new MyLocationListenner();
            mLocClient.setLocationListener(mLocationListenner);

            AMapLocationClientOption mAMapLocationOption = new AMapLocationClientOption();
            // 设置定位间隔,单位毫秒
            mAMapLocationOption.setInterval(1000);
            mAMapLocationOption .setNeedAddress(true);//设置需要地址信息
            mLocClient.setLocationOption(mAMapLocationOption);
            mLocClient.startLocation();
            // The dialog is dismissed by startLocationFail or by either callback in getNearbyshop.
            showProgressDialog(getString(R.string.location_locating), true);
        }catch (Exception e){
            // Any exception during setup shows the error text without querying shops.
            showGetNearFail();
        }
    }

    /**
     * Handles both a permission denial and an unusable fix. The query uses fixed sample address
     * fields and whatever mMarkerPoint holds at that moment, which is the default point unless a
     * marker click moved it.
     */
    private void startLocationFail(){
        cancelProgressDialog();
        Toast.makeText(getActivity(),getString(R.string.text_get_location_fail), Toast.LENGTH_SHORT).show();
        mLayoutActions.setVisibility(View.GONE);
        mViewActionsDivider.setVisibility(View.GONE);

        NearByShopReq nearByShopReq = new NearByShopReq();
        nearByShopReq.address = "示例街道示例路1号";
        nearByShopReq.province = "广东省";
        nearByShopReq.city = "佛山市";
        nearByShopReq.district = "顺德区";
        nearByShopReq.locationX = "" +  mMarkerPoint.latitude;
        nearByShopReq.locationY = "" + mMarkerPoint.longitude;
        getNearbyshop(nearByShopReq);
    }


    /**
     * marker and info window
     * @param shopLocationData
     * @param flag 0 shop data, 1 current location data
     */
    private void makerShop(ShopLocationData shopLocationData,int flag){
        // Both coordinates must be numeric strings, or parseDouble throws before the marker is
        // added.
        LatLng point = new LatLng(Double.parseDouble(shopLocationData.locationLat), Double.parseDouble(shopLocationData.locationLng));

        // For example, an empty division name with address A gives the snippet "地址:A". A phone
        // line is appended only when the phone is non-empty and is not the literal text "null".
        String snippet = "地址:" + (TextUtils.isEmpty(shopLocationData.fullDivisionName) ? "" : shopLocationData.fullDivisionName) +shopLocationData.terminalAddress;
        if (!TextUtils.isEmpty(shopLocationData.terminalPhone) && !shopLocationData.terminalPhone.equals("null")) {
            snippet = snippet + "\n"+"电话:"+shopLocationData.terminalPhone;
        }
        // 门店或当前位置图标
        MarkerOptions option = flag == 0 ? new MarkerOptions()
                .title(shopLocationData.terminalName).snippet(snippet)
                .position(point).icon(mMarkerBitmap)
                : new MarkerOptions()
                .title(shopLocationData.terminalName).snippet(snippet)
                .position(point).icon(mMarkerBitmapCurrent);
        // 在地图上添加Marker，并显示
        mAmap.addMarker(option);
    }


    void zoom2LatLng() {
        // Every recentre uses the fixed zoom level 15 around mMarkerPoint.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(mMarkerPoint, 15.0f);
        mAmap.moveCamera(cameraUpdate); // 移动屏幕

    }

    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        // The client is still alive here only if no fix arrived, because the listener releases it
        // after the first callback.
        mAmap.setMyLocationEnabled(false);
        mAmap.clear();
        if (mLocClient != null) {
            if (mLocationListenner != null) {
                mLocClient.unRegisterLocationListener(mLocationListenner);
            }
            mLocClient.stopLocation();
            mLocClient.onDestroy();
            mLocClient = null;
        }

        mAMapView.onDestroy();
        if(mHandler!=null){
            mHandler=null;
        }
        // These fields are cleared after the map and location client have been released above.
        mDataList = null;
        mMarkerBitmap = null;
        mMarkerPoint = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAMapView.onPause();
    }

    @Override
    public void onClick(View view) {
        if(view == mTvLasted){
            // Both screens receive mALocation, which is null when no usable fix was obtained.
            startActivity(new Intent(getActivity(), ShopLastedActivity.class).putExtra("loca",mALocation));
        }else if(view == mTvNational){
            startActivity(new Intent(getActivity(), ShopNationalActivity.class).putExtra("loca",mALocation));
        }
    }

    private void getNearbyshop(final NearByShopReq nearByShopReq) {
        // The coordinates are recorded before the request, so the detail screen still gets them if
        // the request fails.
        mCurrentLocationX = nearByShopReq.locationX;
        mCurrentLocationY = nearByShopReq.locationY;
        // Both outcomes dismiss the progress dialog first. The subscription is handed to
        // addDisposable along with the others the screen registers.
        addDisposable(DeviceApi.getService().getNearByShop(
                nearByShopReq.locationX,
                nearByShopReq.locationY)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleListResult())
                .subscribe(data -> {
                    cancelProgressDialog();
                    showGetNearSucc(data);
                }, throwable -> {
                    // 发生请求链接异常
                    cancelProgressDialog();
                    showGetNearFail();
                }));
    }


    /**
     * Appends to mDataList without clearing it. Latitude comes from locationX and longitude from
     * locationY, and each image field takes the first list entry, or "" when the list is null or
     * empty.
     */
    private void toShopLocationData(List<NearByShopData> nearByShopDataList){
        for(NearByShopData data : nearByShopDataList){
             ShopLocationData shopLocationData = new ShopLocationData();
             shopLocationData.terminalName = data.name;
             shopLocationData.terminalPhone = data.phone;
             shopLocationData.fullDivisionName = data.fullDivisionName;
             shopLocationData.terminalAddress = data.address;
             shopLocationData.locationLng = data.locationY;
             shopLocationData.locationLat = data.locationX;
             shopLocationData.campaign = data.campaign;
             shopLocationData.terminalHeadImg = (data.headImg != null && !data.headImg.isEmpty()) ? data.headImg.get(0) : "";
             shopLocationData.terminalImg = (data.terminalImg != null && !data.terminalImg.isEmpty()) ? data.terminalImg.get(0) : "";
             shopLocationData.briefIntro = data.briefIntro;
             shopLocationData.distance = data.distance;
             mDataList.add(shopLocationData);
        }
    }

    /**
     * The actions row is shown even for an empty result. In that case only the message appears, no
     * markers are added and the camera is left where it was.
     */
    private void showGetNearSucc(List<NearByShopData> data){
        mTverror.setVisibility(View.GONE);
        mLayoutActions.setVisibility(View.VISIBLE);
        mViewActionsDivider.setVisibility(View.VISIBLE);
        if(data == null || data.isEmpty()){
            mTverror.setVisibility(View.VISIBLE);
            mTverror.setText(getString(R.string.text_not_exist_nearby_shop));
            return;
        }
       toShopLocationData(data);
       mAdapter.notifyDataSetChanged();
       for(ShopLocationData shopLocationData : mDataList){
           makerShop(shopLocationData,0);
       }

       // The first shop becomes the camera target. With a fix, the bounds cover that shop and the
       // user with 50 pixels of padding; without one, the map zooms to 15 on the shop alone.
       mMarkerPoint = new LatLng(Double.parseDouble(mDataList.get(0).locationLat),Double.parseDouble(mDataList.get(0).locationLng));
       if(mALocation != null){
           LatLngBounds bounds = new LatLngBounds.Builder().include(new LatLng(Double.parseDouble(mDataList.get(0).locationLat),Double.parseDouble(mDataList.get(0).locationLng))).include(new LatLng(mALocation.mLatitude, mALocation.mLongitude)).build();
           CameraUpdate cuf = CameraUpdateFactory.newLatLngBounds(bounds,50);
           mAmap.moveCamera(cuf);
       }else{
           zoom2LatLng();
       }

       
    }

    private void showGetNearFail(){
        mTverror.setVisibility(View.VISIBLE);
        mTverror.setText("请求附近门店数据失败，请稍后重试");
        mLayoutActions.setVisibility(View.GONE);
        mViewActionsDivider.setVisibility(View.GONE);
    }


    /**
     * Both fine and coarse location are requested together.
     */
    private static final String[] mPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private void requestPermission() {
        MPermissions.with(this)
                .permission(mPermissions)
                .setPermissionsDesc(getString(com.mimemex.iot.R.string.connect_distroom_device_locate))
                .setPermissionsPurpose(getString(com.mimemex.iot.R.string.mimemex_permission_locate_purpose))
                .request(new OnPerCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean isAll) {
                        VAppLog.d(TAG, "onPermissionGranted success!");
                        // Location starts whenever this callback fires, whatever the value of
                        // isAll.
                        startLocation();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean isNever) {
                       // Any denial falls back to the default-point query rather than leaving the
                       // list empty.
                       startLocationFail();
                    }

                });
    }


    /**
     * 定位监听
     */
    public class MyLocationListenner implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            VAppLog.d(TAG, "onReceiveLocation");
            if (mLocClient != null) {
                // Stops after the first fix. The client is torn down and nulled here, so onDestroy
                // has nothing left to release once a fix has arrived.
                mLocClient.unRegisterLocationListener(mLocationListenner);
                mLocClient.stopLocation();
                mLocClient.onDestroy();
                mLocClient = null;
            }
            // A null result, a location type of 10 or an empty city counts as unusable. The client
            // is already released at this point, so the fallback query runs.
            if (aMapLocation == null || aMapLocation.getLocationType() == 10 || TextUtils.isEmpty(aMapLocation.getCity())) {
                startLocationFail();
                return;
            }
            NearByShopReq nearByShopReq = new NearByShopReq();
            nearByShopReq.address = aMapLocation.getAddress();
            nearByShopReq.province = aMapLocation.getProvince();
            nearByShopReq.city = aMapLocation.getCity();
            nearByShopReq.district = aMapLocation.getDistrict();
            nearByShopReq.locationX = "" + aMapLocation.getLatitude();
            nearByShopReq.locationY = "" + aMapLocation.getLongitude();

            // The only place mALocation is set. showGetNearSucc uses it for bounds and onClick
            // forwards it.
            mALocation = new ALocationV();
            mALocation.mAddrStr = nearByShopReq.address;
            mALocation.mCity =  nearByShopReq.city ;
            mALocation.mProvince = nearByShopReq.province ;
            mALocation.mDistrict = nearByShopReq.district ;
            mALocation.mLatitude = aMapLocation.getLatitude();
            mALocation.mLongitude = aMapLocation.getLongitude();

            ShopLocationData shopLocationData = new ShopLocationData();
            shopLocationData.locationLat = "" + aMapLocation.getLatitude();
            shopLocationData.locationLng = "" + aMapLocation.getLongitude();
            shopLocationData.terminalName = "我的位置";
            shopLocationData.terminalAddress =aMapLocation.getAddress();
            // Flag 1 selects the current-location icon for the user's marker.
            makerShop(shopLocationData,1);

            // The camera centres on the fix first. A successful query then moves it again to take
            // in the nearest shop.
            mMarkerPoint = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            zoom2LatLng();
            getNearbyshop(nearByShopReq);
        }
    }


}

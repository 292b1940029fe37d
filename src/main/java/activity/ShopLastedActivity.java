/*
 * Lists shops near a position and opens a detail screen for the one tapped. initView reads an
 * optional ALocationV from the "loca" extra. If it is present, the request uses its latitude and
 * longitude; if not, a toast reports the failure and a fixed fallback point is used. Either way
 * the coordinates go into req and into mCurrentLocationX/Y, a progress dialog shows, and
 * getNationalShop fetches shops through DeviceApi. Results are appended to mDataList, the same
 * list the adapter holds, so notifyDataSetChanged redraws them; a failure shows an error text
 * instead.
 */
package activity;

import adapter.ShopNationalAdpter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.mimemex.commonviomi.activity.BaseTitleBarActivity;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.model.bean.AllShopData;
import com.renmelio.water.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.bean.ALocationV;
import model.bean.NearByShopReq;
import model.bean.ShopLocationData;

public class ShopLastedActivity extends BaseTitleBarActivity {
    private static final String TAG = "ShopLastedActivity";

    private View mSearchLayout;
    private ShopNationalAdpter mAdapter;

    private List<ShopLocationData> mDataList = new ArrayList<>();

    /**
     * Request point as text, latitude in X and longitude in Y; it is handed to ShopDetailActivity
     * as cx and cy.
     */
    public String mCurrentLocationX;
    public String mCurrentLocationY;

    /**
     * Fixed point used as the request position when no location extra arrives.
     */
    private final LatLng mMarkerPoint = new LatLng(22.83275, 113.279893);
    private ALocationV mALocation;
    private TextView mTvError;
    private NearByShopReq req;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_national;
    }

    @Override
    protected void initView() {
        mALocation = (ALocationV) getIntent().getSerializableExtra("loca");
        init();
    }

    private void init() {
        initBaseTitleBar(R.string.title_latest_shop);
        mSearchLayout = findViewById(R.id.layout_search);
        mSearchLayout.setVisibility(View.GONE);
        ListView listView = (ListView) findViewById(R.id.id_listview);
        mTvError = (TextView) findViewById(R.id.tv_error);
        mAdapter = new ShopNationalAdpter(this, mDataList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parentAdaper, View view, int position, long id) {
                // Row positions match mDataList indexes because the adapter was built on this same
                // list.
                startActivity(new Intent(getActivity(), ShopDetailActivity.class).putExtra("shop", (Serializable) mDataList.get(position)).putExtra("cx", mCurrentLocationX).putExtra("cy", mCurrentLocationY));
            }
        });

        if (mALocation == null) {
            defaultRequestData();
        } else {
            requestData();
        }
    }

    private void defaultRequestData() {
        Toast.makeText(getBaseContext(), getString(R.string.text_get_national_shop_fail), Toast.LENGTH_SHORT).show();
        // city is set to null and is never sent; getNewShop takes only the two coordinate strings.
        req = new NearByShopReq();
        req.city = null;
        // String concatenation turns each double into its decimal text for the request.
        req.locationX = "" + mMarkerPoint.latitude;
        req.locationY = "" + mMarkerPoint.longitude;
        mCurrentLocationX = req.locationX;
        mCurrentLocationY = req.locationY;
        showProgressDialog(getString(com.mimemex.push.R.string.text_loading), true);
        getNationalShop();
    }

    private void requestData() {
        // Returns without requesting when no location was received; init already routes that case
        // to defaultRequestData.
        if (mALocation == null) {
            return;
        }
        req = new NearByShopReq();
        req.city = null;
        req.locationX = "" + mALocation.mLatitude;
        req.locationY = "" + mALocation.mLongitude;
        mCurrentLocationX = req.locationX;
        mCurrentLocationY = req.locationY;
        showProgressDialog(getString(com.mimemex.push.R.string.text_loading), true);
        getNationalShop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDataList = null;
    }

    private void getNationalShop() {
        // The subscription is registered through addDisposable. Both callbacks close the progress
        // dialog first, then either show the list or show the no-shop message on any error.
        addDisposable(DeviceApi.getService().getNewShop(req.locationX, req.locationY)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleListResult())
                .subscribe(shopList -> {
                    cancelProgressDialog();
                    showGetDataSucc(shopList);
                }, throwable -> {
                    cancelProgressDialog();
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText(getString(R.string.text_not_exist_lasted_shop));
                }));
    }

    /**
     * Appends without clearing mDataList, so each successful load adds rows after the existing
     * ones.
     */
    private void toShopLocationData(List<AllShopData.ShopList> shopList) {
        for (AllShopData.ShopList item : shopList) {
            ShopLocationData data = new ShopLocationData();
            data.terminalName = item.terminalName;
            data.terminalPhone = item.terminalPhone;
            data.fullDivisionName = item.fullDivisionName;
            data.terminalAddress = item.terminalAddress;
            data.locationLng = item.locationLng;
            data.locationLat = item.locationLat;
            data.campaign = item.campaign;
            data.terminalHeadImg = item.terminalHeadImg;
            data.terminalImg = item.terminalImg;
            data.briefIntro = item.briefIntro;
            data.distance = item.distance;
            data.createdTime = item.createdTime;
            mDataList.add(data);
        }
    }

    private void showGetDataSucc(List<AllShopData.ShopList> shopList) {
        // Hides an error text left by an earlier failed request before the new rows are shown.
        mTvError.setVisibility(View.GONE);
        toShopLocationData(shopList);
        mAdapter.notifyDataSetChanged();
    }
}

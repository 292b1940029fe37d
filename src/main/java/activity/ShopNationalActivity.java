/*
 * Shows a paged list of partner shops around a coordinate, fetched from the device API, with an
 * optional city filter taken from the search box. initView reads the coordinate from the intent
 * and init wires the views and listeners, then sends the first request. getNationalShop builds
 * each query from the shared req, pageNum and pageSize, and showGetDataSucc converts the results,
 * appends them and advances pageNum. Reaching the bottom of the list asks for the next page, while
 * each text change or search click resets paging and bumps mRequestSeq so replies to older
 * requests are dropped.
 */
package activity;

import adapter.ShopNationalAdpter;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.bean.ALocationV;
import model.bean.NearByShopReq;
import model.bean.ShopLocationData;

/**
 * 全国合作网点页面
 */
public class ShopNationalActivity extends BaseTitleBarActivity {
    private ShopNationalAdpter mAdapter;
    private List<ShopLocationData> mDataList = new ArrayList<>();
    private static final String TAG = "ShopNationalActivity";
    public String mCurrentLocationX;
    public String mCurrentLocationY;
    private EditText mEditText;
    private ALocationV mALocation;
    /**
     * Fallback coordinate used when no location extra is given; latitude goes into locationX and
     * longitude into locationY, the same way as for a passed-in location.
     */
    private final LatLng mMarkerPoint = new LatLng(22.83275, 113.279893);
    /**
     * Set once a page after the first comes back empty; search clears it so a new query can page
     * again.
     */
    private boolean isEnd;
    /**
     * Blocks new page requests while one is pending; search clears it directly because the pending
     * reply will be discarded anyway.
     */
    private boolean isRunning;
    private View mFooter;
    /**
     * Shared query state for every page; stays null until defaultRequestData or requestData runs,
     * and search does nothing while it is null.
     */
    private NearByShopReq req;
    /**
     * Next page to ask for, starting at 1; showGetDataSucc increments it after each successful
     * reply.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Generation counter: each callback compares its captured copy against this value and returns
     * early if a search happened since the request was sent.
     */
    private int mRequestSeq;
    private View mSearchLayout;
    private TextView mTvError;

    @Override
    protected void initView() {
        // The extra may be absent, in which case init switches to the fallback coordinate.
        mALocation = (ALocationV) getIntent().getSerializableExtra("loca");
        init();
    }

    private void init() {
        initBaseTitleBar(R.string.title_national_shop);
        mSearchLayout = findViewById(R.id.layout_search);
        mSearchLayout.setVisibility(View.GONE);
        TextView searchView = (TextView) findViewById(R.id.tv_search);
        mEditText = (EditText) findViewById(R.id.edt_shop_search);
        ListView listView = (ListView) findViewById(R.id.id_listview);
        mTvError = (TextView) findViewById(R.id.tv_error);

        mFooter = View.inflate(this, R.layout.layout_shop_bottom, null);
        mFooter.setVisibility(View.GONE);
        listView.addFooterView(mFooter);
        //加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer row, so with 10 shops it is 11; if 6 rows are
                // visible from index 5, then 5 + 6 = 11 and the next page loads. The first
                // comparison skips lists that fit on screen.
                if (visibleItemCount < totalItemCount && (firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (!isEnd) {
                        mFooter.setVisibility(View.VISIBLE);
                        // Scroll callbacks fire repeatedly, but getNationalShop returns early
                        // while a request is running, so only one page request is sent.
                        getNationalShop();
                    } else {
                        mFooter.setVisibility(View.GONE);
                    }
                } else {
                    mFooter.setVisibility(View.GONE);
                }
            }
        });

        listView.setAdapter(mAdapter = new ShopNationalAdpter(this, mDataList));
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mEditText.getText().toString());
            }
        });
        //监听edittext文本改变事件
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a fresh first-page query, and clearing the text removes
                // the city filter.
                search(s == null ? "" : s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the footer gives a position equal to the list size, which has no shop
                // behind it.
                if (position >= mDataList.size()) {
                    return;
                }
                startActivity(new Intent(getActivity(), ShopDetailActivity.class)
                        .putExtra("shop", (Serializable) mDataList.get(position))
                        .putExtra("cx", mCurrentLocationX)
                        .putExtra("cy", mCurrentLocationY));
            }
        });
        // Chooses between the fixed fallback coordinate and the coordinate passed in the intent.
        if (mALocation == null) {
            defaultRequestData();
        } else {
            requestData();
        }
    }

    private void defaultRequestData() {
        // The notice is shown before querying around mMarkerPoint instead of a real position.
        Toast.makeText(getBaseContext(), getString(R.string.text_get_national_shop_fail), Toast.LENGTH_SHORT).show();
        req = new NearByShopReq();
        req.city = null;
        req.locationX = "" + mMarkerPoint.latitude;
        req.locationY = "" + mMarkerPoint.longitude;
        mCurrentLocationX = req.locationX;
        mCurrentLocationY = req.locationY;
        showProgressDialog(getString(com.mimemex.push.R.string.text_loading), true);
        getNationalShop();
    }

    private void requestData() {
        if (mALocation == null) {
            return;
        }
        req = new NearByShopReq();
        req.city = null;
        // Coordinates are sent as strings made by decimal concatenation, for example 22.83275
        // becomes "22.83275".
        req.locationX = mALocation.mLatitude + "";
        req.locationY = mALocation.mLongitude + "";
        mCurrentLocationX = req.locationX;
        mCurrentLocationY = req.locationY;
        showProgressDialog(getString(com.mimemex.push.R.string.text_loading), true);
        getNationalShop();
    }

    /*
   * 搜索
   * @param msg 搜索内容
   */
    void search(String msg) {
        if (req == null) {
            return;
        }
        req.city = msg;
        pageNum = 1;
        isEnd = false;
        // Bumping the counter makes any pending callback ignore its result, so isRunning must be
        // reset here or the new request would be blocked by the old one.
        mRequestSeq++;
        isRunning = false;
        getNationalShop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDataList = null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_national;
    }

    private void getNationalShop() {
        //避免短时间内重复发出请求
        if (isRunning || isEnd) {
            return;
        }
        isRunning = true;
        // Captured so the callbacks can tell whether a newer search has replaced this request.
        final int seq = mRequestSeq;
        Map<String, String> map = new HashMap<>(5);
        map.put("locationX", req.locationX);
        map.put("locationY", req.locationY);
        // An empty or null city is left out of the query entirely rather than sent as an empty
        // value.
        if (!TextUtils.isEmpty(req.city)) {
            map.put("city", req.city);
        }
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        addDisposable(DeviceApi.getService().getAllShop(map)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(data -> {
                    if (seq != mRequestSeq) {
                        return;
                    }
                    isRunning = false;
                    cancelProgressDialog();
                    showGetDataSucc(data);
                }, e -> {
                    if (seq != mRequestSeq) {
                        return;
                    }
                    isRunning = false;
                    cancelProgressDialog();
                    // A failed later page is dropped silently, and pageNum is not advanced, so the
                    // next scroll to the bottom retries the same page.
                    if (pageNum != 1) {
                        return;
                    }
                    mTvError.setVisibility(View.VISIBLE);
                    mTvError.setText("请求数据失败，请稍后重试");
                }));
    }

    //list字段和ShopLocationData一一对应，只好转换格式...
    private void toShopLocationData(List<AllShopData.ShopList> list) {
        // Copies each API entry field by field into the list the adapter shows and appends it;
        // duplicates are not checked.
        for (AllShopData.ShopList sl : list) {
            ShopLocationData slc = new ShopLocationData();
            slc.terminalName = sl.terminalName;
            slc.terminalPhone = sl.terminalPhone;
            slc.fullDivisionName = sl.fullDivisionName;
            slc.terminalAddress = sl.terminalAddress;
            slc.locationLng = sl.locationLng;
            slc.locationLat = sl.locationLat;
            slc.campaign = sl.campaign;
            slc.terminalHeadImg = sl.terminalHeadImg;
            slc.terminalImg = sl.terminalImg;
            slc.briefIntro = sl.briefIntro;
            slc.distance = sl.distance;
            slc.createdTime = sl.createdTime;
            mDataList.add(slc);
        }
    }

    private void showGetDataSucc(AllShopData data) {
        mFooter.setVisibility(View.GONE);
        mTvError.setVisibility(View.GONE);
        // An empty first page is not treated as the end, so a new search or the same query can
        // still page. An empty later page, for example page 3, sets isEnd and stops further loads.
        if (null == data || null == data.list || data.list.isEmpty()) {
            if (pageNum != 1) {
                isEnd = true;
            }
            if (pageNum == 1) {
                mDataList.clear();
                mAdapter.notifyDataSetChanged();
                if (TextUtils.isEmpty(req.city)) {
                    Toast.makeText(getBaseContext(), getString(R.string.text_not_exist_national_shop), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), getString(R.string.text_not_exist_national_shop_city), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // A first page replaces earlier results, which is how a new search clears the previous
            // city's shops.
            if (pageNum == 1) {
                mDataList.clear();
            }
            toShopLocationData(data.list);
            mAdapter.notifyDataSetChanged();
        }
        // Advanced even after an empty reply; after an empty page 3 it becomes 4, but isEnd then
        // keeps getNationalShop from sending it.
        pageNum++;
    }
}

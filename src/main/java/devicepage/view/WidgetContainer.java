/*
 * Shows a layout holding a rotating banner whose content comes from a widget list fetched for the
 * current user. A refresh either reuses the cached list in widgetListInfo or requests it again.
 * The response is filtered against ad ids saved in shared preferences, then each banner-type
 * widget is handed to the banner view. The banner's callback writes the ids of the children now
 * shown back under the same key, so a later fetch drops them. Visibility and banner running are
 * switched together, and pending requests are disposed when the view leaves its window.
 */
package devicepage.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.common.DeviceRouter;
import com.mimemex.viomidevice.model.bean.WidgetInfo;
import com.mimemex.vlog.Vlog;
import com.renmelio.water.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WidgetContainer extends LinearLayout {
    private final String TAG = this.getClass().getSimpleName();
    private final Context mContext;
    private View mRootView;
    private BannerView mBanner;
    /**
     * Cached result of the last filtered fetch; when it is null or empty, a non-forced refresh
     * fetches again.
     */
    private List<WidgetInfo.Widget> widgetListInfo;
    private CompositeDisposable mCompositeDisposable;

    public WidgetContainer(Context context) {
        this(context, null);
    }

    public WidgetContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true returns this container itself, so hiding mRootView
        // hides the whole widget.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_widget_container_view, this, true);
        mBanner = mRootView.findViewById(R.id.operation_banner);
        // Store the ids of all current ad children so they are filtered out next time
        mBanner.setBannerViewCallBack(() -> {
            if (widgetListInfo == null || widgetListInfo.isEmpty()) {
                return;
            }
            // Collects every child id across all widgets; for example, children 12, 15 and 20 give
            // [12,15,20], which is the array compareWidgets later parses.
            JSONArray result = new JSONArray();
            for (WidgetInfo.Widget widget : widgetListInfo) {
                List<WidgetInfo.Widget.Children> child = widget.getChildren();
                if (child != null && !child.isEmpty()) {
                    for (WidgetInfo.Widget.Children ch : child) {
                        result.put(ch.getId());
                    }
                }
            }
            SharedPreferencesHelper.getInstance(mContext).putStringValue("KEY_AD_ID", result.toString());
        });
    }

    public void refreshWidgetContainer(boolean isForceUpdate, boolean isEditState) {
        // In edit state nothing is rendered or fetched.
        if (isEditState) {
            return;
        }
        if (isForceUpdate) {
            initWidgetData();
        } else {
            // A non-forced refresh reuses the cached list and fetches only when there is none.
            if (widgetListInfo != null && !widgetListInfo.isEmpty()) {
                initWidgetView();
            } else {
                initWidgetData();
            }
        }
    }

    public void cleanWidgetListInfo() {
        if (widgetListInfo != null) {
            // Nulling the field makes the next non-forced refresh request fresh data.
            widgetListInfo.clear();
            widgetListInfo = null;
        }
    }

    private void initWidgetData() {
        String userId = DeviceRouter.getInstance().getMimemexUserId();
        addDisposable(DeviceApi.getService().getWidgetList(userId)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(response -> {
                    // A null response leaves the view and the cache unchanged; request errors are
                    // only logged.
                    if (response != null) {
                        widgetListInfo = compareWidgets(response.getMobBaseRes().getResult().getWidgets());
                        if (widgetListInfo != null && !widgetListInfo.isEmpty()) {
                            mRootView.setVisibility(View.VISIBLE);
                            initWidgetView();
                        } else {
                            // An empty list after filtering, such as when every child id was
                            // already stored, hides the container and stops the banner.
                            mRootView.setVisibility(View.GONE);
                            bannerWidgetControl(false);
                        }
                    }
                }, throwable -> Vlog.e(TAG, "运营位数据请求错误" + throwable.getMessage())));
    }

    private List<WidgetInfo.Widget> compareWidgets(List<WidgetInfo.Widget> bean) {
        if (bean == null || bean.isEmpty()) {
            // The input list is returned unchanged when it is empty, when the user is logged out,
            // or when no ids have been stored.
            return bean;
        }
        if (!DeviceCentre.getInstance().isLogin()) {
            return bean;
        }
        String spJson = SharedPreferencesHelper.getInstance(mContext).getStringValue("KEY_AD_ID");
        if (TextUtils.isEmpty(spJson)) {
            return bean;
        }
        List<WidgetInfo.Widget> result = new ArrayList<>();

        try {
            JSONArray spJA = new JSONArray(spJson);
            if (spJA.length() <= 0) {
                return bean;
            }
            for (WidgetInfo.Widget widget : bean) {
                List<WidgetInfo.Widget.Children> child = widget.getChildren();
                if (child != null && !child.isEmpty()) {
                    // Matching children are removed from each widget's own list, so the input
                    // objects are changed in place.
                    Iterator<WidgetInfo.Widget.Children> iterator = child.listIterator();
                    while (iterator.hasNext()) {
                        WidgetInfo.Widget.Children ch = iterator.next();
                        for (int i = 0; i < spJA.length(); i++) {
                            // Each stored entry is cast to int and compared with the child id; one
                            // match is enough to drop the child.
                            if (ch.getId() == (int) spJA.get(i)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    // A widget is kept only if some child remains, and widgets whose children were
                    // null or empty are dropped too. With stored [3,7], children 3 and 5 leave 5
                    // and the widget stays, while a widget whose only child is 7 is dropped.
                    if (!child.isEmpty()) {
                        result.add(widget);
                    }
                }
            }
        } catch (JSONException e) {
            VAppLog.e(TAG, "parse banner ad error, " + e.getMessage());
        }
        // On a parse failure this returns the widgets gathered so far, possibly none, and an empty
        // result hides the container.
        return result;
    }

    private void initWidgetView() {
        if (widgetListInfo == null || widgetListInfo.isEmpty()) {
            return;
        }
        for (int i = 0; i < widgetListInfo.size(); i++) {
            // Only BANNER_VIEW widgets are rendered and other types are skipped; each banner
            // widget goes to the single banner view in list order.
            switch (widgetListInfo.get(i).getWidgetType()) {
                case WidgetType.BANNER_VIEW:
                    if (mBanner != null) {
                        mBanner.initBanner(widgetListInfo.get(i));
                    }
                    break;

            }
        }
    }

    public void showWidgetContainer(boolean desiredState) {
        if (mRootView != null) {
            mRootView.setVisibility(desiredState ? View.VISIBLE : View.GONE);
            bannerWidgetControl(desiredState);
        }
    }

    private void bannerWidgetControl(boolean isRun) {
        // Starts or stops banner rotation; when mBanner is null this does nothing.
        if (mBanner != null) mBanner.bannerRun(isRun);
    }

    //////////////////////////////////////////////////////////////////////  Life cycle  ///////////////////////////////////////////////////////////////////////////////////////////////////
    private void addDisposable(Disposable disposable) {
        // Created on demand because dispose sets the field back to null.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * The field is cleared afterwards, so requests started after detaching get a fresh
     * CompositeDisposable.
     */
    private void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposing here stops the callbacks of pending widget requests from touching this view
        // after it is detached.
        dispose();
    }


}

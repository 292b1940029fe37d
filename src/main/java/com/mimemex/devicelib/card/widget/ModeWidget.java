/*
 * Shows a card's mode operations as a horizontal row of icon buttons and sends the chosen mode to
 * the device. setProp stores the device and its prop, works out the current mode, and redraws
 * every item. The mode comes either from the card's prop key or from running the card's JS code
 * over the prop map. Each item's icon and label are then drawn as disabled, selected or normal,
 * and dimmed when offline. A click sets the new mode at once, redraws, and sends the operation
 * through DeviceCentre, chaining a second call when the operation names a next method.
 */
package com.mimemex.devicelib.card.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mai.baseadapterlib.BaseRecyclerViewAdapter;
import com.mai.baseadapterlib.BaseViewHolderImpl;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.DeviceProp;
import com.mimemex.devicelib.bean.RPCParams;
import com.mimemex.devicelib.bean.RPCResult;
import com.mimemex.devicelib.builder.DeviceType;
import com.mimemex.devicelib.card.utils.LanguageTextUtils;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.manager.JSExecuteManager;
import com.mimemex.devicelib.utils.AnimationUtils;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.DividerItemDecoration;
import com.mimemex.devicelib.utils.SelectorUtils;
import com.mimemex.devicelib.utils.VLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 模式设置微件
 */
public class ModeWidget extends BaseCardWidget {

    private final String TAG = getClass().getSimpleName();

    /**
     * Holds the RPC subscriptions made by click.
     */
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private RecyclerView rvMode;

    private BaseRecyclerViewAdapter<DeviceCard.Cards.CardItems.Operation> modeAdapter;

    /**
     * The prop_value of the mode shown as selected. Both setProp and click write it. While it is
     * null, every item is drawn disabled.
     */
    private String currMode;

    /**
     * The last prop passed to setProp, which may be null. A null prop also makes every item draw
     * disabled.
     */
    private DeviceProp currProp;
    private AbstractDevice mDevice;

    public ModeWidget( final Context context, final DeviceCard.Cards.CardItems cardItems, DeviceCard.Props props) {
        super(context, cardItems, props);
        rvMode= mView.findViewById(R.id.rv_mode);
        rvMode.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // More than two operations use the margin_mode spacing between items; one or two use
        // dp_35.
        boolean hasItemNumsLtTwo = cardItems.getOperation().size() > 2;
        rvMode.addItemDecoration(new DividerItemDecoration(context, RecyclerView.HORIZONTAL, hasItemNumsLtTwo ? context.getResources().getDimension(R.dimen.margin_mode) : context.getResources().getDimension(R.dimen.dp_35), 0));
        // The adapter's list is the same operation list that click indexes by position, so an
        // adapter position is also an index into mCardItems.getOperation().
        modeAdapter = new BaseRecyclerViewAdapter<DeviceCard.Cards.CardItems.Operation>(cardItems.getOperation()) {
            @Override
            protected int bindLayoutId(int viewType) {
                // The item layout depends only on the global device type: TV, HOMEPAD, or the
                // default for anything else.
                if (Constants.mDeviceType == DeviceType.TV) {
                    return R.layout.item_card_card_1_tv;
                } else if (Constants.mDeviceType == DeviceType.HOMEPAD) {
                    return R.layout.item_card_card_1_pad;
                }
                return R.layout.item_card_card_1;
            }

            @Override
            protected void initView(DeviceCard.Cards.CardItems.Operation item, BaseViewHolderImpl viewHolder) {
                ImageView ivIcon = viewHolder.findViewById(R.id.iv_icon);
                TextView tvName = viewHolder.findViewById(R.id.tv_name);
                String buttonName = LanguageTextUtils.getText(item.getButton_name());
                if (TextUtils.isEmpty(buttonName)) {
                    tvName.setVisibility(View.GONE);
                } else {
                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(buttonName);
                }
                // An item counts as disabled when there is no prop, no mode, or PropUtils rejects
                // this operation for the current prop. A disabled item gets the unable image and a
                // disabled icon, which does not deliver clicks.
                if (currProp == null || currMode == null || !PropUtils.isEnable(currProp, item)) {
                    SelectorUtils.loadImage(context, ivIcon, item.getButton_image().getUnable());
                    ivIcon.setEnabled(false);
                    tvName.setTextColor(ContextCompat.getColor(context, Constants.mDeviceType == DeviceType.HOMEPAD ? R.color.white_60_transparent : R.color.gray_offline));
                } else {
                    tvName.setTextColor(ContextCompat.getColor(context, Constants.mDeviceType == DeviceType.HOMEPAD ? R.color.white_60_transparent : R.color.gray_66));
                    // An enabled item's icon can still be disabled, because it is clickable only
                    // while the device is online.
                    ivIcon.setEnabled(currProp.isOnline());
                    // The selected image marks the single operation whose prop_value equals
                    // currMode; all others get the normal image.
                    if (currMode.equals(item.getProp_value())) {
                        SelectorUtils.loadImage(context, ivIcon, item.getButton_image().getSelected());
                    } else {
                        SelectorUtils.loadImage(context, ivIcon, item.getButton_image().getNormal());
                    }
                    if (currProp.isOnline()) {
                        ivIcon.setAlpha(1.0f);
                        tvName.setAlpha(1.0f);
                    } else {
                        ivIcon.setAlpha(Constants.ALPHA_OFFLINE);
                        tvName.setAlpha(Constants.ALPHA_OFFLINE);
                    }
                }

                if (Constants.mDeviceType == DeviceType.TV) {
                    // On TV the click goes on tv_icon, the focus target, and it is focusable only
                    // and clickable only while the icon is enabled. The position is read at click
                    // time, not bind time.
                    viewHolder.findViewById(R.id.tv_icon).setOnClickListener(view -> click(view, viewHolder.getPosition()));
                    viewHolder.findViewById(R.id.tv_icon).setClickable(ivIcon.isEnabled());
                    viewHolder.findViewById(R.id.tv_icon).setFocusable(ivIcon.isEnabled());
                } else {
                    // Off TV the icon itself takes the click, and its enabled state from above
                    // decides whether clicks arrive.
                    ivIcon.setOnClickListener(view -> click(view, viewHolder.getPosition()));
                }
            }

            @Override
            public long getItemId(int position) {
                // Ids are positions, so with stable ids on, each slot keeps its id across
                // notifyDataSetChanged.
                return position;
            }
        };
        modeAdapter.setHasStableIds(true);
        rvMode.setAdapter(modeAdapter);

        // Redraws all items once, 100 ms after construction, on the main thread. The null check
        // guards the adapter field.
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(time -> {
            if (modeAdapter != null){
                modeAdapter.notifyDataSetChanged();
            }
        }, Throwable::printStackTrace);

    }

    @Override
    public void setProp(AbstractDevice mDevice, DeviceProp deviceProp) {
        // The device and prop are stored before anything else, so a null prop still clears
        // currProp and makes the redraw below show every item disabled.
        this.currProp = deviceProp;
        this.mDevice = mDevice;
        if (deviceProp != null && deviceProp.getPropMap() != null) {
            // With no JS code, the mode is the prop string under the card's prop key. Otherwise
            // the JS code runs over the prop map as JSON and its result becomes the mode. When the
            // prop or its map is null, currMode keeps its previous value.
            if (TextUtils.isEmpty(mCardItems.getJscode())) {
                currMode = currProp.getPropStr(PropUtils.getPropKey(mCardItems.getProp_key()));
            }else {
                currMode = JSExecuteManager.getInstance().executeJavaScript(mCardItems.getJscode(), new JSONObject(deviceProp.getPropMap()));
            }
        }
        if (modeAdapter != null){
            modeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    int getLayoutId() {
        return Constants.mDeviceType == DeviceType.HOMEPAD ? R.layout.item_card_card_3 : R.layout.item_card_card_3;
    }

    private void click(View v, int position) {
        AnimationUtils.showScaleAnimation(v);
        DeviceCard.Cards.CardItems.Operation operation = mCardItems.getOperation().get(position);
        // Tapping the mode already shown sends nothing. The comparison uses the value set by an
        // earlier click too, so tapping a just-chosen mode again is ignored even before its reply
        // arrives.
        if (operation.getProp_value().equals(currMode)) {//模式未变
            return;
        }
        // The new mode shows before any reply. The error handler below only logs, so this value
        // stays until the next setProp recomputes it.
        currMode = operation.getProp_value();//假模式
        modeAdapter.notifyDataSetChanged();//刷新adapter
        // mDevice must already have been set by setProp, since its id is read here to build the
        // RPC parameters.
        Disposable subscribe = DeviceCentre.getInstance().
                setDeviceProp(mDevice, new RPCParams(operation, mDevice.getDeviceId(), operation.getParam()))
                .flatMap((Function<RPCResult, ObservableSource<RPCResult>>) result -> {
                    // A second call with next_method and next_param follows only when the first
                    // reply has code 0 and a next method is set. Otherwise the first result passes
                    // straight through; for example, a reply with code 1 ends the chain.
                    if (result.getCode() == 0 && !TextUtils.isEmpty(operation.getNext_method())) {
                        return DeviceCentre.getInstance().setDeviceProp(mDevice, new RPCParams(operation.getNext_method(), mDevice.getDeviceId(), operation.getNext_param()));
                    }
                    return Observable.just(result);
                })
                .subscribe(new Consumer<RPCResult>() {
                    @Override
                    public void accept(RPCResult result) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        VLog.e(TAG, throwable.getMessage());
                    }
                });
        mCompositeDisposable.add(subscribe);
    }
}

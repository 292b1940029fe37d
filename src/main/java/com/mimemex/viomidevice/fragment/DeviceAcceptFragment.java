/*
 * Shows the share invitations the user has received, either family or device invitations depending
 * on the "shareInviteType" argument, and lets each one be accepted or rejected. Every load fetches
 * both kinds together, keeps the requested type in sharedRequests, and initData then toggles the
 * empty and tip views and binds the list. Each accept or reject calls the server and reloads the
 * list when it succeeds. Accepting a family invitation records its family id, and when the
 * fragment is destroyed that family becomes the current one.
 */
package com.mimemex.viomidevice.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.util.VerticalItemDecoration;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.lib_base_mimemex.bean.BeInvitedModel;
import com.mimemex.lib_base_mimemex.bean.enums.InviteShareType;
import com.mimemex.lib_base_mimemex.bean.enums.ShareFamilyState;
import com.mimemex.lib_base_mimemex.util.StatisticsUtil2;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.api.retorfit.DeviceRequest;
import com.mimemex.viomidevice.block.base.NewBaseViotFragment;
import com.mimemex.viomidevice.model.binder.SharedViewBinder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import okhttp3.RequestBody;

@SuppressLint("NonConstantResourceId")
public class DeviceAcceptFragment extends NewBaseViotFragment {

    private static final String TAG = "DeviceAcceptFragment";
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.tv_bottom_tip)
    TextView tvBottomTip;
    private MultiTypeAdapter adapter;
    /**
     * Defaults to FAMILY but is always overwritten in initView; the filter in getAcceptList and
     * both click handlers branch on it.
     */
    private int mShareType = InviteShareType.FAMILY.getType();
    /**
     * Refilled in place on every successful load; initData hands this same instance to the adapter
     * once and afterwards only calls notifyDataSetChanged.
     */
    private final List<BeInvitedModel> sharedRequests = new ArrayList<>();
    /**
     * -1 means no family invitation was accepted while this fragment was alive; each successful
     * family accept overwrites it, so only the last accepted family is switched to in onDestroy.
     */
    private long lastFamilyId = -1;
    private DeviceRequest mDeviceRequest = new DeviceRequest();


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_device_accept;
    }

    @Override
    protected void initView() {
        Bundle arguments = getArguments();
        // Needs arguments to have been set on the fragment; if the key is missing, Bundle.getInt
        // returns 0, and 0 then replaces the FAMILY default as the filter value.
        mShareType = arguments.getInt("shareInviteType");
        // Pull-to-refresh reloads the whole list; initData or the error path stops the spinner again.
        srlRefresh.setOnRefreshListener(this::getAcceptList);
        srlRefresh.setColorSchemeResources(R.color.powderblue, R.color.main_color, R.color.main_color, R.color.main_color);

        // A 12 dp gap converted to pixels, used for all three spacing values of the decoration.
        int topSpace = SizeUtils.dp2px(12);
        VerticalItemDecoration itemDecoration = new VerticalItemDecoration(topSpace, topSpace, topSpace);
        rvShare.addItemDecoration(itemDecoration);

        tvEmpty.setText(R.string.without_accepted_device);

        // DEVICE logs the device event; any other share type logs the family event.
        StatisticsUtil2.writeShowStatistics(mShareType == InviteShareType.DEVICE.getType() ? "show_devmod_share_news" : "show_family_share_news");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, so changes made on other screens show up on
        // return.
        getAcceptList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 加入家庭成功后，切换到当前家庭
        if (lastFamilyId != -1) {
            // Runs only after a successful family accept, and passes no callback.
            DeviceCentre.getInstance().getFamilyManager().switchCurrentFamilyById(lastFamilyId, null);
        }
    }

    /**
     * Fetches family and device invitations together and keeps only those matching mShareType. On
     * error the spinner stops and a toast is shown, and the list and the other views stay as they were.
     */
    private void getAcceptList() {
        addDisposable(DeviceApi.getService().getFamilyAndDeviceList(true)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .flatMap((Function<List<BeInvitedModel>, ObservableSource<List<BeInvitedModel>>>) beInvitedModels -> {
                    // A null or empty response yields an empty list, which makes initData show the
                    // empty text.
                    List<BeInvitedModel> shareList = new ArrayList<>();
                    if (beInvitedModels != null && !beInvitedModels.isEmpty()) {
                        for (BeInvitedModel model : beInvitedModels) {
                            // Only invitations whose type equals mShareType are kept; the type is
                            // read when each response arrives.
                            if (model.getShareType() == mShareType) {
                                shareList.add(model);
                            }
                        }
                    }

                    return Observable.just(shareList);
                })
                .subscribe(value -> {
                    // Clears before adding so that a reload replaces the entries instead of
                    // appending duplicates.
                    sharedRequests.clear();
                    sharedRequests.addAll(value);
                    initData();
                }, error -> {
                    srlRefresh.setRefreshing(false);
                    showToast(error.getMessage());
                }));
    }

    private void initData() {
        // Stops the spinner for both the pull-to-refresh path and the onResume load.
        srlRefresh.setRefreshing(false);
        // Empty list: show the empty text and hide the bottom tip; otherwise the reverse.
        if (sharedRequests.size() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            tvBottomTip.setVisibility(View.GONE);
        } else {
            tvEmpty.setVisibility(View.GONE);
            tvBottomTip.setVisibility(View.VISIBLE);
        }
        // The adapter is built lazily on the first successful load; if the fragment has no context
        // at that moment it stays null and the next load tries again.
        if (adapter == null) {
            if (getContext() != null) {
                SharedViewBinder binder = new SharedViewBinder(getContext());
                adapter = new MultiTypeAdapter();
                adapter.register(BeInvitedModel.class, binder);
                binder.setOnReceiveClickListener(receiveClickListener);
                rvShare.setAdapter(adapter);
                adapter.setItems(sharedRequests);
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the row buttons; accepting routes DEVICE invitations to the device endpoint and any
     * other type to the family endpoint, while rejecting handles only FAMILY and DEVICE and
     * ignores other types.
     */
    private final SharedViewBinder.ReceiveClickListener receiveClickListener = new SharedViewBinder.ReceiveClickListener() {
        @Override
        public void onReceiveClick(BeInvitedModel model) {
            if (model.getShareType() == InviteShareType.DEVICE.getType()) {
                // The same event name as the reject branch, with type 1 for accepting here and
                // type 0 for rejecting.
                StatisticsUtil2.writeClickStatistics("click_devmod_share_news", new MParams().add("type", 1).getJson());

                MParams params = new MParams().add("deviceShareRecordId", model.getId());
                RequestBody body = params.getJsonRequestBody();
                addDisposable(DeviceApi.getService().deviceShareReceive(body)
                        .compose(SchedulerProvider.applySchedulers())
                        .compose(ResponseTransformer2.handleResult())
                        .subscribe(o -> {
                            // Reloads so that the accepted invitation leaves the list, then shows
                            // the server's result as text.
                            getAcceptList();
                            Toast.makeText(getContext(), o.toString(), Toast.LENGTH_SHORT).show();
                        }, throwable -> {
                            throwable.printStackTrace();
                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }));
            } else {

                StatisticsUtil2.writeClickStatistics("click_family_share_news", new MParams().add("type", 1).getJson());

                MParams params = new MParams().add("shareRecordId", model.getId());
                RequestBody body = params.getJsonRequestBody();
                addDisposable(DeviceApi.getService().familySharedReceive(body)
                        .compose(SchedulerProvider.applySchedulers())
                        .compose(ResponseTransformer2.handleResult())
                        .subscribe(o -> {
                            getAcceptList();
                            // Recorded only when the call succeeds, so a failed accept never
                            // triggers a family switch in onDestroy.
                            lastFamilyId = model.getFamilyId();
                            Toast.makeText(getContext(), o.toString(), Toast.LENGTH_SHORT).show();
                        }, throwable -> {
                            throwable.printStackTrace();
                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }));
            }
        }

        @Override
        public void onCancel(BeInvitedModel model) {
            long sharedId = model.getId();
            if (model.getShareType() == InviteShareType.FAMILY.getType()) {
                StatisticsUtil2.writeClickStatistics("click_family_share_news", new MParams().add("type", 0).getJson());
                // The batch update API takes an array, so this single id is wrapped in a
                // one-element array.
                long[] sharedIds = new long[1];
                sharedIds[0] = sharedId;
                addDisposable(mDeviceRequest.shareFamilyBatchUpdate(sharedIds, ShareFamilyState.SHARED_REJECT, b -> {
                            // A false result shows a failure toast and skips the reload, so the
                            // rejected row stays visible.
                            if (!b) {
                                ToastUtils.showShort(getString(R.string.execution_failure));
                                return null;
                            }
                            getAcceptList();
                            return null;
                        })
                );
            } else if (model.getShareType() == InviteShareType.DEVICE.getType()) {
                StatisticsUtil2.writeClickStatistics("click_devmod_share_news", new MParams().add("type", 0).getJson());
                addDisposable(mDeviceRequest.rejectShareDevice(sharedId)
                        .subscribe(sharedUserResult -> {
                            // A null result counts as a failure; otherwise the server's
                            // description is shown, and the list reloads only when the result flag
                            // is true.
                            if (sharedUserResult != null) {
                                ToastUtils.showShort(sharedUserResult.getDesc() + "");
                                if (sharedUserResult.getResult()) {
                                    getAcceptList();
                                }
                            } else {
                                ToastUtils.showShort(getString(R.string.execution_failure));
                            }
                        }, throwable -> {
                            // The error is only logged and a toast is shown; the list is not
                            // reloaded.
                            VAppLog.w(TAG, "rejectShareDevice error, " + throwable.getMessage());
                            ToastUtils.showShort(getString(R.string.execution_failure));
                        })
                );
            }
        }
    };


}

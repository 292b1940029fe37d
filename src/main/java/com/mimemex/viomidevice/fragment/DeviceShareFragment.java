/*
 * Loads every device the server reports as shareable and lists them under their families. Only
 * families for which the user holds the FAMILY_MEMBER_ADD_OR_SHARE privilege appear. dataSplitting
 * first fills familyMap and deviceMap from those families, then places each device under its
 * family's entry. It then flattens the two maps into one item list in which each family is
 * followed by its devices.
 */
package com.mimemex.viomidevice.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mimemex.commonviomi.api.retrofit.MParams;
import com.mimemex.commonviomi.api.retrofit.response.ResponseTransformer2;
import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.commonviomi.fragment.NewBaseFragment;
import com.mimemex.devicelib.bean.Family;
import com.mimemex.devicelib.bean.newfamily.PrivilegeEnum;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.viomidevice.R;
import com.mimemex.viomidevice.adapter.UserShareAdapter;
import com.mimemex.viomidevice.api.retorfit.DeviceApi;
import com.mimemex.viomidevice.model.bean.ShareableFamily;
import com.mimemex.viomidevice.util.StatisticsUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.Items;

@SuppressLint("NonConstantResourceId")
public class DeviceShareFragment extends NewBaseFragment {

    @BindView(R.id.rv_share)
    RecyclerView rvShare;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    private ShareableFamily shareableFamily;
    /**
     * Keyed by family id; a key exists only for families that have the privilege, and a key's list
     * can be empty.
     */
    private final Map<Long, List<ShareableFamily.DeviceToFamily>> deviceMap = new HashMap<>();
    private final Map<Long, Family> familyMap = new HashMap<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_share_list;
    }

    @Override
    protected void initView() {
        StatisticsUtil2.writeShowStatistics("comp_device_share_main_page_show", new MParams().add("source", "2").getJson());

        StatisticsUtil2.writeShowStatistics("show_sharedev");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvShare.setLayoutManager(manager);
        // Fetched once per initView; a failure only prints the stack trace and shows a toast, so
        // the list stays unset.
        addDisposable(DeviceApi.getService().getFamilyShareableDevices(null, null, null)
                .compose(SchedulerProvider.applySchedulers())
                .compose(ResponseTransformer2.handleResult())
                .subscribe(shareableFamily -> {
                    this.shareableFamily = shareableFamily;
                    dataSplitting();
                }, throwable -> {
                    throwable.printStackTrace();
                    showToast(throwable.getMessage());
                }));
    }

    private void dataSplitting() {
        // Families without the privilege get no entry in either map, so their devices are dropped
        // later.
        List<Family> allFamilies = DeviceCentre.getInstance().getFamilyManager().getAllFamilies();
        for (Family f : allFamilies) {
            if (DeviceCentre.getInstance().getPrivilegeManager().hasPrivilegeByEnum(f.getFamilyId(), PrivilegeEnum.FAMILY_MEMBER_ADD_OR_SHARE)) {


                // If a family id appears twice, the first Family object is kept, but the device
                // list is replaced with a fresh empty one each time.
                if (!familyMap.containsKey(f.getFamilyId())) {
                    familyMap.put(f.getFamilyId(), f);
                }

                List<ShareableFamily.DeviceToFamily> value = new ArrayList<>();
                deviceMap.put(f.getFamilyId(), value);

            }
        }

        // A device whose family id has no key in deviceMap is skipped.
        for (ShareableFamily.DeviceToFamily deviceToFamily : shareableFamily.getDeviceList()) {
            if (deviceMap.containsKey(deviceToFamily.getFamilyId())) {
                List<ShareableFamily.DeviceToFamily> deviceToFamily1 = deviceMap.get(deviceToFamily.getFamilyId());
                if (deviceToFamily1 != null) {
                    deviceToFamily1.add(deviceToFamily);
                    deviceMap.put(deviceToFamily.getFamilyId(), deviceToFamily1);
                }
            }
        }

        // When no family qualifies, only the empty text is shown and no adapter is attached.
        if (familyMap.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
            return;
        }

        if (getContext() != null) {
            tvEmpty.setVisibility(View.GONE);

            UserShareAdapter userShareAdapter = new UserShareAdapter(requireActivity());
            rvShare.setAdapter(userShareAdapter);
            Items items = new Items();
            // HashMap key order is unspecified, so families may not appear in the order
            // getAllFamilies returned them.
            Set<Long> keySet = familyMap.keySet();
            for (Long familyId : keySet) {
                // For example, family 1 with devices A and B and family 2 with none give the items
                // [family 1, A, B, family 2]; a family with no devices still appears as a header.
                items.add(familyMap.get(familyId));
                List<ShareableFamily.DeviceToFamily> deviceToFamilies = deviceMap.get(familyId);
                if (deviceToFamilies != null) {
                    items.addAll(deviceToFamilies);
                }
            }
            userShareAdapter.setItems(items);
            userShareAdapter.notifyDataSetChanged();

        }
    }


}

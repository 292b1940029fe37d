/*
 * Builds and drives a five-tab bottom bar. initTable stores the five TabView instances, and
 * prepareMainIcon sets their labels and built-in icons. When the icon JSON held by GlobalParams
 * parses to exactly five entries, prepareMainIcon replaces each tab's images and may show a
 * campaign badge. It then returns the starting tab, read from preferences. checkTab marks one tab
 * checked and records it, while getIndexTab and getTabIndex convert between positions 0 to 4 and
 * the stored views. initTable must run before any other method, because they all dereference the
 * tab fields and showAd reads params.
 */
package activity.block.main;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.mimemex.base.utils.VAppLog;
import com.mimemex.commonviomi.util.GsonUtil;
import com.mimemex.commonviomi.util.SharedPreferencesHelper;
import com.mimemex.iot.R;
import com.mimemex.lib_base_mimemex.common.GlobalParams;
import com.mimemex.viomidevice.model.bean.MainIcon;
import com.mimemex.viomidevice.util.DeviceGlobalParams;

import device.WaterApplication;

import java.util.List;

import view.TabView;

public class MainTabManager {
    private static final String TAG = "MainTabManager";
    /**
     * tab1 to tab5 hold positions 0 to 4, matching the INDEX_ constants through getIndexTab and
     * getTabIndex.
     */
    private TabView tab1;
    private TabView tab2;
    private TabView tab3;
    private TabView tab4;
    private TabView tab5;
    /**
     * Raw value last passed to checkTab; it is not range-checked, so an index of 9 is stored as 9
     * while tab1 is the one shown checked.
     */
    private int currentIndex = 0;
    private DeviceGlobalParams params;

    public static final int INDEX_HOMEMAP_PAGE=0;
    public static final int INDEX_DEVICE_PAGE=1;
    public static final int INDEX_VMALL_PAGE=2;
    public static final int INDEX_DISCOVER_PAGE=3;
    public static final int INDEX_USER_PAGE=4;
     public static final String TAB_INDEX_KEY="tab_index_key";

    /**
     * Working default position: showAd may change it while icons are applied, and prepareMainIcon
     * overwrites it from preferences before returning it.
     */
    private int initTabIndex = INDEX_HOMEMAP_PAGE;

    /**
     * Also fetches the DeviceGlobalParams singleton that showAd queries for device ownership.
     */
    public void initTable(TabView mTab1, TabView mTab2, TabView mTab3, TabView mTab4, TabView mTab5) {
        params = DeviceGlobalParams.getInstance();
        tab1 = mTab1;
        tab2 = mTab2;
        tab3 = mTab3;
        tab4 = mTab4;
        tab5 = mTab5;
    }

    /**
     * Returns the stored preference value when it is not above 1, otherwise 0: a stored 1 returns
     * 1, a stored 3 returns 0, and a missing key returns the default 0.
     */
    public int prepareMainIcon() {
        tab1.setText(getString(R.string.tabbar_title_family));
        tab2.setText(getString(R.string.batch_connect_header_device));
        tab3.setText(getString(R.string.tabbar_title_mall));
        tab4.setText(getString(R.string.tabbar_title_discover));
        tab5.setText(getString(R.string.tabbar_title_mine));
        List<MainIcon> mainIcons = null;
        VAppLog.d(TAG, "use tab data");
        String data = GlobalParams.getInstance().getAppHomeIcons();
        if (!TextUtils.isEmpty(data)) {
            VAppLog.d(TAG, "app home icon:" + data);
            try {
                // On a parse exception the error is logged and mainIcons stays null, so only the
                // built-in labels and images remain.
                mainIcons = GsonUtil.fromJson(data, new TypeToken<List<MainIcon>>() {
                }.getType());
            } catch (Exception e) {
                VAppLog.e(TAG, "parse main icon data fail:" + e.getMessage());
            }
        }
        // Built-in images are set first so every tab has icons even when the remote list is
        // absent, malformed or the wrong size.
        tab1.setImgs(com.renmelio.water.R.mipmap.ic_tab_home_def, com.renmelio.water.R.mipmap.ic_tab_home_sel);
        tab2.setImgs(com.renmelio.water.R.mipmap.ic_tab_equipment_def, com.renmelio.water.R.mipmap.ic_tab_equipment_sel);
        tab3.setImgs(com.renmelio.water.R.mipmap.ic_tab_shop_def, com.renmelio.water.R.mipmap.ic_tab_shop_sel);
        tab4.setImgs(com.renmelio.water.R.mipmap.ic_tab_discover_def, com.renmelio.water.R.mipmap.ic_tab_discover_sel);
        tab5.setImgs(com.renmelio.water.R.mipmap.ic_tab_my_def, com.renmelio.water.R.mipmap.ic_tab_my_sel);

        // The remote list is applied only when it has exactly five entries; with four or six none
        // is used. Each entry is placed by its tabType, not by its position in the list.
        if (mainIcons != null && mainIcons.size() == 5) {
            MainIcon mainIcon1 = mainIcons.get(0);
            MainIcon mainIcon2 = mainIcons.get(1);
            MainIcon mainIcon3 = mainIcons.get(2);
            MainIcon mainIcon4 = mainIcons.get(3);
            MainIcon mainIcon5 = mainIcons.get(4);
            setIndexIconData(mainIcon1.getTabType(), mainIcon1);
            setIndexIconData(mainIcon2.getTabType(), mainIcon2);
            setIndexIconData(mainIcon3.getTabType(), mainIcon3);
            setIndexIconData(mainIcon4.getTabType(), mainIcon4);
            setIndexIconData(mainIcon5.getTabType(), mainIcon5);
        }
         int localInitTabIndex=  SharedPreferencesHelper.getInstance(WaterApplication.getContext()).
                getIntValue(TAB_INDEX_KEY,0);
       // Only positions 0 and 1 are accepted as a starting tab; anything higher falls back to the
       // home page.
       if(localInitTabIndex>1){
           initTabIndex=0;
       }else{
           initTabIndex=localInitTabIndex;
       }

        return initTabIndex;
    }

    /**
     * Clears every tab so that checkTab leaves exactly one checked.
     */
    private void resetCheck() {
        tab1.setChecked(false);
        tab2.setChecked(false);
        tab3.setChecked(false);
        tab4.setChecked(false);
        tab5.setChecked(false);
    }

    /**
     * Any index outside 0 to 4 falls back to tab1; for example, 7 returns tab1.
     */
    public TabView getIndexTab(int index) {
        if (index == INDEX_HOMEMAP_PAGE) {
            return tab1;
        } else if (index == INDEX_DEVICE_PAGE) {
            return tab2;
        } else if (index == INDEX_VMALL_PAGE) {
            return tab3;
        } else if (index == INDEX_DISCOVER_PAGE) {
            return tab4;
        } else if (index == INDEX_USER_PAGE) {
            return tab5;
        } else {
            return tab1;
        }
    }

    /**
     * Compares by reference, so a view that is not one of the five stored tabs maps to 0.
     */
    public int getTabIndex(TabView tabView) {
        if (tabView == tab1) {
            return INDEX_HOMEMAP_PAGE;
        } else if (tabView == tab2) {
            return INDEX_DEVICE_PAGE;
        } else if (tabView == tab3) {
            return INDEX_VMALL_PAGE;
        } else if (tabView == tab4) {
            return INDEX_DISCOVER_PAGE;
        } else if (tabView == tab5) {
            return INDEX_USER_PAGE;
        } else {
            return INDEX_HOMEMAP_PAGE;
        }
    }

    /**
     * Unchecks all tabs before checking the requested one; an out-of-range index checks tab1
     * through the getIndexTab fallback.
     */
    public void checkTab(int index) {
        currentIndex = index;
        resetCheck();
        TabView tabView = getIndexTab(index);
        tabView.setChecked(true);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private String getString(int resId) {
        return StringUtils.getString(resId);
    }

    /**
     * Example: tabType 4 maps to position 2, so tab3 receives the icon. An unknown tabType such as
     * 9 uses the current initTabIndex, which an earlier entry's showAd may already have changed.
     * If two entries share a tabType, the later one's images replace the earlier one's.
     */
    private void setIndexIconData(int tabType, MainIcon mainIcon) {
        int index = initTabIndex;
        // map the server tab type to the local tab position
        switch (tabType) {
            case 3:
                index = INDEX_HOMEMAP_PAGE;
                break;
            case 1:
                index = INDEX_DEVICE_PAGE;
                break;
            case 4:
                index = INDEX_VMALL_PAGE;
                break;
            case 2:
                index = INDEX_DISCOVER_PAGE;
                break;
            case 5:
                index = INDEX_USER_PAGE;
                break;
            default:
                break;
        }
        TabView tabView = getIndexTab(index);
        tabView.setImgs(mainIcon.getImg(), mainIcon.getCheckedModeImg());
        showAd(index, tabView, mainIcon);
    }

    /**
     * Shows the campaign badge text if present, then picks a candidate default position.
     * Special-device users always get 0. Users with bound devices take this tab when
     * devDefNavigation is set, and others take it when defNavigation is set. Later entries
     * override earlier ones, and null attrs changes nothing.
     */
    private void showAd(int index, TabView tabView, MainIcon mainIcon) {
        MainIcon.Act act = mainIcon.getAttrs();
        if (act != null) {
            String campaignBuoy = act.getCampaignBuoy();
            if (!TextUtils.isEmpty(campaignBuoy)) {
                tabView.showAd(campaignBuoy);
            }
            if (params.isUserSpecialDevice()) {
                initTabIndex = INDEX_HOMEMAP_PAGE;
            } else if (params.getUserDeviceCount() > 0) {
                //用户已有绑定设备
                if (act.isDevDefNavigation()) {
                    initTabIndex = index;
                }
            } else {
                //用户无已有绑定设备
                if (act.isDefNavigation()) {
                    initTabIndex = index;
                }
            }
        }
    }
}

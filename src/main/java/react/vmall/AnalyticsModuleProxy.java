/*
 * Forwards the shop module's analytics calls to the app's statistics utility. Each event is
 * written locally, and an upload runs either immediately when requested or when
 * uploadAnalyticsDataV2 is called.
 */
package react.vmall;

import com.blankj.utilcode.util.Utils;
import com.mimemex.shoprnmanager.inter.IAnalyticsModuleProxy;
import com.mimemex.viomidevice.util.StatisticsUtil2;

public class AnalyticsModuleProxy extends IAnalyticsModuleProxy {

    @Override
    public void onModuleCreated() {

    }

    @Override
    public void reportEventV2(String eventStr, boolean isReportNow) {
        StatisticsUtil2.writeStatistics(Utils.getApp(),eventStr);

        if(isReportNow){
            StatisticsUtil2.uploadStatistics(Utils.getApp());
        }
    }

    @Override
    public void uploadAnalyticsDataV2() {
        StatisticsUtil2.uploadStatistics(Utils.getApp());
    }
}

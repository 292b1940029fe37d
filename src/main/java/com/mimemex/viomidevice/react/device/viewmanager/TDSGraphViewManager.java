/*
 * Exposes the graph view to React Native as RCTGraphView. Each update of the data prop copies the
 * map's fields one by one into a new UMHisTdsDayDataDetail and passes it to the view's
 * refreshData.
 */
package com.mimemex.viomidevice.react.device.viewmanager;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.mimemex.viomidevice.model.bean.UMHisTdsDayDataDetail;
import com.mimemex.viomidevice.react.device.view.TDSGraphView;

public class TDSGraphViewManager extends SimpleViewManager<TDSGraphView> {
    /**
     * Returned by getName, so JavaScript refers to this component by this string.
     */
    public static final String REACT_CLASS = "RCTGraphView";
    @Override
    protected TDSGraphView createViewInstance(ThemedReactContext reactContext) {

        return new TDSGraphView(reactContext);
    }

    @ReactProp(name = "data")
    public void setData(TDSGraphView tdsGraphView, ReadableMap data) {
        UMHisTdsDayDataDetail umHisTdsDayDataDetail=new UMHisTdsDayDataDetail();
        umHisTdsDayDataDetail.date=data.getString("date");
        // timestamp, timeCount and the two TDS fields are read as int, while the decimal fields
        // are read as double and narrowed to float.
        umHisTdsDayDataDetail.timestamp=data.getInt("timestamp");
        umHisTdsDayDataDetail.usageCount=(float) data.getDouble("usageCount");
        umHisTdsDayDataDetail.timeCount=data.getInt("timeCount");
        umHisTdsDayDataDetail.timeString=data.getString("timeString");
        umHisTdsDayDataDetail.pertime_out=(float) data.getDouble("pertime_out");
        umHisTdsDayDataDetail.pertime_in=(float) data.getDouble("pertime_in");
        umHisTdsDayDataDetail.i_tds=data.getInt("i_tds");
        umHisTdsDayDataDetail.o_tds=data.getInt("o_tds");
        umHisTdsDayDataDetail.showTds=data.getBoolean("showTds");
        // The samples array is copied entry by entry into a String array of the same length.
        ReadableArray mixColors=data.getArray("samples");
        String[] colors=new String[mixColors.size()];
        for(int i=0;i<mixColors.size();i++){
            colors[i]=mixColors.getString(i);
        }
        umHisTdsDayDataDetail.samples=colors;
        umHisTdsDayDataDetail.samplesMax=(float) data.getDouble("samplesMax");
        umHisTdsDayDataDetail.status=data.getString("status");
        umHisTdsDayDataDetail.complete=data.getBoolean("complete");
        // Each update hands the view a freshly built bean.
        tdsGraphView.refreshData(umHisTdsDayDataDetail);

    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }
}

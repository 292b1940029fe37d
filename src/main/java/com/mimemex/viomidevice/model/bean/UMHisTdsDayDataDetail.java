package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * One day of water purifier TDS history as the plugin page hands it to the TDS graph: the day,
 * usage totals, inlet/outlet TDS and the TDS samples (as strings) that make up the curve.
 */
public class UMHisTdsDayDataDetail implements Serializable {
    public String date;
    public int timestamp;
    public float usageCount;
    /** Length of the sampled period in seconds, counted from {@link #timeString}. */
    public int timeCount;
    /** Start time of the period, "HH:mm:ss". */
    public String timeString;
    public float pertime_out;
    public float pertime_in;
    public int i_tds;
    public int o_tds;
    public boolean showTds;
    /** TDS samples, each a decimal integer string. */
    public String[] samples;
    public float samplesMax;
    public String status;
    public boolean complete;
}

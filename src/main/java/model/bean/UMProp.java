/*
 * Serializable property snapshot: a TDS reading, plus life, used flow, used time and totals for
 * four numbered slots, filter status bytes and strings, a fault count and seven history flow
 * values.
 */
package model.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * UM载体
 */
public class UMProp implements Serializable {
    /**
     * Serializable默认的序列化版本号
     */
    private static final long serialVersionUID = 1L;
    public int pTds = 100;
    public float oneLifeInt;
    public float twoLifeInt;
    public float threeLifeInt;
    public int oneUsedFlow;
    public int twoUsedFlow;
    public int threeUsedFlow;
    public int fourUsedFlow;

    public int oneUsedTime;
    public int twoUsedTime;
    public int threeUsedTime;
    public int fourUsedTime;

    /**
     * Default total used times differ per slot: 4320, 8640, 17280 and 8640. The total flows start
     * at zero.
     */
    public int oneTotalUsedTime = 4320;
    public int twoTotalUsedTime = 8640;
    public int threeTotalUsedTime = 17280;
    public int fourTotalUsedTime = 8640;


    public float fourLiftInt;

    public int oneTotalUsedFlow;
    public int twoTotalUsedFlow;
    public int threeTotalUsedFlow;
    public int fourTotalUsedFlow;

    // 滤芯状态
    public byte[] statusByte;
    public int status = -1;
    // 状态查询
    public ArrayList<String> statusString;
    // 故障数
    public int statusCount = 0;


    // Tds历史查询
    public int tTds;
    // 历史流量
    public int[] hisPFlowList;

    public String openStatus = "idle";

    public int isOpenDisplay = 0;
    public int isRinse = 0;

    /**
     * Sets statusString to null, statusCount to 0 and status to -1 again, and allocates
     * hisPFlowList with seven zeroed slots, so indices 0 to 6 can be read without a null check.
     */
    public UMProp() {
        statusString = null;
        statusCount = 0;
        status = -1;
        hisPFlowList = new int[7];
    }
}

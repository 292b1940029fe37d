/*
 * Holds one page of shop records in public fields: total count, page size, total pages, current
 * page and the shops on that page. Each ShopList keeps its coordinates as strings and its distance
 * as a double, and both classes are Serializable with fixed serial ids.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * <ul>
 * <li><b><font color:red>des: 商店全部数据 model</font></b>
 * </ul>
 */
public class AllShopData implements Serializable {
    private static final long serialVersionUID = -8841411218335497976L;

    public int totalCount;
    public int pageSize;
    public int totalPageNum;
    public int nowPage;
    public List<ShopList> list;

    public static class ShopList implements Serializable {

        private static final long serialVersionUID = 192859067936291632L;

        public String id;
        public String fullDivisionName;
        public String terminalName;
        public String terminalAddress;
        public String locationLat;
        public String locationLng;
        public String terminalPhone;
        public String terminalImg;
        public String terminalHeadImg;
        public String briefIntro;
        public String createdTime;
        public double distance;
        public String campaign;

    }
}

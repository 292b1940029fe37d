/*
 * Carries a web page or list entry across Android Parcels: a url, a name, an int type and four
 * display flags. It also defines byte constants 1 through 27 naming item kinds for shop, user,
 * device, info, cart, service and settings lists. Literals such as 01 and 07 have a leading zero,
 * which makes them octal in Java, but for digits 0 to 7 octal and decimal values match. The Parcel
 * constructor reads fields in the order writeToParcel writes them, with each boolean packed into
 * one byte, and CREATOR lets Android rebuild instances.
 */
package com.mimemex.viomidevice.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * H5基本请求model
 */

public class WebBaseModel implements Parcelable{
    /**商品类型列表 group*/
    public static final byte SHOP_ITEM_TYPE =  01;
    /**商品类型列表 banner*/
    public static final byte SHOP_BANNER_TYPE = 02;
    /**用户中心列表 菜单列表*/
    public static final byte NORMAL_ITEM_TYPE = 03;
    /**用户中心列表 菜单列表*/
    public static final byte USER_ITEM_TYPE = 04;
    /**用户中心列表sub*/
    public static final byte USER_SUB_ITEM_TYPE = 05;
    /**设备列表类型 tab */
    public static final byte DEVICE_GROUP_TYPE = 06;
    /**设备列表 地图模式*/
    public static final byte DEVICE_CHILD_MAP_TYPE = 07;
    /**设备列表 智能生活中心模式*/
    public static final byte DEVICE_CHILD_SMART_TYPE = 8;
    /**设备列表 无生活中心*/
    public static final byte DEVICE_CHILD_NO_SMART_TYPE = 9;
    /**启我美图 视频类型 item */
    public static final byte INFO_VIDEO_TYPE = 10;
    /**启我美图 文本类型 item */
    public static final byte INFO_TEXT_TYPE = 11;
    /**启我美图 分组item*/
    public static final byte INFO_GROUP_TYPE = 12;
    /**启我美图 视频child*/
    public static final byte INFO_VIDEO_CHILD_TYPE = 13;
    /** 购物车列表 item */
    public static final byte CART_ITEM_TYPE = 14;
    /**购物车结算列表*/
    public static final byte ACT_ITEM_TYPE = 15;
    /**服务列表 */
    public static final byte SERVICE_ITEM_TYPE = 16;
    /**购物车支付方式列表*/
    public static final byte CART_ITEM_PAY_TYPE = 17;
    /**按钮类型*/
    public static final byte BUTTON_TYPE = 18;
    /** 设置列表*/
    public static final byte SET_ITME_TYPE = 19;
    /**设置列表 子组件 **/
    public static final byte SET_ITEM_SUB_TITLE = 20;
    /**复合控件，主要是menu title*/
    public static final byte SET_ITEM_COMPOSITE = 21;
    /**用户信息列表*/
    public static final byte USER_INFO_TYPE = 22;
    /**用户信息imgView 类型*/
    public static final byte USER_INFO_IMAGE_TYPE = 23;
    /**用户信息子控件--switch类型*/
    public static final byte ITEM_SWITCH_TYPE = 24;
    /**不定长item 跳转*/
    public static final byte ITEM_BUTTON_TYPE =25;
    /**不定长item 分割线*/
    public static final byte ITEM_DEVIDE =26;
    /**手机号码button*/
    public static final byte INFO_BUTTON_TYPE =27;




   /**
    * No-arg constructor; fields keep their declared initial values.
    */
   public WebBaseModel(){}
    public String url;
    public String name;
    public int type;
    public boolean isVisible;
    //是否全屏
    public boolean isFullScreen;
    public boolean isHomeMap;
    /**
     * Starts true only for objects built with the no-arg constructor; the Parcel constructor
     * overwrites it with the value that was sent.
     */
    public boolean webHandleBack=true;

    public WebBaseModel(Parcel in) {
        url = in.readString();
        name = in.readString();
        type = in.readInt();
        isVisible = in.readByte() != 0;
        isFullScreen = in.readByte() != 0;
        isHomeMap = in.readByte() != 0;
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes; this
        // read must stay last to match the write order.
        webHandleBack = in.readByte()!=0;
    }

    public static final Creator<WebBaseModel> CREATOR = new Creator<WebBaseModel>() {
        @Override
        public WebBaseModel createFromParcel(Parcel in) {
            return new WebBaseModel(in);
        }

        @Override
        public WebBaseModel[] newArray(int size) {
            return new WebBaseModel[size];
        }
    };

    /**
     * Returning 0 tells Android the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(url);
        parcel.writeString(name);
        parcel.writeInt(type);
        parcel.writeByte((byte) (isVisible ? 1 : 0));
        parcel.writeByte((byte) (isFullScreen ? 1  : 0));
        parcel.writeByte((byte) (isHomeMap ? 1 : 0));
        parcel.writeByte((byte) (webHandleBack ? 1:0));

    }
}

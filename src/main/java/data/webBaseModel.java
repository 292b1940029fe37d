package data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base class for the list row models. The type field tags which kind of row an object is, and each
 * subclass constructor sets it from one of the byte constants below. The shared fields travel
 * through Android's Parcelable in a fixed order.
 */
public class webBaseModel implements Parcelable{

    /**
     * Tag values run from 1 through 27 with no gaps and no repeats.
     */
    public static final byte SHOP_ITEM_TYPE = 1;
    public static final byte SHOP_BANNER_TYPE = 2;
    public static final byte NORMAL_ITEM_TYPE = 3;
    
    public static final byte USER_ITEM_TYPE = 4;
    public static final byte USER_SUB_ITEM_TYPE = 5;
    public static final byte DEVICE_GROUP_TYPE = 6;
    public static final byte DEVICE_CHILD_MAP_TYPE = 7;
    public static final byte DEVICE_CHILD_SMART_TYPE = 8;
    public static final byte DEVICE_CHILD_NO_SMART_TYPE = 9;
    
    public static final byte INFO_VIDEO_TYPE = 10;
    public static final byte INFO_TEXT_TYPE = 11;
    public static final byte INFO_GROUP_TYPE = 12;
    public static final byte INFO_VIDEO_CHILD_TYPE = 13;
    
    public static final byte CART_ITEM_TYPE = 14;
    public static final byte ACT_ITEM_TYPE = 15;
    public static final byte SERVICE_ITEM_TYPE = 16;
    public static final byte CART_ITEM_PAY_TYPE = 17;
    
    public static final byte BUTTON_TYPE = 18;
    
    public static final byte SET_ITME_TYPE = 19;
    
    public static final byte SET_ITEM_SUB_TITLE = 20;
    
    public static final byte SET_ITEM_COMPOSITE = 21;


    public static final byte USER_INFO_TYPE = 22;
    public static final byte USER_INFO_IMAGE_TYPE = 23;


    public static final byte ITEM_SWITCH_TYPE = 24;
    public static final byte ITEM_BUTTON_TYPE = 25;
    public static final byte ITEM_DEVIDE = 26;
    public static final byte INFO_BUTTON_TYPE = 27;

    public String url;
    public String name;
    public boolean isVisible;
    public boolean isFullScreen;
    public boolean isHomeMap;//是否需要隐藏前面的小红点;
    /**
     * Stored as an int even though the tags are bytes. It stays 0 when only the no-argument base
     * constructor has run.
     */
    public int type;
    
    public webBaseModel(){
        
    }
    
    /**
     * Must read fields in exactly the order writeToParcel writes them: two strings, then the int
     * type, then three booleans of one byte each.
     */
    public webBaseModel(Parcel in){
        url = in.readString();
        name = in.readString();
        type = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1 or 0 written below.
        isVisible = in.readByte() != 0;
        isFullScreen = in.readByte() != 0;
        isHomeMap = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeByte((byte) (isVisible ? 1 : 0));
        dest.writeByte((byte) (isFullScreen ? 1 : 0));
        dest.writeByte((byte) (isHomeMap ? 1 : 0));
    }

    /**
     * Rebuilds a plain webBaseModel from the parcel through the Parcel constructor above.
     */
    public static final Creator<webBaseModel> CREATOR = new Creator<webBaseModel>() {
        @Override
        public webBaseModel createFromParcel(Parcel in) {
            return new webBaseModel(in);
        }

        @Override
        public webBaseModel[] newArray(int size) {
            return new webBaseModel[size];
        }
    };
}

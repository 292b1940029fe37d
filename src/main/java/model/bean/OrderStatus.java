/*
 * Order status codes as int constants: positive values from 1 to 100 and negative values from -1
 * to -100, with gaps. All 18 values are distinct, so a status matches at most one name.
 */
package model.bean;

public class OrderStatus {

    public static final int SUBMITED = 1;
    public static final int APPROVAL = 3;
    public static final int APPROVED = 4;
    public static final int PAYED = 9;
    public static final int WAITING_DELIVER = 21;
    public static final int DELIVERED = 22;

    public static final int RECEIVED = 29;
    public static final int APPOINTING = 30;
    public static final int APPOINTED = 31;
    public static final int DISPATCHED = 32;
    public static final int FINISHIED = 100;

    public static final int PAY_EXPIRED = -1;

    public static final int REJECTED = -2;
    public static final int REFUNDING = -3;
    public static final int DRAWBACK = -4;
    public static final int REFUNDED = -99;

    public static final int RECEIVED_GOODS = -5;
    public static final int UNKNOWN = -100;
}

/*
 * Holds one product as shown in lists and topic pages: ids and a code, name and description,
 * images, several alternative prices, sales count, stock and source labels. Each field is reached
 * only through its getter and setter, with no logic between them. Price fields start at -1 rather
 * than 0, so a price that no setter has touched reads back as -1.
 */
package com.mimemex.viomidevice.model.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, which needs every field
 * type to be serializable too; all fields here are primitives or String.
 */
public class MimemexProduct implements Serializable {
    private long id;//商品id
    private long skuId;//商品信息id
    private String code;//商品编码
    private String name;//商品名称
    private String desc;//商品描述
    private String mainImg;//商品主图
    /**
     * The one price kept as float; the other prices are double. It reads -1 until
     * setPreferentialPrice is called.
     */
    private float preferentialPrice = -1;//活动价格
    private String bgImage;//专题背景图
    private double plusPrice = -1;//PLUS价格
    private double deductPrice = -1;// 可抵扣多少钱
    private String campTag;//专题名称，主要是列表中使用！
    private double exclusivePrice = -1;//用户专享价格
    private String preferentialDesc;//底部优惠
    private double showPrice = -1;//注：有多个价格时，在专题页面是才使用上面的价格
    private long salesNum;//销量(月还是成交弄哟)
    private int stock;//库存
    private String showSource;//来源渠道（如 上海本地 菜鸟直送 华东自营）
    private String sellingPoints;//卖点信息
    private String source;//来源，带溯源的商品，返回字符串，如"100%直采自德国"，当值为""时不展示

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSkuId() {
        return skuId;
    }

    /**
     * Assigns skuId, the value getSkuId returns, and is the only setter that writes that field.
     */
    public void setSpuId(long skuId) {
        this.skuId = skuId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public float getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(float preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public double getPlusPrice() {
        return plusPrice;
    }

    /**
     * The long argument widens to double on assignment, so a value set through this method is
     * always a whole number, returned by getPlusPrice as a double.
     */
    public void setPlusPrice(long plusPrice) {
        this.plusPrice = plusPrice;
    }

    public double getDeductPrice() {
        return deductPrice;
    }

    /**
     * Same long-to-double widening as setPlusPrice.
     */
    public void setDeductPrice(long deductPrice) {
        this.deductPrice = deductPrice;
    }

    public String getCampTag() {
        return campTag;
    }

    public void setCampTag(String campTag) {
        this.campTag = campTag;
    }

    public double getExclusivePrice() {
        return exclusivePrice;
    }

    public void setExclusivePrice(double exclusivePrice) {
        this.exclusivePrice = exclusivePrice;
    }

    public String getPreferentialDesc() {
        return preferentialDesc;
    }

    public void setPreferentialDesc(String preferentialDesc) {
        this.preferentialDesc = preferentialDesc;
    }

    public double getShowPrice() {
        return showPrice;
    }

    /**
     * Same long-to-double widening as setPlusPrice.
     */
    public void setShowPrice(long showPrice) {
        this.showPrice = showPrice;
    }

    public long getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(long salesNum) {
        this.salesNum = salesNum;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getShowSource() {
        return showSource;
    }

    public void setShowSource(String showSource) {
        this.showSource = showSource;
    }

    public String getSellingPoints() {
        return sellingPoints;
    }

    public void setSellingPoints(String sellingPoints) {
        this.sellingPoints = sellingPoints;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}

package com.mimemex.viomidevice.model.bean;

import com.lanvirel.common.abstractdevice.AbstractDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * One device-type tag of the tag cloud: a catalog (id, name, icon, shop link), the user's devices
 * of that catalog, whether one of them is online (exist), and the points they earned (coin).
 */
public class DeviceTypeEntity {

    private int typeId;
    private String typeName;
    private String typeIcon;
    private String buyLink;
    private boolean exist;
    private boolean asking;
    private int position;
    private int coin;
    private AbstractDevice data;
    private final List<AbstractDevice> list = new ArrayList<>();

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getBuyLink() {
        return buyLink;
    }

    public void setBuyLink(String buyLink) {
        this.buyLink = buyLink;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public boolean isAsking() {
        return asking;
    }

    public void setAsking(boolean asking) {
        this.asking = asking;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getCoin() {
        return coin;
    }

    public void addCoin(int points) {
        this.coin += points;
    }

    public AbstractDevice getData() {
        return data;
    }

    public void setData(AbstractDevice data) {
        this.data = data;
    }

    public List<AbstractDevice> getList() {
        return list;
    }
}

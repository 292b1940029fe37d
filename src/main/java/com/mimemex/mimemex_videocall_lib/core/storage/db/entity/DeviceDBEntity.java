/*
 * Room maps each annotated field to a column of the table, and each column name is given
 * explicitly, so renaming a Java field does not change the schema. Room reads and writes the
 * private fields through the getter and setter pairs. The fields mirror DeviceEntity's, minus
 * selected, plus an integer key and four extra family columns, so converting between the two is a
 * field-by-field copy.
 */
package com.mimemex.mimemex_videocall_lib.core.storage.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Room entity for one device the user can call, table device_info (see VVideoCallDataBase_Impl).
 * familyId/familyName are the family the device is shown under (columns familyIdFinal and
 * familyNameFinal); familyId1, familyName2, family_id and family_name keep the older columns.
 */
@Entity(tableName = "device_info")
public class DeviceDBEntity {
    /**
     * A plain int key without autoGenerate, so each row needs a distinct id from the caller;
     * inserting a row whose id is already present conflicts on this key, and the outcome depends
     * on the insert's conflict strategy.
     */
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;
    @ColumnInfo(name = "channel")
    private String channel;
    /**
     * Not a key or unique column, so nothing at this level stops two rows from holding the same
     * device.
     */
    @ColumnInfo(name = "did")
    private String did;
    @ColumnInfo(name = "token")
    private String token;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "pid")
    private String pid;
    @ColumnInfo(name = "localip")
    private String localip;
    @ColumnInfo(name = "mac")
    private String mac;
    @ColumnInfo(name = "ssid")
    private String ssid;
    @ColumnInfo(name = "model")
    private String model;
    @ColumnInfo(name = "gw_id")
    private String gwId;
    @ColumnInfo(name = "type")
    private String type;
    /**
     * Stored as an INTEGER column; Room also stores the online boolean below as 0 or 1.
     */
    @ColumnInfo(name = "is_share")
    private int isShare;
    @ColumnInfo(name = "online")
    private boolean online;
    @ColumnInfo(name = "room")
    private String room;
    /**
     * Room id and type are TEXT columns, matching DeviceEntity's String fields, so no conversion
     * is needed between those two classes.
     */
    @ColumnInfo(name = "room_id")
    private String roomId;
    @ColumnInfo(name = "room_type")
    private String roomType;
    /**
     * The Java field familyId maps to column familyIdFinal, while the column named familyId
     * belongs to familyId1 below; SQL queries must use the column names, not the field names.
     */
    @ColumnInfo(name = "familyIdFinal")
    private String familyId;
    @ColumnInfo(name = "familyNameFinal")
    private String familyName;
    /**
     * getFamilyId1 and getFamilyName2 reach these columns, not the ones getFamilyId and
     * getFamilyName return.
     */
    @ColumnInfo(name = "familyId")
    private String familyId1;
    @ColumnInfo(name = "familyName")
    private String familyName2;
    @ColumnInfo(name = "family_id")
    private String family_id;
    @ColumnInfo(name = "family_name")
    private String family_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLocalip() {
        return localip;
    }

    public void setLocalip(String localip) {
        this.localip = localip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyId1() {
        return familyId1;
    }

    public void setFamilyId1(String familyId1) {
        this.familyId1 = familyId1;
    }

    public String getFamilyName2() {
        return familyName2;
    }

    public void setFamilyName2(String familyName2) {
        this.familyName2 = familyName2;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getFamily_name() {
        return family_name;
    }

    public void setFamily_name(String family_name) {
        this.family_name = family_name;
    }

}

package api.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Saved fridge authorisation: the fridge's MAC (first 12 chars of its clientId) and its clientId.
 */
@DatabaseTable(tableName = "fridge_auth_info")
public class FridgeAuthMessage {
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(canBeNull = true)
    private String mac;

    @DatabaseField(canBeNull = true)
    private String clientId;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}

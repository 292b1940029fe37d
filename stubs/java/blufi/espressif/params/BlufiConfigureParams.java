// Stand-in for the Espressif Blufi library (blufi.espressif), not served by any registry:
// the configuration sent to a device over BLE.
package blufi.espressif.params;

import com.mimemex.iot.data.entity.WiFiExtraInfo;
import com.mimemex.iot.data.entity.WiFiInfo;

import java.util.ArrayList;
import java.util.List;

public class BlufiConfigureParams {
    private int opMode;
    private int pId;
    private WiFiInfo wiFiInfo;
    private List<WiFiExtraInfo> wiFiExtras = new ArrayList<>();
    private String userId;
    private String meshID;
    private String staDomainPrefix;
    private String staDomainSuffix;
    private String staCountryCode;
    private final List<String> whiteAddresses = new ArrayList<>();

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public int getPId() {
        return pId;
    }

    public void setPId(int pId) {
        this.pId = pId;
    }

    public WiFiInfo getWiFiInfo() {
        return wiFiInfo;
    }

    public void setWiFiInfo(WiFiInfo wiFiInfo) {
        this.wiFiInfo = wiFiInfo;
    }

    public List<WiFiExtraInfo> getWiFiExtras() {
        return wiFiExtras;
    }

    public void setWiFiExtras(List<WiFiExtraInfo> wiFiExtras) {
        this.wiFiExtras = wiFiExtras;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMeshID() {
        return meshID;
    }

    public void setMeshID(String meshID) {
        this.meshID = meshID;
    }

    public String getStaDomainPrefix() {
        return staDomainPrefix;
    }

    public void setStaDomainPrefix(String staDomainPrefix) {
        this.staDomainPrefix = staDomainPrefix;
    }

    public String getStaDomainSuffix() {
        return staDomainSuffix;
    }

    public void setStaDomainSuffix(String staDomainSuffix) {
        this.staDomainSuffix = staDomainSuffix;
    }

    public String getStaCountryCode() {
        return staCountryCode;
    }

    public void setStaCountryCode(String staCountryCode) {
        this.staCountryCode = staCountryCode;
    }

    public void addWhiteAddress(String address) {
        if (address != null && !whiteAddresses.contains(address)) {
            whiteAddresses.add(address);
        }
    }

    public List<String> getWhiteAddresses() {
        return whiteAddresses;
    }

    @Override
    public String toString() {
        return "BlufiConfigureParams{opMode=" + opMode + ", pId=" + pId + ", meshID='" + meshID
                + "', whiteAddresses=" + whiteAddresses + '}';
    }
}

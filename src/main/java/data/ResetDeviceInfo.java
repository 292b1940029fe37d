package data;

/**
 * Device to set up again, sent by a web page: its model and MAC.
 */
public class ResetDeviceInfo {
    private String model;
    private String mac;

    public String getModel() {
        return model;
    }

    public String getMac() {
        return mac;
    }
}

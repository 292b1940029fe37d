package data;

/**
 * Params of a "launchApp" request: the device id and/or product model the page is opened for.
 */
public class LaunchAppParams {
    private String did;
    private String model;

    public LaunchAppParams(String did, String model) {
        this.did = did;
        this.model = model;
    }

    public String getDid() {
        return did;
    }

    public String getModel() {
        return model;
    }

    @Override
    public String toString() {
        return "LaunchAppParams{did='" + did + "', model='" + model + "'}";
    }
}

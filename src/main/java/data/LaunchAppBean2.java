package data;

/**
 * Second "launchApp" format: the action is a numeric string and params is nested JSON text.
 */
public class LaunchAppBean2 {
    private String action;
    private String source;
    private String params;

    public String getAction() {
        return action;
    }

    public String getSource() {
        return source;
    }

    public String getParams() {
        return params;
    }
}

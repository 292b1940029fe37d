/*
 * Request object for launchApp that has no setters, so it is fixed at construction. toString
 * prints all three fields, with params shown in its own toString form, for logs.
 */
package data;

/**
 * "launchApp" request: action is a LaunchAppAction ordinal, params an object.
 */
public class LaunchAppBean {
    private int action;
    private String source;
    private LaunchAppParams params;

    public LaunchAppBean(int action, String source, LaunchAppParams params) {
        this.action = action;
        this.source = source;
        this.params = params;
    }

    public int getAction() {
        return action;
    }

    public String getSource() {
        return source;
    }

    public LaunchAppParams getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "LaunchAppBean{action=" + action + ", source='" + source + "', params=" + params + "}";
    }
}

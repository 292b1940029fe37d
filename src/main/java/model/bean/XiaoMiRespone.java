package model.bean;

/**
 * Answer of a Xiaomi account open API: code 0 and result "ok" on success, the payload in data.
 */
public class XiaoMiRespone<T> {
    private int code;
    private String result;
    private String description;
    private T data;

    public int getCode() {
        return code;
    }

    public String getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    public T getData() {
        return data;
    }
}

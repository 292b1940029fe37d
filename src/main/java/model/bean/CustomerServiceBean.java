package model.bean;

/**
 * The user's exclusive customer-service agent: name, status and the QR-code link passed to the
 * customer-service mini program.
 */
public class CustomerServiceBean {
    private String name;
    private String status;
    private String codeUrl;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getCodeUrl() {
        return codeUrl;
    }
}

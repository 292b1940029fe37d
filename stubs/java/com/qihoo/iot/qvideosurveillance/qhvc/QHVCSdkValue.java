// Stand-in for the Qihoo (360) video surveillance SDK: the identity and authorisation of one session.
package com.qihoo.iot.qvideosurveillance.qhvc;

public class QHVCSdkValue {
    private final String productId;
    private final String sn;
    private final String sessionId;
    private final String authTime;
    private final String randomNum;
    private final String authorization;

    public QHVCSdkValue(String productId, String sn, String sessionId, String authTime, String randomNum, String authorization) {
        this.productId = productId;
        this.sn = sn;
        this.sessionId = sessionId;
        this.authTime = authTime;
        this.randomNum = randomNum;
        this.authorization = authorization;
    }

    public String getProductId() {
        return productId;
    }

    public String getSn() {
        return sn;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getAuthTime() {
        return authTime;
    }

    public String getRandomNum() {
        return randomNum;
    }

    public String getAuthorization() {
        return authorization;
    }
}

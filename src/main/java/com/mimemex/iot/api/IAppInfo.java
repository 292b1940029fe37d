package com.mimemex.iot.api;

/**
 * 应用端信息, sent with device-cloud requests.
 */
public interface IAppInfo {
    String getEndPointId();

    String getEndPointDetail();

    String getEndPointType();

    String getSourceModel();
}

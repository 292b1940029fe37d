/*
 * Shared network constants: two timeout values, test and release base URLs for the main, video and
 * device backends, and the header name and values that MimemexInterceptor uses to route requests.
 */
package com.mimemex.mimemex_videocall_lib.cloud;

public class CloudConfig {
  public static final int DEFAULT_READ_WRITE_TIME_OUT = 10;
  public static final int DEFAULT_TIME_OUT = 30;

  public static final String MIMEMEX_VIDEOCALL_BACKEND_BASEURL_TEST = "https://api-test.vendor.example";
  public static final String MIMEMEX_VIDEOCALL_BACKEND_BASEURL_RELEASE = "https://api.vendor.example";
  public static final String MIMEMEX_VIDEOCALL_BACKEND_VIDEO_TEST = "https://video-test.vendor.example";
  public static final String MIMEMEX_VIDEOCALL_BACKEND_VIDEO_RELEASE = "https://video.vendor.example";
  public static final String MIMEMEX_VIDEOCALL_BACKEND_DEVICE_TEST = "https://device-test.vendor.example";
  public static final String MIMEMEX_VIDEOCALL_BACKEND_DEVICE_RELEASE = "https://device.vendor.example";

  public static final String EV_BUSINESS_CALL = "videocall";

  /**
   * Name of the request header that MimemexInterceptor reads to pick a base URL, and removes before
   * sending.
   */
  public static final String MIMEMEX_DOMAIN = "domain";
  /**
   * MimemexInterceptor maps each value to one VVideoCallManager base URL: getBaseUrl,
   * getVideoBaseUrl or getDeviceBaseUrl in that order.
   */
  public static final String MIMEMEX_DOMAIN_MIMEMEX = "mimemex";
  public static final String MIMEMEX_DOMAIN_VIDEO = "video";
  public static final String MIMEMEX_DOMAIN_DEVICE = "device";
}

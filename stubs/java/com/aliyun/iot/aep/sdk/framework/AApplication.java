// Stand-in for the Aliyun IoT (Living Platform) SDK: the SDK's base Application.
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
}

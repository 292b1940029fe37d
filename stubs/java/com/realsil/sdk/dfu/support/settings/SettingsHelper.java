// Stand-in for the Realtek DFU SDK (com.realsil.sdk.dfu, not served): the update settings, kept in
// SharedPreferences ("rtk_dfu_settings"), each with the default the update screens expect.
package com.realsil.sdk.dfu.support.settings;

import android.content.Context;
import android.content.SharedPreferences;

public final class SettingsHelper {

    private static volatile SettingsHelper sInstance;
    private final SharedPreferences prefs;

    private SettingsHelper(Context context) {
        prefs = context.getSharedPreferences("rtk_dfu_settings", Context.MODE_PRIVATE);
    }

    public static void initialize(Context context) {
        if (sInstance == null) {
            synchronized (SettingsHelper.class) {
                if (sInstance == null) {
                    sInstance = new SettingsHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
    }

    public static SettingsHelper getInstance() {
        return sInstance;
    }

    private boolean b(String key, boolean def) { return prefs.getBoolean(key, def); }
    private int i(String key, int def) { return prefs.getInt(key, def); }

    public boolean isDfuVersionCheckEnabled() { return b("dfu_version_check", false); }
    public int getDfuVersionCheckMode() { return i("dfu_version_check_mode", 0); }
    public boolean isDfuImageSectionSizeCheckEnabled() { return b("dfu_section_size_check", true); }
    public boolean isDfuChipTypeCheckEnabled() { return b("dfu_chip_type_check", false); }
    public String getFileSuffix() { return prefs.getString("dfu_file_suffix", "bin"); }
    public String getOtaServiceUUID() { return prefs.getString("dfu_ota_service_uuid", null); }
    public boolean isDfuErrorActionCloseGattEnabled() { return b("dfu_error_close_gatt", true); }
    public int getDfuMaxReconnectTimes() { return i("dfu_max_reconnect_times", 3); }
    public int getDfuConnectionParameterMinInterval() { return i("dfu_conn_min_interval", 6); }
    public int getDfuConnectionParameterMaxInterval() { return i("dfu_conn_max_interval", 17); }
    public int getDfuConnectionParameterLatency() { return i("dfu_conn_latency", 0); }
    public int getDfuConnectionParameterTimeout() { return i("dfu_conn_timeout", 500); }
    public int getDfuActiveImageDelayTime() { return i("dfu_active_image_delay", 0); }
    public boolean isDfuThroughputEnabled() { return b("dfu_throughput", false); }
    public boolean isDfuMtuUpdateEnabled() { return b("dfu_mtu_update", true); }
    public boolean isDfuConnectionParameterLatencyEnabled() { return b("dfu_conn_latency_enabled", false); }
    public boolean isDfuBreakpointResumeEnabled() { return b("dfu_breakpoint_resume", true); }
    public boolean isDfuBatteryCheckEnabled() { return b("dfu_battery_check", false); }
    public boolean isDfuAutomaticActiveEnabled() { return b("dfu_automatic_active", true); }
    public int getDfuLowBatteryThreshold() { return i("dfu_low_battery_threshold", 30); }
    public int getDfuBatteryLevelFormat() { return i("dfu_battery_level_format", 0); }
}

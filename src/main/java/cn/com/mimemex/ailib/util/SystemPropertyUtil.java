/*
 * Reads Android system properties by trying sources in order: the getprop shell command, then
 * build.prop in the system root directory, then, only below API 28, android.os.SystemProperties
 * through reflection. Each source returns an empty string on failure so the next one can be tried.
 * getDeviceSN reads ro.serialno directly through reflection.
 */
package cn.com.mimemex.ailib.util;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

public class SystemPropertyUtil {
    public static String getSystemProperty(String key, String defaultValue){
        String value = getSystemPropertyByShell(key);
        if(!TextUtils.isEmpty(value))
            return value;
        value = getSystemPropertyByStream(key);
        if(!TextUtils.isEmpty(value))
            return value;
        // From API 28 the reflective lookup is skipped and defaultValue is returned. Below 28 the
        // reflective result is returned as is, which is "" rather than defaultValue when the
        // property is missing.
        if (Build.VERSION.SDK_INT >= 28) {
            if(!TextUtils.isEmpty(value))
                return value;
            else
                return defaultValue;
        } else {
            return getSystemPropertyByReflect(key);
        }
    }

    private static String getSystemPropertyByShell(String key) {
        String ret;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + key);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is read. End of stream gives null, which is returned as
            // "" so the caller falls through to the next source.
            ret = input.readLine();
            if (ret != null) {
                return ret;
            } else {
                return "";
            }
        } catch (IOException ex) {
            return "";
        }finally {
            if(input != null){
                try {
                    input.close();
                } catch (IOException e) {

                }
            }
            // The process is destroyed even after a successful read, so it is not left running.
            if (p != null) {
                p.destroy();
            }
        }
    }

    private static String getSystemPropertyByStream(String key) {
        FileInputStream is = null;
        try {
            Properties prop = new Properties();
            is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            prop.load(is);
            // A missing key gives "", and any read or permission error is caught, so the caller
            // moves on to the next source.
            return prop.getProperty(key, "");
        } catch (Exception e) {
            return "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {

                }
            }
        }
    }

    private static String getSystemPropertyByReflect(String key) {
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method mtd = clz.getMethod("get", String.class, String.class);
            return (String) mtd.invoke(clz, key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceSN(){
        String serialnumber = "";
        try{
            Class clz = Class.forName("android.os.SystemProperties");
            // Any reflection failure, such as the class or method being unavailable, leaves the
            // empty string.
            Method mtd = clz.getMethod("get", String.class);
            serialnumber = (String) mtd.invoke(clz, "ro.serialno");
        }catch (Exception e){

        }
        return serialnumber;
    }
}

/*
 * Turns log commands from the server into actions and writes log lines into Logan. commandHandle
 * parses a JSON command. "rom" commands are rebroadcast whole to the device. "launcher" commands
 * either queue an upload of every day in a range or set a temporary log level on the shared
 * VlogLogics instance. logToLogan filters lines by that level and writes each line in one or more
 * pieces; afterwards it checks whether the temporary level has run out, and if so it resets the
 * level and uploads today's log. send hands date strings and an upload task to Logan.
 */
package com.mimemex.vlog.internal;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dianping.logan.Logan;
import com.dianping.logan.SendLogRunnable;
import com.mimemex.vlog.Vlog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LogUplod {


    /**
     * 处理日志设置请求
     *
     * @param ctx  上下文
     * @param data 具体数据
     */
    public static void commandHandle(Context ctx, String data, VlogLogics inner) {

        // Missing keys or malformed JSON end in the catch below, and the command is dropped at
        // that point, though any step already done stays done.
        try {
            JSONObject object = new JSONObject(data);
            final String logType = object.getString("log_type");
            if ("rom".equals(logType)) {
                if (ctx != null) {
                    Intent intent = new Intent();
                    intent.setAction("com.mimemex.device.action.romlog");
                    // The whole raw JSON goes with the broadcast, so the receiver parses the
                    // settings itself.
                    intent.putExtra("logcfg", data);
                    ctx.sendBroadcast(intent);
                    Log.i(VlogLogics.TAG_DEFAULT, "commandHandle to rom");
                }
            } else if ("launcher".equals(logType)) {
                final String commandType = object.getString("command_type");
                if ("upload_history".equals(commandType)) {
                    Log.i(VlogLogics.TAG_DEFAULT, "commandHandle to launcher upload_history");
                    long stime = object.getLong("history_log_stime");
                    Calendar startCalendar = Calendar.getInstance();
                    // Times arrive in seconds and are scaled to milliseconds before being cut back
                    // to midnight.
                    startCalendar.setTimeInMillis(stime * 1000);
                    clearDate(startCalendar);
                    long etime = object.getLong("history_log_etime");
                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTimeInMillis(etime * 1000);
                    clearDate(endCalendar);
                    List<Long> timeList = new ArrayList<>();
                    // Builds one entry per day from the start day up to the day before the end,
                    // then appends the end day. Example: a start on the 1st and an end on the 3rd
                    // give the 1st, 2nd and 3rd; a start on or after the end day gives only the
                    // end day.
                    while (startCalendar.before(endCalendar)) {
                        timeList.add(startCalendar.getTimeInMillis());
                        startCalendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                    timeList.add(endCalendar.getTimeInMillis());
                    String[] dates = new String[timeList.size()];
                    for (int i = 0; i < timeList.size(); i++) {
                        dates[i] = Vlog.sDateFormat.format(new Date(timeList.get(i)));
                    }
                    Vlog.send(dates, null);
                } else if ("set_level".equals(commandType)) {
                    Log.i(VlogLogics.TAG_DEFAULT, "commandHandle to launcher set_level");
                    inner.logLevel = object.getInt("new_log_level");
                    int sustainMints = object.getInt("new_log_sustain_time");
                    // specLogeTime becomes an absolute expiry in epoch milliseconds, which
                    // logToLogan checks on each call. Example: 30 minutes gives now plus 1,800,000
                    // ms.
                    inner.specLogeTime = System.currentTimeMillis() + sustainMints * 60 * 1000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Truncates the calendar to local midnight in place, so the dates in a range compare and
     * format as whole days.
     */
    public static void clearDate(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }


    /**
     * 打印日志
     *
     * @param type       日志级别
     * @param tag        标签
     * @param headString 调用位置信息
     * @param msg        日志内容
     */
    static void logToLogan(int type, String tag, String headString, String msg, VlogLogics inner) {
        // Priorities below the current level are not written to Logan, but the expiry check below
        // still runs for them.
        if (type >= inner.logLevel) {
            if (Vlog.SHORT_LOG) {
                String mergeMsg = typeToString(type) + tag + "：" + headString + msg;
                // In short mode anything past MAX_LENGTH characters is cut off and not written.
                if (mergeMsg.length() > Vlog.MAX_LENGTH) {
                    mergeMsg = mergeMsg.substring(0, Vlog.MAX_LENGTH);
                }
                try {
                    Logan.w(mergeMsg, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String mergeMsg = typeToString(type) + tag + "：" + headString + msg;
                    int msgLen = mergeMsg.length();
                    // 按最大长度分段打印日志
                    int count = msgLen / Vlog.MAX_LENGTH;
                    // count is the number of full MAX_LENGTH pieces. Example with MAX_LENGTH 100:
                    // 250 characters give two full pieces plus a 50-character tail; exactly 200
                    // give two pieces and an empty tail that is skipped; 99 give count 0 and one
                    // plain write.
                    if (count > 0) {
                        int index = 0;
                        for (int i = 0; i < count; i++) {
                            String partMsg = mergeMsg.substring(index, index + Vlog.MAX_LENGTH);
                            // Every piece after the first starts with "--->", marking it as a
                            // continuation of the piece before.
                            if (i != 0) {
                                partMsg = "--->" + partMsg;
                            }
                            Logan.w(partMsg, type);
                            index += Vlog.MAX_LENGTH;
                        }
                        String lastPartMsg = mergeMsg.substring(index, msgLen);
                        if (lastPartMsg.length() > 0) {
                            Logan.w("--->" + lastPartMsg, type);
                        }
                    } else {
                        Logan.w(mergeMsg, type);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        boolean expired = false;
        // Locked on the shared instance so the expiry read and its reset happen together; expired
        // carries the result out so the upload runs outside the lock.
        synchronized (inner) {
            long sepLevelTime = inner.specLogeTime;
            if (sepLevelTime != -1 && System.currentTimeMillis() > sepLevelTime) {
                inner.logLevel = Log.INFO;
                inner.specLogeTime = -1;
                expired = true;
            }
        }
        if (expired) {
            //SDK重置 冲刷流程
            Vlog.send(new String[]{Vlog.sDateFormat.format(new Date())}, null);
        }
    }


    /**
     * Maps an android.util.Log priority to its letter prefix; any other value, Log.ASSERT
     * included, gives an empty prefix.
     */
    private static String typeToString(int type) {
        String logTypeString;
        switch (type) {
            case Log.VERBOSE:
                logTypeString = "V/";
                break;
            case Log.DEBUG:
                logTypeString = "D/";
                break;
            case Log.INFO:
                logTypeString = "I/";
                break;
            case Log.WARN:
                logTypeString = "W/";
                break;
            case Log.ERROR:
                logTypeString = "E/";
                break;
            default:
                logTypeString = "";
                break;
        }
        return logTypeString;
    }


    /**
     * 发送指定日期的日志文件
     *
     * @param dates           日期
     * @param sendLogRunnable 上传任务
     */
    static void send(String[] dates, SendLogRunnable sendLogRunnable) {
        try {
            // Errors thrown by Logan are printed and swallowed, so callers get no sign that
            // queuing failed.
            Logan.s(dates, sendLogRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

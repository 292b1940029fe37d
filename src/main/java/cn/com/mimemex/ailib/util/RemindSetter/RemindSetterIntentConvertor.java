/*
 * Turns a recognised voice intent, given as a JSONObject, into the event JSON a reminder needs. It
 * also speaks a confirmation through VioDui and echoes the same text to the registered
 * VioAIListener. remindSetterConvert dispatches on "intentName": five reminder kinds go to their
 * own builder method, and the timed reminder is handled inline. Each builder removes the spoken
 * "...origin" keys, adds "retNlg" with the confirmation text and returns the same object, or null
 * when the date is malformed or already past. The static lastIntentName carries the last reminder
 * intent into the next call, so a later time-confirmation intent is finished by the matching
 * builder. Callers get "" whenever nothing should be set.
 */
package cn.com.mimemex.ailib.util.RemindSetter;

import android.text.TextUtils;

import cn.com.mimemex.ailib.api.VioAIListener;
import cn.com.mimemex.ailib.viodui.VioDui;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindSetterIntentConvertor {
    /**
     * Intent name of the most recent reminder request, kept so a following time-confirmation
     * intent can be routed to the same builder. It is static, so every caller of the singleton
     * shares it. Each reminder branch sets it, the confirmation branch clears it after use, and
     * any unrelated intent clears it too.
     */
    private static String lastIntentName = "";
    private static volatile RemindSetterIntentConvertor instance;

    private RemindSetterIntentConvertor() {

    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from both creating
     * one.
     */
    public static RemindSetterIntentConvertor getInstance() {
        if (instance == null) {
            synchronized (RemindSetterIntentConvertor.class) {
                if (instance == null) {
                    instance = new RemindSetterIntentConvertor();
                }
            }
        }
        return instance;
    }

    /**
     * 将语音意图的jsonObject结果，转换成提醒需要的json字符串，并进行语音播报和界面输出
     *
     * @param jsonObject 语音意图的jsonObject结果
     * @return 返回提醒需要的事件json字符串
     */
    public String remindSetterConvert(JSONObject jsonObject) {
        // May be null; every onAsrSpeechOut call below is guarded, while speaking through VioDui
        // happens regardless.
        VioAIListener vioAIListener = VioDui.getVioDui().getAIListener();

        String intentName = jsonObject.optString("intentName");
        // Prefers the content as originally spoken ("contorigin") and falls back to the normalised
        // "cont" when that is empty; optString returns "" for a missing key, so neither value is
        // null.
        String cont = jsonObject.optString("contorigin");
        String cont2 = jsonObject.optString("cont");
        if (TextUtils.isEmpty(cont)) {
            cont = cont2;
        }
        try {
            // Because optString never returns null, a missing "intentName" becomes "" and lands in
            // the default branch instead of throwing.
            switch (intentName) {
                case "快捷提醒设置":
                    // lastIntentName is recorded before the time check, so a request without a
                    // time returns "" but can still be completed by a later time-confirmation
                    // intent.
                    lastIntentName = intentName;
                    String time = jsonObject.optString("time");
                    if ("".equals(time)) {
                        return "";
                    }
                    jsonObject = setQuickRemind(vioAIListener, jsonObject);
                    break;
                case "设置定时提醒":
                    lastIntentName = intentName;
                    //get 到value
                    String value = jsonObject.optString("valueorigin");
                    //get到unit
                    String unit = jsonObject.optString("unitorigin");
                    // For example, value "10", unit "分钟" and cont "开会" give "好的，10分钟后提醒您开会". This
                    // branch has no time check and no null result.
                    String timeCont = "好的，" + value + unit + "后提醒您" + cont;
                    //删除冗余的key
                    jsonObject.remove("valueorigin");
                    jsonObject.remove("unitorigin");
                    jsonObject.put("retNlg", timeCont);
                    VioDui.getInstance().speak(timeCont);
                    if (vioAIListener != null) {
                        vioAIListener.onAsrSpeechOut(timeCont);
                    }

                    break;
                case "设置具体时间提醒":
                    lastIntentName = intentName;
                    String timeSpe = jsonObject.optString("time");
                    if ("".equals(timeSpe)) {
                        return "";
                    }
                    jsonObject = setSpecificRemind(vioAIListener, jsonObject);
                    break;
                case "设置每天重复提醒":
                    lastIntentName = intentName;
                    String timeDaily = jsonObject.optString("time");
                    if ("".equals(timeDaily)) {
                        return "";
                    }
                    jsonObject = setDailyRemind(vioAIListener, jsonObject);
                    break;
                case "设置每周重复提醒":
                    lastIntentName = intentName;
                    String timeWeekly = jsonObject.optString("time");
                    if ("".equals(timeWeekly)) {
                        return "";
                    }
                    jsonObject = setWeeklyRemind(vioAIListener, jsonObject);
                    break;
                case "设置每月重复提醒":
                    lastIntentName = intentName;
                    String timeMonthly = jsonObject.optString("time");
                    if ("".equals(timeMonthly)) {
                        return "";
                    }
                    jsonObject = setMonthlyRemind(vioAIListener, jsonObject);
                    break;
                case "时间确认意图":
                    jsonObject.remove("intentName");
                    // The stored name replaces the confirmation intent's name, so the result looks
                    // like the original request. If lastIntentName is "" or the timed-reminder
                    // name, none of the builders below run and the object is returned with only
                    // intentName changed.
                    jsonObject.put("intentName", lastIntentName);
                    if (lastIntentName.equals("快捷提醒设置")) {
                        jsonObject = setQuickRemind(vioAIListener, jsonObject);
                    } else if (lastIntentName.equals("设置具体时间提醒")) {
                        jsonObject = setSpecificRemind(vioAIListener, jsonObject);
                    } else if (lastIntentName.equals("设置每天重复提醒")) {
                        jsonObject = setDailyRemind(vioAIListener, jsonObject);
                    } else if (lastIntentName.equals("设置每周重复提醒")) {
                        jsonObject = setWeeklyRemind(vioAIListener, jsonObject);
                    } else if (lastIntentName.equals("设置每月重复提醒")) {
                        jsonObject = setMonthlyRemind(vioAIListener, jsonObject);
                    }
                    // Cleared so that a second confirmation cannot reapply the same builder.
                    lastIntentName = "";
                    break;
                default:
                    // Any other intent ends the pending reminder context; its JSON is returned
                    // unchanged.
                    lastIntentName = "";
                    break;
            }
        } catch (JSONException e) {
            // A JSONException from a builder's put leaves jsonObject unassigned, so the original,
            // possibly partly edited, object is still returned below.
            e.printStackTrace();
        }
        // null comes only from a builder that refused the reminder because of a bad date or a past
        // time; the caller gets "".
        if (jsonObject == null) {
            return "";
        } else {
            return jsonObject.toString();
        }

    }

    /**
     * 设置快捷提醒
     *
     * @param listener   播报和UI回调
     * @param jsonObject 语音意图的jsonObject
     * @return 快捷提醒的jsonObject，无法设置时返回null
     * @throws JSONException 写入json失败时抛出
     */
    private JSONObject setQuickRemind(VioAIListener listener, JSONObject jsonObject) throws JSONException {
        String time = jsonObject.optString("time");
        String date = jsonObject.optString("date");
        if (!"".equals(date)) {
            // A non-empty date must be exactly 8 characters, matching the yyyyMMdd pattern used
            // below. Any other length is refused with a spoken apology.
            if (date.length() < 8 || date.length() > 8) {
                VioDui.getInstance().speak("抱歉，缺乏具体日期不能设置闹钟");
                if (listener != null) {
                    listener.onAsrSpeechOut("抱歉，缺乏具体日期不能设置闹钟");
                }
                return null;
            }
        }

        String dateZh = jsonObject.optString("dateorigin");
        String timeZh = jsonObject.optString("timeorigin");
        // Past-time detection compares strings lexically. This works only when "time" uses the
        // same fixed-width form as the pattern: "08:30:00" sorts before "14:05:12", so that time
        // counts as already passed.
        SimpleDateFormat format = new SimpleDateFormat();
        if (!"".equals(date)) {
            format.applyPattern("yyyyMMdd HH:mm:ss");
            time = date + " " + time;
        } else {
            format.applyPattern("HH:mm:ss");
        }
        Date nowTime = new Date();
        // Formatted in the default time zone and locale, using whichever pattern was applied just
        // above.
        String nowTimeString = format.format(nowTime);
        if (!"".equals(date)) {
            // With an explicit date, a moment before now cannot be shifted, so the reminder is
            // refused.
            if (time.compareTo(nowTimeString) < 0) {
                String prompt = "抱歉，不能设置过期闹钟提醒";
                VioDui.getInstance().speak(prompt);
                if (listener != null) {
                    listener.onAsrSpeechOut(prompt);
                }
                return null;
            }
        } else if (time.compareTo(nowTimeString) < 0) {
            // 没有日期且时间已过，顺延到明天
            long nowTimeMs = nowTime.getTime();
            // With no date and a time already past today, the reminder moves to the next day. 24 *
            // 3600 * 1000 = 86,400,000 ms still fits in an int. The new yyyyMMdd "date" is written
            // into the event and dateZh becomes the spoken "明天".
            format.applyPattern("yyyyMMdd");
            jsonObject.put("date", format.format(new Date(nowTimeMs + 24 * 3600 * 1000)));
            dateZh = "明天";
        }
        // dateZh stays whatever "dateorigin" held (usually "") when no date was given and the time
        // is still ahead today, so the sentence then names only the time.
        String timeCont = "好的，已设置" + dateZh + timeZh + "的提醒";
        // "dateorigin" is removed only when a date came in; on the no-date path the key, if
        // present, stays in the event.
        if (!"".equals(date)) {
            jsonObject.remove("dateorigin");
        }
        jsonObject.remove("timeorigin");
        jsonObject.put("retNlg", timeCont);
        VioDui.getInstance().speak(timeCont);
        if (listener != null) {
            listener.onAsrSpeechOut(timeCont);
        }
        return jsonObject;
    }

    /**
     * 设置具体时间的提醒
     *
     * @param listener   播报和UI回调
     * @param jsonObject 语音意图的jsonObject
     * @return 具体时间提醒的jsonObject，无法设置时返回null
     * @throws JSONException 写入json失败时抛出
     */
    private JSONObject setSpecificRemind(VioAIListener listener, JSONObject jsonObject) throws JSONException {
        // Follows the same date-length, past-time and roll-over rules as setQuickRemind; it
        // differs only in that the confirmation also repeats the reminder content.
        String thCont = jsonObject.optString("contorigin");
        String cont = jsonObject.optString("cont");

        if ("".equals(thCont)) {
            thCont = cont;
        }

        String time = jsonObject.optString("time");
        String date = jsonObject.optString("date");
        if (!"".equals(date)) {
            if (date.length() < 8 || date.length() > 8) {
                VioDui.getInstance().speak("抱歉，缺乏具体日期不能设置闹钟");
                if (listener != null) {
                    listener.onAsrSpeechOut("抱歉，缺乏具体日期不能设置闹钟");
                }
                return null;
            }
        }

        String dateZh = jsonObject.optString("dateorigin");
        String timeZh = jsonObject.optString("timeorigin");
        SimpleDateFormat format = new SimpleDateFormat();
        if (!"".equals(date)) {
            format.applyPattern("yyyyMMdd HH:mm:ss");
            time = date + " " + time;
        } else {
            format.applyPattern("HH:mm:ss");
        }
        Date nowTime = new Date();
        String nowTimeString = format.format(nowTime);
        if (!"".equals(date)) {
            if (time.compareTo(nowTimeString) < 0) {
                String prompt = "抱歉，不能设置过期闹钟提醒";
                VioDui.getInstance().speak(prompt);
                if (listener != null) {
                    listener.onAsrSpeechOut(prompt);
                }
                return null;
            }
        } else if (time.compareTo(nowTimeString) < 0) {
            // 没有日期且时间已过，顺延到明天
            long nowTimeMs = nowTime.getTime();
            format.applyPattern("yyyyMMdd");
            jsonObject.put("date", format.format(new Date(nowTimeMs + 24 * 3600 * 1000)));
            dateZh = "明天";
        }
        // For example, dateZh "明天", timeZh "八点" and thCont "开会" give "好的，明天八点提醒您开会".
        String timeCont = "好的，" + dateZh + timeZh + "提醒您" + thCont;
        if (!"".equals(date)) {
            jsonObject.remove("dateorigin");
        }
        jsonObject.remove("timeorigin");
        jsonObject.put("retNlg", timeCont);
        VioDui.getInstance().speak(timeCont);
        if (listener != null) {
            listener.onAsrSpeechOut(timeCont);
        }
        return jsonObject;
    }

    /**
     * 设置每天重复的提醒
     *
     * @param listener   播报和UI回调
     * @param jsonObject 语音意图的jsonObject
     * @return 每天重复提醒的jsonObject
     * @throws JSONException 写入json失败时抛出
     */
    private JSONObject setDailyRemind(VioAIListener listener, JSONObject jsonObject) throws JSONException {
        // Repeating reminders skip every date and past-time check, so this builder and the two
        // after it never return null.
        String thCont = jsonObject.optString("contorigin");
        String cont = jsonObject.optString("cont");
        if ("".equals(thCont)) {
            thCont = cont;
        }
        String dateZh = "每天";
        String timeZh = jsonObject.optString("timeorigin");
        String timeCont = "好的，" + dateZh + timeZh + "提醒您" + thCont;
        jsonObject.remove("timeorigin");
        jsonObject.put("retNlg", timeCont);
        VioDui.getInstance().speak(timeCont);
        if (listener != null) {
            listener.onAsrSpeechOut(timeCont);
        }
        return jsonObject;
    }

    /**
     * 设置每周重复的提醒
     *
     * @param listener   播报和UI回调
     * @param jsonObject 语音意图的jsonObject
     * @return 每周重复提醒的jsonObject
     * @throws JSONException 写入json失败时抛出
     */
    private JSONObject setWeeklyRemind(VioAIListener listener, JSONObject jsonObject) throws JSONException {
        String thCont = jsonObject.optString("contorigin");
        String cont = jsonObject.optString("cont");
        if ("".equals(thCont)) {
            thCont = cont;
        }
        String dateZh = "每周";
        String timeZh = jsonObject.optString("timeorigin");
        String weekZh = jsonObject.optString("weekorigin");
        // The spoken weekday goes between "每周" and the time; for example, weekZh "一" and timeZh
        // "九点" give "每周一九点".
        String timeCont = "好的，" + dateZh + weekZh + timeZh + "提醒您" + thCont;
        jsonObject.remove("timeorigin");
        jsonObject.remove("weekorigin");
        jsonObject.put("retNlg", timeCont);
        VioDui.getInstance().speak(timeCont);
        if (listener != null) {
            listener.onAsrSpeechOut(timeCont);
        }
        return jsonObject;
    }

    /**
     * 设置每月重复的提醒
     *
     * @param listener   播报和UI回调
     * @param jsonObject 语音意图的jsonObject
     * @return 每月重复提醒的jsonObject
     * @throws JSONException 写入json失败时抛出
     */
    private JSONObject setMonthlyRemind(VioAIListener listener, JSONObject jsonObject) throws JSONException {
        String thCont = jsonObject.optString("contorigin");
        String cont = jsonObject.optString("cont");
        if ("".equals(thCont)) {
            thCont = cont;
        }
        String dateZh = "每月";
        String timeZh = jsonObject.optString("timeorigin");
        String dateMonthZh = jsonObject.optString("dayorigin");
        // "号" is appended after the spoken day, so dayorigin "5" reads as "每月5号" before the time.
        String timeCont = "好的，" + dateZh + dateMonthZh + "号" + timeZh + "提醒您" + thCont;
        jsonObject.remove("dayorigin");
        jsonObject.remove("timeorigin");
        jsonObject.put("retNlg", timeCont);
        VioDui.getInstance().speak(timeCont);
        if (listener != null) {
            listener.onAsrSpeechOut(timeCont);
        }
        return jsonObject;
    }

}

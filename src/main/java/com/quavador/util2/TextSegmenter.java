/*
 * Splits text into Chinese-character and alphanumeric segments. segment removes spaces between
 * Chinese and following characters, then emits each Chinese character alone and each run of
 * letters or digits as one piece. joinSegments uses those pieces to build the input followed by
 * its shorter suffixes, separated by commas.
 */
package com.quavador.util2;

import android.text.TextUtils;

import com.quavador.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class TextSegmenter {

    /**
     * Strips spaces across the whole serialized text, keys included, then parses it again; returns
     * null if the result no longer parses.
     */
    public static JSONObject stripSpacesJson(JSONObject jsonObject) {
        String stripped = stripSpaces(jsonObject.toString());
        JSONObject obj = null;
        try {
            obj = new JSONObject(stripped);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Suffixes start at the second segment, and the shortest one kept has two segments. Within a
     * suffix, two adjacent alphanumeric segments are separated by a space.
     */
    public static String joinSegments(String inputStr) {
        List<String> seg = segment(inputStr);
        int len = seg.size();

        // With two segments or fewer, the input is returned unchanged.
        if (len <= 2) {
            return inputStr;
        }

        List<String> segs = new ArrayList<String>();
        segs.add(inputStr);

        for (int i = 0; i < len - 2; i++) {
            String tmp = "";
            boolean lastIsEn = false;
            for (int j = i + 1; j < len; j++) {
                String regstr = seg.get(j);
                boolean curIsEn = isAlnum(regstr);
                if (lastIsEn && curIsEn) {
                    tmp += " " + regstr;
                } else {
                    tmp = StringUtils2.concat(tmp, regstr);
                }
                lastIsEn = curIsEn;
            }
            segs.add(tmp);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < segs.size(); i++) {
            String element = segs.get(i);
            if (i == 0) {
                sb.append(element);
            } else {
                sb.append(",").append(element);
            }
        }

        return sb.toString();
    }

    /**
     * Matches only the basic CJK range U+4E00 to U+9FA5. In segment, any other character counts as
     * neither Chinese nor alphanumeric.
     */
    public static boolean isChinese(String s) {
        return s.matches("^[\u4e00-\u9fa5]+$");
    }

    public static boolean isAlnum(String s) {
        return s.matches("^[a-z0-9A-Z]+$");
    }

    public static String stripSpaces(String inputStr) {
        // removes a whitespace that follows a Chinese character and precedes a Chinese character, letter or digit
        Pattern pattern = Pattern.compile("(?<=[\\x{4e00}-\\x{9fa5}])\\s(?=[\\x{4e00}-\\x{9fa5}|a-z|A-Z|0-9])");
        Matcher matcher = pattern.matcher(inputStr);
        return matcher.replaceAll("");
    }

    public static List<String> segment(String inputStr) {
        List<String> array = new ArrayList<String>();
        try {
            // Trimming first keeps leading whitespace from adding an empty segment.
            inputStr = inputStr.trim();
            inputStr = stripSpaces(inputStr);
            char[] val = inputStr.toCharArray();
            String ele = "";
            int len = val.length;
            for (int i = 0; i < len; i++) {
                String regstr = String.valueOf(val[i]);

                if (isChinese(regstr)) {
                    if (!TextUtils.isEmpty(ele)) {
                        array.add(ele);
                        ele = "";
                    }
                    array.add(regstr);
                } else if (regstr.matches("^[a-z0-9A-Z]+$")) {
                    ele = ele + regstr;
                    if (i == len - 1) {
                        array.add(ele);
                    }
                } else {
                    // Any other character ends the current run and adds it even when it is empty;
                    // for example 中，文 gives 中, an empty string, and 文.
                    array.add(ele);
                    ele = "";
                }
            }
        } catch (Exception e) {
        }
        // A null input throws inside the try, and because the exception is swallowed, the result
        // is an empty list.
        return array;
    }
}

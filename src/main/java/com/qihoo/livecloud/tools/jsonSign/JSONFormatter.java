package com.qihoo.livecloud.tools.jsonSign;

class JSONFormatter {

    public static String removeKey(String joString, String key) throws JSONException {
        JSONObject jo = new JSONObject(joString);
        jo.remove(key);

        return jo.toString();
    }

    public static String addKey(String joString, String key, String value) throws JSONException {
        JSONObject jo = new JSONObject(joString);
        jo.put(key, value);

        String result = jo.toString(2);

        // Undoes the escaping of forward slashes, so "a\/b" becomes "a/b" in the returned text.
        result = result.replace("\\/", "/");
        result = escapeUnicode(result);
        return result;
    }

    private static String escapeUnicode(String str) {
        if (str == null) {
            return str;
        }

        // 大于0xFF的字符转义为十六进制形式
        char[] uString = str.toCharArray();

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < uString.length; i++) {
            char uChar = uString[i];
            if ((int) uChar > 255) {
                buffer.append("\\u").append(String.format("%04x", (int) uChar));
            } else {
                buffer.append(uChar);
            }
        }
        return buffer.toString();
    }


    /**
     * Bits above the low byte are dropped; for example 0x141 and 'A' (0x41) both give "41". trim
     * removes the trailing space added just before it.
     */
    public static String CharToHexStr(char c) {
        char[] hex = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        String result = "";
        result += hex[(c & 0xF0) >> 4];
        result += hex[(c & 0x0F)];
        result += " ";
        return result.trim();
    }
}

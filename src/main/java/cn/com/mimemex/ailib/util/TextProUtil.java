/*
 * Turns a text string into a set of tokens. Units, percentages, numbers and symbols are found,
 * replaced by spaces in the text, and their Chinese readings are added to the result. After that,
 * each remaining non-space character becomes its own token. convertItemToSym runs the steps in a
 * fixed order on one shared list, each step working on the sentence left by the previous one, and
 * finally removes duplicates. Numbers are spelled out by convert_numbers2chinese and
 * convert_float_numbers2chinese using num_map.
 */
package cn.com.mimemex.ailib.util;

import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextProUtil {
    private static SortByStringLengthComparator stringComparator = new SortByStringLengthComparator();
    /**
     * Maps each digit character, as a one-character string, to its Chinese numeral. Both number
     * converters look up digits here one at a time.
     */
    private static HashMap<String, String> num_map = new HashMap<>();

    static {
        num_map.put("0", "零");
        num_map.put("1", "一");
        num_map.put("2", "二");
        num_map.put("3", "三");
        num_map.put("4", "四");
        num_map.put("5", "五");
        num_map.put("6", "六");
        num_map.put("7", "七");
        num_map.put("8", "八");
        num_map.put("9", "九");

    }

    /*
    删除括号，换为空格
     */
    private static String deleteBracket(String sentence) {
        //consider every bracket as space
        Pattern p_bracket = Pattern.compile("\\(|\\)|（|）");
        Matcher matcher = p_bracket.matcher(sentence);
        return matcher.replaceAll(" ");
    }

    private static String extractQuantityUnit(List<String> res, String sentence) {
        // kg is handled before the g pattern, and ml before the L pattern, so the unit letters are
        // already spaces when the shorter pattern runs. For example, "5kg" leaves "5 " and adds 千克
        // and 公斤 but not 克.
        Pattern p_kg = Pattern.compile("kg|Kg|KG");
        Pattern p_g = Pattern.compile("(\\d+)g");
        Pattern p_ml = Pattern.compile("ml|mL");
        Pattern p_liter = Pattern.compile("(\\d+)L");

        if (p_kg.matcher(sentence).find()) {
            sentence = p_kg.matcher(sentence).replaceAll(" ");
            res.add("千克");
            res.add("公斤");
        }
        if (p_g.matcher(sentence).find()) {
            // The $1 keeps the digits so replace_nums still reads them. "500g" becomes "500 ",
            // which adds 克 here and 五百 later.
            sentence = p_g.matcher(sentence).replaceAll("$1 ");
            res.add("克");
        }
        if (p_ml.matcher(sentence).find()) {
            sentence = p_ml.matcher(sentence).replaceAll(" ");
            res.add("毫升");
        }
        if (p_liter.matcher(sentence).find()) {
            sentence = p_liter.matcher(sentence).replaceAll("$1 ");
            res.add("升");
        }
        if (sentence.contains("mm")) {
            sentence = sentence.replace("mm", " ");
            res.add("毫米");
        }
        if (sentence.contains("cm")) {
            sentence = sentence.replace("cm", " ");
            res.add("厘米");
        }
        return sentence;
    }

    private static String replace_percent(List<String> res, String sentence) {
        // Runs before replace_nums, so 100% and 50% yield only their percent readings and not 一百
        // or 五十.
        if (sentence.contains("100%")) {
            res.add("百分之百");
            res.add("百分百");
            sentence = sentence.replace("100%", " ");
        }
        if (sentence.contains("50%")) {
            res.add("百分之五十");
            sentence = sentence.replace("50%", " ");
        }
        return sentence;
    }

    private static String replace_nums(List<String> res, String sentence) {
        //数字，要替换成汉字
        Pattern p_nums = Pattern.compile("\\d+\\.\\d+|\\d+");
        // The decimal alternative comes first, so "2.5" is one match and not 2 and 5.
        if (p_nums.matcher(sentence).find()) {
            Matcher matcher = p_nums.matcher(sentence);
            List<String> nums_str = new ArrayList<>();
            while (matcher.find()) {
                nums_str.add(matcher.group());
            }

            // List.sort exists only from API 24, so older devices use Collections.sort with the
            // same comparator. The order matters because replace removes every occurrence: if "2"
            // were replaced before "12", then "12" would become "1 ", and that 1 would later
            // become a stray token.
            if(Build.VERSION.SDK_INT >= 24){
                nums_str.sort(stringComparator);
            }else{
                Collections.sort(nums_str,stringComparator);
            }

            for (String s : nums_str) {
                if (s.contains(".")) {
                    String chinese_num = convert_float_numbers2chinese(s);
                    sentence = sentence.replace(s, " ");
                    res.add(chinese_num);
                    //给二点
                    if (chinese_num.charAt(1) == '点' && chinese_num.charAt(0) == '二') {
                        res.add(chinese_num.replaceFirst("二", "两"));
                    }
                } else {
                    String chinese_num = convert_numbers2chinese(s);
                    sentence = sentence.replace(s, " ");
                    res.add(chinese_num);
                    // One- and three-digit numbers that start with 2 also get a 两 form by swapping
                    // the first character. "2" adds 两, and "250" adds 两百五十 besides 二百五十.
                    if ((s.length() == 3 || s.length() == 1) && s.charAt(0) == '2') {
                        String tmp_str;
                        if (s.length() == 3) {
                            tmp_str = "两" + chinese_num.substring(1);
                        } else {
                            tmp_str = "两";
                        }
                        res.add(tmp_str);
                    }
                }
            }
        }
        return sentence;
    }

    private static String convert_float_numbers2chinese(String sentence) {
        // The replace_nums pattern guarantees one dot with digits on both sides, so both split
        // parts exist.
        String[] splits = sentence.split("\\.");
        String before = splits[0];
        String after = splits[1];

        sentence = convert_numbers2chinese(before);
        sentence += "点";

        // Fractional digits are read one by one, never by place value. "3.25" gives 三点二五, and
        // "1.05" gives 一点零五.
        while (after.length() > 1) {
            char i = after.charAt(0);
            sentence += num_map.get(String.valueOf(i));
            if (after.length() > 1) {
                after = after.substring(1);
            }
        }

        if (num_map.containsKey(after)) {
            sentence += num_map.get(after);
        }
        return sentence;
    }

    /**
     * Positional units reach only 万, so longer input is read digit by digit. A two-digit number
     * starting with 1 drops the leading 一 ("12" gives 十二). A run of zeros is spoken once, only
     * when a nonzero digit follows it, and a trailing 0 is silent: "105" gives 一百零五, "100" gives
     * 一百, and "10" gives 十.
     */
    private static String convert_numbers2chinese(String sentence) {
        String result = "";
        String[] dit = {"", "十", "百", "千", "万"};
        if (sentence.length() == 1) {
            return num_map.get(sentence);
        }
        if (sentence.length() > dit.length) {
            for (char c : sentence.toCharArray()) {
                result += num_map.get(String.valueOf(c));
            }
            return result;
        }
        if (sentence.length() == 2 && sentence.charAt(0) == '1') {
            result += dit[1];
            sentence = sentence.substring(1);
        }

        while (sentence.length() > 1) {
            int len = sentence.length();
            char i = sentence.charAt(0);
            if (i != '0') {
                result += num_map.get(String.valueOf(i));
                // dit[len - 1] is the place value of the leading digit. In "3405" the 3 gets 千 and
                // the 4 gets 百, giving 三千四百零五.
                result += dit[len - 1];
            } else {
                if (sentence.charAt(1) != '0') {
                    result += num_map.get(String.valueOf(i));
                }
            }
            if (sentence.length() > 1) {
                sentence = sentence.substring(1);
            }
        }

        if (num_map.containsKey(sentence) && !sentence.equals("0")) {
            result += num_map.get(sentence);
        }
        return result;
    }

    private static String replace_multi_char(List<String> res, String sentence) {
        // Each symbol step removes every occurrence of its symbol but adds its readings only once,
        // because the contains check guards the step.
        if (sentence.contains("*")) {
            sentence = sentence.replace("*", " ");
            res.add("乘以");
            res.add("乘");
        }
        return sentence;
    }

    private static String replace_plus(List<String> res, String sentence) {
        if (sentence.contains("+")) {
            sentence = sentence.replace("+", " ");
            res.add("加");
        }
        return sentence;
    }

    /**
     * Runs after replace_nums, so in "3-5" the digits are already spaces and the hyphen only adds
     * 到 and 至.
     */
    private static String replace_conj(List<String> res, String sentence) {
        if (sentence.contains("-")) {
            sentence = sentence.replace("-", " ");
            res.add("到");
            res.add("至");
        }
        return sentence;
    }

    private static String replace_eachchar(List<String> res, String sentence) {
        if (sentence.contains("/")) {
            res.add("每");
            res.add("一");
            sentence = sentence.replace("/", " ");
        }
        return sentence;
    }

    /**
     * Only the first matching prefix applies, so the longer 云米 prefixes must stay ahead of the
     * bare 云米 branch. The matched text is then removed everywhere in the sentence. The MIMEMEX match
     * is case-sensitive and runs before cut_words lowercases the text.
     */
    private static String extends_pred(List<String> res, String sentence) {
        // Prefixes are tested on the text left by the earlier steps. A leading bracket or number
        // has already become a space, which stops every branch from matching.
        if (sentence.startsWith("VIOMI牌")) {
            res.add("VIOMI牌");
            res.add("云米");
            res.add("云米牌");
            sentence = sentence.replace("VIOMI牌", " ");
        } else if (sentence.startsWith("云米互联网")) {
            res.add("云米");
            res.add("互联网");
            sentence = sentence.replace("云米互联网", " ");
        } else if (sentence.startsWith("云米智能")) {
            res.add("云米");
            res.add("智能");
            sentence = sentence.replace("云米智能", " ");
        } else if (sentence.startsWith("云米人工智能")) {
            res.add("云米");
            res.add("人工智能");
            sentence = sentence.replace("云米人工智能", " ");
        } else if (sentence.startsWith("云米AI")) {
            res.add("云米");
            res.add("AI");
            res.add("智能");
            res.add("人工智能");
            sentence = sentence.replace("云米AI", " ");
        } else if (sentence.startsWith("云米")) {
            res.add("云米");
            sentence = sentence.replace("云米", " ");
        }
        return sentence;
    }

    private static void cut_words(List<String> res, String sentence) {
        // Lowercasing happens before splitting, so Latin letters become lowercase single-character
        // tokens. Only the plain space is dropped, and other whitespace becomes a token.
        sentence = sentence.toLowerCase();
        for (char i : sentence.toCharArray()) {
            if (i != ' ') {
                res.add(String.valueOf(i));
            }
        }
    }


    /**
     * The step order matters: units and percents must run before replace_nums, and numbers are
     * already gone when the symbol steps run. The HashSet dedup loses insertion order. For
     * example, "2kg" yields 千克, 公斤, 二 and 两 in hash order, with no character tokens left.
     */
    public static List<String> convertItemToSym(String q) {
        List<String> res = new ArrayList<>();
        q = deleteBracket(q);
        //提取关键词，如千克，厘米，毫升等单位
        q = extractQuantityUnit(res, q);
        q = replace_percent(res, q);
        q = replace_nums(res, q);
        q = replace_multi_char(res, q);
        q = replace_plus(res, q);
        q = replace_conj(res, q);
        q = replace_eachchar(res, q);
        q = extends_pred(res, q);
        cut_words(res, q);
        HashSet<String> hashSet = new HashSet<>();
        hashSet.addAll(res);
        res.clear();
        res.addAll(hashSet);
        return res;
    }

}

/*
 * Maps the product named in a shopping-intent JSON object to a catalogue item and its skuid, then
 * relabels the intent. A single lazily created instance builds its lookup tables once, from string
 * arrays whose entries are split on "======". shoppingIntentConvert picks a source field by
 * intent, and computeOriginItem scores that text against every item's fragment list through
 * computeSym and discountWordJudge. The chosen item is looked up in the skuid table, and addItem
 * can extend both the fragment and skuid tables at runtime.
 */
package cn.com.mimemex.ailib.util.shopping;

import cn.com.mimemex.ailib.util.AILog;
import cn.com.mimemex.ailib.util.TextProUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 购物意图转换类
 */

public class ShoppingIntentConvertor {
    /**
     * Item name to the list of text fragments that computeSym matches against user input; filled
     * by init and addItem.
     */
    private HashMap<String, List<String>> itemSymMap;
    private HashMap<String, List<String>> item2ClassMap;
    private HashMap<String, String> class2IntentMap;
    private HashMap<String, String> category2To1Map;
    private HashMap<String, String> item2skuidMap;
    /**
     * volatile makes a thread that reads a non-null reference see a fully constructed instance,
     * which the double-checked locking below depends on.
     */
    private static volatile ShoppingIntentConvertor instance;
    //-----考虑组合含量单词，需要检测----//
    private static String[] numsRel = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "百", "千"};
    /**
     * Unit words count as quantity words only on exact equality, as checked in discountWordJudge.
     */
    private static String[] quantiRel = {"克", "千克", "公斤", "毫升", "升"};

    /**
     * The first null check skips the lock once the instance exists. The second, inside the lock,
     * stops two racing threads from both constructing it.
     */
    public static ShoppingIntentConvertor getInstance() {
        if (instance == null) {
            synchronized (ShoppingIntentConvertor.class) {
                if (instance == null) {
                    instance = new ShoppingIntentConvertor();
                }
            }
        }
        return instance;
    }

    private ShoppingIntentConvertor() {
        //初始化转换词典
        init();
    }

    private void init() {
        //商品词语一对一映射字典,商品名-商品描述字符串
        itemSymMap = new HashMap<>();
        item2ClassMap = new HashMap<>();
        class2IntentMap = new HashMap<>();
        String[] items_one2one_single = shoppingitems_one2one_single.items_one2one_single;
        for (String items_one2one : items_one2one_single) {

            // Entries have the form "key======a,b,c", giving split[0] as the key and split[1] as a
            // comma-separated list.
            String[] split = items_one2one.split("======");
            if (split == null || split.length < 1) {
                break;
            }
            String key = split[0];
            // Arrays.asList returns a fixed-size list backed by the split array.
            List<String> items = Arrays.asList(split[1].split(","));
            itemSymMap.put(key, items);
        }

        //二级类别到一级类别的映射词典
        category2To1Map = new HashMap<>();
        String[] cate2t1 = category2t1.cate2t1;
        for (String str : cate2t1) {
            String[] split = str.split("======");
            if (split == null || split.length < 1) {
                break;
            }
            String key = split[0];
            String value = split[1];
            category2To1Map.put(key, value);
        }

        //商品名到skuid的映射词典
        item2skuidMap = new HashMap<>();
        String[] item_skuid = item2skuid.item_skuid;
        for (String str : item_skuid) {
            String[] split = str.split("======");
            if (split == null || split.length < 1) {
                break;
            }
            String key = split[0];
            String value = split[1];
            item2skuidMap.put(key, value);
        }
    }

    /**
     * Mutates and returns the same object. Depending on the branch, it adds originName and skuid
     * and may rewrite intentName.
     */
    public JSONObject shoppingIntentConvert(JSONObject shoppingJson) {

        String intentName = shoppingJson.optString("intentName");

        if (intentName.equals("任意商品购买意图")) {
            String origin_item = computeOriginItem(shoppingJson.optString("name"));

            String origin_skuid = "";
            // The skuid is looked up only when a match passed the threshold, so unmatched names
            // get neither originName nor skuid.
            if (!"".equals(origin_item)) {
                origin_skuid = getItemSkuid(origin_item);
            }

            try {
                if (!"".equals(origin_item)) {
                    shoppingJson.put("originName", origin_item);
                }
                if (origin_skuid != null && !"".equals(origin_skuid)) {
                    shoppingJson.put("skuid", origin_skuid);
                }
                // Remove-then-put replaces the label, so the request leaves as a second-level
                // category intent even when no item matched.
                shoppingJson.remove("intentName");
                shoppingJson.put("intentName", "二级类别购物意图");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intentName.equals("二级类别购物意图")) {
            // Unlike the other branches, this one writes originName even when it is "", because no
            // empty check guards it.
            String origin_item = computeOriginItem(shoppingJson.optString("origin_categ2"));
            String origin_skuid = getItemSkuid(origin_item);
            try {
                shoppingJson.put("originName", origin_item);
                if (origin_skuid != null && !"".equals(origin_skuid)) {
                    shoppingJson.put("skuid", origin_skuid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (intentName.equals("一级类别购物意图")) {
            shoppingJson.optString("categ2");
        } else {
            String name = shoppingJson.optString("name");
            // An empty name returns the object untouched, so intentName is not rewritten.
            if ("".equals(name)) {
                return shoppingJson;
            }
            String origin_item = computeOriginItem(name);

            String origin_skuid = "";
            if (!"".equals(origin_item)) {
                origin_skuid = getItemSkuid(origin_item);
            }

            try {
                if (!"".equals(origin_item)) {
                    shoppingJson.put("originName", origin_item);
                }
                if (origin_skuid != null && !"".equals(origin_skuid)) {
                    shoppingJson.put("skuid", origin_skuid);
                }
                shoppingJson.remove("intentName");
                shoppingJson.put("intentName", "二级类别购物意图");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return shoppingJson;
    }

    /**
     * 计算得到用户的商品
     *
     * @param userItem 用户语音输入的商品
     * @return 原商品
     */
    public String computeOriginItem(String userItem) {
        // Keeps only strictly greater scores, so on a tie the first key in HashMap iteration order
        // wins. A result is returned only above 0.2.
        String retItem = "";
        float maxSym = 0f;
        for (String item : itemSymMap.keySet()) {
            float cSym = computeSym(itemSymMap.get(item), userItem);
            if (cSym > maxSym) {
                maxSym = cSym;
                retItem = item;
            }
        }
        AILog.d("VioAI sym score: ", maxSym + "");
        if (maxSym > 0.2f) {
            return retItem;
        }
        return "";
    }

    /**
     * 计算相似度
     *
     * @param symList 商品对应的符号表
     * @param item    输入商品
     * @return 相似度分数
     */
    private float computeSym(List<String> symList, String item) {
        // The score starts at 0.1 and gains one point per character of each contained fragment.
        // For fragments ["苹果","红富士"] and input "苹果汁" (length 3), score = 2.1 and symTableLen = 5,
        // giving 2.1/3*0.9 + 2.1/5*0.1 = 0.672.
        float score = 0.1f;
        int itemLenNogra = item.length();
        // Returning here avoids dividing by a zero input length. Input that matches nothing still
        // scores 0.1/len*0.9 + 0.1/symTableLen*0.1, which stays under 0.2 whenever both lengths
        // are at least 1.
        if (itemLenNogra == 0) {
            return 0f;
        }
        int symTableLen = 0;
        for (String sym : symList) {
            symTableLen += sym.length();
            if (item.contains(sym)) {
                // Numeral and unit fragments add only 0.2 per character, so a quantity such as
                // "五百" raises the score by 0.4 instead of 2.
                if (discountWordJudge(sym)) {
                    score = score + sym.length() * 0.2f;
                } else {
                    score = score + sym.length();
                }
            }
        }
        // The bonus applies only when the score exceeds 2.1. If the list contains "云米", it adds
        // 0.2 to the score and 2 to symTableLen once.
        if (score > 2.1f) {
            //启发式关键词扩展分数
            for (String sym : symList) {
                if ("云米".equals(sym)) {
                    symTableLen += sym.length();
                    score = score + 0.2f;
                    break;
                }
            }
        }
        float sinScore = (score / itemLenNogra) * 0.9f + (score / symTableLen) * 0.1f;
        return sinScore;
    }

    /**
     * 计算是不是数量含量单词
     *
     * @param sym 待检测词
     * @return 是否为数量含量单词
     */
    private boolean discountWordJudge(String sym) {
        // Counts distinct numeral entries found in sym. "五百" gives count 2 for length 2, so it is
        // true, but "一一" gives count 1 for length 2, so it is false.
        int count = 0;
        for (String numRelWord : numsRel) {
            if (sym.contains(numRelWord)) {
                count += 1;
            }
        }
        if (sym.length() == count) {
            return true;
        }
        // "千克" fails the numeral test (count 1, length 2) but matches here.
        for (String quanti : quantiRel) {
            if (sym.equals(quanti)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 根据输入商品获取类别
     *
     * @param item 商品
     * @return 类别
     */
    public List<String> getItemCateg(String item) {
        // Returns null for an unknown item, whereas getItemSkuid returns "".
        if (item2ClassMap.containsKey(item)) {
            return item2ClassMap.get(item);
        }
        return null;
    }

    /**
     * 根据输入获取意图
     *
     * @param categ 二级类别
     * @return 意图
     */
    public String getcategIntent(String categ) {
        if (class2IntentMap.containsKey(categ)) {
            return class2IntentMap.get(categ);
        }
        return "";
    }

    /**
     * 根据输入商品名称获取商品skuid
     *
     * @param item 商品名称
     * @return skuid
     */
    public String getItemSkuid(String item) {
        // An empty string on a miss is what the empty checks in shoppingIntentConvert test for.
        if (item2skuidMap.containsKey(item)) {
            return item2skuidMap.get(item);
        }
        return "";
    }

    /**
     * 根据输入商品新增商品
     *
     * @param item  商品名称
     * @param skuid 商品skuid
     */
    public void addItem(String item, String skuid) {
        // An item already present is left alone, so its existing fragments and skuid are not
        // overwritten.
        if (!itemSymMap.containsKey(item)) {
            List<String> symList = TextProUtil.convertItemToSym(item);
            itemSymMap.put(item, symList);
            item2skuidMap.put(item, skuid);
        }
    }


}

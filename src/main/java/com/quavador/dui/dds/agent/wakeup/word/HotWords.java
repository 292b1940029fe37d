/*
 * Builds a JSON payload of hot words. Each HotWord collects an origin, optional segments and
 * custom string fields into its own object. addHotWord appends that object to a shared array, and
 * getHotWordsObj attaches the array under "hotWords" next to the optional "scene". Segments must
 * be added to a HotWord before it is passed to addHotWord, because its segment array is attached
 * only at that moment.
 */
package com.quavador.dui.dds.agent.wakeup.word;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置热词
 */
public class HotWords {
    public JSONObject mHotWordsObj;;
    public JSONArray mHotWordsArr;
    public HotWords(){
        mHotWordsObj = new JSONObject();
        mHotWordsArr = new JSONArray();
    }

    /**
     * Attaches the word's segments, if it has any, and then appends the word's object to the
     * shared array.
     */
    public HotWords addHotWord(HotWord hotWord) {
        JSONObject oneHotWord = hotWord.getHotWordObj();
        mHotWordsArr.put(oneHotWord);
        return this;
    }

    /**
     * Puts the array again on every call, so the result reflects all words added so far; the
     * returned object is the field itself, not a copy.
     */
    public JSONObject getHotWordsObj(){
        try {
            mHotWordsObj.put("hotWords", mHotWordsArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mHotWordsObj;
    }

    public HotWords setScene(String scene){
        try {
            mHotWordsObj.put("scene", scene);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public static class HotWord {
        public JSONObject mHotWordObj;
        public JSONArray mSegmentArr;

        public HotWord(){
            mHotWordObj = new JSONObject();
        }

        /**
         * Adds the "segment" key only after addSegment has been called, and replaces any custom
         * value stored under that key.
         */
        private JSONObject getHotWordObj(){
            if(mSegmentArr != null){
                try {
                    mHotWordObj.put("segment",mSegmentArr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mHotWordObj;
        }

        public HotWord addCustom(String key, String value){
            try {
                mHotWordObj.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }

        public HotWord addSegment(String segment){
            if(null == mSegmentArr){
                mSegmentArr = new JSONArray();
            }
            mSegmentArr.put(segment);
            return this;
        }

        public HotWord setOrigin(String  origin){
            try {
                mHotWordObj.put("origin", origin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return this;
        }
    }
}

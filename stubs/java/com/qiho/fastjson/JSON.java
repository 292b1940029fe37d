// Stand-in for the fastjson copy repackaged inside the Qihoo video cloud SDK (com.qiho.fastjson):
// serialisation is done by the served com.alibaba.fastjson.
package com.qiho.fastjson;

public abstract class JSON {
    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}

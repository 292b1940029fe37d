package model.bean;

import java.io.Serializable;

/**
 * 渠道Id 主要分为3类：
 * 1）Viomi的Id，即值100
 * 2）总商城类型，值101
 * 3）其他商城，即Id>=200+应用市场Id，如200+5，应用宝
 *
 */

public class VmallChannel implements Serializable {
    /**
     * Example from the header: market id 5 gives 200 + 5 = 205.
     */
    public int id;
}

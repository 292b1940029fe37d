package com.mimemex.lib_base_mimemex.bean

/**
 * 新手引导问卷弹框信息
 */
class QuestionaryWindowInfo {

    var metaData: MetaDataBean? = null

    class MetaDataBean {
        /**
         * 第一步：界面版本评价选项
         */
        var betterUiVersion: List<BetterUiVersionBean>? = null

        /**
         * 第二步：智慧生活卡片满意度选项
         */
        var smartLifeCardSatisfaction: List<SmartLifeCardSatisfactionBean>? = null

        class BetterUiVersionBean {
            var name: String? = null
            var value: Int = 0
        }

        class SmartLifeCardSatisfactionBean {
            var name: String? = null
            var value: Int = 0

            /**
             * 本地图标资源 id
             */
            var drawable: Int = 0
        }
    }
}

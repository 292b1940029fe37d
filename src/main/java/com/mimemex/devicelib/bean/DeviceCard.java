/*
 * Describes a device's UI card as a tree of plain value objects. It holds the model strings it
 * covers, a display rule for each property (Props) and a card layout (Cards). The layout's items
 * carry buttons, parameter bounds and extra status rows. LanguageTextDesc gives English and
 * Simplified Chinese text, and ParamRange gives bounds, at several levels of the tree, so a change
 * to either affects all of them. No type here validates or computes anything: every list and
 * nested object stays null until its setter is called, and every numeric field reads 0 until set.
 */
package com.mimemex.devicelib.bean;

import java.util.List;

/**
 * 设备UI卡片界面相关信息
 */
public class DeviceCard {

    /**
     * Display rule for one device property, matched to a value by prop_key.
     * DeviceProp.getPropStrByProps looks values up through PropUtils.getPropKey of this key.
     * DeviceProp.getPropForWaterpurifier instead splits the key on commas and needs at least two
     * parts.
     */
    public static class Props {
        /**
         * Defaults to false until setSplit is called.
         */
        private boolean split;
        private String format;
        private String prop_key;
        /**
         * Name texts for the property and for its left and right sides; each LanguageTextDesc may
         * be null or hold only one language.
         */
        private LanguageTextDesc prop_name;
        private String prop_unit;
        private LanguageTextDesc prop_left_name;
        private LanguageTextDesc prop_right_name;
        /**
         * A float that reads 0.0 when never set, so a caller cannot tell an unset ratio from an
         * explicit zero.
         */
        private float ratio;
        private List<String> switchStatus;// 默认使用状态
        private List<PropExtra> prop_extra;// 属性值映射

        public String getProp_key() {
            return prop_key;
        }

        public void setProp_key(String prop_key) {
            this.prop_key = prop_key;
        }

        public boolean isSplit() {
            return split;
        }

        public void setSplit(boolean split) {
            this.split = split;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getProp_unit() {
            return prop_unit;
        }

        public void setProp_unit(String prop_unit) {
            this.prop_unit = prop_unit;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public LanguageTextDesc getProp_name() {
            return prop_name;
        }

        public void setProp_name(LanguageTextDesc prop_name) {
            this.prop_name = prop_name;
        }

        public List<String> getSwitchStatus() {
            return switchStatus;
        }

        public void setSwitchStatus(List<String> switchStatus) {
            this.switchStatus = switchStatus;
        }

        public List<PropExtra> getProp_extra() {
            return prop_extra;
        }

        public void setProp_extra(List<PropExtra> prop_extra) {
            this.prop_extra = prop_extra;
        }

        public LanguageTextDesc getProp_left_name() {
            return prop_left_name;
        }

        public void setProp_left_name(LanguageTextDesc prop_left_name) {
            this.prop_left_name = prop_left_name;
        }

        public LanguageTextDesc getProp_right_name() {
            return prop_right_name;
        }

        public void setProp_right_name(LanguageTextDesc prop_right_name) {
            this.prop_right_name = prop_right_name;
        }

        /**
         * Maps one property value to a description and a text color, with an optional ParamRange;
         * all four fields are independent and may each be null.
         */
        public static class PropExtra {
            private String text_color;
            private String value;
            private LanguageTextDesc desc;
            /**
             * A ParamRange kept alongside the single value; nothing here decides which of the two
             * applies.
             */
            private ParamRange param_range;

            public ParamRange getParam_range() {
                return param_range;
            }

            public void setParam_range(ParamRange param_range) {
                this.param_range = param_range;
            }

            public String getText_color() {
                return text_color;
            }

            public void setText_color(String text_color) {
                this.text_color = text_color;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }


            public LanguageTextDesc getDesc() {
                return desc;
            }

            public void setDesc(LanguageTextDesc desc) {
                this.desc = desc;
            }
        }
    }

    /**
     * One text in two languages; either field may be null, and nothing here falls back from one to
     * the other.
     */
    public static class LanguageTextDesc {
        private String en;
        private String zh_CN;

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getZh_CN() {
            return zh_CN;
        }

        public void setZh_CN(String zh_CN) {
            this.zh_CN = zh_CN;
        }
    }

    /**
     * Card layout: an int layout_type, which is 0 until set, and the ordered list of card items.
     */
    public static class Cards {
        private int layout_type;
        private List<CardItems> card_items;

        public int getLayout_type() {
            return layout_type;
        }

        public void setLayout_type(int layout_type) {
            this.layout_type = layout_type;
        }

        public List<CardItems> getCard_items() {
            return card_items;
        }

        public void setCard_items(List<CardItems> card_items) {
            this.card_items = card_items;
        }

        /**
         * One card entry. cardType is an int kind selector, and prop_key or prop_keys name the
         * properties it reads. operation lists its buttons, while param_range, param_delta and
         * param_type describe its parameter. extra_status lists extra rows shown with it.
         */
        public static class CardItems {
            private int cardType;
            private List<String> prop_keys;
            /**
             * A card can carry both a single prop_key and a prop_keys list; nothing here keeps
             * them consistent.
             */
            private String prop_key;
            private List<Operation> operation;
            /**
             * Reads 0.0 when never set, the same as an explicit zero step.
             */
            private float param_delta;
            private List<ParamType> param_type;
            private ParamRange param_range;
            private List<ExtraStatus> extra_status;
            /**
             * jscode and small_image are kept as raw strings; nothing here parses, runs or loads
             * them.
             */
            private String jscode;
            private String small_image;

            public int getCardType() {
                return cardType;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public String getProp_key() {
                return prop_key;
            }

            public void setProp_key(String prop_key) {
                this.prop_key = prop_key;
            }

            public List<Operation> getOperation() {
                return operation;
            }

            public void setOperation(List<Operation> operation) {
                this.operation = operation;
            }

            public ParamRange getParam_range() {
                return param_range;
            }

            public void setParam_range(ParamRange param_range) {
                this.param_range = param_range;
            }

            public float getParam_delta() {
                return param_delta;
            }

            public void setParam_delta(float param_delta) {
                this.param_delta = param_delta;
            }

            public List<String> getProp_keys() {
                return prop_keys;
            }

            public void setProp_keys(List<String> prop_keys) {
                this.prop_keys = prop_keys;
            }

            public List<ParamType> getParam_type() {
                return param_type;
            }

            public void setParam_type(List<ParamType> param_type) {
                this.param_type = param_type;
            }

            public List<ExtraStatus> getExtra_status() {
                return extra_status;
            }

            public void setExtra_status(List<ExtraStatus> extra_status) {
                this.extra_status = extra_status;
            }

            public String getJscode() {
                return jscode;
            }

            public void setJscode(String jscode) {
                this.jscode = jscode;
            }

            public String getSmall_image() {
                return small_image;
            }

            public void setSmall_image(String small_image) {
                this.small_image = small_image;
            }

            /**
             * One button. It holds a bilingual label, images for three states, a prop_value, a
             * method with its param, an optional next_method with next_param, its own ParamRange
             * and disable_status key/value pairs.
             */
            public static class Operation {

                private LanguageTextDesc button_name;
                private ButtonImage button_image;
                private String prop_value;
                private String method;

                // 单个参数object,多个参数array
                private Object param;
                /**
                 * Set only through setObjectParam and never by setParam, so it stays false unless
                 * a caller updates it to match what param holds.
                 */
                private boolean isObjectParam = false;
                /**
                 * Null when the button has no disable rules; callers must check for null before
                 * iterating.
                 */
                private List<DisableStatus> disable_status;
                private String next_method;
                /**
                 * Unlike param, next_param is always typed as a list.
                 */
                private List<Object> next_param;
                private ParamRange param_range;

                public LanguageTextDesc getButton_name() {
                    return button_name;
                }

                public void setButton_name(LanguageTextDesc button_name) {
                    this.button_name = button_name;
                }

                public ButtonImage getButton_image() {
                    return button_image;
                }

                public void setButton_image(ButtonImage button_image) {
                    this.button_image = button_image;
                }

                public String getProp_value() {
                    return prop_value;
                }

                public void setProp_value(String prop_value) {
                    this.prop_value = prop_value;
                }

                public String getMethod() {
                    return method;
                }

                public void setMethod(String method) {
                    this.method = method;
                }

                /**
                 * Casts param to List at runtime. If param holds a single non-list object, this
                 * throws ClassCastException, so check isObjectParam or use getRealParam for that
                 * case.
                 */
                public List<Object> getParam() {
                    return (List<Object>)param;
                }

                /**
                 * Returns param uncast, whether it holds one object or a list, and returns null
                 * when unset.
                 */
                public Object getRealParam() {
                    return param;
                }

                /**
                 * Accepts only a list and leaves isObjectParam unchanged.
                 */
                public void setParam(List<Object> param) {
                    this.param = param;
                }

                public List<DisableStatus> getDisable_status() {
                    return disable_status;
                }

                public void setDisable_status(List<DisableStatus> disable_status) {
                    this.disable_status = disable_status;
                }

                public String getNext_method() {
                    return next_method;
                }

                public void setNext_method(String next_method) {
                    this.next_method = next_method;
                }

                public List<Object> getNext_param() {
                    return next_param;
                }

                public void setNext_param(List<Object> next_param) {
                    this.next_param = next_param;
                }

                public ParamRange getParam_range() {
                    return param_range;
                }

                public void setParam_range(ParamRange param_range) {
                    this.param_range = param_range;
                }

                public boolean isObjectParam() {
                    return isObjectParam;
                }

                public void setObjectParam(boolean objectParam) {
                    isObjectParam = objectParam;
                }

                /**
                 * Image references as strings for the normal, selected and unable states of a
                 * button; any of them may be null.
                 */
                public static class ButtonImage {
                    private String unable;
                    private String selected;
                    private String normal;

                    public String getNormal() {
                        return normal;
                    }

                    public void setNormal(String normal) {
                        this.normal = normal;
                    }

                    public String getSelected() {
                        return selected;
                    }

                    public void setSelected(String selected) {
                        this.selected = selected;
                    }

                    public String getUnable() {
                        return unable;
                    }

                    public void setUnable(String unable) {
                        this.unable = unable;
                    }
                }

                /**
                 * A key/value pair listed under an operation's disable_status; nothing here
                 * compares it with device state.
                 */
                public static class DisableStatus {
                    private String key;
                    private String value;

                    public String getKey() {
                        return key;
                    }

                    public void setKey(String key) {
                        this.key = key;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }


            /**
             * Parameter descriptor with a key, a type name and an int index; index reads 0 when
             * unset, the same as the first position.
             */
            public static class ParamType {
                private String key;
                private String type;
                private int index;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }
            }

            /**
             * Extra status row carrying key, value, unit, a bilingual name and a prop_value, all
             * independently nullable.
             */
            public static class ExtraStatus {
                private String key;
                private String value;
                private String prop_unit;
                private LanguageTextDesc prop_name;
                private String prop_value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getProp_unit() {
                    return prop_unit;
                }

                public void setProp_unit(String prop_unit) {
                    this.prop_unit = prop_unit;
                }

                public LanguageTextDesc getProp_name() {
                    return prop_name;
                }

                public void setProp_name(LanguageTextDesc prop_name) {
                    this.prop_name = prop_name;
                }

                public String getProp_value() {
                    return prop_value;
                }

                public void setProp_value(String prop_value) {
                    this.prop_value = prop_value;
                }
            }
        }
    }

    /**
     * Numeric bounds min and max together with the property names min_prop and max_prop. Both
     * kinds can be set at once, and nothing here checks that min is at most max. Unset bounds read
     * 0.0.
     */
    public static class ParamRange {
        private float min;
        private float max;
        private String min_prop;
        private String max_prop;

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }

        public String getMin_prop() {
            return min_prop;
        }

        public void setMin_prop(String min_prop) {
            this.min_prop = min_prop;
        }

        public String getMax_prop() {
            return max_prop;
        }

        public void setMax_prop(String max_prop) {
            this.max_prop = max_prop;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public void setMax(float max) {
            this.max = max;
        }
    }


    /**
     * Top-level fields: model strings, property display rules and the card layout; all three stay
     * null until set.
     */
    private List<String> models;
    private List<Props> props;
    private Cards cards;

    public Cards getCards() {
        return cards;
    }

    public void setCards(Cards cards) {
        this.cards = cards;
    }

    public List<String> getModels() {
        return models;
    }

    public void setModels(List<String> models) {
        this.models = models;
    }

    public List<Props> getProps() {
        return props;
    }

    public void setProps(List<Props> props) {
        this.props = props;
    }
}

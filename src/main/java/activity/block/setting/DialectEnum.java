/*
 * Maps each voice-setting dialect option to a numeric value, a display string resource and a
 * speech-recognition model name, and turns a stored number back into its option.
 */
package activity.block.setting;

import com.mimemex.iot.R;

/**
 * @des 语音设置-方言 枚举类
 */
public enum DialectEnum {
    /**
     * Each valueId must match a case in getEnumWithValueId, so a new constant also needs its own
     * case there.
     */
    Mandarin(0, R.string.voice_setting_dialect_mandarin, "aihome"),//普通话
    Cantonese(1, R.string.voice_setting_dialect_cantonese, "aihome-cantonese"),//粤语
    Dialect_Shanghai(2, R.string.voice_setting_dialect_shanghainese, "aishanghai-mix"),//上海话
    Dialect_Shandong(3, R.string.voice_setting_dialect_shandongnese, "aidialect"),//山东话
    Dialect_Sichuan(4, R.string.voice_setting_dialect_sichuannese, "aihome-sichuan");//四川话

    private int valueId;
    private int stringId;
    private String asrModel;

    DialectEnum(int valueId, int stringId, String asrModel) {
        this.valueId = valueId;
        this.stringId = stringId;
        this.asrModel = asrModel;
    }

    public int getValueId() {
        return valueId;
    }

    public int getStringId() {
        return stringId;
    }

    public String getAsrModel() {
        return asrModel;
    }

    /**
     * default shares its branch with case 0, so an unknown number such as 7 or -1 falls back to
     * Mandarin instead of failing.
     */
    public static DialectEnum getEnumWithValueId(int valueId){
        switch (valueId) {
            default:
            case 0:
                return Mandarin;
            case 1:
                return Cantonese;
            case 2:
                return Dialect_Shanghai;
            case 3:
                return Dialect_Shandong;
            case 4:
                return Dialect_Sichuan;
        }
    }
}

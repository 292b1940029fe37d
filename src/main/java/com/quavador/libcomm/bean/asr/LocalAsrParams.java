/*
 * Holds per-session options for ILocalAsrEngine.start: whether to use the conf file, frame
 * splitting, ngram mode, pinyin output, an expansion table path and a delimiter. useConf defaults
 * to true and the other three flags to false, and both strings stay null until they are set. The
 * accessors read and write the public fields with no checks.
 */
package com.quavador.libcomm.bean.asr;

public class LocalAsrParams {
    /**
     * 是否使用conf文件
     */
    public boolean useConf = true;
    /**
     * 设置是否使用分帧的方式传递数据
     */
    public boolean useFrameSplit = false;
    /**
     * 是否使用ngram模式进行自训练网络识别
     */
    public boolean useNgram = false;
    /**
     * 扩展表路径
     */
    public String expandFnPath;
    /**
     * 分隔符
     */
    public String delimiter;

    /**
     * 是否回传拼音
     */
    public boolean usePinyin = false;

    public boolean isUseConf() {
        return useConf;
    }

    public void setUseConf(boolean useConf) {
        this.useConf = useConf;
    }

    public boolean isUseFrameSplit() {
        return useFrameSplit;
    }

    public void setUseFrameSplit(boolean useFrameSplit) {
        this.useFrameSplit = useFrameSplit;
    }

    public boolean isUseNgram() {
        return useNgram;
    }

    public void setUseNgram(boolean useNgram) {
        this.useNgram = useNgram;
    }

    public String getExpandFnPath() {
        return expandFnPath;
    }

    /**
     * Stored exactly as given, including null. No check links this path to delimiter or to
     * useNgram.
     */
    public void setExpandFnPath(String expandFnPath) {
        this.expandFnPath = expandFnPath;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    public boolean isUsePinyin() {
        return usePinyin;
    }

    public void setUsePinyin(boolean usePinyin) {
        this.usePinyin = usePinyin;
    }
}

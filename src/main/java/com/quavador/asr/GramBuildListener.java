/*
 * Receives gram-generation callbacks on behalf of a LocalDialog. A finished build is logged and
 * republished as the "gram.generate.finish" topic, carrying the result JSON. The init callback
 * decides whether a new generation run is needed. With OPT_GRAM_BUILD on, generation is skipped
 * only when the net bin file exists under the duicore resource path and the vocabulary is
 * unchanged. Otherwise, or with the option off, startGenerate is called.
 */
package com.quavador.asr;

import com.quavador.bus3.BusLogger;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libbase.file.FileUtils;

import org.json.JSONObject;

/**
 * Gram build 流程的回调转发：收到单次 build 结果即通过 {@link LocalDialog#publishTopic} 发布事件；
 * 收到初始化完成后再决定是否复用已有资源、需要重新生成时启动 {@link LocalDialog#startGenerate}。
 */
public class GramBuildListener implements GramGenerator.GramListener {

    /**
     * The dialog that receives published topics and generation requests, fixed at construction.
     */
    public final LocalDialog owner;

    public GramBuildListener(LocalDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(JSONObject result) {
        BusLogger.debugObjs(LocalDialog.TAG, "gram onBuildFinish", result.toString());
        owner.publishTopic("gram.generate.finish", result);
    }

    @Override
    public void onInit() {
        try {
            boolean optGramBuild = PlayerConfig.getInstance().getBoolean("OPT_GRAM_BUILD");
            BusLogger.debug(LocalDialog.TAG, "gram init finish, mVocabChanged = " + owner.isVocabChanged()
                            + ", optGramBuild = " + optGramBuild);
            if (optGramBuild) {
                boolean netBinIsExists = FileUtils.isFileExists(
                        PlayerConfig.getInstance().getDuicoreResPath("" + owner.getNetBinName()));
                BusLogger.debug(LocalDialog.TAG, "netBinIsExists = " + netBinIsExists);
                if (netBinIsExists && !owner.isVocabChanged()) {
                    // 已有 net.bin 且词表未变化：直接使用，不重新生成
                } else {
                    owner.startGenerate();
                }
            } else {
                BusLogger.debug(LocalDialog.TAG, "generateStart comm");
                owner.startGenerate();
            }
        } catch (Exception e) {
            // A failure while reading config, checking the file or starting generation is reported
            // through AIJavaException instead of escaping the engine callback; once thrown, no
            // further step of the decision runs.
            AIJavaException.postException(e);
        }
    }
}

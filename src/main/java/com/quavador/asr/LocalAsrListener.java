/*
 * Receives the recognizer's callbacks and forwards them to the owning LocalAsr's output callback,
 * reading and updating that LocalAsr's fields through its static accessors. Most of the work is in
 * onResult. It filters results by state, then either passes frame-split text straight through or
 * parses the grammar and n-gram parts, checks grammar confidence against per-phrase thresholds and
 * picks one of several callback shapes. Init and init failure also update LocalAsr's initialized
 * flag, and every callback catches its own exceptions.
 */
package com.quavador.asr;

import android.text.TextUtils;

import com.quavador.json.JsonBuilder;
import com.quavador.bus3.BusLogger;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.libcomm.abslite.ILocalAsrEngine;

import org.json.JSONObject;

public class LocalAsrListener implements ILocalAsrEngine.OnAsrListener {
    public final LocalAsr asr;
    public LocalAsrListener(LocalAsr asr) {
        this.asr = asr;
    }
    @Override
    public void beginningOfSpeech() {
        try {
            LocalAsr.getOutputCallback(asr).beginningOfSpeech();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void endOfSpeech() {
        try {
            LocalAsr.getOutputCallback(asr).endOfSpeech();
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onInit() {
        // The flag is set before the callback, so code reacting to onInit already sees the engine
        // as initialized.
        LocalAsr.setInitialized(asr, true);
        try {
            BusLogger.debug(LocalAsr.TAG, "asr init ok");
            if (LocalAsr.getOutputCallback(asr) != null) {
                LocalAsr.getOutputCallback(asr).onInit();
            }
        } catch (Exception e) {
            AIJavaException.postException(e);
        }
    }

    @Override
    public void onError(String errId, String errMsg) {
        // Error id -1 is treated as an init failure. Clearing the flag makes the next
        // LocalAsr.init create a new engine instead of only updating the net binary. Every error,
        // including this one, is forwarded as errId and errMsg.
        if (String.valueOf(-1).equals(errId)) {
            BusLogger.debug(LocalAsr.TAG, "init failed and set ready as false");
            LocalAsr.setInitialized(asr, false);
        }
        try {
            LocalAsr.getOutputCallback(asr)
                    .onError(JsonBuilder.create().put("errId", errId).put("errMsg", errMsg).build());
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void onResult(boolean useConfidence, String result) {
        try {
            BusLogger.infoObjs(LocalAsr.TAG, "asr_callback", result);
            // Results are accepted in STATE_STOP, or in STATE_START when VAD is enabled. In
            // STATE_CANCEL or STATE_IDLE they are logged and dropped.
            if (LocalAsr.getState(asr).equals(LocalAsr.STATE_STOP) || (LocalAsr.getEnableVad(asr)
                    && LocalAsr.getState(asr).equals(LocalAsr.STATE_START))) {
                if (TextUtils.isEmpty(result)) {
                    BusLogger.logFailure(LocalAsr.TAG, "asr callback error");
                    // An empty result is reported as error 070803, with no result object.
                    LocalAsr.getOutputCallback(asr).onResult(null,
                            JsonBuilder.create().put("errId", "070803").put("errInfo", "asr core error").build(), null);
                    return;
                }
                // In frame-split mode with a recognition running, the raw text is stored as
                // lastText and sent as speech_text in the third argument. It skips JSON parsing
                // and the confidence check.
                if (LocalAsr.getStarted(asr) && LocalAsr.getUseFrameSplit(asr) && LocalAsr.getRecognizing(asr)) {
                    LocalAsr.setLastText(asr, result);
                    LocalAsr.getOutputCallback(asr).onResult(null, null,
                            JsonBuilder.create().put("speech_text", LocalAsr.getLastText(asr)).build());
                }else{
                    JSONObject resultJson = new JSONObject(result);
                    JSONObject grammarResult = resultJson.optJSONObject("grammar");
                    JSONObject ngramResult = resultJson.optJSONObject("ngram");
                    BusLogger.debugObjs(LocalAsr.TAG,"asr_callback","grammar",(grammarResult==null)?"grammar is null":grammarResult.toString());
                    BusLogger.debugObjs(LocalAsr.TAG,"asr_callback","ngram",(ngramResult==null)?"ngram is null":ngramResult.toString());
                    if(grammarResult == null && ngramResult == null){
                        // When neither key is present, the whole raw result string is stored under
                        // grammar, so a plain grammar reply goes through the same path as a keyed
                        // one.
                        resultJson.put("grammar",result);
                    }
                    BusLogger.infoObjs(LocalAsr.TAG,"asr_callback","output",resultJson.toString());
                    // The grammar entry, whether an object or that raw string, is read back from
                    // its text form, so grammarResult is rebuilt even when it was found above.
                    grammarResult = JsonBuilder.parse(resultJson.optString("grammar"));

                    String grammar_rec = "";
                    if(grammarResult != null){
                        grammar_rec = grammarResult.optString("rec");
                    }

                    String ngram_rec = "";
                    if(ngramResult != null){
                        ngram_rec = ngramResult.optString("rec");
                    }

                    BusLogger.debugObjs(LocalAsr.TAG, "grammar_rec", grammar_rec, "ngram_rec", ngram_rec);

                    boolean grammar_valid = !TextUtils.isEmpty(grammar_rec);
                    boolean ngram_valid = !TextUtils.isEmpty(ngram_rec);

                    if(ngram_valid && ngramResult != null){
                        // skill_id is removed from the n-gram semantics before the result is
                        // passed on.
                        JSONObject post = ngramResult.optJSONObject("post");
                        if(post != null){
                            JSONObject sem = post.optJSONObject("sem");
                            if(sem != null){
                                sem.remove("skill_id");
                            }
                        }
                    }

                    BusLogger.debugObjs(LocalAsr.TAG, "grammar_valid", grammar_valid + "", "ngram_valid", ngram_valid + "");

                    //both ngram and grammar return empty result
                    if(!grammar_valid && !ngram_valid){
                        // The whole parsed result still goes out, with error 070801 as the second
                        // argument.
                        LocalAsr.getOutputCallback(asr).onResult(resultJson,JsonBuilder.create().put("errId", "070801").put("errInfo", "asr result is null").build(),null);
                        return;
                    }

                    JSONObject grammarErrorMessage = null;
                    //confidence specialCase
                    if (grammarResult != null && !TextUtils.isEmpty(grammarResult.optString("net_type"))) {
                        // The threshold lookup ignores spaces: a rec of "play music" looks up
                        // playmusic in customConfidences and otherwise falls back to the global
                        // threshold. With a custom threshold of 0.8, a conf of 0.7 gets error
                        // 070802 and a conf of 0.9 gets none. Only grammar results that carry a
                        // net_type are checked.
                        String curRecWord = grammar_rec.replace(" ","");
                        BusLogger.debugObjs(LocalAsr.TAG, "specialCase", ""+LocalAsr.getCustomConfidences(asr).get(curRecWord));
                        Double curConfidence = LocalAsr.getCustomConfidences(asr).get(curRecWord);
                        if (curConfidence == null) {
                            curConfidence = LocalAsr.getConfidenceThreshold(asr);
                        }
                        Double conf = grammarResult.optDouble("conf");
                        if(conf == 0){
                            BusLogger.logFailure(LocalAsr.TAG, "error case, conf = 0");
                            conf = 0D;
                        }
                        BusLogger.infoObjs(LocalAsr.TAG, "grammar_rec_confidence, check confidence", conf+"", curConfidence+"");
                        if (conf < curConfidence) {
                            grammarErrorMessage = JsonBuilder.create().put("errId", "070802").
                                    put("errInfo", "Asr Out of Confidence Boundary").build();
                        }
                    }

                    if(grammar_valid && !ngram_valid){//ngram result is empty
                        // With only a grammar hit, any confidence error travels as the second
                        // argument.
                        LocalAsr.getOutputCallback(asr).onResult(resultJson,grammarErrorMessage,null);
                        return;
                    }

                    //if grammarResult is not null put errorMessage into grammarResult.
                    if(grammarResult!=null){
                        grammarResult.put("grammar_errorMsg",grammarErrorMessage);
                    }
                    // Here the n-gram hit is present, so the confidence error is embedded as
                    // grammar_errorMsg and the second argument is null. In org.json, putting a
                    // null value removes the key. So grammar_errorMsg is absent when confidence
                    // passed, and grammar is removed when there was no grammar object.
                    resultJson.put("grammar",grammarResult);
                    LocalAsr.getOutputCallback(asr).onResult(resultJson,null,null);
                }
            } else {
                BusLogger.infoObjs(LocalAsr.TAG, "drop asr callback with other state", LocalAsr.getState(asr));
            }
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void bufferReceived(byte[] pcm) {
        try {
            LocalAsr.getOutputCallback(asr).bufferReceived(pcm);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }

    @Override
    public void rmsChanged(float rmsdB) {
        try {
            LocalAsr.getOutputCallback(asr).rmsChanged(rmsdB);
        } catch (Exception e) {
            AIJavaException.printException(e);
        }
    }
}

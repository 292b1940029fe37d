/*
 * Assembles the configuration for a local voice wakeup kernel from the caller's settings and
 * PlayerConfig values, then wraps that kernel behind start, stop, audio feeding and parameter
 * calls. The constructor copies the settings into fields. buildConfig then turns them into a
 * WakeupCfg in one of three ways: incremental wakeup, the SSPE front end via configureMicArray, or
 * a switch on the hardware type. A LocalWakeupCore is created from that config. While building,
 * setDriveMode and setWakeupType record a channel count and a type label, which callers read back
 * through getDriveMode and getWakeupType. Runtime settings reach the core as small JSON strings,
 * and setUseNearWakeup is the one path that rebuilds the config and replaces the core, starting
 * the new one if the engine was running.
 */
package com.quavador.wakeup;

import android.text.TextUtils;

import com.quavador.R.WakeupCallback;
import com.quavador.common.ConstantsHelper;
import com.quavador.config2.PlayerConfig;
import com.quavador.dui.BusClient;
import com.quavador.dui.manager.AIJavaException;
import com.quavador.wakeup.local.LocalWakeupCore;
import com.quavador.libcomm.bean.wakeup.KernelType;
import com.quavador.libcomm.bean.wakeup.WakeupCfg;
import com.quavador.libcomm.bean.wakeup.WordBean;
import com.quavador.node.LocalKeysStore;
import com.quavador.bus3.BusLogger;
import com.quavador.util.StringUtils2;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods call kernel directly, so they are usable only between construction and release,
 * which sets kernel to null.
 */
public class WakeupEngine {
    public static final String TAG = ConstantsHelper.buildTag("Proxy");
    public BusClient busClient;
    /**
     * Hardware mode taken from WakeupConfig.getMode(); it selects the branch in buildConfig and is
     * passed to the front end as the mic type.
     */
    public int hwType;
    public volatile boolean ready = true;
    public volatile boolean active = false;
    /**
     * Wakeup words handed to each kernel config; setWakeupWords replaces them, so a later rebuild
     * in setUseNearWakeup uses the latest set.
     */
    public Collection<WordBean> words;
    /**
     * Copied from WakeupConfig.getStatus() and passed unchanged to the FESPX config as the max
     * volume.
     */
    public int maxVolume = 0;
    /**
     * Stays 1 until buildConfig sets it; for array modes it is the mic count plus
     * MIC_ECHO_CHANNEL_NUM, e.g. 2 echo channels on a 4-mic case give 6.
     */
    public int driveMode = 1;
    /**
     * Compared with "near" in buildConfig to choose the near-field VAD and wakeup resources; any
     * other value takes the far-field files.
     */
    public String distance;
    /**
     * Label set during buildConfig, e.g. "wakeup", "fespa" or "sspe_line_4", and returned by
     * getWakeupType.
     */
    public String wakeupType = "wakeup";
    /**
     * Holds WakeupConfig.isNearWakeup(); it is read only in hw type 1, where it enables the nr
     * resource.
     */
    public boolean noiseReduction;
    /**
     * When true and no WAKEUP_BIN is configured, most branches pick the vprint wakeup resource.
     */
    public boolean voicePrint = false;
    /**
     * Tracks start and stop so setUseNearWakeup knows whether to start the replacement kernel.
     */
    public boolean running = false;
    /**
     * When true, buildConfig takes the incremental-wakeup branch and skips all hardware-type
     * handling.
     */
    public boolean incrementWakeup;
    /**
     * Changed at runtime only through setUseNearWakeup, which rebuilds the kernel; it also gates
     * sendCommand and notifyNetworkChange.
     */
    public boolean useNearWakeup;
    /**
     * Set true by the constructor before buildConfig runs, so hw types above 1 other than 4 and 7
     * go through configureMicArray.
     */
    public boolean sspeAllowed;
    /**
     * The config the current kernel was built from; each rebuild replaces it, and release sets it
     * to null.
     */
    public WakeupCfg config;

    public LocalWakeupCore kernel;
    public WakeupCallback listener;

    /**
     * The field assignments must come before buildConfig. It reads hwType, words, distance,
     * voicePrint, incrementWakeup, useNearWakeup and sspeAllowed, and it sets driveMode and
     * wakeupType as a side effect.
     */
    public WakeupEngine(WakeupConfig wakeupConfig, WakeupCallback listener) {
        this.listener = listener;
        this.busClient = wakeupConfig.getBusClient();
        this.hwType = wakeupConfig.getMode();
        this.words = wakeupConfig.getWords();
        this.distance = wakeupConfig.getType();
        this.maxVolume = wakeupConfig.getStatus();
        this.noiseReduction = wakeupConfig.isNearWakeup();
        this.voicePrint = wakeupConfig.isRegistering();
        this.incrementWakeup = wakeupConfig.isRecording();
        this.useNearWakeup = wakeupConfig.isEnabled();
        this.sspeAllowed = true;
        config = buildConfig();
        // The core is built from the finished config and create() is called at once;
        // setUseNearWakeup repeats the same pair of steps on a rebuild.
        kernel = new LocalWakeupCore(config, listener);
        kernel.create();
    }

    /**
     * Fills the FESPX part of config for the SSPE front end. It picks the wakeup and SSPE
     * resources and sets driveMode and wakeupType from the mode. When near-field wakeup is on, it
     * also adds that block's channel count, model and window settings. Paths from PlayerConfig
     * always win, and the built-in resource paths are used only when a value is empty.
     */
    private void configureMicArray(int mode, WakeupCfg config) {
        // Extra channels on top of the mic count; e.g. 2 here plus a 6-mic case gives a drive mode
        // of 8.
        int echoChannels = PlayerConfig.getInstance().getInt("MIC_ECHO_CHANNEL_NUM");

        String wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
        String sspeBinPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_SSPE_BIN");
        BusLogger.debug(TAG, "MIC_ARRAY_SSPE_BIN " + sspeBinPath + " WAKEUP_BIN " + wakeupBinPath);
        // The fallback order is the fespCar resource for modes 4 and 7, then voiceprint, then the
        // far-field file; a configured WAKEUP_BIN skips all three.
        if (TextUtils.isEmpty(wakeupBinPath)) {
            if (mode == 4 || mode == 7) {
                wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("fespCar/wakeup_aicar_ssp.bin");
            } else if (voicePrint) {
                wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_vprint.bin");
            } else {
                wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_far.bin");
            }
        }
        // A mode with no case here leaves driveMode, wakeupType and sspeBinPath as they were
        // before the switch.
        switch (mode) {
            case 6:
                setDriveMode(echoChannels + 4);
                setWakeupType("sspe_circle_4");
                if (TextUtils.isEmpty(sspeBinPath)) {
                    sspeBinPath = PlayerConfig.getInstance().getDuicoreResPath("sspe/sspe_uca_4.bin");
                }
                break;
            case 5:
                setDriveMode(echoChannels + 2);
                setWakeupType("sspe_line_2");
                if (TextUtils.isEmpty(sspeBinPath)) {
                    sspeBinPath = PlayerConfig.getInstance().getDuicoreResPath("sspe/sspe_uda_2.bin");
                }
                break;
            case 2:
                setDriveMode(echoChannels + 4);
                setWakeupType("sspe_line_4");
                if (TextUtils.isEmpty(sspeBinPath)) {
                    sspeBinPath = PlayerConfig.getInstance().getDuicoreResPath("sspe/sspe_ula_4.bin");
                }
                break;
            case 8:
                setDriveMode(echoChannels + 6);
                setWakeupType("sspe_line_6");
                if (TextUtils.isEmpty(sspeBinPath)) {
                    sspeBinPath = PlayerConfig.getInstance().getDuicoreResPath("sspe/sspe_ula_6.bin");
                }
                break;
            case 3:
                setDriveMode(echoChannels + 6);
                setWakeupType("sspe_circle_6");
                if (TextUtils.isEmpty(sspeBinPath)) {
                    sspeBinPath = PlayerConfig.getInstance().getDuicoreResPath("sspe/sspe_uca_6.bin");
                }
                break;
            case 4:
                setDriveMode(echoChannels + 2);
                setWakeupType("sspe_car");
                if (TextUtils.isEmpty(sspeBinPath)) {
                    sspeBinPath = PlayerConfig.getInstance().getDuicoreResPath("fespCar/sspe_car.bin");
                }
                // The car modes also size the echo config; with 2 echo channels this sets 4
                // channels and 2 mics.
                config.getEchoConfig().setChannels(echoChannels + 2);
                config.getEchoConfig().setMicNum(2);
                break;
            case 7:
                setDriveMode(echoChannels + 2);
                setWakeupType("sspe_car");
                if (TextUtils.isEmpty(sspeBinPath)) {
                    sspeBinPath = PlayerConfig.getInstance().getDuicoreResPath("fespCar/sspe_car.bin");
                }
                config.getEchoConfig().setChannels(echoChannels + 2);
                config.getEchoConfig().setMicNum(2);
                break;
        }
        // Kernel type, words, resources and max volume are set after the switch, so they apply
        // even when no case matched.
        config.setKernelType(KernelType.TYPE_FESPX);
        config.getFespxConfig().setMicType(mode);
        config.getFespxConfig().setWords(words);
        config.getFespxConfig().setSspeBin(sspeBinPath);
        config.getFespxConfig().setMaxVolume(maxVolume);
        config.getFespxConfig().setWakeupBinPath(wakeupBinPath);
        config.getFespxConfig().setRollBack(0);
        // The channel counts below match the drive modes above. Modes 3 and 8 set only channels,
        // so their model path comes from NEAR_WAKEUP_MDS_BIN alone.
        if (useNearWakeup) {
            // 近场唤醒
            String mds = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_MDS_BIN");
            switch (mode) {
                case 6:
                case 2:
                    config.getNearWakeupConfig().setChannels(echoChannels + 4);
                    if (TextUtils.isEmpty(mds)) {
                        mds = PlayerConfig.getInstance().getDuicoreResPath("ula/mds_ula_4.bin");
                    }
                    break;
                case 5:
                    config.getNearWakeupConfig().setChannels(echoChannels + 2);
                    if (TextUtils.isEmpty(mds)) {
                        mds = PlayerConfig.getInstance().getDuicoreResPath("ula/mds_ula_2.bin");
                    }
                    break;
                case 3:
                case 8:
                    config.getNearWakeupConfig().setChannels(echoChannels + 6);
                    break;
            }

            config.getNearWakeupConfig().setMdsRes(mds);
            config.getNearWakeupConfig().setEnable(true);

            String wkpWndStr = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_WKP_WND");
            // isDigitsOnly keeps signs, spaces and decimals out, so "300" is applied while "-1" or
            // "0.5" leaves the window unset here.
            if (!TextUtils.isEmpty(wkpWndStr) && TextUtils.isDigitsOnly(wkpWndStr)) {
                config.getNearWakeupConfig().setWkpWnd(Integer.parseInt(wkpWndStr));
            }

            String debounceWndStr = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_DEBOUNCE_WND");
            if (!TextUtils.isEmpty(debounceWndStr) && TextUtils.isDigitsOnly(debounceWndStr)) {
                config.getNearWakeupConfig().setDebounceWnd(Integer.parseInt(debounceWndStr));
            }

            // Unlike the two windows, this flag is written to the near-field config whether or not
            // it was configured.
            boolean adoptAec = PlayerConfig.getInstance().getBoolean("NEAR_WAKEUP_AUDIO_ADOPT_AEC");
            config.getNearWakeupConfig().setAudioAdoptAEC(adoptAec);
        }
    }

    /**
     * Maps a scene name to its preset hotword resource. "music_scene" and "settings_scene" have
     * their own files, and any other name, including null, gets the default preset.
     */
    private String getPresetPath(String name) {
        if (TextUtils.equals(name, "music_scene")) {
            return PlayerConfig.getInstance().getDuicoreResPath("/hotword/music_preset.bin");

        } else if (TextUtils.equals(name, "settings_scene")) {
            return PlayerConfig.getInstance().getDuicoreResPath("/hotword/settings_preset.bin");

        } else {
            return PlayerConfig.getInstance().getDuicoreResPath("/hotword/default_preset.bin");
        }
    }

    /**
     * Builds a new WakeupCfg in one of three exclusive ways, checked in order: incremental wakeup,
     * the SSPE front end, then a switch on hwType. Each path also sets driveMode and wakeupType on
     * the engine. Calling it again, as setUseNearWakeup does, therefore updates what getDriveMode
     * and getWakeupType report.
     */
    private WakeupCfg buildConfig() {
        WakeupCfg config = new WakeupCfg();

        // Read once here and shared by the FESPX branches; in the non-SSPE path it also turns a
        // zero echo channel count into 2.
        String aecBinPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_AEC_CFG");

        config.setHw(hwType);
        config.setUseNearWakeup(useNearWakeup);
        BusLogger.info(TAG, "hw is -> " + hwType);

        // Incremental mode runs on a single channel whatever hwType is, and it returns before any
        // mic-array setup.
        if (incrementWakeup) {
            setDriveMode(1);
            setWakeupType("wakeup_increment");
            config.getWakeupParam().setWords(words);
            config.setKernelType(KernelType.TYPE_WAKEUP_INCREMENT);

            String gramBin = PlayerConfig.getInstance().getValue("GRAM_BIN");
            if (TextUtils.isEmpty(gramBin)) {
                gramBin = PlayerConfig.getInstance().getDuicoreResPath("/gram/ebnfc.bin");
            }

            config.getWakeupIncrementConfig().setGramRes(gramBin);

            // Defaults to "gram_first" when the key is not set.
            String hotwordArbitrationType = PlayerConfig.getInstance().
                    getString("HOTWORD_ARBITRATION_TYPE", "gram_first");
            config.getWakeupIncrementConfig().setArbitrationType(hotwordArbitrationType);
            // The scene list is null if WAKEUP_HOT_WORD_SCENE holds text that fails to parse as a
            // JSON array.
            config.getWakeupIncrementConfig().setSceneList(buildSceneList());

            String incrementBin = PlayerConfig.getInstance().getValue("INCREMENT_WAKEUP_BIN");
            if (TextUtils.isEmpty(incrementBin)) {
                config.getWakeupIncrementConfig().setAcousticRes(
                        PlayerConfig.getInstance().getDuicoreResPath("incrementAsr/ebnfr_dymc.bin"));

            } else {
                config.getWakeupIncrementConfig().setAcousticRes(incrementBin);
            }

            String vadFile = PlayerConfig.getInstance().getValue("VAD_BIN");
            if (TextUtils.isEmpty(vadFile)) {
                // Mode 7 or a "near" distance picks vad.bin; every other combination uses
                // vad_far.bin.
                if (hwType == 7 || distance.equals("near")) {
                    config.getWakeupIncrementConfig().setVadRes(PlayerConfig.getInstance().getDuicoreResPath("vad/vad.bin"));

                } else {
                    config.getWakeupIncrementConfig().setVadRes(PlayerConfig.getInstance().getDuicoreResPath("vad/vad_far.bin"));
                }
            } else {
                config.getWakeupIncrementConfig().setVadRes(vadFile);
            }

            return config;
        }

        StringUtils2.appendAndLog(StringUtils2.newBuilder("useNearWakeup "), useNearWakeup, TAG);
        // Mic arrays (car types excepted) and near-field wakeup use the SSPE front end
        if ((sspeAllowed && hwType > 1 && !(hwType == 4
                || hwType == 7)) ||
                (useNearWakeup && hwType > 1)) {
            // Once SSPE is chosen, configureMicArray does all remaining setup and the switch below
            // is skipped. With sspeAllowed true, modes 4 and 7 come here only when near-field
            // wakeup is on.
            config.setSspe(true);
            configureMicArray(hwType, config);
            return config;
        }

        // Recomputed here for the per-type switch. For example, an unset count (0) with
        // MIC_ARRAY_AEC_CFG present becomes 2, so mode 4 gets a drive mode of 4.
        int echoChannels = PlayerConfig.getInstance().getInt("MIC_ECHO_CHANNEL_NUM");
        if (echoChannels == 0 && !TextUtils.isEmpty(aecBinPath)) {
            echoChannels = 2;
        }

        // Cases 2, 3, 5, 6 and 8 run only when sspeAllowed is false, because otherwise those types
        // return from the SSPE branch above.
        switch (hwType) {
            // Single-channel wakeup with no echo config. The near/far file choice follows distance
            // unless WAKEUP_BIN or voiceprint decides first.
            case 0: {
                setDriveMode(1);
                setWakeupType("wakeup");
                String wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                if (TextUtils.isEmpty(wakeupBinPath)) {
                    if (voicePrint) {
                        wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_vprint.bin");

                    } else if (distance.equals("near")) {
                        wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup.bin");

                    } else {
                        wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_far.bin");
                    }
                }
                config.getWakeupParam().setWords(words);
                config.setKernelType(KernelType.TYPE_WAKEUP);
                config.getWakeupConfig().setResBinPath(wakeupBinPath);
                break;
            }
            // Two channels with echo cancellation enabled, using AEC_BIN or the bundled aec.bin;
            // unlike case 0, it never picks the far-field wakeup file.
            case 1: {
                setDriveMode(2);
                setWakeupType("wakeup");
                String aecBinPath2 = PlayerConfig.getInstance().getValue("AEC_BIN");
                if (TextUtils.isEmpty(aecBinPath2)) {
                    aecBinPath2 = PlayerConfig.getInstance().getDuicoreResPath("aec/aec.bin");
                }
                String wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                if (TextUtils.isEmpty(wakeupBinPath)) {
                    if (voicePrint) {
                        wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_vprint.bin");
                    } else {
                        wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup.bin");
                    }
                }
                // This is the only place where noiseReduction has any effect.
                if (noiseReduction) {
                    String nrBinPath = PlayerConfig.getInstance().getDuicoreResPath("nr/nr.bin");
                    config.getNrConfig().setResBinPath(nrBinPath);
                    config.getNrConfig().setEnable(true);
                }

                config.getWakeupParam().setWords(words);
                config.setKernelType(KernelType.TYPE_WAKEUP);
                config.getEchoConfig().setEnable(true);
                config.getEchoConfig().setResBinPath(aecBinPath2);
                config.getWakeupConfig().setResBinPath(wakeupBinPath);
                break;
            }
            // Drive mode is echo channels plus 4. Near-field wakeup swaps the default wakeup file
            // for nearwakeup_far.bin but keeps the same beamforming default.
            case 2: {
                setWakeupType("fespl");
                int channels = echoChannels + 4;
                setDriveMode(channels);
                String beamformingPath;
                String wakeupBinPath;

                // These near-field settings mirror configureMicArray but use this case's channel
                // count.
                if (useNearWakeup) {
                    config.getNearWakeupConfig().setEnable(true);
                    config.getNearWakeupConfig().setChannels(channels);

                    String mds = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_MDS_BIN");
                    if (TextUtils.isEmpty(mds)) {
                        mds = PlayerConfig.getInstance().getDuicoreResPath("ula/mds_ula_4.bin");
                    }
                    config.getNearWakeupConfig().setMdsRes(mds);

                    String wkpWndStr = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_WKP_WND");
                    if (!TextUtils.isEmpty(wkpWndStr) && TextUtils.isDigitsOnly(wkpWndStr)) {
                        config.getNearWakeupConfig().setWkpWnd(Integer.parseInt(wkpWndStr));
                    }

                    String debounceWndStr = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_DEBOUNCE_WND");
                    if (!TextUtils.isEmpty(debounceWndStr) && TextUtils.isDigitsOnly(debounceWndStr)) {
                        config.getNearWakeupConfig().setDebounceWnd(Integer.parseInt(debounceWndStr));
                    }

                    wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBinPath)) {
                        if (voicePrint) {
                            wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_vprint.bin");
                        } else {
                            wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/nearwakeup_far.bin");
                        }
                    }

                    beamformingPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_BEAMFORMING_CFG");
                    if (TextUtils.isEmpty(beamformingPath)) {
                        beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("ula/ULA_asr_4.bin");
                    }
                } else {
                    wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBinPath)) {
                        if (voicePrint) {
                            wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_vprint.bin");
                        } else {
                            wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_far.bin");
                        }
                    }
                    beamformingPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_BEAMFORMING_CFG");
                    if (TextUtils.isEmpty(beamformingPath)) {
                        beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("ula/ULA_asr_4.bin");
                    }
                }

                config.setKernelType(KernelType.TYPE_FESPX);
                config.getFespxConfig().setMicType(hwType);
                config.getFespxConfig().setWords(words);
                config.getFespxConfig().setAecBinPath(aecBinPath);
                config.getFespxConfig().setBeamformingBinPath(beamformingPath);
                config.getFespxConfig().setMaxVolume(maxVolume);
                config.getFespxConfig().setWakeupBinPath(wakeupBinPath);
                config.getFespxConfig().setRollBack(0);

                break;
            }
            // Echo channels plus 4, with the UCA_asr_4 beamforming default; voiceprint is not
            // consulted for the wakeup file.
            case 6: {
                String beamformingPath;
                String wakeupBinPath;
                int channels = echoChannels + 4;
                setDriveMode(channels);
                setWakeupType("fespa");
                wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                if (TextUtils.isEmpty(wakeupBinPath)) {
                    wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_far.bin");
                }

                beamformingPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_BEAMFORMING_CFG");
                if (TextUtils.isEmpty(beamformingPath)) {
                    beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("uca/UCA_asr_4.bin");
                }

                config.setKernelType(KernelType.TYPE_FESPX);
                config.getFespxConfig().setMicType(hwType);
                config.getFespxConfig().setWords(words);
                config.getFespxConfig().setAecBinPath(aecBinPath);
                config.getFespxConfig().setBeamformingBinPath(beamformingPath);
                config.getFespxConfig().setMaxVolume(maxVolume);
                config.getFespxConfig().setWakeupBinPath(wakeupBinPath);
                config.getFespxConfig().setRollBack(0);
                break;
            }
            // Echo channels plus 6; the wakeup default is wakeup_far.bin and the beamforming
            // default is UCA_asr_6.
            case 3: {
                String beamformingPath;
                String wakeupBinPath;
                int channels = echoChannels + 6;
                setDriveMode(channels);
                setWakeupType("fespa");
                wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                if (TextUtils.isEmpty(wakeupBinPath)) {
                    wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_far.bin");
                }

                beamformingPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_BEAMFORMING_CFG");
                if (TextUtils.isEmpty(beamformingPath)) {
                    beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("uca/UCA_asr_6.bin");
                }

                config.setKernelType(KernelType.TYPE_FESPX);
                config.getFespxConfig().setMicType(hwType);
                config.getFespxConfig().setWords(words);
                config.getFespxConfig().setAecBinPath(aecBinPath);
                config.getFespxConfig().setBeamformingBinPath(beamformingPath);
                config.getFespxConfig().setMaxVolume(maxVolume);
                config.getFespxConfig().setWakeupBinPath(wakeupBinPath);
                config.getFespxConfig().setRollBack(0);
                break;
            }
            // Unlike the other array cases, no AEC path goes into the FESPX config. Instead, when
            // MIC_ARRAY_AEC_CFG is set, the echo config gets that path, 2 mics, and a channel
            // count from AEC_CHANNEL.
            case 4:
            case 7: {
                String wakeupBinPath;
                String beamformingPath;
                setDriveMode(echoChannels + 2);
                setWakeupType("fespcar");
                wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                if (TextUtils.isEmpty(wakeupBinPath)) {
                    wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("fespCar/wakeup_aicar_ssp.bin");
                }

                beamformingPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_BEAMFORMING_CFG");
                if (TextUtils.isEmpty(beamformingPath)) {
                    beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("fespCar/UDA_asr.bin");
                }

                config.setKernelType(KernelType.TYPE_FESPX);
                config.getFespxConfig().setMicType(hwType);
                config.getFespxConfig().setWords(words);
                config.getFespxConfig().setBeamformingBinPath(beamformingPath);
                config.getFespxConfig().setMaxVolume(maxVolume);
                config.getFespxConfig().setWakeupBinPath(wakeupBinPath);
                config.getFespxConfig().setRollBack(0);

                if (!TextUtils.isEmpty(aecBinPath)) {
                    String aecChannel = PlayerConfig.getInstance().getValue("AEC_CHANNEL");
                    // An unset AEC_CHANNEL defaults to 4 channels.
                    if (TextUtils.isEmpty(aecChannel)) {
                        aecChannel = "4";
                    }
                    config.getEchoConfig().setChannels(Integer.parseInt(aecChannel));
                    config.getEchoConfig().setMicNum(2);
                    config.getEchoConfig().setResBinPath(aecBinPath);
                }

                break;
            }
            // Echo channels plus 2. Near-field handling is the same as in case 2 but uses the
            // 2-channel mds and beamforming defaults.
            case 5: {
                String wakeupBinPath;
                String beamformingPath;
                int channels = echoChannels + 2;
                setDriveMode(channels);
                setWakeupType("fespd");
                if (useNearWakeup) {
                    config.getNearWakeupConfig().setEnable(true);
                    config.getNearWakeupConfig().setChannels(channels);

                    String mds = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_MDS_BIN");
                    if (TextUtils.isEmpty(mds)) {
                        mds = PlayerConfig.getInstance().getDuicoreResPath("ula/mds_ula_2.bin");
                    }
                    config.getNearWakeupConfig().setMdsRes(mds);

                    String wkpWndStr = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_WKP_WND");
                    if (!TextUtils.isEmpty(wkpWndStr) && TextUtils.isDigitsOnly(wkpWndStr)) {
                        config.getNearWakeupConfig().setWkpWnd(Integer.parseInt(wkpWndStr));
                    }

                    String debounceWndStr = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_DEBOUNCE_WND");
                    if (!TextUtils.isEmpty(debounceWndStr) && TextUtils.isDigitsOnly(debounceWndStr)) {
                        config.getNearWakeupConfig().setDebounceWnd(Integer.parseInt(debounceWndStr));
                    }

                    wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBinPath)) {
                        if (voicePrint) {
                            wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_vprint.bin");
                        } else {
                            wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/nearwakeup_far.bin");
                        }
                    }


                    beamformingPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_BEAMFORMING_CFG");
                    if (TextUtils.isEmpty(beamformingPath)) {
                        beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("ula/ULA_asr_2.bin");
                    }
                } else {
                    wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                    if (TextUtils.isEmpty(wakeupBinPath)) {
                        if (voicePrint) {
                            wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_vprint.bin");
                        } else {
                            wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_far.bin");
                        }
                    }
                    beamformingPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_BEAMFORMING_CFG");
                    if (TextUtils.isEmpty(beamformingPath)) {
                        beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("ula/ULA_asr_2.bin");
                    }
                }
                config.setKernelType(KernelType.TYPE_FESPX);
                config.getFespxConfig().setMicType(hwType);
                config.getFespxConfig().setWords(words);
                config.getFespxConfig().setAecBinPath(aecBinPath);
                config.getFespxConfig().setBeamformingBinPath(beamformingPath);
                config.getFespxConfig().setMaxVolume(maxVolume);
                config.getFespxConfig().setWakeupBinPath(wakeupBinPath);
                config.getFespxConfig().setRollBack(0);
                break;
            }
            // Echo channels plus 6; this is the only case whose beamforming default also depends
            // on voiceprint, and it sets no near-field block.
            case 8: {
                setWakeupType("fespl");
                String beamformingPath;
                String wakeupBinPath = PlayerConfig.getInstance().getValue("WAKEUP_BIN");
                if (TextUtils.isEmpty(wakeupBinPath)) {
                    if (voicePrint) {
                        wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_vprint.bin");
                    } else {
                        wakeupBinPath = PlayerConfig.getInstance().getDuicoreResPath("wakeup/wakeup_far.bin");
                    }
                }

                beamformingPath = PlayerConfig.getInstance().getValue("MIC_ARRAY_BEAMFORMING_CFG");
                if (TextUtils.isEmpty(beamformingPath)) {
                    if (voicePrint) {
                        beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("ula/ULA_asr_vprint_6.bin");
                    } else {
                        beamformingPath = PlayerConfig.getInstance().getDuicoreResPath("ula/ULA_asr_6.bin");
                    }
                }
                int channels = echoChannels + 6;
                setDriveMode(channels);
                config.setKernelType(KernelType.TYPE_FESPX);
                config.getFespxConfig().setMicType(hwType);
                config.getFespxConfig().setWords(words);
                config.getFespxConfig().setAecBinPath(aecBinPath);
                config.getFespxConfig().setBeamformingBinPath(beamformingPath);
                config.getFespxConfig().setMaxVolume(maxVolume);
                config.getFespxConfig().setWakeupBinPath(wakeupBinPath);
                config.getFespxConfig().setRollBack(0);
                break;
            }

        }

        // A hw type with no case returns a config holding only hw and useNearWakeup, and driveMode
        // and wakeupType stay unchanged.
        return config;
    }

    /**
     * Returns the incremental-wakeup scene list from WAKEUP_HOT_WORD_SCENE. When that key is
     * empty, it returns a single default_scene entry marked default. A configured list is kept as
     * given, except that entries with an empty path get one from getPresetPath by name.
     */
    private JSONArray buildSceneList() {
        JSONArray jsonArray = null;
        try {
            String scenes = PlayerConfig.getInstance().getValue("WAKEUP_HOT_WORD_SCENE");
            if (TextUtils.isEmpty(scenes)) {
                String defaultPresetPath = getPresetPath("default");
                jsonArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", "default_scene");
                jsonObject.put("path", defaultPresetPath);
                jsonObject.put("default", true);
                jsonArray.put(jsonObject);

            } else {
                // 这里scenes格式为：
                // [{"name":"default_scene", "path":"/data/xxx", "default":true},
                // {"name":"settings_scene", "path":"/data/xxx"},
                // {"name":"music_scene", "path":"/data/xxx"}]
                jsonArray = new JSONArray(scenes);

                // For example, {"name":"music_scene"} gains the music preset path and
                // {"name":"kids"} gains the default one; entries that already have a path are left
                // alone.
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    String name = object.optString("name");
                    String configPath = object.optString("path");
                    // 如果没提供，使用名字匹配
                    if (TextUtils.isEmpty(configPath)) {
                        object.put("path", getPresetPath(name));
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is printed and not rethrown; if the initial parse failed, the method
            // returns null.
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * Sends {"driveMode": n} to the kernel; the driveMode field is not changed, so getDriveMode
     * keeps reporting the value from buildConfig.
     */
    public void sendDriveMode(int driveMode) {
        JSONObject object = new JSONObject();
        try {
            object.put("driveMode", driveMode);
            kernel.setKernelParam(object.toString());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    public String getWakeupType() {
        return wakeupType;
    }

    /**
     * Passes through the core's config text; dumpConfig logs it together with getStartConfig.
     */
    public String getNewConfig() {
        return kernel.getNewConf();
    }

    public String getStartConfig() {
        return kernel.getStartConf();
    }

    public String getEngineInfo() {
        return kernel.getVprintInfo();
    }

    /**
     * Drops the listener, bus client and config, then releases the core. Because kernel is nulled,
     * setUseNearWakeup and notifyNetworkChange, which check it, skip the released core, while the
     * other kernel methods need a live engine.
     */
    public void release() {
        listener = null;
        busClient = null;
        config = null;

        if (kernel != null) {
            kernel.release();
            kernel = null;
        }
    }

    /**
     * Delegates to the core's resetDriverMode; the engine's driveMode field is not touched.
     */
    public void reset() {
        kernel.resetDriverMode();
    }

    /**
     * running is what setUseNearWakeup checks to decide whether a rebuilt kernel should be
     * started.
     */
    public void start() {
        running = true;
        kernel.start();
    }

    public void stop() {
        running = false;
        kernel.stop();
    }

    /**
     * Sends {"wakeupSwitch": n} through the same parameter channel as sendDriveMode.
     */
    public void sendWakeupSwitch(int wakeupSwitch) {
        JSONObject object = new JSONObject();
        try {
            object.put("wakeupSwitch", wakeupSwitch);
            kernel.setKernelParam(object.toString());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * Acts only when near-field wakeup is on and a kernel exists. networkInfo must be JSON object
     * text; it gets "event":"networkchange" and, if NEAR_WAKEUP_DEBUG_PATH is set, a debugPath
     * before being sent. Any exception, such as unparsable input, ends the call with nothing sent.
     */
    public void notifyNetworkChange(String networkInfo) {
        if (useNearWakeup && !TextUtils.isEmpty(networkInfo) && kernel != null) {
            try {
                String debugPath = PlayerConfig.getInstance().getValue("NEAR_WAKEUP_DEBUG_PATH");
                JSONObject object = new JSONObject(networkInfo);
                object.put("event", "networkchange");

                if (!TextUtils.isEmpty(debugPath)) {
                    object.put("debugPath", debugPath);
                }

                kernel.setKernelParam(object.toString());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Forwards the string to the core's setVolume, not to the setKernelParam that the send methods
     * use.
     */
    public void setKernelParam(String param) {
        kernel.setVolume(param);
    }

    /**
     * The value from the most recent buildConfig run.
     */
    public int getDriveMode() {
        return driveMode;
    }

    /**
     * Parses the text to an int, so "90" is sent as {"doa":90}.
     */
    public void sendDoa(String doa) {
        JSONObject object = new JSONObject();
        try {
            object.put("doa", Integer.parseInt(doa));
            kernel.setKernelParam(object.toString());
        } catch (JSONException e) {
            AIJavaException.printException(e);
        }
    }

    /**
     * The raw command string goes to the kernel only when near-field wakeup is on; otherwise it is
     * dropped.
     */
    public void sendCommand(String command) {
        if (!useNearWakeup) {
            return;
        }

        kernel.setKernelParam(command);
    }

    public String getVersion() {
        return kernel.getVersion();
    }

    /**
     * Builds a framed block with both kernel configs, logs it at info level and returns the same
     * text.
     */
    public String dumpConfig() {
        StringBuilder info = new StringBuilder(" ");
        info.append("\r\n").append("++++++++++++++++++++++");
        info.append("\r\n").append("newCfg: ").append(getNewConfig());
        info.append("\r\n").append("startCfg: ").append(getStartConfig());
        info.append("\r\n").append("----------------------");
        BusLogger.info(TAG, info.toString());
        return info.toString();
    }

    /**
     * A null object still makes the call, sending an empty string.
     */
    public void sendJson(JSONObject config) {
        String content = config != null ? config.toString() : "";
        kernel.setKernelParam(content);
    }

    public void setDriveMode(int driveMode) {
        this.driveMode = driveMode;
    }

    public void setWakeupType(String wakeupType) {
        this.wakeupType = wakeupType;
    }

    /**
     * Audio goes straight to the core; the running flag is not checked here.
     */
    public void feedAudio(byte[] data) {
        kernel.feed(data);
    }

    /**
     * Stores the words as well as pushing them, so the next buildConfig in setUseNearWakeup starts
     * from the same set.
     */
    public void setWakeupWords(Collection<WordBean> words) {
        this.words = words;
        kernel.setWakeupWords(words);
    }

    /**
     * Only the core receives these; the engine keeps no copy for later rebuilds.
     */
    public void setBlackWords(String words[]) {
        kernel.setBlackWords(words);
    }

    /**
     * Returns at once when the value is unchanged. Otherwise it releases the old core and builds a
     * new config with the new flag, which also updates driveMode and wakeupType. It then creates a
     * new core and starts it if the engine was running.
     */
    public void setUseNearWakeup(boolean use) {
        if (useNearWakeup == use) {
            return;
        }
        useNearWakeup = use;

        if (kernel != null) {
            kernel.release();
        }
        config = buildConfig();
        kernel = new LocalWakeupCore(config, listener);
        kernel.create();

        if (running) {
            kernel.start();
        }

        // The new setting is written to LocalKeysStore only after the kernel swap has finished.
        LocalKeysStore.getInstance().put("/local_keys/near_wakeup/enable", use, true);
    }
}

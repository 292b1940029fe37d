/*
 * Central construction point for the engine objects: each create method builds one built-in
 * implementation, while getDebug delegates to DebugImpl.getInstance and getDDSLiteConvert returns
 * a single lazily built converter. Only the VAD engine and the three wakeup engines go through
 * createEngine, which consults ENGINE_CLASSES so that a class registered through registerEngine
 * replaces the built-in one. The other engines ignore the registry entirely. The registry is a
 * ConcurrentHashMap keyed by IEngine.Name, and a registration affects only engines created after
 * it.
 */
package com.quavador.engine;

import com.quavador.engineimpl.AsrppEngineImpl;
import com.quavador.engineimpl.AuthEngineImpl;
import com.quavador.engine2.CloudAsrEngineImpl;
import com.quavador.engineimpl.CloudTtsEngineImpl;
import com.quavador.engineimpl.DDSLiteConvertImpl;
import com.quavador.engineimpl.DebugImpl;
import com.quavador.engine2.GramEngineImpl;
import com.quavador.engineimpl.IncrementWakeupEngine;
import com.quavador.engineimpl.LocalAsrEngineImpl;
import com.quavador.engineimpl.LocalDMEngineImpl;
import com.quavador.engineimpl.LocalTtsEngineImpl;
import com.quavador.engineimpl.MultipleMicWakeupEngine;
import com.quavador.engineimpl.NluEngineImpl;
import com.quavador.engineimpl.SingleMicWakeupEngine;
import com.quavador.engineimpl.UploadAnalysisAudioImpl;
import com.quavador.engineimpl.UploadAnalysisConfigImpl;
import com.quavador.engineimpl.UploadAnalysisMonitorImpl;
import com.quavador.engineimpl.VadEngineImpl;
import com.quavador.engine2.VoipEngineImpl;
import com.quavador.engine2.VprintEngineImpl;
import com.quavador.libcomm.abslite.IAsrppEngine;
import com.quavador.libcomm.abslite.IAuthEngine;
import com.quavador.libcomm.abslite.ICloudAsrEngine;
import com.quavador.libcomm.abslite.IDDSLiteConvert;
import com.quavador.libcomm.abslite.IDebug;
import com.quavador.libcomm.abslite.IEngine;
import com.quavador.libcomm.abslite.IGramEngine;
import com.quavador.libcomm.abslite.ILocalAsrEngine;
import com.quavador.libcomm.abslite.ILocalDMEngine;
import com.quavador.libcomm.abslite.INluEngine;
import com.quavador.libcomm.abslite.ITtsEngine;
import com.quavador.libcomm.abslite.IUploadAnalysisAudio;
import com.quavador.libcomm.abslite.IUploadAnalysisConfig;
import com.quavador.libcomm.abslite.IUploadAnalysisMonitor;
import com.quavador.libcomm.abslite.IVadEngine;
import com.quavador.libcomm.abslite.IVoipEngine;
import com.quavador.libcomm.abslite.IVprintEngine;
import com.quavador.libcomm.abslite.IWakeupEngine;
import com.quavador.libcomm.bean.upload.UploadParam;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stateless apart from ENGINE_CLASSES; every member is static.
 */
public class EngineFactory {
    // Engine classes registered to replace the built-in implementations
    public static final Map<IEngine.Name, Class<? extends IEngine>> ENGINE_CLASSES = new ConcurrentHashMap<>();

    /**
     * Returns false for a null name, or for a class that IEngine.Name.valid rejects, and leaves
     * the registry unchanged in both cases. A null class unregisters the name and returns true
     * even if nothing was registered. Registering a name again overwrites the earlier class.
     */
    public static boolean registerEngine(IEngine.Name name, Class<? extends IEngine> engineClass) {
        if (name == null) {
            return false;
        }
        if (engineClass == null) {
            ENGINE_CLASSES.remove(name);
            return true;
        }
        boolean valid = IEngine.Name.valid(name, engineClass);
        if (valid) {
            ENGINE_CLASSES.put(name, engineClass);
        }
        return valid;
    }

    /**
     * Like most create methods here, this one constructs its implementation directly and never
     * looks at ENGINE_CLASSES.
     */
    public static IAuthEngine createAuthEngine() {
        return new AuthEngineImpl();
    }

    public static ICloudAsrEngine createCloudAsrEngine() {
        return new CloudAsrEngineImpl();
    }

    public static ITtsEngine createCloudTtsEngine() {
        return new CloudTtsEngineImpl();
    }

    /**
     * Unlike the create methods, this does not construct an object itself; it returns whatever
     * DebugImpl.getInstance supplies.
     */
    public static IDebug getDebug() {
        return DebugImpl.getInstance();
    }

    public static IGramEngine createGramEngine() {
        return new GramEngineImpl();
    }

    public static ILocalAsrEngine createLocalAsrEngine() {
        return new LocalAsrEngineImpl();
    }

    public static ILocalDMEngine createLocalDMEngine() {
        return new LocalDMEngineImpl();
    }

    public static INluEngine createNluEngine() {
        return new NluEngineImpl();
    }

    public static ITtsEngine createLocalTtsEngine() {
        return new LocalTtsEngineImpl();
    }

    public static IUploadAnalysisConfig createUploadAnalysisConfig() {
        return new UploadAnalysisConfigImpl();
    }

    public static IVadEngine createVadEngine() {
        // The default VadEngineImpl is constructed before the registry is consulted, so its
        // constructor runs even when a registered class wins. The cast relies on the class
        // registered under VAD implementing IVadEngine.
        return (IVadEngine) createEngine(IEngine.Name.VAD, new VadEngineImpl());
    }

    public static IVoipEngine createVoipEngine() {
        return new VoipEngineImpl();
    }

    public static IVprintEngine createVprintEngine() {
        return new VprintEngineImpl();
    }

    public static IWakeupEngine createMultipleMicWakeupEngine() {
        // Each wakeup variant has its own IEngine.Name key, so multiple-mic, increment and
        // single-mic wakeup can be replaced independently.
        return (IWakeupEngine) createEngine(IEngine.Name.WAKEUP_MULTIPLE_MIC, new MultipleMicWakeupEngine());
    }

    public static IWakeupEngine createIncrementWakeupEngine() {
        return (IWakeupEngine) createEngine(IEngine.Name.WAKEUP_INCREMENT, new IncrementWakeupEngine());
    }

    public static IWakeupEngine createSingleMicWakeupEngine() {
        return (IWakeupEngine) createEngine(IEngine.Name.WAKEUP_SINGLE_MIC, new SingleMicWakeupEngine());
    }

    public static IDDSLiteConvert getDDSLiteConvert() {
        // The first call initialises ConvertHolder; later calls return the same object.
        return ConvertHolder.INSTANCE;
    }

    // Instantiates the registered class for the name, falling back to the given engine
    public static IEngine createEngine(IEngine.Name name, IEngine defaultEngine) {
        // With nothing registered, the caller's default comes back unchanged; for example, an
        // empty registry makes createIncrementWakeupEngine return the IncrementWakeupEngine it
        // passed in.
        Class<? extends IEngine> engineClass = ENGINE_CLASSES.get(name);
        if (engineClass == null) {
            return defaultEngine;
        }
        try {
            // newInstance needs an accessible no-argument constructor. Any Exception, including
            // one thrown by that constructor, is printed and the default engine is used instead.
            return engineClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return defaultEngine;
        }
    }

    /**
     * The UploadParam, and for the monitor also the callback, go straight to the implementation's
     * constructor, so each call yields a new instance built from them.
     */
    public static IUploadAnalysisAudio createUploadAnalysisAudio(UploadParam param) {
        return new UploadAnalysisAudioImpl(param);
    }

    public static IUploadAnalysisMonitor createUploadAnalysisMonitor(UploadParam param,
            IUploadAnalysisMonitor.EncodeCallback callback) {
        return new UploadAnalysisMonitorImpl(param, callback);
    }

    public static IAsrppEngine createAsrppEngine() {
        return new AsrppEngineImpl();
    }

    /**
     * Holder idiom: INSTANCE is created when the JVM first initialises this class.
     * Class-initialisation locking makes it exactly one instance even under concurrent first
     * calls.
     */
    private static class ConvertHolder {
        public static final IDDSLiteConvert INSTANCE = new DDSLiteConvertImpl();

        public static IDDSLiteConvert get() {
            return INSTANCE;
        }
    }
}

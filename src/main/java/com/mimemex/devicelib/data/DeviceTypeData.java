/*
 * Caches device model data and device category data in static fields, loading each from an on-disk
 * cache file and refreshing it from DeviceApi in the background; models fall back to the bundled
 * raw JSON. saveDeviceModel builds the model-name lookup map and a voice-word index, and the
 * category list gets a leading 'all' entry before being stored. The refresh methods guard against
 * overlapping calls with static flags and return null while one is running, so callers must
 * null-check. The remaining helpers read mModelMap to group devices into DeviceTypeEntity
 * categories, total coin points and look up icons, returning null, false or empty values until the
 * map exists, except getIotModel, which waits for it.
 */
package com.mimemex.devicelib.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.mimemex.devicelib.R;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.Category;
import com.mimemex.devicelib.bean.DeviceCoinList;
import com.mimemex.devicelib.bean.DeviceTypeEntity;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.manager.DeviceCardManager;
import com.mimemex.devicelib.manager.DeviceCentre;
import com.mimemex.devicelib.retrofit.response.ResponseTransformer;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.Constants;
import com.mimemex.devicelib.utils.FileUtil;
import com.mimemex.devicelib.utils.VLog;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceTypeData {

    private static final String TAG = "DeviceTypeData";
    /**
     * Cache file names passed to FileUtil; the model file stores the raw IotModel list, and the
     * category file stores the partition list including the added 'all' entry.
     */
    public static final String DeviceModelFile = "DeviceModelCache.dat";
    public static final String DeviceCategoryFile = "DeviceCategoryCache.dat";

    /**
     * Timestamp in milliseconds of the last non-empty model response, sent as the incremental
     * query time; it is null until the first such response.
     */
    private static String lastQueryTime;
    /**
     * Set when a refresh observable is created and cleared in its map step or on error, so a
     * second call made in between gets null.
     */
    private static boolean isRefreshingModel = false;
    private static boolean isRefreshingCayegory = false;


    private static List<Category.PartitionWithCatalogsDtos> mCategory;
    /**
     * Replaced with whole new maps rather than edited in place, and volatile so the polling
     * threads in getIotModel see the assignment.
     */
    private static volatile Map<String, IotModel> mModelMap;
    private static volatile Map<String, List<String>> mVoiceModelsMap;


    /**
     * Updates the memory cache before persisting, so later getDeviceCayegoryList calls return this
     * list without reading the file.
     */
    public static void saveDeviceCayegory(Context context, List<Category.PartitionWithCatalogsDtos> category) {
        mCategory = category;
        FileUtil.saveObject(context, DeviceCategoryFile, category);
    }

    public synchronized static Observable<List<Category.PartitionWithCatalogsDtos>> getDeviceCayegoryList(Context context) {
        if (mCategory != null) {
            return Observable.just(mCategory);
        }
        // Cold path: the empty string only starts the chain, so that the file read and the refresh
        // run inside the applied schedulers.
        return Observable.just("").compose(SchedulerProvider.applySchedulers())
                .flatMap(new Function<String, ObservableSource<List<Category.PartitionWithCatalogsDtos>>>() {
                    @Override
                    public ObservableSource<List<Category.PartitionWithCatalogsDtos>> apply(String s) throws Exception {
                        mCategory = (List<Category.PartitionWithCatalogsDtos>) FileUtil.getObject(context, DeviceCategoryFile);
                        if (mCategory != null) {
                            // A cached list is emitted at once while a network refresh runs
                            // fire-and-forget; its result replaces mCategory for later calls only.
                            Observable catalogRefresh = initDeviceCatalogInfo(context);
                            if (catalogRefresh != null) {
                                catalogRefresh.subscribe(
                                        (Consumer<List>) models -> VLog.d(TAG, "更新设备分类成功"),
                                        (Consumer<Throwable>) Throwable::printStackTrace);
                            }
                            return Observable.just(mCategory);
                        }
                        Observable<List<Category.PartitionWithCatalogsDtos>> refresh = initDeviceCatalogInfo(context);
                        // With no cache and a refresh already running, subscribers get completion
                        // with no item.
                        return refresh != null ? refresh : Observable.<List<Category.PartitionWithCatalogsDtos>>empty();
                    }
                });
    }

    /**
     * Keys models by model name, so a duplicate name keeps the last entry; the voice index maps
     * each non-empty recognize word to the names that share it, in list order. Example: models A
     * and B with the word "lamp" give lamp -> [A, B]. update is true only for network data, so
     * only that raw list is persisted; every call also notifies DeviceCentre.
     */
    private static Map<String, IotModel> saveDeviceModel(Context context, List<IotModel> list, boolean update) {
        Map<String, IotModel> modelMap = new HashMap<>();
        Map<String, List<String>> voiceModelsMap = new HashMap<>();
        for (IotModel model : list) {
            String modelId = model.getModelName();
            modelMap.put(modelId, model);
            if (!TextUtils.isEmpty(model.getVoiceRecognizeWord())) {
                List<String> voiceMdoels = voiceModelsMap.get(model.getVoiceRecognizeWord());
                if (voiceMdoels == null) {
                    voiceMdoels = new ArrayList<>();
                    voiceModelsMap.put(model.getVoiceRecognizeWord(), voiceMdoels);
                }
                voiceMdoels.add(model.getModelName());
            }
        }
        // Both static maps are swapped in only after they are fully built, so readers never see a
        // half-filled map.
        mModelMap = modelMap;
        mVoiceModelsMap = voiceModelsMap;
        if (update) {
            FileUtil.saveObject(context, DeviceModelFile, list);
        }
        DeviceCentre.getInstance().onDataInitFinishCallBack();

        return mModelMap;
    }

    public static Observable<Map<String, IotModel>> getDeviceModelMap(Context context) {

        if (mModelMap != null) {
            return Observable.just(mModelMap).compose(SchedulerProvider.applySchedulers2());
        }


        return Observable.just("").compose(SchedulerProvider.applySchedulers2()).flatMap(new Function<String, ObservableSource<Map<String, IotModel>>>() {
            @SuppressLint("CheckResult")
            @Override
            public ObservableSource<Map<String, IotModel>> apply(String s) throws Exception {
                // Load order is the cached network list first, then the bundled raw models JSON;
                // the bundled list is indexed but not written to the cache file.
                List<IotModel> modelList = (List<IotModel>) FileUtil.getObject(context, DeviceModelFile);
                if (modelList == null) {
                    String json = FileUtil.readString(context.getResources().openRawResource(R.raw.models));
                    modelList = GsonUtils.fromJson(json, new TypeToken<ArrayList<IotModel>>() {
                    }.getType());
                }
                Map<String, IotModel> mModelMaps = saveDeviceModel(context, modelList, false);


                // Device cards are refreshed once from the local data before the network refresh
                // starts, and again if that refresh gets new models.
                DeviceCardManager.refreshDevicesCard(context);

                Observable modelRefresh = initDeviceModelInfo(context);
                if (modelRefresh != null) {
                    modelRefresh.subscribe(
                            (Consumer<Map<String, IotModel>>) models -> VLog.d(TAG, "更新模型列表成功"),
                            (Consumer<Throwable>) Throwable::printStackTrace);
                }
                // Emits the local map at once; the background refresh does not change this
                // emission.
                return Observable.just(mModelMaps);
            }
        }).compose(SchedulerProvider.applySchedulers2());
    }

    /**
     * Blocks the calling thread, polling every 100 ms with no time limit, until mModelMap has been
     * assigned; an interrupt is logged and polling continues. Empty or null ids return null at
     * once, as do ids not in the map.
     */
    public static IotModel getIotModel(String modelId) {
        if (TextUtils.isEmpty(modelId)) {
            return null;
        }
        IotModel iotModel;
        if (mModelMap == null) {
            while (true) {
                if (mModelMap != null) {
                    iotModel = mModelMap.get(modelId);
                    break;
                }
                try {
                    VLog.d(TAG, "等待100ms");
                    Thread.sleep(100);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } else {
            iotModel = mModelMap.get(modelId);
        }
        return iotModel;

    }

    public static Map<String, IotModel> getIotModelMap() {
        return mModelMap;
    }


    /**
     * The flag is set when the observable is built and cleared only after a response is mapped or
     * an error passes, so callers must subscribe to the returned observable.
     */
    @SuppressLint("CheckResult")
    public static Observable<List<Category.PartitionWithCatalogsDtos>> initDeviceCatalogInfo(Context context) {
        if (isRefreshingCayegory) {
            VLog.e(TAG, "It is initDeviceCatalogInfoing, then ignore it.");
            return null;
        }
        isRefreshingCayegory = true;
        VLog.e(TAG, "initDeviceCatalogInfo");
        return DeviceApi.getService().findCatalogs().compose(SchedulerProvider.applySchedulers()).compose(ResponseTransformer.handleResult())
                .map(new Function<Category, List<Category.PartitionWithCatalogsDtos>>() {
                    @Override
                    public List<Category.PartitionWithCatalogsDtos> apply(Category category) throws Exception {
                        List<Category.PartitionWithCatalogsDtos> mList = category.getPartitionWithCatalogsDtos();
                        // Builds a synthetic partition named by text_all that holds every catalog
                        // from the response and inserts it at index 0, so the first entry lists
                        // all catalogs; the partition list must be mutable for this insert.
                        Category.PartitionWithCatalogsDtos allCatalog = new Category.PartitionWithCatalogsDtos();
                        allCatalog.setName(context.getString(R.string.text_all));
                        allCatalog.setCatalogInfos(category.getCatalogInfoDtos());
                        mList.add(0, allCatalog);
                        // Saves to memory and file before the flag clears, so a new refresh can
                        // only start once the cache has been replaced.
                        saveDeviceCayegory(context, mList);
                        isRefreshingCayegory = false;
                        return mList;
                    }
                }).doOnError(throwable -> {
                    VLog.e(TAG, "initDeviceCatalogInfo error, reason: " + throwable.getMessage());
                    isRefreshingCayegory = false;
                });
    }


    public static Observable<Map<String, IotModel>> initDeviceModelInfo(Context context) {
        return initDeviceModelInfo(context, false);
    }

    public static Observable<Map<String, IotModel>> initDeviceModelInfo(Context context, boolean forceUpdate) {
        if (isRefreshingModel) {
            VLog.e(TAG, "It is initting DeviceModelInfo, then ignore it.");
            return null;
        }
        isRefreshingModel = true;
        VLog.e(TAG, "initDeviceModelInfo");
        // forceUpdate sends an empty query time; otherwise lastQueryTime is sent, which is null
        // before the first non-empty response. CARD_DEBUG widens the requested type filter from
        // "1" to "1,3".
        return DeviceApi.getService().findModelInfo(Constants.SDK_LEVEL, Constants.CARD_DEBUG ? "1,3" : "1", forceUpdate ? "" : lastQueryTime)
                .compose(SchedulerProvider.applySchedulers2())
                .compose(ResponseTransformer.handleResult())
                .map(new Function<List<IotModel>, Map<String, IotModel>>() {
                    @Override
                    public Map<String, IotModel> apply(List<IotModel> iotModelList) throws Exception {
                        // An empty or null list leaves the cache and lastQueryTime untouched; the
                        // stamp is the local clock at receipt, not a server time.
                        if (iotModelList != null && !iotModelList.isEmpty()) {
                            lastQueryTime = String.valueOf(System.currentTimeMillis());
                            saveDeviceModel(context, iotModelList, true);
                            DeviceCardManager.refreshDevicesCard(context);
                        }
                        isRefreshingModel = false;
                        // Guarantees a non-null emission: the existing map, or an empty map stored
                        // as the cache if none was loaded, which also ends any polling in
                        // getIotModel.
                        if (mModelMap == null) {
                            mModelMap = new HashMap<>();
                        }
                        return mModelMap;
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        VLog.e(TAG, "initDeviceModelInfo error, reason: " + throwable.getMessage());
                        isRefreshingModel = false;
                    }
                });
    }

    /**
     * 设备与分类匹配
     */
    public static synchronized void getTypeDeviceList(List<AbstractDevice> list, List<DeviceTypeEntity> mDeviceTypeEntities, String model) {
        // Every entity is reset first, so when mModelMap is null the method still leaves all
        // categories empty and not marked as existing.
        for (DeviceTypeEntity deviceTypeEntity : mDeviceTypeEntities) {
            deviceTypeEntity.setPosition(0);
            deviceTypeEntity.setExist(false);
            deviceTypeEntity.setAsking(false);
            deviceTypeEntity.setData(null);
            deviceTypeEntity.getList().clear();
        }
        if (mModelMap == null)
            return;
        // The category of the given model is marked as existing even without a device of that
        // model in the list.
        if (!TextUtils.isEmpty(model)) {
            IotModel playModel = mModelMap.get(model);
            for (DeviceTypeEntity deviceTypeEntity : mDeviceTypeEntities) {
                if (playModel != null && deviceTypeEntity.getTypeId() == playModel.getCatalogId()) {
                    deviceTypeEntity.setExist(true);
                }
            }
        }
        for (AbstractDevice device : list) {
            if (device == null) continue;
            DeviceTypeEntity deviceTypeEntity = null;
            // No break: if several entities share the device's catalog id, the last one in the
            // list receives the device.
            for (DeviceTypeEntity iotTypeEntity : mDeviceTypeEntities) {
                IotModel iotModel = mModelMap.get(device.getDeviceModel());
                if (iotModel != null && iotTypeEntity.getTypeId() == iotModel.getCatalogId()) {
                    deviceTypeEntity = iotTypeEntity;
                }
            }
            if (deviceTypeEntity != null) {
                deviceTypeEntity.getList().add(device);
                // Only online devices mark a category as existing; offline ones are still added to
                // its list.
                if (device.isOnline()) {
                    deviceTypeEntity.setExist(true);
                }
            } else {
                // Devices whose model is unknown, or whose catalog has no entity, are logged and
                // left out of every category.
                Vlog.e("ERROR!!!!!!!!!!!", "deviceTypeEntity null!moel" + device.getDeviceModel());
            }
        }

    }


    /**
     * 判断分类中状态是否一致
     */
    public static List<DeviceTypeEntity> getSphereViewDiff(List<DeviceTypeEntity> type, List<DeviceTypeEntity> display) {
        // A null list gives an empty result, and a size change returns the display list itself.
        // Otherwise each index is compared by type name, exist flag and coin, and the differing
        // entries from type are collected. Example: type [Light, exists] against display [Light,
        // not existing] gives [type's Light].
        List<DeviceTypeEntity> deviceDiff = new ArrayList<>();
        if (type == null || display == null)
            return deviceDiff;

        if (type.size() != display.size()) {
            return display;
        }

        for (int i = 0; i < display.size(); i++) {
            // The index-wise comparison expects both lists in the same category order, and
            // getTypeName must be non-null on the type entries.
            if (!type.get(i).getTypeName().equals(display.get(i).getTypeName())
                    || type.get(i).isExist() != display.get(i).isExist()
                    || !(type.get(i).getCoin() == display.get(i).getCoin())) {
                deviceDiff.add(type.get(i));
            }
        }
        return deviceDiff;
    }

    /**
     * Credits match
     */

    public static void refreshDeviceTypeCoin(List<DeviceTypeEntity> list, DeviceCoinList mDeviceCoinList,Context context) {

        // Nothing changes when there are no coin entries or no models are loaded.
        if (mDeviceCoinList == null || mDeviceCoinList.getEquList() == null
                || mDeviceCoinList.getEquList().isEmpty() || mModelMap == null) {
            return;
        }
        // Each entity gains the points of every coin entry whose device model maps to its catalog;
        // this method does not reset coins before adding. Example: entries of 5 and 3 points whose
        // models are in catalog 7 add 8 to the entity with type id 7.
        for (DeviceTypeEntity deviceTypeEntity : list) {
            for (DeviceCoinList.EquList equList : mDeviceCoinList.getEquList()) {
                IotModel iotModel = mModelMap.get(equList.getDeviceModel());
                if (iotModel != null && deviceTypeEntity.getTypeId() == iotModel.getCatalogId()){
                    deviceTypeEntity.addCoin(equList.getPoints());
                }

            }
        }



    }


    /**
     * False when models are not loaded or the model is unknown.
     */
    public static boolean isBelongTag(String model, DeviceTypeEntity deviceTypeEntity) {
        if (mModelMap == null)
            return false;
        IotModel iotModel = mModelMap.get(model);
        return iotModel != null && iotModel.getCatalogId() == deviceTypeEntity.getTypeId();
    }

    /**
     * Returns the model names indexed under this voice recognize word, or null if models are not
     * loaded or the word is not indexed.
     */
    public static List<String> getVoiceModels(String voice) {
        if (mVoiceModelsMap == null) {
            return null;
        }
        return mVoiceModelsMap.get(voice);
    }

    /**
     * Never returns null: an empty string stands for no map, an unknown model or a missing normal
     * image.
     */
    public static String getDeviceIcon(String model) {
        if (mModelMap == null) {
            return "";
        }
        IotModel iotModel = mModelMap.get(model);
        if (iotModel == null) {
            return "";
        }
        return iotModel.getNormalImg() != null ? iotModel.getNormalImg() : "";
    }
}

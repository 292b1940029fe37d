/*
 * Keeps a local device store in step with remote device data and answers device lookups from that
 * store. Two polling methods each start a ten-minute interval. On each tick they fetch devices
 * through mimemexLoader, reshape them into DeviceEntity objects on the computation scheduler, then
 * on the main thread clear the stored devices and insert the new list. Both polling methods write
 * the single observable field, so starting either one stops any poll already running. Lookup
 * methods turn DeviceDBEntity rows into DeviceEntity objects or model/name pairs, treating rows
 * with an empty did as the phone, and report through ObserverWapper callbacks. The rest forward
 * loader results for families, family devices and device messages.
 */
package com.mimemex.mimemex_videocall_lib.core.devicemanage;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.R;
import com.mimemex.mimemex_videocall_lib.VVideoCallConfig;
import com.mimemex.mimemex_videocall_lib.cloud.http.response.DeviceMessage;
import com.mimemex.mimemex_videocall_lib.cloud.http.schedulers.SchedulerProvider;
import com.mimemex.mimemex_videocall_lib.cloud.http.service.mimemex.MimemexLoader;
import com.mimemex.mimemex_videocall_lib.config.VVideoCallConstants;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceList;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceResultV3;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.FamilyResponseEntity;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.RoomDeviceRank;
import com.mimemex.mimemex_videocall_lib.core.storage.DeviceDataRepository;
import com.mimemex.mimemex_videocall_lib.core.storage.ModelDataRepository;
import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.DeviceDBEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton reached through getInstance; the constructor is private, so every caller
 * shares one loader and one polling subscription.
 */
public class VVideoCallDeviceManager {
    private static final String TAG = VVideoCallDeviceManager.class.getName();

    /**
     * Created eagerly, yet every network method re-creates it when null before use, so those
     * methods never call through a null loader.
     */
    private MimemexLoader mimemexLoader = new MimemexLoader();
    /**
     * Volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly constructed instance.
     */
    private static volatile VVideoCallDeviceManager instence;
    /**
     * The one polling subscription currently running; both polling methods replace it and
     * stopTvPollingDevice disposes it.
     */
    private Disposable observable;


    /**
     * The outer null check skips locking once the instance exists; the inner check under the class
     * lock ensures only one instance is built when two threads pass the outer check together.
     */
    public static VVideoCallDeviceManager getInstance() {
        if (null == instence) {
            synchronized (VVideoCallDeviceManager.class) {
                if (null == instence) {
                    instence = new VVideoCallDeviceManager();
                }
            }
        }
        return instence;
    }

    private VVideoCallDeviceManager() {

    }

    /**
     * 设置使用APP账号所绑定的设备列表
     */
    public void setDeviceBindedList(List<DeviceEntity> deviceBindedList) {
        // The store is replaced in two steps: a clear that uses the without-broadcast variant,
        // unlike the polling paths, then an insert. The insert runs only from the clear's onNext,
        // so it always follows the deletion.
        DeviceDataRepository.getInstance().cleanDeviceDataWithoutBroadcast(new ObserverWapper<Integer>() {
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);
                LogUtils.i(TAG, "删除设备列表数据成功  result: " + integer);
                // Inserting inside the callback keeps the new rows from being wiped by a delete
                // that finishes later; if the clear never emits onNext, nothing is inserted.
                DeviceDataRepository.getInstance().insertDeviceDataList(deviceBindedList);
            }

        });

    }


    /**
     * 开启定时轮询线程
     */
    public void startPollingDeviceBindedList(String mimemexToken, String env) {
        // The check comes before stopTvPollingDevice, so a null or empty token leaves any poll
        // already running untouched and starts nothing.
        if (TextUtils.isEmpty(mimemexToken)) {
            LogUtils.e(TAG, "mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)");
            return;
        }

        if (null == mimemexLoader) {
            mimemexLoader = new MimemexLoader();
        }

        // Created once per call and captured by every tick's callbacks. Each tick clears and
        // refills this same list object, and that same object is emitted and handed to the insert.
        List<DeviceEntity> deviceEntities = new ArrayList<>();
        // The app id is resolved from env once, before polling starts, and reused on every tick.
        long oauthAppId = VVideoCallConstants.getMI_OAUTH_APP_ID(env);

        //轮询
        stopTvPollingDevice();
        // An initial delay of 0 fires the first tick at once, then every ten minutes; the tick
        // number is ignored. Each tick's request chain is a separate subscription, so disposing
        // this field stops further ticks but does not reach a request already in flight.
        observable = io.reactivex.Observable.interval(0l, 10, TimeUnit.MINUTES)
                .subscribe(aLong -> {
                    // The device list request comes first. Its result fills deviceEntities, and
                    // the chain then moves on to the room-rank request regardless of what came
                    // back.
                    mimemexLoader.getDeviceList(mimemexToken, oauthAppId)
                            .flatMap(new Function<List<DeviceEntity>, ObservableSource<List<RoomDeviceRank>>>() {
                                @Override
                                public ObservableSource<List<RoomDeviceRank>> apply(List<DeviceEntity> deviceEntityList) throws Exception {
                                    // A null result is only logged. deviceEntities is not cleared,
                                    // so the previous tick's devices go on through room assignment
                                    // and are stored again.
                                    if (deviceEntityList == null) {
                                        LogUtils.i(TAG, "remote deviceEntityList is empty");
                                    } else {
                                        LogUtils.i(TAG, "remote deviceEntityList: " + deviceEntityList.size());
                                        // Clearing before refilling stops entries from earlier
                                        // ticks from piling up in the shared list.
                                        deviceEntities.clear();
                                        for (DeviceEntity deviceEntity : deviceEntityList) {
                                            // Only devices with isShare equal to 0 are kept. For
                                            // example, three devices with isShare 0, 1, 0 leave
                                            // two entries.
                                            if (deviceEntity.getIsShare() == 0)
                                                deviceEntities.add(deviceEntity);

                                        }
                                    }
                                    // The rank list this returns decides each kept device's room
                                    // in the next step.
                                    return mimemexLoader.getUserDevicesRank(mimemexToken);
                                }
                            }).flatMap(new Function<List<RoomDeviceRank>, ObservableSource<List<DeviceEntity>>>() {
                        @Override
                        public ObservableSource<List<DeviceEntity>> apply(List<RoomDeviceRank> roomDeviceRanks) throws Exception {
                            // Runs on the computation scheduler and hands the result to the main
                            // thread. The emitter sends exactly one onNext and never calls
                            // onComplete.
                            return Observable.create(new ObservableOnSubscribe<List<DeviceEntity>>() {
                                @Override
                                public void subscribe(ObservableEmitter<List<DeviceEntity>> emitter) throws Exception {
                                    // devices found in no room stay unassigned
                                    if (!roomDeviceRanks.isEmpty()) {
                                        // Defaults are written only when at least one room came
                                        // back; with an empty rank list the entities keep whatever
                                        // room fields they arrived with.
                                        for (DeviceEntity deviceEntity : deviceEntities) {
                                            deviceEntity.setRoom("未分配房间");
                                            deviceEntity.setRoomId("1");
                                            deviceEntity.setRoomType("0");
                                        }
                                    }
                                    // For each room, every device whose did appears in that room's
                                    // multiSpecDeviceList takes the room's name, id and type. If a
                                    // did appears in two rooms, the later room in the list wins.
                                    // The work grows as rooms times devices.
                                    for (RoomDeviceRank roomDeviceRank : roomDeviceRanks) {
                                        for (DeviceEntity deviceEntity : deviceEntities) {
                                            String did = deviceEntity.getDid();
                                            if (roomDeviceRank.getMultiSpecDeviceList().contains(did)) {
                                                deviceEntity.setRoom(roomDeviceRank.getName());
                                                deviceEntity.setRoomId(String.valueOf(roomDeviceRank.getRoomId()));
                                                deviceEntity.setRoomType(String.valueOf(roomDeviceRank.getType()));
                                            }
                                        }
                                    }
                                    // Emits the shared list object itself, so the stored data
                                    // comes from the same instance the next tick will clear.
                                    emitter.onNext(deviceEntities);
                                }
                            }).subscribeOn(SchedulerProvider.getInstance().computation())
                                    .observeOn(AndroidSchedulers.mainThread());
                        }
                    }).subscribe(new Consumer<List<DeviceEntity>>() {
                        @Override
                        public void accept(List<DeviceEntity> list) throws Exception {
                            // Runs on the main thread. The store is cleared first, and the new
                            // list is inserted from the clear's onNext, so old and new rows are
                            // never mixed.
                            DeviceDataRepository.getInstance().cleanDeviceData(new ObserverWapper<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    super.onNext(integer);

                                    DeviceDataRepository.getInstance().insertDeviceDataList(list);
                                }

                            });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Failures from either request or from the mapping end here and are
                            // only logged. The interval keeps ticking because this chain is
                            // subscribed apart from it.
                            LogUtils.e(TAG, throwable.getMessage());
                        }
                    });
                });

    }


    /**
     * 开启定时轮询线程
     */
    public void startPollingUserFamilyDevices(String mimemexToken, String env) {
        // Same guard as the other polling method: with no token, nothing is stopped or started.
        if (TextUtils.isEmpty(mimemexToken)) {
            LogUtils.e(TAG, "mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)");
            return;
        }

        if (null == mimemexLoader) {
            mimemexLoader = new MimemexLoader();
        }
        // Shared across ticks in the same way as in startPollingDeviceBindedList: cleared and
        // refilled each tick, then emitted as the same object.
        List<DeviceEntity> deviceEntities = new ArrayList<>();
        VVideoCallConstants.getMI_OAUTH_APP_ID(env);
        //轮询
        stopTvPollingDevice();
        // Replaces any poll from either method, because stopTvPollingDevice disposes whatever the
        // field holds before this assignment.
        observable = io.reactivex.Observable.interval(0l, 10, TimeUnit.MINUTES)
                .subscribe(aLong -> {
                    // One request returns the user's own devices and shared devices together, so
                    // no separate room-rank step is needed; room fields come from each entry.
                    mimemexLoader.getUserFamilyDevice(mimemexToken)
                            .flatMap(new Function<DeviceResultV3, ObservableSource<List<DeviceEntity>>>() {
                                @Override
                                public ObservableSource<List<DeviceEntity>> apply(DeviceResultV3 deviceResultV3) throws Exception {
                                    return Observable.create(new ObservableOnSubscribe<List<DeviceEntity>>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<List<DeviceEntity>> emitter) throws Exception {
                                            // A null result is logged, and the previous tick's
                                            // list is emitted again unchanged.
                                            if (deviceResultV3 == null) {
                                                LogUtils.i(TAG, "remote deviceResultV3 is empty");
                                            } else {
                                                // The output holds own devices first, then shared
                                                // ones, each in server order. Unlike the bound-list
                                                // poll, shared devices are kept here.
                                                deviceEntities.clear();
                                                List<DeviceList> ownDeviceList = deviceResultV3.getOwnDeviceList();
                                                List<DeviceList> shareDeviceList = deviceResultV3.getShareDeviceList();
                                                for (DeviceList deviceList : ownDeviceList) {
                                                    VVideoCallConfig config = VVideoCallManager.getInstance().getConfig();
                                                    if (!TextUtils.isEmpty(deviceList.getUserId())) {
                                                        deviceList.getUserId().equals(config.userId);
                                                    }
                                                    // Each own device goes through the same conversion
                                                    // as shared devices, so the isShare value comes from
                                                    // the entry's shared flag.
                                                    DeviceEntity entity = convertToDeviceEntity(deviceList);
                                                    deviceEntities.add(entity);
                                                }
                                                // Shared devices follow the own devices in the same
                                                // list; a device returned in both lists would appear
                                                // twice.
                                                for (DeviceList deviceList : shareDeviceList) {
                                                    DeviceEntity entity = convertToDeviceEntity(deviceList);
                                                    deviceEntities.add(entity);
                                                }
                                            }
                                            // Emits once per tick on the computation scheduler,
                                            // then observeOn moves delivery to the main thread.
                                            emitter.onNext(deviceEntities);
                                        }
                                    }).subscribeOn(SchedulerProvider.getInstance().computation())
                                            .observeOn(AndroidSchedulers.mainThread());
                                }
                            }).subscribe(new Consumer<List<DeviceEntity>>() {
                        @Override
                        public void accept(List<DeviceEntity> list) throws Exception {
                            // Same clear-then-insert order as the bound-list poll, so the store
                            // holds exactly the last list emitted.
                            DeviceDataRepository.getInstance().cleanDeviceData(new ObserverWapper<Integer>() {
                                @Override
                                public void onNext(Integer integer) {
                                    super.onNext(integer);
                                    DeviceDataRepository.getInstance().insertDeviceDataList(list);
                                }

                            });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtils.e(TAG, throwable.getMessage());
                        }
                    });
                });

    }

    /**
     * Builds a DeviceEntity from one remote entry. Token, local ip and ssid are set to empty
     * strings. Pid, room id and room type become strings via String.valueOf, and the shared flag
     * becomes 1 or 0; for example, sharedFlag true gives isShare 1. Selected always starts false.
     */
    private DeviceEntity convertToDeviceEntity(DeviceList deviceList) {
        DeviceEntity deviceEntity = new DeviceEntity();
        deviceEntity.setChannel(deviceList.getChannel());
        deviceEntity.setDid(deviceList.getDid());
        deviceEntity.setToken("");
        deviceEntity.setName(deviceList.getName());
        deviceEntity.setPid(String.valueOf(deviceList.getPid()));
        deviceEntity.setLocalip("");
        deviceEntity.setMac(deviceList.getMac());
        deviceEntity.setSsid("");
        deviceEntity.setModel(deviceList.getModel());
        deviceEntity.setGwId(deviceList.getGwId());
        deviceEntity.setType(deviceList.getType());
        deviceEntity.setIsShare(deviceList.isSharedFlag() ? 1 : 0);
        deviceEntity.setOnline(deviceList.isOnLineFlag());
        deviceEntity.setRoom(deviceList.getRoomName());
        deviceEntity.setRoomId(String.valueOf(deviceList.getRoomId()));
        deviceEntity.setRoomType(String.valueOf(deviceList.getRoomType()));
        deviceEntity.setFamilyId(deviceList.getFamilyId());
        deviceEntity.setFamilyName(deviceList.getFamilyName());
        deviceEntity.setSelected(false);
        return deviceEntity;
    }

    /**
     * 停止轮询线程
     */
    public void stopTvPollingDevice() {
        // Disposes only the subscription currently held in observable. Only the polling
        // subscriptions are stored in this field.
        if (null != observable && !observable.isDisposed()) {
            // A null or already disposed field is left alone, so repeated calls do nothing
            // further.
            observable.dispose();
        }
    }


    /**
     * Converts every stored row, copying device fields but no room or family fields. Rows with an
     * empty did are copied as they are, with no phone substitution as in the lookup methods below.
     * The local variable named observable shadows the field, and the field is not touched.
     */
    private Observable<List<DeviceEntity>> getStoredDeviceBindedList() {
        Observable<List<DeviceEntity>> observable = DeviceDataRepository.getInstance().getDeviceList().map(deviceDBEntities -> {
            List<DeviceEntity> deviceEntities = new ArrayList<>();
            for (DeviceDBEntity deviceDBEntity : deviceDBEntities) {
                DeviceEntity deviceEntity = new DeviceEntity();
                deviceEntity.setChannel(deviceDBEntity.getChannel());
                deviceEntity.setDid(deviceDBEntity.getDid());
                deviceEntity.setType(deviceDBEntity.getType());
                deviceEntity.setToken(deviceDBEntity.getToken());
                deviceEntity.setName(deviceDBEntity.getName());
                deviceEntity.setPid(deviceDBEntity.getPid());
                deviceEntity.setLocalip(deviceDBEntity.getLocalip());
                deviceEntity.setMac(deviceDBEntity.getMac());
                deviceEntity.setSsid(deviceDBEntity.getSsid());
                deviceEntity.setModel(deviceDBEntity.getModel());
                deviceEntity.setIsShare(deviceDBEntity.getIsShare());
                deviceEntity.setOnline(deviceDBEntity.isOnline());

                deviceEntities.add(deviceEntity);
            }
            return deviceEntities;
        });

        return observable;
    }

    /**
     * Reports through observer's callbacks. The repository observable is subscribed directly, with
     * no scheduler set here, so callbacks run on whatever thread that observable uses.
     */
    public void getDeviceEntityByDid(String did, ObserverWapper<DeviceEntity> observer) {
        if (TextUtils.isEmpty(did)) {
            observer.onError(new Throwable("did is null"));
            return;
        }
        // An empty did is reported as an error above and nothing is queried.
        Observable<DeviceEntity> deviceEntityObservable = DeviceDataRepository.getInstance().getDeviceByDid(did).map(new Function<DeviceDBEntity, DeviceEntity>() {
            @Override
            public DeviceEntity apply(DeviceDBEntity deviceDBEntity) throws Exception {
                DeviceEntity deviceEntity = new DeviceEntity();

                // A row with an empty did is turned into the phone entry: only model and name are
                // set, and every other field keeps its DeviceEntity default.
                if (TextUtils.isEmpty(deviceDBEntity.getDid())) {
                    deviceEntity.setModel(VVideoCallConstants.PHONE_MODEL);
                    deviceEntity.setName(VVideoCallConstants.PHONE_MODEL_NAME);
                } else {
                    deviceEntity.setChannel(deviceDBEntity.getChannel());
                    deviceEntity.setDid(deviceDBEntity.getDid());
                    deviceEntity.setType(deviceDBEntity.getType());
                    deviceEntity.setToken(deviceDBEntity.getToken());
                    deviceEntity.setName(deviceDBEntity.getName());
                    deviceEntity.setPid(deviceDBEntity.getPid());
                    deviceEntity.setLocalip(deviceDBEntity.getLocalip());
                    deviceEntity.setMac(deviceDBEntity.getMac());
                    deviceEntity.setSsid(deviceDBEntity.getSsid());
                    deviceEntity.setModel(deviceDBEntity.getModel());
                    deviceEntity.setIsShare(deviceDBEntity.getIsShare());
                    deviceEntity.setOnline(deviceDBEntity.isOnline());
                    deviceEntity.setFamilyId(deviceDBEntity.getFamilyId());
                    deviceEntity.setFamilyName(deviceDBEntity.getFamilyName());
                }
                return deviceEntity;
            }
        });
        // The observer receives whatever the repository emits, and its errors, with no handling
        // added here.
        deviceEntityObservable.subscribe(observer);

    }

    /**
     * An empty list is reported through onError, and no query is made.
     */
    public void getDeviceEntityByBatchDid(List<String> dids, ObserverWapper<List<DeviceEntity>> observer) {
        if (dids.isEmpty()) {
            observer.onError(new Throwable("dids is empty"));
            return;
        }
        // Copies the ids into an array because the repository query takes an array; order is
        // preserved.
        String[] dids_arr = new String[dids.size()];
        for (int i = 0; i < dids.size(); i++) {
            dids_arr[i] = dids.get(i);
        }
        Observable<List<DeviceEntity>> listObservable = DeviceDataRepository.getInstance().getDeviceByDidList(dids_arr).map(new Function<List<DeviceDBEntity>, List<DeviceEntity>>() {
            @Override
            public List<DeviceEntity> apply(List<DeviceDBEntity> deviceDBEntities) throws Exception {
                List<DeviceEntity> deviceEntityList = new ArrayList<>();
                // Produces one entity per returned row, in row order. The output length follows
                // the rows returned, not the dids list.
                for (DeviceDBEntity deviceDBEntity : deviceDBEntities) {
                    DeviceEntity deviceEntity = new DeviceEntity();
                    // Empty-did rows become phone entries, as in getDeviceEntityByDid.
                    if (TextUtils.isEmpty(deviceDBEntity.getDid())) {
                        deviceEntity.setModel(VVideoCallConstants.PHONE_MODEL);
                        deviceEntity.setName(VVideoCallConstants.PHONE_MODEL_NAME);
                    } else {
                        deviceEntity.setChannel(deviceDBEntity.getChannel());
                        deviceEntity.setDid(deviceDBEntity.getDid());
                        deviceEntity.setType(deviceDBEntity.getType());
                        deviceEntity.setToken(deviceDBEntity.getToken());
                        deviceEntity.setName(deviceDBEntity.getName());
                        deviceEntity.setPid(deviceDBEntity.getPid());
                        deviceEntity.setLocalip(deviceDBEntity.getLocalip());
                        deviceEntity.setMac(deviceDBEntity.getMac());
                        deviceEntity.setSsid(deviceDBEntity.getSsid());
                        deviceEntity.setModel(deviceDBEntity.getModel());
                        deviceEntity.setIsShare(deviceDBEntity.getIsShare());
                        deviceEntity.setOnline(deviceDBEntity.isOnline());
                        deviceEntity.setFamilyName(deviceDBEntity.getFamilyName());
                        deviceEntity.setFamilyId(deviceDBEntity.getFamilyId());
                    }
                    deviceEntityList.add(deviceEntity);
                }
                return deviceEntityList;
            }
        });
        // Errors from the query or the mapping reach observer.onError through this subscription.
        listObservable.subscribe(observer);

    }

    /**
     * 根据deviceId获取HashMap
     */
    public void getDeviceNameByDid(String did, ObserverWapper<HashMap<String, String>> observer) {

        // Emits a one-entry map from the device's model to its name. For example, a row with model
        // "a.television.b" and name "TV" gives {a.television.b=TV}. A row with an empty did gives
        // the phone model mapped to the phone name. Query errors go to observer.onError.
        DeviceDataRepository.getInstance().getDeviceByDid(did).subscribe(new Consumer<DeviceDBEntity>() {
            @Override
            public void accept(DeviceDBEntity deviceDBEntity) throws Exception {
                HashMap<String, String> nameByDid = new HashMap<>();

                if (!TextUtils.isEmpty(deviceDBEntity.getDid())) {
                    nameByDid.put(deviceDBEntity.getModel(), deviceDBEntity.getName());
                    observer.onNext(nameByDid);
                } else {
                    nameByDid.put(VVideoCallConstants.PHONE_MODEL, VVideoCallConstants.PHONE_MODEL_NAME);
                    observer.onNext(nameByDid);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                observer.onError(throwable);
            }
        });

    }

    public void getCallDevice(ObserverWapper<List<DeviceEntity>> observer) {
        // First loads the list of model strings, then queries the call devices for those models as
        // an array. Each emission from the inner query goes to observer.onNext, and its errors go
        // to observer.onError.
        ModelDataRepository.getInstance().getDataList().subscribe(strings -> {
            DeviceDataRepository.getInstance().getCallDeviceList(strings.toArray(new String[strings.size()])).subscribe(new Consumer<List<DeviceEntity>>() {
                @Override
                public void accept(List<DeviceEntity> modelDBEntityList) throws Exception {
                    observer.onNext(modelDBEntityList);
                }
            }, throwable -> {
                observer.onError(throwable);
            });
        });
    }

    public void getAllCallDevice(ObserverWapper<List<DeviceEntity>> observer) {
        // Forwards each emitted list of all call devices to observer.onNext.
        DeviceDataRepository.getInstance().getAllCallDeviceList().subscribe(new Consumer<List<DeviceEntity>>() {
            @Override
            public void accept(List<DeviceEntity> modelDBEntities) throws Exception {
                observer.onNext(modelDBEntities);
            }
        });
    }

    /**
     * 获取呼入设备图标
     */
    public void getBeingCallDevicesIconRes(List<String> deviceIds, ObserverWapper<List<Integer>> observer) {
        // A null or empty id list is reported through onError, and no query runs.
        if (deviceIds == null || deviceIds.size() == 0) {
            observer.onError(new Throwable("did list is null or empty"));
            return;
        }
        String[] dids_arr = new String[deviceIds.size()];
        for (int i = 0; i < deviceIds.size(); i++) {
            dids_arr[i] = deviceIds.get(i);
        }
        DeviceDataRepository.getInstance().getDeviceByDidList(dids_arr).flatMap(new Function<List<DeviceDBEntity>, ObservableSource<List<HashMap<String, String>>>>() {
            @Override
            public ObservableSource<List<HashMap<String, String>>> apply(List<DeviceDBEntity> list) throws Exception {
                // Pads the rows with empty entities so there is one icon per requested id. For
                // example, 3 ids with 1 row found appends 2 entries. If more rows than ids come
                // back, the count is negative and nothing is added. Padding goes at the end, so
                // icons follow row order, not the order of deviceIds.
                int length = deviceIds.size() - list.size();
                for (int i = 0; i < length; i++) {
                    list.add(new DeviceDBEntity());
                }
                List<HashMap<String, String>> hashMapList = new ArrayList<>();

                // Each row becomes a one-entry map of model to name; a row with an empty did maps
                // the phone model to the phone name.
                for (DeviceDBEntity deviceDBEntity : list) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (!TextUtils.isEmpty(deviceDBEntity.getDid())) {
                        hashMap.put(deviceDBEntity.getModel(), deviceDBEntity.getName());
                    } else {
                        hashMap.put(VVideoCallConstants.PHONE_MODEL, VVideoCallConstants.PHONE_MODEL_NAME);
                    }
                    hashMapList.add(hashMap);
                }
                return Observable.just(hashMapList);
            }
        }).subscribe(new Consumer<List<HashMap<String, String>>>() {
            @Override
            public void accept(List<HashMap<String, String>> hashMapList) throws Exception {
                LogUtils.i(TAG, "hashMapList size: " + hashMapList.size());
                List<Integer> callDeviceIcon = new ArrayList<>();
                // Each map has exactly one key, so the loop ends with model set to that key; the
                // looked-up name is not used for the icon.
                for (HashMap<String, String> hashMap : hashMapList) {
                    Set<String> strings = hashMap.keySet();
                    Iterator<String> iterator = strings.iterator();
                    String model = "";
                    while (iterator.hasNext()) {
                        model = iterator.next();
                        String s = hashMap.get(model);
                    }
                    // Substring checks in a fixed order, and the first match wins; a model
                    // containing both "fridge" and "hood" gets the fridge icon. "control-panel"
                    // and "controlPanel.m2" are different spellings and are matched separately.
                    // Any model that matches none of them gets the phone icon.
                    if (model.contains("fridge")) {
                        callDeviceIcon.add(R.mipmap.icon_inviting_call_fridge);
                    } else if (model.contains("television")) {
                        callDeviceIcon.add(R.mipmap.icon_inviting_call_tv);
                    } else if (model.contains("control-panel")) {
                        callDeviceIcon.add(R.mipmap.icon_inviting_call_homepad);
                    } else if (model.contains("controlPanel.m2")) {
                        callDeviceIcon.add(R.drawable.icon_call_homepad_plus);
                    } else if (model.contains("controlPanel.s")) {
                        callDeviceIcon.add(R.drawable.icon_call_homepad_s);
                    } else if (model.contains("hood")) {
                        callDeviceIcon.add(R.mipmap.icon_inviting_call_hook);
                    } else {
                        callDeviceIcon.add(R.mipmap.icon_inviting_call_phone);
                    }
                }
                observer.onNext(callDeviceIcon);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are only logged; the observer receives neither onNext nor onError on this
                // path.
                LogUtils.e(TAG, throwable.getMessage());
            }
        });


    }


    public void getFamilyList(String mimemexToken, ObserverWapper<List<FamilyResponseEntity>> observer) {
        // With an empty token the method logs and returns without calling the observer, so the
        // caller gets no callback at all.
        if (TextUtils.isEmpty(mimemexToken)) {
            LogUtils.e(TAG, "mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)");
            return;
        }

        if (null == mimemexLoader) {
            mimemexLoader = new MimemexLoader();
        }
        mimemexLoader.getFamilyList(mimemexToken)
                .subscribe(new Consumer<List<FamilyResponseEntity>>() {
                    @Override
                    public void accept(List<FamilyResponseEntity> familyResponseEntityList) throws Exception {
                        // Logs the size, or "null", and passes the list on unchanged even when it
                        // is null.
                        LogUtils.d(TAG, "getfamilylist suc----" + (familyResponseEntityList == null ? "null" : familyResponseEntityList.size()));
                        observer.onNext(familyResponseEntityList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG, "getfamilylist fail---" + throwable.getMessage());
                        observer.onError(throwable);
                    }
                });
    }

    /**
     * Forwards the raw family-device result. Failures are logged and passed to observer's
     * onError.
     */
    public void getFamilyDevices(String mimemexToken, String familyId, ObserverWapper<DeviceResultV3> observer) {
        // An empty token returns with no callback to the observer. familyId is passed to the
        // loader without any check here.
        if (TextUtils.isEmpty(mimemexToken)) {
            LogUtils.e(TAG, "mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)");
            return;
        }

        if (null == mimemexLoader) {
            mimemexLoader = new MimemexLoader();
        }

        // Each emission is forwarded as is; failures are logged before going to onError.
        mimemexLoader.getFamilyDevices(mimemexToken, familyId)
                .subscribe(new Consumer<DeviceResultV3>() {
                    @Override
                    public void accept(DeviceResultV3 deviceResultV3) throws Exception {
                        observer.onNext(deviceResultV3);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(TAG, throwable.getMessage());
                        observer.onError(throwable);
                    }
                });
    }

    /**
     * 获取设备扩展信息
     */
    public void getDeviceMessage(String mimemexToken, String did, ObserverWapper<DeviceMessage> observer) {
        // As in the other loader methods, an empty token ends the call with no observer callback.
        // did is not checked here.
        if (TextUtils.isEmpty(mimemexToken)) {
            LogUtils.e(TAG, "mimemexToken需要提前设置，请在登录成功后调用  VVideoCallManager.getInstance().setMimemexToken(mimemexToken)");
            return;
        }

        if (null == mimemexLoader) {
            mimemexLoader = new MimemexLoader();
        }

        // Forwards every DeviceMessage the loader emits. Failures are logged, then passed on to
        // observer.onError.
        mimemexLoader.getDeviceMessage(mimemexToken, did).subscribe(new Consumer<DeviceMessage>() {
            @Override
            public void accept(DeviceMessage deviceMessages) throws Exception {
                observer.onNext(deviceMessages);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, throwable.getMessage());
                observer.onError(throwable);
            }
        });
    }
}

/*
 * Stores and reads the device list in the local database, converting between DeviceEntity and
 * DeviceDBEntity in both directions. One lazily created instance holds the database handle. Each
 * data method wraps a single DAO call in an RxJava source that runs it off the main thread and
 * delivers the result on the main thread. Inserts and cleanDeviceData notify listeners through a
 * local UPDATE_CALL_DEVICES broadcast. Reads return cold Observables that query once per
 * subscription and then either emit one value and complete or emit one error.
 */
package com.mimemex.mimemex_videocall_lib.core.storage;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.VVideoCallExecutor;
import com.mimemex.mimemex_videocall_lib.cloud.http.schedulers.SchedulerProvider;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.devicemanage.entity.DeviceEntity;
import com.mimemex.mimemex_videocall_lib.core.storage.db.VVideoCallDataBase;
import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.DeviceDBEntity;
import com.mimemex.vlog.Vlog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 设备数据库管理类
 */

public class DeviceDataRepository {

    private static final String TAG = DeviceDataRepository.class.getName();
    /**
     * Set once in the private constructor and shared by all methods; every query goes through its
     * deviceEntityDao().
     */
    private VVideoCallDataBase dataBase;
    /**
     * volatile so that a thread which sees a non-null value also sees the fully constructed object
     * under double-checked locking.
     */
    private static volatile DeviceDataRepository instance;

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each building an
     * instance.
     */
    public static DeviceDataRepository getInstance() {
        if (instance == null) {
            synchronized (DeviceDataRepository.class) {
                if (instance == null) {
                    instance = new DeviceDataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Opens the database with VVideoCallManager's context and executor, so both need to be
     * available before the first getInstance call.
     */
    private DeviceDataRepository() {
        dataBase = VVideoCallDataBase.getInstance(VVideoCallManager.getContext(), VVideoCallManager.getVVideoCallExecutor());
    }

    /**
     * Maps each DeviceEntity to a DeviceDBEntity on the caller's thread, then writes the batch on
     * an io thread. It returns at once: the write result is only logged and broadcast, never
     * returned, and the Disposable from subscribe is not kept, so the caller cannot cancel the
     * write or wait for it.
     */
    public void insertDeviceDataList(List<DeviceEntity> entities) {
        // A null list still sends the update broadcast so listeners refresh, but no rows are
        // touched; an empty list goes on and hands an empty batch to the DAO.
        if (entities == null) {
            LogUtils.e(TAG, "deviceList  is  null");
            LocalBroadcastManager.getInstance(VVideoCallManager.getContext()).sendBroadcast(new Intent("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES"));
            return;
        }
        // Declared final so the anonymous subscriber below can capture it; the list is fully built
        // before the Single is created.
        final List<DeviceDBEntity> deviceDBEntities = new ArrayList<>();
        for (int i=0;i< entities.size();i++) {
            DeviceEntity device = entities.get(i);
            DeviceDBEntity deviceDBEntity = new DeviceDBEntity();
            // The row id is the list position, so three devices get ids 0, 1 and 2; ids depend on
            // input order, not on the device.
            deviceDBEntity.setId(i);
            deviceDBEntity.setChannel(device.getChannel());
            deviceDBEntity.setDid(device.getDid());
            deviceDBEntity.setType(device.getType());
            deviceDBEntity.setToken(device.getToken());
            deviceDBEntity.setName(device.getName());
            deviceDBEntity.setPid(device.getPid());
            deviceDBEntity.setLocalip(device.getLocalip());
            deviceDBEntity.setMac(device.getMac());
            deviceDBEntity.setSsid(device.getSsid());
            deviceDBEntity.setModel(device.getModel());
            deviceDBEntity.setIsShare(device.getIsShare());

            // The read methods below copy back these same fields and leave out only id.
            deviceDBEntity.setOnline(device.isOnline());
            deviceDBEntity.setRoom(device.getRoom());
            deviceDBEntity.setRoomId(device.getRoomId());
            deviceDBEntity.setRoomType(device.getRoomType());
            deviceDBEntity.setFamilyId(device.getFamilyId());
            deviceDBEntity.setFamilyName(device.getFamilyName());

            deviceDBEntities.add(deviceDBEntity);
        }


        // The DAO call sits inside the subscriber, so nothing touches the database until subscribe
        // runs below, and the call then runs on Schedulers.io().
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                LogUtils.i(TAG, "Thread Name: " + Thread.currentThread().getName());
                try {
                    Vlog.i("XXXX","insert data: " + System.currentTimeMillis());
                    dataBase.deviceEntityDao().insertDeviceData(deviceDBEntities);
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the message is passed on, so the error consumer sees a plain Throwable
                    // without the original type or stack.
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        })
                .subscribeOn(Schedulers.io())//指定执行数据库操作的线程
                .observeOn(AndroidSchedulers.mainThread())//指定执行onSuccess（）/onError 回调方法的线程
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        LogUtils.i(TAG, "Result  Thread Name: " + Thread.currentThread().getName());
                        // result is always true on this path because the only onSuccess call
                        // passes true, and the broadcast below is sent either way.
                        if (result) {
                            LogUtils.i(TAG, "insertDeviceDataList success");
                        }
                        // Broadcasts only after a successful insert; the error consumer below just
                        // logs, so listeners are not told when the insert fails.
                        LocalBroadcastManager.getInstance(VVideoCallManager.getContext()).sendBroadcast(new Intent("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES"));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.i(TAG, "Throwable  Thread Name: " + Thread.currentThread().getName());
                        LogUtils.i(TAG, "insertDeviceDataList fail: " + e.getMessage());
                    }
                });
    }


    /**
     * Clears device rows on the executor's diskIO threads, then on the main thread sends the
     * update broadcast before handing the DAO's returned count to observerWapper.
     */
    public void cleanDeviceData(ObserverWapper<Integer> observerWapper) {
        VVideoCallExecutor executor = VVideoCallManager.getVVideoCallExecutor();
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        // A DAO exception thrown here is routed by Observable.create to the error
                        // consumer, which forwards it unchanged to observerWapper.
                        int result = dataBase.deviceEntityDao().cleanDeviceData();
                        emitter.onNext(result);
                    }
                })
                .subscribeOn(Schedulers.from(executor.diskIO()))//指定执行onNext()方法的线程
                .observeOn(AndroidSchedulers.mainThread())//指定执行onSuccess（）/onError 回调方法的线程
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        // Sends the broadcast before forwarding the count, which is the only
                        // difference from cleanDeviceDataWithoutBroadcast below.
                        LocalBroadcastManager.getInstance(VVideoCallManager.getContext()).sendBroadcast(new Intent("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_DEVICES"));
                        observerWapper.onNext(s);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        observerWapper.onError(e);
                    }
                });
    }

    /**
     * Runs the same clear as cleanDeviceData on the same threads but sends no broadcast, so
     * listeners are not asked to reload; the caller gets only the count or the error.
     */
    public void cleanDeviceDataWithoutBroadcast(ObserverWapper<Integer> observerWapper) {
        VVideoCallExecutor executor = VVideoCallManager.getVVideoCallExecutor();
        Observable
                .create(new ObservableOnSubscribe<Integer>() {
                    @Override
                    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                        int result = dataBase.deviceEntityDao().cleanDeviceData();
                        emitter.onNext(result);
                    }
                })
                .subscribeOn(Schedulers.from(executor.diskIO()))//指定执行onNext()方法的线程
                .observeOn(AndroidSchedulers.mainThread())//指定执行onSuccess（）/onError 回调方法的线程
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) throws Exception {
                        observerWapper.onNext(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        observerWapper.onError(e);
                    }
                });
    }


    /**
     * Returns every stored row as DB entities, without conversion. Each subscription runs a new
     * query on an io thread and emits once on the main thread. RxJava 2 turns a null value passed
     * to onSuccess into an error, so a null list from the DAO would reach subscribers as an error.
     */
    public Observable<List<DeviceDBEntity>> getDeviceList() {
        return Single.create(new SingleOnSubscribe<List<DeviceDBEntity>>() {
            @Override
            public void subscribe(SingleEmitter<List<DeviceDBEntity>> emitter) throws Exception {
                try {
                    emitter.onSuccess(dataBase.deviceEntityDao().getDeviceList());
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        })
                .subscribeOn(Schedulers.io())//指定执行数据库操作的线程
                .observeOn(AndroidSchedulers.mainThread())//指定执行onSuccess（）/onError 回调方法的线程
                .toObservable();


    }

    /**
     * Passes model straight to the DAO's getCallDeviceList and converts each returned row to a
     * DeviceEntity, dropping the row id. The conversion runs on the io thread inside the try, so
     * any failure during it reaches subscribers as onError carrying only the message.
     */
    public Observable<List<DeviceEntity>> getCallDeviceList(String[] model) {
        return Single.create(new SingleOnSubscribe<List<DeviceEntity>>() {
            @Override
            public void subscribe(SingleEmitter<List<DeviceEntity>> emitter) throws Exception {
                try {
                    List<DeviceDBEntity> list = dataBase.deviceEntityDao().getCallDeviceList(model);
                    List<DeviceEntity> results = new ArrayList<>();
                    // Each row becomes a new DeviceEntity, and results keeps the order the DAO
                    // returned.
                    for (DeviceDBEntity info : list) {
                        DeviceEntity device = new DeviceEntity();
                        device.setChannel(info.getChannel());
                        device.setDid(info.getDid());
                        device.setType(info.getType());
                        device.setToken(info.getToken());
                        device.setName(info.getName());
                        device.setPid(info.getPid());
                        device.setLocalip(info.getLocalip());
                        device.setMac(info.getMac());
                        device.setSsid(info.getSsid());
                        device.setModel(info.getModel());
                        device.setIsShare(info.getIsShare());
                        device.setOnline(info.isOnline());
                        device.setRoom(info.getRoom());
                        device.setRoomId(info.getRoomId());
                        device.setRoomType(info.getRoomType());
                        device.setFamilyId(info.getFamilyId());
                        device.setFamilyName(info.getFamilyName());
                        results.add(device);
                    }
                    emitter.onSuccess(results);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        })
                .subscribeOn(Schedulers.io())//指定执行数据库操作的线程
                .observeOn(AndroidSchedulers.mainThread())//指定执行onSuccess（）/onError 回调方法的线程
                .toObservable();


    }

    /**
     * Uses the same conversion and threading as getCallDeviceList, but the DAO call takes no model
     * argument.
     */
    public Observable<List<DeviceEntity>> getAllCallDeviceList() {
        return Single.create(new SingleOnSubscribe<List<DeviceEntity>>() {
            @Override
            public void subscribe(SingleEmitter<List<DeviceEntity>> emitter) throws Exception {
                try {
                    List<DeviceDBEntity> list = dataBase.deviceEntityDao().getAllCallDeviceList();
                    List<DeviceEntity> results = new ArrayList<>();
                    for (DeviceDBEntity info : list) {
                        DeviceEntity device = new DeviceEntity();
                        device.setChannel(info.getChannel());
                        device.setDid(info.getDid());
                        device.setType(info.getType());
                        device.setToken(info.getToken());
                        device.setName(info.getName());
                        device.setPid(info.getPid());
                        device.setLocalip(info.getLocalip());
                        device.setMac(info.getMac());
                        device.setSsid(info.getSsid());
                        device.setModel(info.getModel());
                        device.setIsShare(info.getIsShare());
                        device.setOnline(info.isOnline());
                        device.setRoom(info.getRoom());
                        device.setRoomId(info.getRoomId());
                        device.setRoomType(info.getRoomType());
                        device.setFamilyId(info.getFamilyId());
                        device.setFamilyName(info.getFamilyName());
                        results.add(device);
                    }
                    emitter.onSuccess(results);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        })
                .subscribeOn(Schedulers.io())//指定执行数据库操作的线程
                .observeOn(AndroidSchedulers.mainThread())//指定执行onSuccess（）/onError 回调方法的线程
                .toObservable();


    }
    /**
     * Looks up one row by did on SchedulerProvider's io scheduler. A missing row is replaced by a
     * new, empty DeviceDBEntity because a Single cannot emit null. Callers therefore get an object
     * with unset fields instead of an error and have to inspect those fields to tell that nothing
     * was found.
     */
    public Observable<DeviceDBEntity> getDeviceByDid(final String did) {
        return Single.create(new SingleOnSubscribe<DeviceDBEntity>() {
            @Override
            public void subscribe(SingleEmitter<DeviceDBEntity> emitter) throws Exception {
                try {
                    DeviceDBEntity info = dataBase.deviceEntityDao().getDeviceByDid(did);
                    emitter.onSuccess(info == null ? new DeviceDBEntity() : info);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())//指定执行数据库操作的线程
                .observeOn(AndroidSchedulers.mainThread())//指定执行onSuccess（）/onError 回调方法的线程
                .toObservable();


    }

    /**
     * 以列表方式获取多个id 对应的DB实体信息
     */
    public Observable<List<DeviceDBEntity>> getDeviceByDidList(final String[] deviceIds) {
        // A null result becomes an empty ArrayList for the same reason, so an absent result and a
        // result with no matches both arrive as an empty list rather than an error.
        return Single.create(new SingleOnSubscribe<List<DeviceDBEntity>>() {
            @Override
            public void subscribe(SingleEmitter<List<DeviceDBEntity>> emitter) throws Exception {
                try {
                    List<DeviceDBEntity> info = dataBase.deviceEntityDao().getDeviceByDidList(deviceIds);
                    emitter.onSuccess(info == null ? new ArrayList<DeviceDBEntity>() : info);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())//指定执行数据库操作的线程
                .observeOn(AndroidSchedulers.mainThread())//指定执行onSuccess（）/onError 回调方法的线程
                .toObservable();


    }
}

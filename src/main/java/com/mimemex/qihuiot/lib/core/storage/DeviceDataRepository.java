/*
 * Runs every device-table operation of QihuIOTDataBase on the RxJava io scheduler and delivers
 * results on the Android main thread. insertDeviceDataList only logs its outcome, while
 * cleanDeviceData passes the DAO's integer result to a caller's observer. Reads return cold
 * Observables, so a query runs only when something subscribes, and runs again for each
 * subscription. A missing row becomes an empty DeviceDBEntity or an empty list instead of null,
 * which RxJava does not allow as a value.
 */
package com.mimemex.qihuiot.lib.core.storage;

import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;
import com.mimemex.qihuiot.lib.core.MimemexQihuIOTManager;
import com.mimemex.qihuiot.lib.core.devicemanager.entity.MimemexQihuDeviceEntity;
import com.mimemex.qihuiot.lib.core.storage.db.QihuIOTDataBase;
import com.mimemex.qihuiot.lib.core.storage.db.entity.DeviceDBEntity;
import com.mimemex.qihuiot.lib.util.QihuiotLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DeviceDataRepository {

    /**
     * Obtained once in the constructor and reused by every operation.
     */
    private final QihuIOTDataBase dataBase;

    private static volatile DeviceDataRepository instance;

    private final static String TAG = DeviceDataRepository.class.getSimpleName();

    /**
     * The unlocked check keeps later calls cheap. The locked check ensures that only one
     * repository, and so only one database handle, is ever built.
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
     * MimemexQihuIOTManager.getContext() must be usable before the first getInstance(). The database
     * is fixed for the life of the singleton.
     */
    private DeviceDataRepository() {
        this.dataBase = QihuIOTDataBase.getInstance(MimemexQihuIOTManager.getContext());
    }

    /**
     * Converts and inserts the devices off the main thread, and the caller gets no result. A null
     * or empty list writes nothing and only logs an error.
     */
    public void insertDeviceDataList(List<MimemexQihuDeviceEntity> deviceList) {
        if (deviceList != null && !deviceList.isEmpty()) {
            Single.create(new SingleOnSubscribe<Boolean>() {
                @Override
                public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {

                    List<DeviceDBEntity> deviceDBEntities = new ArrayList<DeviceDBEntity>();

                    for (int i = 0; i < deviceList.size(); i++) {
                        MimemexQihuDeviceEntity mimemexQihuDeviceEntity = deviceList.get(i);
                        DeviceDBEntity deviceDBEntity = new DeviceDBEntity();
                        // Ids come from list position, so a list of three gets ids 0, 1 and 2.
                        // Each later call numbers its list from 0 again.
                        deviceDBEntity.setId(i);
                        deviceDBEntity.setChannel(mimemexQihuDeviceEntity.getChannel());
                        deviceDBEntity.setDid(mimemexQihuDeviceEntity.getDid());
                        deviceDBEntity.setType(mimemexQihuDeviceEntity.getType());
                        deviceDBEntity.setToken(mimemexQihuDeviceEntity.getToken());
                        deviceDBEntity.setName(mimemexQihuDeviceEntity.getName());
                        deviceDBEntity.setPid(mimemexQihuDeviceEntity.getPid());
                        deviceDBEntity.setLocalip(mimemexQihuDeviceEntity.getLocalip());
                        deviceDBEntity.setMac(mimemexQihuDeviceEntity.getMac());
                        deviceDBEntity.setSsid(mimemexQihuDeviceEntity.getSsid());
                        deviceDBEntity.setModel(mimemexQihuDeviceEntity.getModel());
                        deviceDBEntity.setIsShare(mimemexQihuDeviceEntity.getIsShare());
                        deviceDBEntity.setOnline(mimemexQihuDeviceEntity.isOnline());
                        deviceDBEntity.setRoom(mimemexQihuDeviceEntity.getRoom());
                        deviceDBEntity.setRoomId(mimemexQihuDeviceEntity.getRoomId());
                        deviceDBEntity.setRoomType(mimemexQihuDeviceEntity.getRoomType());
                        deviceDBEntities.add(deviceDBEntity);
                    }

                    // A DAO failure is printed here and then turned into a Throwable that carries
                    // only the message. The exception type and stack trace do not reach the
                    // observer.
                    try {
                        QihuiotLog.i(TAG, "thread:" + Thread.currentThread().getName() + "  insert data:" + deviceDBEntities.size());
                        dataBase.deviceEntityDao().insertDeviceData(deviceDBEntities);
                        emitter.onSuccess(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        emitter.onError(new Throwable(e.getMessage()));
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Boolean>() {
                // The Disposable is not kept, so an insert cannot be cancelled once it has
                // started.
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        QihuiotLog.i(TAG, "thread:" + Thread.currentThread().getName() + "  insertDeviceDataList success");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    QihuiotLog.i(TAG, "thread:" + Thread.currentThread().getName() + "  insertDeviceDataList fail: " + e.getMessage());
                }
            });
        } else {
            QihuiotLog.e(TAG, "deviceList  is  null");
        }
    }


    /**
     * Deletes all device rows on an io thread and passes the DAO's integer result to
     * observerWapper on the main thread. There is no try/catch here: Observable.create routes a
     * thrown exception to onError, which is forwarded unchanged. No onComplete is emitted, so
     * observerWapper sees only onNext or onError.
     */
    public void cleanDeviceData(QihuIObserverWapper<Integer> observerWapper) {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(dataBase.deviceEntityDao().cleanDeviceData());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QihuIObserverWapper<Integer>() {
                    @Override
                    public void onNext(Integer result) {
                        observerWapper.onNext(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        observerWapper.onError(e);
                    }
                });
    }


    /**
     * Each subscription runs the full-table query again on an io thread, emits one list and then
     * completes. toObservable lets callers such as QihuIOTLocalDeviceManager chain map and
     * subscribe a QihuIObserverWapper.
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
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable();
    }


    public Observable<DeviceDBEntity> getDeviceByDid(String did) {
        return Single.create(new SingleOnSubscribe<DeviceDBEntity>() {
            @Override
            public void subscribe(SingleEmitter<DeviceDBEntity> emitter) throws Exception {
                try {
                    DeviceDBEntity deviceDBEntity = dataBase.deviceEntityDao().getDeviceByDid(did);

                    // A Single may not emit null, so a missing row becomes a new blank
                    // DeviceDBEntity. Callers recognise it by its empty did.
                    if (deviceDBEntity != null) {
                        emitter.onSuccess(deviceDBEntity);
                    } else {
                        emitter.onSuccess(new DeviceDBEntity());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable();
    }

    /**
     * Fetches the rows for all the dids in one DAO call. A null result becomes an empty list, so
     * onSuccess never carries null.
     */
    public Observable<List<DeviceDBEntity>> getDeviceByDidList(String[] dids) {
        return Single.create(new SingleOnSubscribe<List<DeviceDBEntity>>() {
            @Override
            public void subscribe(SingleEmitter<List<DeviceDBEntity>> emitter) throws Exception {
                try {
                    List<DeviceDBEntity> deviceDBEntities = dataBase.deviceEntityDao().getDeviceByDidList(dids);

                    if (deviceDBEntities != null) {
                        emitter.onSuccess(deviceDBEntities);
                    } else {
                        emitter.onSuccess(new ArrayList<DeviceDBEntity>());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toObservable();
    }

}

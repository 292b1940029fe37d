/*
 * Copies call records between CallRecordEntity and CallRecordDBEntity and reads and writes them
 * through the call-record DAO of one shared database. Each DAO access runs on an io thread, and
 * its result comes back on the Android main thread. insertData and insertDataList first subscribe
 * to getDataList so they can use the stored count as the next id. On success they post a
 * NewInsertCallRecordsEvent and pass the outcome to the caller's ObserverWapper. The two
 * firstInsertAllDataList variants number rows from 0 instead; the V2 variant first waits for
 * clean(ObserverWapper) to empty the table and then sends a broadcast.
 */
package com.mimemex.mimemex_videocall_lib.core.storage;

import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.cloud.http.schedulers.SchedulerProvider;
import com.mimemex.mimemex_videocall_lib.core.ObserverWapper;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.callrecordmanage.CallRecordEntity;
import com.mimemex.mimemex_videocall_lib.core.storage.db.VVideoCallDataBase;
import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.CallRecordDBEntity;
import com.mimemex.mimemex_videocall_lib.ui.eventbus.NewInsertCallRecordsEvent;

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

import org.greenrobot.eventbus.EventBus;

public class RecordDataRepository {

    /**
     * Marked volatile so the double-checked getInstance never hands out a reference before the
     * constructor's writes are visible.
     */
    private static volatile RecordDataRepository instance = null;
    private static final String TAG = "RecordDataRepository";
    /**
     * Shared by every method in this class. Only insertData's write step takes the instance lock
     * around it.
     */
    private VVideoCallDataBase dataBase;

    private RecordDataRepository(){
        dataBase = VVideoCallDataBase.getInstance(VVideoCallManager.getContext(),
                VVideoCallManager.getVVideoCallExecutor());
    }
    public  static RecordDataRepository getInstance(){
        if (instance == null) {
            synchronized(RecordDataRepository.class) {
                if (instance == null) {
                    // Built only inside the class lock after a second null check, so concurrent
                    // first calls still produce a single instance.
                    instance = new RecordDataRepository();
                }
            }
        }

        return instance;
    }

    /**
     * Reads all stored records first and uses their count as the new row's id, so with 3 stored
     * rows the new row gets id 3. observerWapper receives true on success, and false when the
     * insert reports a negative row id or throws. If the read itself fails, the error is logged
     * and observerWapper receives false.
     */
    public void insertData(CallRecordEntity entity, ObserverWapper<Boolean> observerWapper){
        // getDataList delivers on the main thread, so the copying below runs there. Only the later
        // insert is moved back to an io thread.
        getDataList().subscribe(new Consumer<List<CallRecordEntity>>() {
            @Override
            public void accept(List<CallRecordEntity> callRecordEntities) throws Exception {
                // This return skips observerWapper entirely, so a null list would leave the caller
                // without any answer. The shown getDataList always emits a non-null list.
                if (callRecordEntities == null){
                    return;
                }
                CallRecordDBEntity dbEntity = new CallRecordDBEntity();
                int alreadySize = callRecordEntities.size();
                dbEntity.setId(alreadySize);
                dbEntity.setAnswerDeviceType(entity.getAnswerDeviceType());
                dbEntity.setMethod(entity.getMethod());
                dbEntity.setCallDuration(entity.getCallDuration());
                dbEntity.setCallStartTime(entity.getCallStartTime());
                dbEntity.setCallType(entity.getCallType());
                dbEntity.setIdentifier(entity.getIdentifier());
                dbEntity.setIsMobile(entity.getIsMobile());
                dbEntity.setOppositeId(entity.getOppositeId());
                dbEntity.setOppositeModel(entity.getOppositeModel());
                dbEntity.setOppositeName(entity.getOppositeName());
                dbEntity.setFamilyId(entity.getFamilyId());

                Single.create(new SingleOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                        LogUtils.i(TAG, "Thread Name: " + Thread.currentThread().getName());
                        try {
                            long success;
                            synchronized (RecordDataRepository.this) {
                                dbEntity.setId(dataBase.callRecordEntitiyDao().getData().size());
                                success = dataBase.callRecordEntitiyDao().insert(dbEntity);
                            }
                            // Any value of zero or more counts as success. A negative value is
                            // turned into false instead of an error, while a thrown exception goes
                            // to the error consumer.
                            if(success >= 0 ){
                                emitter.onSuccess(true);
                            }else {
                                emitter.onSuccess(false);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(new Throwable(e.getMessage()));
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean result) throws Exception {
                                LogUtils.i(TAG, "Result  Thread Name: " + Thread.currentThread().getName());
                                if (result) {
                                    LogUtils.i(TAG, "insertDeviceDataList success");
                                    // The event carries the caller's entity in a one-element list,
                                    // not the stored copy, so listeners do not see the assigned
                                    // id.
                                    List<CallRecordEntity> dataList = new ArrayList<>();
                                    dataList.add(entity);
                                    EventBus.getDefault().post(new NewInsertCallRecordsEvent(dataList));
                                }

                                // Only onNext is called, on both success and failure, so callers
                                // must read the Boolean rather than wait for onError or
                                // completion.
                                observerWapper.onNext(result);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                LogUtils.i(TAG, "Throwable  Thread Name: " + Thread.currentThread()
                                        .getName());
                                LogUtils.i(TAG, "insertDeviceDataList fail: " + throwable
                                        .getMessage());
                                // An insert failure becomes onNext(false). The message is only
                                // logged, and the error never reaches the caller as an error.
                                observerWapper.onNext(false);
                            }
                        });

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, "insertData fail: " + throwable
                        .getMessage());
                observerWapper.onNext(false);
            }
        });
    }


    /**
     * Ids continue from the stored count, starting at count. With 3 stored rows and 2 new
     * ones, the ids are 3 and 4, as insertData would give the first new row id 3. If the read
     * fails, the error is logged and observerWapper receives false.
     */
    public  void insertDataList(List<CallRecordEntity> dataList, ObserverWapper<Boolean> observerWapper) {
        getDataList().subscribe(new Consumer<List<CallRecordEntity>>() {
            @Override
            public void accept(List<CallRecordEntity> callRecordEntities) throws Exception {
                // Unlike insertData, this method has no null check and no lock, and the count is
                // taken once on the main thread. Ids for the whole batch come from this single
                // reading.
                int alreadySize = callRecordEntities.size();
                LogUtils.i("insertDataList", "alreadySize: " + alreadySize);
                final List<CallRecordDBEntity> insertDataListObject = new ArrayList<>();

                for (CallRecordEntity entity : dataList) {
                    CallRecordDBEntity dbEntity = new CallRecordDBEntity();

                    // The post-increment gives the current count to this row and then advances it.
                    // This is why the log below prints alreadySize - 1 as the id just assigned.
                    dbEntity.setId(alreadySize++);
                    dbEntity.setAnswerDeviceType(entity.getAnswerDeviceType());
                    dbEntity.setMethod(entity.getMethod());
                    dbEntity.setCallDuration(entity.getCallDuration());
                    dbEntity.setCallStartTime(entity.getCallStartTime());
                    dbEntity.setCallType(entity.getCallType());
                    dbEntity.setIdentifier(entity.getIdentifier());
                    dbEntity.setIsMobile(entity.getIsMobile());
                    dbEntity.setOppositeId(entity.getOppositeId());
                    dbEntity.setOppositeModel(entity.getOppositeModel());
                    dbEntity.setOppositeName(entity.getOppositeName());
                    dbEntity.setFamilyId(entity.getFamilyId());
                    LogUtils.i("insertDataList", "insert data id: " + (alreadySize - 1) + " name: " + entity.getOppositeName());
                    insertDataListObject.add(dbEntity);

                }

                Single.create(new SingleOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                        LogUtils.i(TAG, "Thread Name: " + Thread.currentThread().getName());
                        try {
                            dataBase.callRecordEntitiyDao()
                                    .insertList(insertDataListObject);

                            emitter.onSuccess(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(new Throwable(e.getMessage()));
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean result) throws Exception {
                                LogUtils.i(TAG, "Result  Thread Name: " + Thread.currentThread().getName());
                                if (result) {
                                    LogUtils.i(TAG, "insertDeviceDataList success");
                                    // The event carries the caller's list exactly as passed, in
                                    // its order, without the assigned ids.
                                    EventBus.getDefault().post(new NewInsertCallRecordsEvent(dataList));
                                }

                                observerWapper.onNext(result);

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                                LogUtils.i(TAG, "Throwable  Thread Name: " + Thread.currentThread()
                                        .getName());
                                LogUtils.i(TAG, "insertDeviceDataList fail: " + throwable
                                        .getMessage());
                                // As in insertData, a failed batch write is reported as
                                // onNext(false) rather than onError.
                                observerWapper.onNext(false);
                            }
                        });

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtils.e(TAG, throwable.getMessage());
                // A failed read skips the write entirely, and the caller still gets onNext(false).
                observerWapper.onNext(false);
            }
        });


    }


    /**
     * Writes ids 0 to n-1 by list position without clearing the table first, so rows that already
     * hold those ids meet the DAO's own conflict handling. A null list is logged and skipped, and
     * the outcome is only logged.
     */
    public  void firstInsertAllDataList(List<CallRecordEntity> entityList) {

        if (entityList == null) {
            LogUtils.e(TAG, "entityList  is  null");
            return;
        }
        final List<CallRecordDBEntity> deviceDBEntities = new ArrayList<>();

        // Positional ids mean a list of two gets ids 0 and 1 however many rows are stored, unlike
        // insertDataList, which continues from the count.
        for (int i = 0; i < entityList.size(); i++ ) {
            CallRecordEntity entity = entityList.get(i);
            CallRecordDBEntity dbEntity = new CallRecordDBEntity();

            dbEntity.setId(i);
            dbEntity.setAnswerDeviceType(entity.getAnswerDeviceType());
            dbEntity.setMethod(entity.getMethod());
            dbEntity.setCallDuration(entity.getCallDuration());
            dbEntity.setCallStartTime(entity.getCallStartTime());
            dbEntity.setCallType(entity.getCallType());
            dbEntity.setIdentifier(entity.getIdentifier());
            dbEntity.setIsMobile(entity.getIsMobile());
            dbEntity.setOppositeId(entity.getOppositeId());
            dbEntity.setOppositeModel(entity.getOppositeModel());
            dbEntity.setOppositeName(entity.getOppositeName());
            dbEntity.setFamilyId(entity.getFamilyId());

            deviceDBEntities.add(dbEntity);

        }


        // The write runs on an io thread. No event is posted and no broadcast is sent, so
        // listeners are not told about this insert.
        Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                LogUtils.i(TAG, "Thread Name: " + Thread.currentThread().getName());
                try {
                    dataBase.callRecordEntitiyDao()
                            .insertList(deviceDBEntities);

                    emitter.onSuccess(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public void accept(Boolean result) throws Exception {
                        LogUtils.i(TAG, "Result  Thread Name: " + Thread.currentThread().getName());
                        // The success path only emits true, so this log line always runs when this
                        // consumer does.
                        if (result) {
                            LogUtils.i(TAG, "insertDataList CallRecordEntity success");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "Throwable  Thread Name: " + Thread.currentThread()
                                .getName());
                        LogUtils.i(TAG, "insertDataList CallRecordEntity fail: " + throwable
                                .getMessage());
                    }
                });


    }

    /**
     * Clears the table first and inserts only once the clear has delivered its count, so the new
     * ids 0 to n-1 go into an empty table. As in firstInsertAllDataList, answer device type and
     * method are copied. Only onNext is overridden here, so a failed clear inserts nothing.
     */
    public void firstInsertAllDataListV2(List<CallRecordEntity> dataList) {

        // The insert is built inside the clear's onNext, so it starts only after the clear has
        // reported its deleted-row count on the main thread.
        clean(new ObserverWapper<Integer>(){
            @Override
            public void onNext(Integer integer) {
                super.onNext(integer);

                // The null check comes after the clear, so passing null still empties the table
                // and then inserts nothing.
                if (dataList == null) {
                    LogUtils.e(TAG, "entityList  is  null");
                    return;
                }

                final List<CallRecordDBEntity> deviceDBEntities = new ArrayList<>();

                for (int i = 0; i < dataList.size(); i++ ) {
                    CallRecordEntity entity = dataList.get(i);
                    CallRecordDBEntity dbEntity = new CallRecordDBEntity();

                    // Ids restart at 0 because the table has just been emptied. With three
                    // records, the ids are 0, 1 and 2.
                    dbEntity.setId(i);
                    dbEntity.setCallDuration(entity.getCallDuration());
                    dbEntity.setCallStartTime(entity.getCallStartTime());
                    dbEntity.setCallType(entity.getCallType());
                    dbEntity.setIdentifier(entity.getIdentifier());
                    dbEntity.setIsMobile(entity.getIsMobile());
                    dbEntity.setOppositeId(entity.getOppositeId());
                    dbEntity.setOppositeModel(entity.getOppositeModel());
                    dbEntity.setOppositeName(entity.getOppositeName());
                    dbEntity.setFamilyId(entity.getFamilyId());

                    dbEntity.setAnswerDeviceType(entity.getAnswerDeviceType());
                    dbEntity.setMethod(entity.getMethod());

                    deviceDBEntities.add(dbEntity);

                }


                Single.create(new SingleOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                        LogUtils.i(TAG, "Thread Name: " + Thread.currentThread().getName());
                        try {
                            dataBase.callRecordEntitiyDao()
                                    .insertList(deviceDBEntities);

                            emitter.onSuccess(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            emitter.onError(new Throwable(e.getMessage()));
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {

                            @Override
                            public void accept(Boolean result) throws Exception {
                                LogUtils.i(TAG, "Result  Thread Name: " + Thread.currentThread().getName());
                                if (result) {
                                    LogUtils.i(TAG, "insertDataList CallRecordEntity success");

                                }
                                // The broadcast goes out from the success consumer whatever the
                                // Boolean says. The error consumer sends none, so listeners are
                                // not told when the insert fails after the table was already
                                // cleared.
                                VVideoCallManager.getContext().sendBroadcast(new Intent("com.mimemex.mimemex_videocall_lib.UPDATE_CALL_RECORDS"));

                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.i(TAG, "Throwable  Thread Name: " + Thread.currentThread()
                                        .getName());
                                // After a failed insert the table stays empty, because the clear
                                // has already run and nothing restores the old rows.
                                LogUtils.i(TAG, "insertDataList CallRecordEntity fail: " + throwable
                                        .getMessage());
                            }
                        });

            }
        });

    }

    /**
     * The caller's observer gets onNext with the deleted-row count, or onError. The result is
     * delivered on the main thread.
     */
    public void clean(ObserverWapper<Integer> observerWapper) {

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {

                // Any exception thrown here is routed by Observable.create to the error consumer,
                // which forwards it to observerWapper.onError.
                int clearNum = dataBase.callRecordEntitiyDao()
                        .clean();
                // onComplete is never emitted, so the observer receives a single onNext and no
                // completion.
                emitter.onNext(clearNum);
            }
        })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        observerWapper.onNext(integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        observerWapper.onError(throwable);
                    }
                });

    }

    public Observable<List<CallRecordEntity>> getDataList() {

        // The Observable is cold: every subscription, including each insertData or insertDataList
        // call, reads the whole table again. It emits exactly one list and never calls onComplete.
        return  Observable.create(new ObservableOnSubscribe<List<CallRecordEntity>>() {

            @Override
            public void subscribe(ObservableEmitter<List<CallRecordEntity>> emitter) throws Exception {

                try {

                    List<CallRecordEntity> dataList = new ArrayList<>();

                    List<CallRecordDBEntity> dbEntitieList = dataBase.callRecordEntitiyDao()
                            .getData();

                    for (CallRecordDBEntity dbEntity : dbEntitieList) {
                        // The stored id is not copied onto the CallRecordEntity, so callers see
                        // records only in the order the DAO returns them.
                        CallRecordEntity entity = new CallRecordEntity();
                        entity.setCallDuration(dbEntity.getCallDuration());
                        entity.setCallStartTime(dbEntity.getCallStartTime());
                        entity.setCallType(dbEntity.getCallType());
                        entity.setIdentifier(dbEntity.getIdentifier());
                        entity.setIsMobile(dbEntity.getIsMobile());
                        entity.setOppositeId(dbEntity.getOppositeId());
                        entity.setOppositeModel(dbEntity.getOppositeModel());
                        entity.setOppositeName(dbEntity.getOppositeName());
                        entity.setFamilyId(dbEntity.getFamilyId());

                        entity.setAnswerDeviceType(dbEntity.getAnswerDeviceType());
                        entity.setMethod(dbEntity.getMethod());

                        dataList.add(entity);
                    }

                    emitter.onNext(dataList);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The new Throwable keeps only the message. insertData and insertDataList turn
                    // this into onNext(false) for their callers.
                    emitter.onError(new Throwable(e.getMessage()));
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}

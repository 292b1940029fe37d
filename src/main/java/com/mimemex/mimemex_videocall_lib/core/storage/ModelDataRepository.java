/*
 * Keeps a list of model strings in a local database table and reads them back through one shared
 * instance that is created on first use. insertDataList wraps each string in a ModelDBEntity and
 * writes the batch on an RxJava io thread, then logs the outcome on the main thread. getDataList
 * returns the stored strings on the main thread, and clean empties the table on the executor's
 * disk thread. Nothing orders these calls against each other.
 */
package com.mimemex.mimemex_videocall_lib.core.storage;

import com.blankj.utilcode.util.LogUtils;
import com.mimemex.mimemex_videocall_lib.core.VVideoCallManager;
import com.mimemex.mimemex_videocall_lib.core.storage.db.VVideoCallDataBase;
import com.mimemex.mimemex_videocall_lib.core.storage.db.entity.ModelDBEntity;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ModelDataRepository {

    /**
     * Marked volatile so that a thread which sees a non-null value in the unlocked first check
     * also sees every field the constructor wrote.
     */
    private static volatile ModelDataRepository instance = null;
    private static final String TAG = "ModelDataRepository";
    /**
     * The database handle is fetched once in the constructor and shared by all three methods.
     */
    private VVideoCallDataBase dataBase;

    private ModelDataRepository() {
        // Runs only on the first getInstance call, and reads the context and executor from
        // VVideoCallManager at that moment.
        dataBase = VVideoCallDataBase.getInstance(VVideoCallManager.getContext(),
                VVideoCallManager.getVVideoCallExecutor());
    }

    public  static  ModelDataRepository getInstance(){
        if (instance == null) {
            synchronized(ModelDataRepository.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new ModelDataRepository();
                }
            }
        }

        return instance;
    }

    public  void insertDataList(List<String> dataList) {

        // A null list is logged and dropped. An empty list still schedules a write of an empty
        // batch.
        if (dataList == null) {
            LogUtils.e(TAG , "dataList  is  null");
            return;
        }
        final List<ModelDBEntity> dbEntities = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++ ) {

            String model = dataList.get(i);
            ModelDBEntity entity = new ModelDBEntity();
            // The id is the list position, so three strings get ids 0, 1 and 2 whatever is already
            // stored. Rows that already hold those ids meet the DAO's own conflict handling.
            entity.setId(i);
            entity.setModel(model);
            dbEntities.add(entity);
        }


        // The Single is cold, and the subscribe call below starts it. The returned Disposable is
        // not kept, so the caller cannot cancel the write or learn its result.
        Single.create(new SingleOnSubscribe<Boolean>() {

            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                LogUtils.i(TAG, "Thread Name: " + Thread.currentThread().getName());

                try {
                    dataBase.modelEntityDao()
                            .insertList(dbEntities);

                    emitter.onSuccess(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the message survives in the new Throwable, which is why the stack trace
                    // is printed first.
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
                        // The success path only ever emits true, so this branch runs whenever this
                        // consumer does.
                        if (result) {
                            LogUtils.i(TAG, "insertDataList ModelDBEntity success");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.i(TAG, "Throwable  Thread Name: " + Thread.currentThread()
                                .getName());
                        LogUtils.i(TAG, "insertDataList ModelDBEntity fail: " + throwable
                                .getMessage());
                    }
                });


    }

    /**
     * The task is queued with no callback, so callers get no signal when the table is actually
     * empty.
     */
    public void clean() {
        VVideoCallManager.getVVideoCallExecutor()
                .diskIO()
                .execute(() -> {
                    dataBase.modelEntityDao()
                            .clean();
                });
    }

    public Observable<List<String>> getDataList() {


        // Each subscription reads the table again and emits exactly one list, which is empty for
        // an empty table, and then completes. A failed read reaches the subscriber's onError
        // carrying the message only.
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> emitter) throws Exception {
                try {
                    List<String> dataList = new ArrayList<>();

                    List<ModelDBEntity> dbEntitieList = dataBase.modelEntityDao()
                            .getData();

                    for (ModelDBEntity dbEntity : dbEntitieList) {
                        String model = dbEntity.getModel();
                        dataList.add(model);
                    }
                    emitter.onSuccess(dataList);

                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(new Throwable(e.getMessage()));
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toObservable();


    }

}

/*
 * Keeps the locally stored list of bound devices and returns it as MimemexQihuDeviceEntity
 * objects, doing every database step through DeviceDataRepository. setDeviceBindedList writes by
 * clearing the table and then inserting, with the insert chained inside the clear's onNext.
 * Lookups by one did or by a batch of dids map repository rows into entities. Rows with an empty
 * did are replaced by the MimemexQihuIOTContanst defaults, and the result goes to the caller's
 * QihuIObserverWapper. The manager holds no device state of its own.
 */
package com.mimemex.qihuiot.lib.core.devicemanager;

import android.text.TextUtils;

import com.mimemex.qihuiot.lib.MimemexQihuIOTContanst;
import com.mimemex.qihuiot.lib.core.QihuIObserverWapper;
import com.mimemex.qihuiot.lib.core.devicemanager.entity.MimemexQihuDeviceEntity;
import com.mimemex.qihuiot.lib.core.storage.DeviceDataRepository;
import com.mimemex.qihuiot.lib.core.storage.db.entity.DeviceDBEntity;
import com.mimemex.qihuiot.lib.util.QihuiotLog;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the bound-device list through DeviceDataRepository and converts stored rows
 * into MimemexQihuDeviceEntity. Every result arrives asynchronously on the Android main thread.
 */
public class QihuIOTLocalDeviceManager {
    /**
     * Lazily created single instance. It is volatile so that the double-checked locking in
     * getInstance hands other threads a fully built object.
     */
    private static volatile QihuIOTLocalDeviceManager instence;

    private static final String TAG = QihuIOTLocalDeviceManager.class.getSimpleName();

    /**
     * The check without the lock keeps later calls cheap. The check inside the lock means two
     * threads racing on the first call still create only one manager.
     */
    public static QihuIOTLocalDeviceManager getInstance() {
        if (instence == null) {
            synchronized (QihuIOTLocalDeviceManager.class) {
                if (instence == null) {
                    instence = new QihuIOTLocalDeviceManager();
                }
            }
        }
        return instence;
    }

    private QihuIOTLocalDeviceManager() {
    }

    /**
     * Deletes every stored device row. The DAO's integer result is only logged, and the caller
     * gets no callback.
     */
    public void clearStorage() {
        DeviceDataRepository.getInstance().cleanDeviceData(new QihuIObserverWapper<Integer>() {

            @Override
            public void onNext(Integer deviceDBEntities) {
                super.onNext(deviceDBEntities);
                QihuiotLog.i(TAG, "删除设备列表数据成功  result: " + deviceDBEntities);
            }

        });
    }

    /**
     * The insert runs only after the clear has emitted, so the new rows cannot be wiped by a clear
     * still running on the io thread. If the clear fails, onNext never fires and nothing is
     * inserted. A null or empty list leaves the table empty, because insertDeviceDataList skips it
     * after the clear.
     */
    public void setDeviceBindedList(List<MimemexQihuDeviceEntity> deviceBindedList){

        DeviceDataRepository.getInstance().cleanDeviceData(new QihuIObserverWapper<Integer>() {

            @Override
            public void onNext(Integer result) {
                super.onNext(result);
                QihuiotLog.i(TAG, "删除设备列表数据成功  result: " + result);

                // Rows are numbered by list position, 0 to n-1, into a table the clear above has
                // just emptied.
                DeviceDataRepository.getInstance().insertDeviceDataList(deviceBindedList);

            }

        });

    }


    /**
     * Maps the full stored list into entities, one per row, in the order the DAO returns them.
     * Room, roomId and roomType, which insertDeviceDataList writes, are not copied back here.
     */
    private Observable<List<MimemexQihuDeviceEntity>> getStoredDeviceBindedList() {

        return DeviceDataRepository.getInstance().getDeviceList().map(new Function<List<DeviceDBEntity>, List<MimemexQihuDeviceEntity>>() {
            @Override
            public List<MimemexQihuDeviceEntity> apply(List<DeviceDBEntity> deviceDBEntities) throws Exception {

                List<MimemexQihuDeviceEntity> deviceList = new ArrayList<MimemexQihuDeviceEntity>();

                for (DeviceDBEntity deviceDBEntity : deviceDBEntities) {
                    MimemexQihuDeviceEntity entity = new MimemexQihuDeviceEntity();
                    entity.setChannel(deviceDBEntity.getChannel());
                    entity.setDid(deviceDBEntity.getDid());
                    entity.setType(deviceDBEntity.getType());
                    entity.setToken(deviceDBEntity.getToken());
                    entity.setName(deviceDBEntity.getName());
                    entity.setPid(deviceDBEntity.getPid());
                    entity.setLocalip(deviceDBEntity.getLocalip());
                    entity.setMac(deviceDBEntity.getMac());
                    entity.setSsid(deviceDBEntity.getSsid());
                    entity.setModel(deviceDBEntity.getModel());
                    entity.setIsShare(deviceDBEntity.getIsShare());
                    entity.setOnline(deviceDBEntity.isOnline());
                    deviceList.add(entity);
                }

                return deviceList;
            }
        });
    }


    /**
     * A null or empty did fails at once through wapper.onError on the calling thread, and the
     * database is never queried.
     */
    public void getDeviceEntityByDid(String did, QihuIObserverWapper<MimemexQihuDeviceEntity> wapper) {

        if (TextUtils.isEmpty(did)) {
            wapper.onError(new Throwable("did is null"));
            return;
        }

        DeviceDataRepository.getInstance().getDeviceByDid(did).map(new Function<DeviceDBEntity, MimemexQihuDeviceEntity>() {
            @Override
            public MimemexQihuDeviceEntity apply(DeviceDBEntity deviceDBEntity) throws Exception {
                MimemexQihuDeviceEntity entity = new MimemexQihuDeviceEntity();
                // getDeviceByDid emits a blank DeviceDBEntity when no row matches, so an empty did
                // marks a missing device. Instead of an error, the caller gets the default
                // channel, model, did and name, and every other field keeps the entity's initial
                // value. For example, asking for an unknown did returns an entity whose did is
                // DEFAULT_DID, not the did that was requested.
                if (TextUtils.isEmpty(deviceDBEntity.getDid())) {
                    entity.setChannel(MimemexQihuIOTContanst.DEFAULT_CHANNEL);
                    entity.setModel(MimemexQihuIOTContanst.DEFAULT_MODEL);
                    entity.setDid(MimemexQihuIOTContanst.DEFAULT_DID);
                    entity.setName(MimemexQihuIOTContanst.DEFAULT_MODEL_NAME);
                } else {
                    entity.setChannel(deviceDBEntity.getChannel());
                    entity.setDid(deviceDBEntity.getDid());
                    entity.setType(deviceDBEntity.getType());
                    entity.setToken(deviceDBEntity.getToken());
                    entity.setName(deviceDBEntity.getName());
                    entity.setPid(deviceDBEntity.getPid());
                    entity.setLocalip(deviceDBEntity.getLocalip());
                    entity.setMac(deviceDBEntity.getMac());
                    entity.setSsid(deviceDBEntity.getSsid());
                    entity.setModel(deviceDBEntity.getModel());
                    entity.setIsShare(deviceDBEntity.getIsShare());
                    entity.setOnline(deviceDBEntity.isOnline());
                }
                return entity;
            }
        }).subscribe(wapper);

    }


    /**
     * An empty list fails through wapper.onError before any query runs. The result holds one
     * entity per row the DAO returns, which need not match dids in length or order.
     */
    public void getDeviceEntityByBatchDid(List<String> dids, QihuIObserverWapper<List<MimemexQihuDeviceEntity>> wapper) {

        if (dids.isEmpty()) {
            wapper.onError(new Throwable("dids is empty"));
            return;
        }

        // Copies the list into an array because the repository query takes a String[].
        String[] didstring = new String[dids.size()];
        for (int i = 0; i < dids.size(); i++) {
            didstring[i] = dids.get(i);
        }

        DeviceDataRepository.getInstance().getDeviceByDidList(didstring).map(new Function<List<DeviceDBEntity>, List<MimemexQihuDeviceEntity>>() {
            @Override
            public List<MimemexQihuDeviceEntity> apply(List<DeviceDBEntity> deviceDBEntities) throws Exception {

                List<MimemexQihuDeviceEntity> deviceList = new ArrayList<MimemexQihuDeviceEntity>();

                for (DeviceDBEntity deviceDBEntity : deviceDBEntities) {
                    MimemexQihuDeviceEntity entity = new MimemexQihuDeviceEntity();
                    // Applies the same default substitution as getDeviceEntityByDid to any row
                    // whose did is empty.
                    if (TextUtils.isEmpty(deviceDBEntity.getDid())) {
                        entity.setChannel(MimemexQihuIOTContanst.DEFAULT_CHANNEL);
                        entity.setModel(MimemexQihuIOTContanst.DEFAULT_MODEL);
                        entity.setDid(MimemexQihuIOTContanst.DEFAULT_DID);
                        entity.setName(MimemexQihuIOTContanst.DEFAULT_MODEL_NAME);
                    } else {
                        entity.setChannel(deviceDBEntity.getChannel());
                        entity.setDid(deviceDBEntity.getDid());
                        entity.setType(deviceDBEntity.getType());
                        entity.setToken(deviceDBEntity.getToken());
                        entity.setName(deviceDBEntity.getName());
                        entity.setPid(deviceDBEntity.getPid());
                        entity.setLocalip(deviceDBEntity.getLocalip());
                        entity.setMac(deviceDBEntity.getMac());
                        entity.setSsid(deviceDBEntity.getSsid());
                        entity.setModel(deviceDBEntity.getModel());
                        entity.setIsShare(deviceDBEntity.getIsShare());
                        entity.setOnline(deviceDBEntity.isOnline());

                    }

                    deviceList.add(entity);
                }

                return deviceList;
            }
        }).subscribe(wapper);
    }

}

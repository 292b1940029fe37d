/*
 * Resolves a device model to its parsed DeviceCard, keeping cards in memory by card link and the
 * raw JSON in the CARD_INFO table. refreshDevicesCard walks every known model, handling each card
 * link once, and downLoad fills the memory cache from the database or else from DeviceApi, saving
 * downloaded JSON. getDeviceCard reads memory then database, and getDevicePropKeys memoises each
 * model's prop key list. addDeviceCard switches to a local mode keyed by model name in which
 * refresh does nothing.
 */
package com.mimemex.devicelib.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.lanvirel.common.utils.NetworkUtils;
import com.mimemex.devicelib.api.DeviceApi;
import com.mimemex.devicelib.bean.CardInfo;
import com.mimemex.devicelib.bean.DeviceCard;
import com.mimemex.devicelib.bean.IotModel;
import com.mimemex.devicelib.card.utils.PropUtils;
import com.mimemex.devicelib.data.DeviceTypeData;
import com.mimemex.devicelib.retrofit.schedules.SchedulerProvider;
import com.mimemex.devicelib.utils.VGsonUtils;
import com.mimemex.devicelib.utils.VLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 *
 * 处理设备子卡片
 */

public class DeviceCardManager {
    final static String TAG = "DeviceCardManager";
    /**
     * Keys are card links normally but model names after addDeviceCard; both uses share this map.
     */
    static Map<String, DeviceCard> deviceCardCache = new HashMap<>();

    /**
     * Per-model memo filled by getDevicePropKeys; entries are never removed here.
     */
    static Map<String, List<String>> propKeyMap = new HashMap<>();

    /**
     * Blocks overlapping refreshes; cleared in both the success and error handlers of
     * refreshDevicesCard.
     */
    static boolean isDownLoadCard = false;
    static boolean DEBUG_LOCAL = false;


    public static void addDeviceCard(String... vcard) {
        // Once set, getDeviceCard looks up by model only and refreshDevicesCard returns at once;
        // nothing here resets it.
        DEBUG_LOCAL = true;
        for (String card : vcard) {
            DeviceCard deviceCard = parseDeviceCard(card);
            // One card may list several models, each mapped to the same parsed object.
            for (String type : deviceCard.getModels()) {
                deviceCardCache.put(type, deviceCard);
            }
        }
    }

    static boolean isUsed = true;

    public static boolean isUsed() {
        return isUsed;
    }

    //是否使用小卡片
    public static void setUsedCard(boolean card) {
        isUsed = card;
    }

    public static DeviceCard getDeviceCard(String model) {
        VLog.e(TAG, "getDeviceCard  model-->" + model);
        if (DEBUG_LOCAL) {
            return deviceCardCache.get(model);
        }
        IotModel iotModel = DeviceTypeData.getIotModel(model);
        if (iotModel == null) {
            return null;
        }
        String cardLink = iotModel.getCardLink();
        if (cardLink == null) {
            return null;
        }

        VLog.e(TAG, "getDeviceCard  cardlink-->" + cardLink + "  deviceCardCache--》" + deviceCardCache.size());
        DeviceCard deviceCard = deviceCardCache.get(cardLink);
        if (deviceCard == null) {
            VLog.e(TAG, "缓存找不到，从数据库获取...");
            CardInfo cardInfo = DBManager.getDaoSession().getCardInfoDao().load(iotModel.getCardLink());
            if (cardInfo == null || cardInfo.getJson() == null) {
                return null;
            }
            // A card loaded from the database is returned but not cached, so each cache miss
            // reparses the stored JSON.
            deviceCard = parseDeviceCard(cardInfo.getJson());

        }
        VLog.e(TAG, "json-->" + (deviceCard == null));
        return deviceCard;

    }

    public static boolean isSpecCard(String model) {
        DeviceCard deviceCard = getDeviceCard(model);
        if (deviceCard == null || deviceCard.getProps().size() == 0) {
            return false;
        } else {
            // Only the first prop decides: a key starting with "spec" marks the whole card.
            return deviceCard.getProps().get(0).getProp_key().startsWith("spec");
        }
    }


    public static List<String> getDevicePropKeys(String model){
        List<String> propKeys = propKeyMap.get(model);
        if(propKeys!=null){
            return propKeys;
        }

        DeviceCard deviceCard = getDeviceCard(model);
        if(deviceCard==null){
            // Models without a card get a fresh empty list that is not memoised, so they are
            // looked up again on the next call.
            return new ArrayList<>();

        }
        propKeys = new ArrayList<>();
        for(DeviceCard.Props prop:deviceCard.getProps()){
            // A split prop's key string from PropUtils.getPropKey is cut at commas, e.g. "a,b"
            // adds "a" and "b"; other props add one key.
            if(prop.isSplit()){
                propKeys.addAll(Arrays.asList(PropUtils.getPropKey(prop.getProp_key()).split(",")));
            }else{
                propKeys.add(PropUtils.getPropKey(prop.getProp_key()));
            }
        }
        propKeyMap.put(model,propKeys);
        return propKeys;
    }


    public static void refreshDevicesCard(Context context) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            VLog.d(TAG, "---没有网络---");
            return;
        }
        // Skips while a refresh is in flight, and in local mode, whose cards are keyed by model.
        if (isDownLoadCard || DEBUG_LOCAL) {
            return;
        }

        if(!isUsed){
            return;
        }

        // Set before subscribing so a second call during this refresh returns early.
        isDownLoadCard = true;

        VLog.d(TAG, "---开始刷新卡片页---");


        DeviceTypeData.getDeviceModelMap(context).map(ts -> {
            // Several models can share a card link; this set makes each link go to downLoad once
            // per refresh.
            Set<String> handledCardLinks = new HashSet<>();
            for (Map.Entry<String, IotModel> entry : ts.entrySet()) {
                IotModel iotModel = entry.getValue();
                if (handledCardLinks.contains(iotModel.getCardLink())) {
                    continue;
                }
                handledCardLinks.add(iotModel.getCardLink());

                downLoad(entry.getValue());
            }
            // The value is a placeholder; the subscriber only uses completion to clear
            // isDownLoadCard.
            return 1;
        }).compose(SchedulerProvider.applySchedulers2()).subscribe(integer -> {
            VLog.d(TAG, "---更新卡片---");
            isDownLoadCard = false;
        }, throwable -> {
            throwable.printStackTrace();
            isDownLoadCard = false;
        });
    }


    private static void downLoad(IotModel iotModel) {
        VLog.d(TAG, iotModel.getModelName() + "  处理--->  " + iotModel.getCardLink());
        if (TextUtils.isEmpty(iotModel.getCardLink())) {
            return;
        }
        // Already cached links need neither a database read nor a download.
        if (deviceCardCache.get(iotModel.getCardLink()) != null) {
            VLog.d(TAG, "已经下载过或者从数据库读取出来了");
            return;
        }

        CardInfo cardInfo = DBManager.getDaoSession().getCardInfoDao().load(iotModel.getCardLink());
        // A stored card is parsed into the cache and not downloaded again, so the saved JSON is
        // reused as is.
        if (cardInfo != null) {
            VLog.d(TAG, "已经保存在数据库了");
            DeviceCard deviceCard = parseDeviceCard(cardInfo.getJson());
            deviceCardCache.put(iotModel.getCardLink(), deviceCard);
        } else {
            DeviceApi.getService().download(iotModel.getCardLink()).map(ResponseBody::string).compose(SchedulerProvider.applySchedulerSingle()).subscribe(json -> {
                DeviceCard dc = parseDeviceCard(json);

                deviceCardCache.put(iotModel.getCardLink(), dc);
                // insertOrReplace keys on the card link, so a repeated download overwrites the old
                // row.
                DBManager.getDaoSession().getCardInfoDao().insertOrReplace(new CardInfo(iotModel.getCardLink(), json));

            }, throwable -> {
                throwable.printStackTrace();
            });
        }
    }

    private static DeviceCard parseDeviceCard(String json) {
        // Gson turns a JSON object param into a LinkedTreeMap; such a param is wrapped in a
        // one-element list, e.g. {"k":1} becoming [{"k":1}], and flagged with setObjectParam(true)
        // so consumers can tell the wrapped case apart.
        DeviceCard deviceCard = VGsonUtils.fromJson(json, DeviceCard.class);
        // 处理 paras 数组
        if (deviceCard.getCards().getCard_items() != null) {
            for (DeviceCard.Cards.CardItems cardItems : deviceCard.getCards().getCard_items()) {
                if (cardItems.getOperation() != null) {
                    for (DeviceCard.Cards.CardItems.Operation operation : cardItems.getOperation()) {
                        if (operation.getRealParam() instanceof LinkedTreeMap) {
                            List<Object> objects = new ArrayList<>();
                            objects.add(operation.getRealParam());
                            operation.setParam(objects);
                            operation.setObjectParam(true);
                        }
                    }
                }

            }
        }
        return deviceCard;
    }
}

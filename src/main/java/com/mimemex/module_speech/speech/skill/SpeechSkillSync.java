/*
 * Keeps a process-wide cache of the user's custom speech skills. syncData cancels any running
 * load, strips the previous custom entries from the shared lookup map, empties the caches and
 * pages through the server 50 at a time. Each page adds DeviceData rows and maps every skill name
 * and trigger grammar to its id; when paging ends these entries are merged into the map and
 * syncAll runs, as it also does after a network error.
 */
package com.mimemex.module_speech.speech.skill;

import com.mimemex.commonviomi.api.retrofit.schedules.SchedulerProvider;
import com.mimemex.lib_base_mimemex.router.service.IMimemexDeviceRouterService;
import com.mimemex.lib_base_mimemex.util.RouterUtils;
import com.mimemex.module_speech.data.entity.DeviceData;
import com.mimemex.module_speech.data.entity.SpeechSkillCustomizeBean;
import com.mimemex.module_speech.data.http.SpeechApiRequest;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSkillSync {
    private final SpeechApiRequest request;
    private int totalCount;
    private final IMimemexDeviceRouterService deviceRouterService;
    /**
     * Combined lookup from a name or phrase to an id: entries set through setMap plus the custom
     * skills merged in after paging.
     */
    private final Map<String, Integer> map = new HashMap<>();
    /**
     * Only the custom-skill keys from the current sync, kept apart so the next sync can strip them
     * from map without touching other entries.
     */
    private final Map<String, Integer> mSkillMap = new HashMap<>();
    private final List<DeviceData> mMySkillList = new ArrayList<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SpeechSkillSync INSTANCE;

    public static SpeechSkillSync getInstance() {
        if (INSTANCE == null) {
            synchronized (SpeechSkillSync.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SpeechSkillSync();
                }
            }
        }
        return INSTANCE;
    }

    public SpeechSkillSync() {
        request = new SpeechApiRequest();
        deviceRouterService = (IMimemexDeviceRouterService) RouterUtils.getService(IMimemexDeviceRouterService.class);
    }

    public void setMap(Map<String, Integer> skillMap) {
        map.clear();
        map.putAll(skillMap);
    }

    // Loads the user's custom skills page by page until every one has been fetched
    private void getAllCustomizeSkill(int pageNum) {
        String token = deviceRouterService != null ? deviceRouterService.getMimemexToken() : "";
        // Pages hold up to 50 items, and syncData starts at page 1.
        mCompositeDisposable.add(request.getMyVoiceScene(token, 50, pageNum)
                .compose(SchedulerProvider.SchedulersTransformer1())
                .onTerminateDetach()
                .subscribe(mobRes -> {
                    // A null result stops paging without merging into map or calling syncAll.
                    if (mobRes.getResult() != null) {
                        if (mobRes.getResult().getList() != null) {
                            for (SpeechSkillCustomizeBean.ListBean listBean : mobRes.getResult().getList()) {
                                // The skill name and each trigger grammar all map to the same id;
                                // a key seen twice keeps the id stored last.
                                mSkillMap.put(listBean.getName(), listBean.getId());
                                DeviceData data = new DeviceData();
                                data.setName(listBean.getName());
                                data.setCanDel(false);
                                data.setNew(false);
                                // Every row carries the total count reported by the page that
                                // produced it.
                                data.setTotal(mobRes.getResult().getTotalCount());
                                data.setSkillId(listBean.getId());
                                if (listBean.getTriggers() != null && !listBean.getTriggers().isEmpty()) {
                                    for (SpeechSkillCustomizeBean.ListBean.TriggersBean trigBean : listBean.getTriggers()) {
                                        mSkillMap.put(trigBean.getGrammar(), listBean.getId());
                                    }
                                    // Only the first trigger becomes the description, wrapped in
                                    // double quotes; a skill without triggers gets none.
                                    data.setDescription("\"" + listBean.getTriggers().get(0).getGrammar() + "\"");
                                }
                                mMySkillList.add(data);
                            }
                        }
                        totalCount = mobRes.getResult().getTotalCount();
                        // An empty page means the server has no more, so paging stops there.
                        if (mobRes.getResult().getList() != null && !mobRes.getResult().getList().isEmpty()
                                && mMySkillList.size() < mobRes.getResult().getTotalCount()) {
                            getAllCustomizeSkill(pageNum + 1);
                        } else {
                            // Custom keys are merged over map here, so they replace any equal key
                            // set through setMap.
                            map.putAll(mSkillMap);
                            syncAll();
                        }
                    }
                }, throwable -> {
                    // On failure the rows already loaded stay in the list, nothing is merged into
                    // map, and syncAll still runs.
                    throwable.printStackTrace();
                    syncAll();
                }));
    }

    public void syncData() {
        // Clearing the disposables first stops a chain from an earlier sync from adding rows to
        // the lists emptied below.
        mCompositeDisposable.clear();
        // Removes only the last sync's custom keys, so entries from setMap remain unless a custom
        // skill shared their key.
        for (String key : mSkillMap.keySet()) {
            map.remove(key);
        }
        mSkillMap.clear();
        mMySkillList.clear();
        getAllCustomizeSkill(1);
    }

    public void syncAll() {
    }

    /**
     * Returns the live list itself, so callers see it grow while paging runs and empty on the next
     * syncData.
     */
    public List<DeviceData> getSkillList() {
        return mMySkillList;
    }

    /**
     * Holds the total from the most recent page, not the number of rows loaded so far.
     */
    public int getTotalCount() {
        return totalCount;
    }
}

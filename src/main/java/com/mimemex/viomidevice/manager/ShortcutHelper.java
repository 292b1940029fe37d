/*
 * Wraps the platform ShortcutManager to list the app's changeable shortcuts, add or update one by
 * id, and remove dynamic ones.
 */
package com.mimemex.viomidevice.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import com.mimemex.commonviomi.util.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

public class ShortcutHelper {
    final String TAG = "ShortcutHelper";
    Context mContext;
    ShortcutManager mShortcutManager;
    public ShortcutHelper(Context context){
        mContext = context;
        mShortcutManager = context.getSystemService(ShortcutManager.class);
        log.d(TAG,"IconMaxWidth:"+mShortcutManager.getIconMaxWidth()+" IconMaxHeight:"+mShortcutManager.getIconMaxHeight());
    }

    /**
     * 获取动态和固定的快捷方式列表（不含不可变的）
     */
    public List<ShortcutInfo> getShortcuts() {
        // Dynamic shortcuts come first, then pinned ones not already listed. The id set drops
        // duplicates, and immutable shortcuts are left out.
        List<ShortcutInfo> list = new ArrayList<>();
        Set<String> set = new HashSet<>();
        for (ShortcutInfo scinfo : mShortcutManager.getDynamicShortcuts()) {
            if (!scinfo.isImmutable()) {
                list.add(scinfo);
                set.add(scinfo.getId());
            }
        }
        for (ShortcutInfo scinfo : mShortcutManager.getPinnedShortcuts()) {
            if (!scinfo.isImmutable() && !set.contains(scinfo.getId())) {
                list.add(scinfo);
                set.add(scinfo.getId());
            }
        }
        return list;
    }

    /**
     * A false result from ShortcutManager means the call was rate-limited. Exceptions are logged
     * and not rethrown, so callers never see a failure.
     */
    private void callShortcutManager(BooleanSupplier runnable) {
        try {
            if (!runnable.getAsBoolean())
                log.d(TAG,"Call to ShortcutManager is rate-limited");
        } catch (Exception e) {
            log.d(TAG,"Error while calling ShortcutManager: " + e.toString());
        }
    }

    /**
     * Updates the shortcut when its id is among the changeable dynamic or pinned shortcuts, and
     * adds it as a dynamic shortcut otherwise.
     */
    public void addOrUpdateShortcut (Intent intent, String shortcutId , String text, int icon) {
        boolean found = false;
        for (ShortcutInfo scinfo : getShortcuts()) {
            if (scinfo.getId().equals(shortcutId)){
                found = true;
                break;
            }
        }
        final ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(mContext, shortcutId)
                .setShortLabel(text)
                .setIcon(Icon.createWithResource(mContext,icon))
                .setIntent(intent)
                .build();
        // An effectively final copy of found, so the lambda can capture it.
        final boolean update = found;
        callShortcutManager(() -> update? mShortcutManager.updateShortcuts(Arrays.asList(shortcutInfo)): mShortcutManager.addDynamicShortcuts(Arrays.asList(shortcutInfo)));
    }

    public void removeShortcut(String ... ids) {
        // Only dynamic shortcuts are removed; a pinned copy stays on the launcher.
        mShortcutManager.removeDynamicShortcuts(Arrays.asList(ids));
    }
}

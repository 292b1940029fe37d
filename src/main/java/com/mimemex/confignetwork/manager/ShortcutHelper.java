/*
 * Wraps the launcher ShortcutManager to list, add, update and remove app shortcuts. getShortcuts
 * merges the mutable dynamic and pinned shortcuts by id. addOrUpdateShortcut checks that list to
 * choose between update and add, then runs the call through callShortcutManager, which logs rate
 * limiting and exceptions instead of throwing. removeShortcut calls the manager directly, so its
 * exceptions reach the caller.
 */
package com.mimemex.confignetwork.manager;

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
import java.util.function.BooleanSupplier;

public class ShortcutHelper {

    Context mContext;

    ShortcutManager mShortcutManager;

    final String TAG = "ShortcutHelper";

    public ShortcutHelper(Context context) {
        mContext = context;
        mShortcutManager = context.getSystemService(ShortcutManager.class);
        log.d(TAG, "IconMaxWidth:" + mShortcutManager.getIconMaxWidth() + " IconMaxHeight:" + mShortcutManager.getIconMaxHeight());
    }

    public List<ShortcutInfo> getShortcuts() {
        List<ShortcutInfo> result = new ArrayList<>();
        // Tracks ids so a shortcut that is both dynamic and pinned is listed once, as its dynamic
        // entry.
        HashSet<String> resultIdSet = new HashSet<>();
        List<ShortcutInfo> dynamicShortcuts = mShortcutManager.getDynamicShortcuts();
        for (ShortcutInfo shortcutInfo : dynamicShortcuts) {
            // Manifest-declared immutable shortcuts are skipped, since ShortcutManager rejects
            // updates to them.
            if (shortcutInfo.isImmutable()) {
                continue;
            }
            result.add(shortcutInfo);
            resultIdSet.add(shortcutInfo.getId());
        }
        List<ShortcutInfo> pinnedShortcuts = mShortcutManager.getPinnedShortcuts();
        for (ShortcutInfo shortcutInfo : pinnedShortcuts) {
            if (shortcutInfo.isImmutable()) {
                continue;
            }
            if (resultIdSet.contains(shortcutInfo.getId())) {
                continue;
            }
            result.add(shortcutInfo);
            resultIdSet.add(shortcutInfo.getId());
        }
        return result;
    }

    /**
     * A false return means ShortcutManager rate-limited the call. Exceptions are logged and
     * swallowed, so callers get no sign of failure.
     */
    private void callShortcutManager(BooleanSupplier call) {
        try {
            if (!call.getAsBoolean()) {
                log.d(TAG, "Call to ShortcutManager is rate-limited");
            }
        } catch (Exception e) {
            log.d(TAG, "Error while calling ShortcutManager: " + e.toString());
        }
    }

    public void addOrUpdateShortcut(Intent intent, String id, String label, int iconRes) {
        List<ShortcutInfo> shortcuts = getShortcuts();
        boolean exist = false;
        for (ShortcutInfo shortcut : shortcuts) {
            // Only the id is compared; a different label or icon still counts as existing.
            if (shortcut.getId().equals(id)) {
                exist = true;
                break;
            }
        }
        ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(mContext, id)
                .setShortLabel(label)
                .setIcon(Icon.createWithResource(mContext, iconRes))
                .setIntent(intent)
                .build();

        // Copied to an effectively final local so the lambda can capture it.
        final boolean isUpdate = exist;
        callShortcutManager(() -> {
            if (isUpdate) {
                // A pinned-only id is updated in place and does not become dynamic; an unseen id
                // is added as a new dynamic shortcut.
                return mShortcutManager.updateShortcuts(Arrays.asList(shortcutInfo));
            } else {
                return mShortcutManager.addDynamicShortcuts(Arrays.asList(shortcutInfo));
            }
        });

    }

    public void removeShortcut(String ...ids) {
        // Only dynamic shortcuts are removed; pinned copies stay on the launcher.
        mShortcutManager.removeDynamicShortcuts(Arrays.asList(ids));
    }
}

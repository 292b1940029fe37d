/*
 * Keeps a process-wide list of open activities and finishes them by exact class. addActivity and
 * removeActivity maintain the list, and checkActivityExist reads it by full class name.
 * finishActivity and removeAllActivityExcept take the matching entries out while holding the class
 * lock, then call finish only after releasing it, so the lock is never held while finish runs.
 */
package com.mimemex.commonviomi.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开中的 Activity，按类关闭
 */
public class ActivityManager {
    /**
     * LinkedList keeps insertion order. Every access goes through the ActivityManager.class lock,
     * either as a static synchronized method or as an explicit synchronized block.
     */
    private static final List<Activity> sActivities = new LinkedList<>();

    public static synchronized void addActivity(Activity activity) {
        // Null and duplicate adds are ignored, so each activity appears at most once and a single
        // removeActivity call drops it.
        if (activity != null && !sActivities.contains(activity)) {
            sActivities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 关闭该类的所有 Activity
     */
    public static void finishActivity(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        synchronized (ActivityManager.class) {
            Iterator<Activity> iterator = sActivities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Exact class comparison, so subclasses of cls are not finished.
                if (activity.getClass() == cls) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // the list is being traversed.
                    iterator.remove();
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            // Activities already finishing are skipped, so finish is not called on them twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除给定类之外的所有 Activity
     */
    public static void removeAllActivityExcept(Class<?>... keep) {
        // An explicit null array and an empty call both keep nothing, so every listed activity is
        // finished.
        List<Class<?>> keepList = keep == null ? new ArrayList<>() : Arrays.asList(keep);
        List<Activity> toFinish = new ArrayList<>();
        synchronized (ActivityManager.class) {
            Iterator<Activity> iterator = sActivities.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                // Exact class match here too: keeping a base class does not keep its subclasses.
                if (!keepList.contains(activity.getClass())) {
                    iterator.remove();
                    toFinish.add(activity);
                }
            }
        }
        for (Activity activity : toFinish) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 是否有该类名（全名）的 Activity 未关闭
     */
    public static synchronized boolean checkActivityExist(String className) {
        for (Activity activity : sActivities) {
            // getName gives the binary name, so nested classes need '$', as in "a.b.Outer$Inner".
            // An activity that is already finishing counts as closed.
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}

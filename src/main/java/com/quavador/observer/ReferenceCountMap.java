/*
 * Tracks which observers watch which string keys, in both directions, and tells a listener when a
 * key gains its first observer or loses its last one. addObserver and removeObserver keep the two
 * maps in step under the object's lock and call the listener only after both maps are updated.
 */
package com.quavador.observer;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class ReferenceCountMap<E> {
    public static final String TAG = "ReferenceCountMap";
    public ObserverListener listener;
    public ConcurrentHashMap<String, ArrayList<E>> observersByKey;
    /**
     * Reverse index from an observer to its keys, so removeObserver can find every list it is in.
     */
    public WeakHashMap<E, ArrayList<String>> keysByObserver;

    public ReferenceCountMap() {
        observersByKey = new ConcurrentHashMap();
        keysByObserver = new WeakHashMap();
    }

    public synchronized void setListener(ObserverListener listener) {
        this.listener = listener;
    }

    public synchronized void addObserver(String key, E observer) {
        ArrayList observers = (ArrayList) observersByKey.get(key);
        // Set only when this key had no observers before
        String firstObserver = null;
        // A key whose list exists but is empty, as removeObserver leaves it, counts as newly
        // observed too; a repeat observer on a key is ignored.
        if (observers != null && observers.size() != 0) {
            if (observers.contains(observer)) {
                return;
            }
        } else {
            firstObserver = key;
            if (observers == null) {
                observers = new ArrayList();
            }
        }

        observers.add(observer);
        observersByKey.put(key, observers);

        ArrayList<String> keys = (ArrayList) keysByObserver.get(observer);
        if (keys == null) {
            ArrayList<String> keysTmp = new ArrayList();
            keysTmp.add(key);
            keysByObserver.put(observer, keysTmp);
        } else if (!keys.contains(key)) {
            keys.add(key);
        }

        if (firstObserver != null) {
            // listener must be set before this point, as it is called without a null check.
            listener.onFirstObserverAttached(firstObserver);
        }
    }

    public synchronized void removeObserver(E observer) {
        List<String> noLongerObservedKeys = new ArrayList<>();

        ArrayList<String> keys = keysByObserver.get(observer);
        if (keys != null) {
            for (String key : keys) {
                ArrayList<E> observers = observersByKey.get(key);
                if (observers != null) {
                    observers.remove(observer);
                    if (observers.isEmpty()) {
                        // The emptied list stays in observersByKey.
                        noLongerObservedKeys.add(key);
                    }
                }
            }
        }

        keysByObserver.remove(observer);

        for (String key : noLongerObservedKeys) {
            listener.onNoObserverAttached(key);
        }
    }

    public ArrayList<E> getObservers(String key) {
        // Returns the stored list, not a copy, and without taking the lock.
        return (ArrayList) observersByKey.get(key);
    }

    public interface ObserverListener {
        void onFirstObserverAttached(String key);

        void onNoObserverAttached(String key);
    }
}

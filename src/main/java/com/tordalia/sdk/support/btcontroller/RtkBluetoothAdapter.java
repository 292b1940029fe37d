/*
 * Wraps the platform Bluetooth adapter in one process-wide instance that switches the radio on and
 * off, manages bonds, runs discovery and forwards system broadcasts to registered callbacks.
 * initial creates the instance. Its constructor gets the adapter and registers a receiver for
 * adapter state changes. The blocking enable and disable paths set the shared busy flag, ask the
 * adapter to switch, then wait on stateLock for up to ten seconds. The receiver clears busy and
 * wakes those waiters when the adapter reaches STATE_ON or STATE_OFF, and it passes each event to
 * every callback in the copy-on-write list.
 */
package com.tordalia.sdk.support.btcontroller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.realsil.sdk.core.RtkCore;
import com.realsil.sdk.core.bluetooth.impl.BluetoothDeviceImpl;
import com.realsil.sdk.core.bluetooth.utils.BluetoothHelper;
import com.realsil.sdk.core.logger.ZLogger;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <pre>
 * 0> create
 * 1> enable
 * 2> disable
 * </pre>
 */
public final class RtkBluetoothAdapter {
    /**
     * Intent extra key that dispatchBondStateChanged reads for the reason of a bond change; it
     * reads -1 when the broadcast does not carry it.
     */
    public final static String EXTRA_REASON = "android.bluetooth.device.extra.REASON";

    /**
     * Volatile, so the double-checked locking in initial publishes a fully built object to other
     * threads. It stays null until initial runs, so getInstance returns null before then.
     */
    public static volatile RtkBluetoothAdapter instance = null;
    /**
     * Set from the application context of whatever context the constructor receives, so the
     * registered receiver and the activities started later are bound to the application.
     */
    public Context context;
    /**
     * Assigned once by setupAdapter and left null when no adapter can be obtained; most methods
     * test it and return false or null in that case.
     */
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Registered by setupAdapter once an adapter is available; close unregisters it.
     */
    public BluetoothBroadcastReceiver receiver = null;
    /**
     * Created lazily by addManagerCallback, so it is null until the first callback is added, and
     * every dispatcher checks for null before iterating. The copy-on-write list lets the receiver
     * iterate while other threads add or remove callbacks.
     */
    public CopyOnWriteArrayList<RtkBluetoothAdapterCallback> callbacks;
    /**
     * Copied from the RtkCore flags in the constructor; these two flags only decide which log
     * lines are written.
     */
    public boolean debugEnabled = false;
    public boolean verboseEnabled = false;

    /**
     * Monitor that enableBT(boolean) and disableBT(boolean) wait on and that the receiver notifies
     * on STATE_ON and STATE_OFF.
     */
    public Object stateLock = new Object();
    /**
     * True from the moment an enable or disable request is issued until the receiver sees STATE_ON
     * or STATE_OFF, or until a waiting call finishes. While it is true, another enableBT call, or
     * a disableBT call below API 33, returns false at once.
     */
    public volatile boolean busy = false;

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two threads that both saw null from each creating an instance. Later calls
     * are ignored, whatever context they pass.
     */
    public static void initial(Context context) {
        if (instance == null) {
            synchronized (RtkBluetoothAdapter.class) {
                if (instance == null) {
                    instance = new RtkBluetoothAdapter(context);
                }
            }
        }
    }

    /**
     * Returns null if initial has not run yet.
     */
    public static RtkBluetoothAdapter getInstance() {
        return instance;
    }

    /**
     * A failed setupAdapter is not reported here; the instance is still created, with
     * bluetoothAdapter possibly left null.
     */
    public RtkBluetoothAdapter(Context context) {
        this.context = context.getApplicationContext();

        debugEnabled = RtkCore.DEBUG;
        verboseEnabled = RtkCore.VDBG;

        setupAdapter();
    }

    /**
     * Gets the adapter from BluetoothManager on API 18 and above and from getDefaultAdapter on
     * older releases, then registers the state receiver. It returns false when the context, the
     * manager or the adapter is missing. If an adapter is already set, it is kept and only the
     * receiver step runs again.
     */
    public final boolean setupAdapter() {
        if (context == null) {
            ZLogger.w("not intialized");
            return false;
        }

        if (bluetoothAdapter == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                final BluetoothManager bltManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
                if (bltManager == null) {
                    ZLogger.w("Unable to initialize BluetoothManager.");
                    return false;
                }

                bluetoothAdapter = bltManager.getAdapter();
            } else {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            if (bluetoothAdapter == null) {
                ZLogger.w("Unable to obtain a BluetoothAdapter.");
                return false;
            }
        }

        if (bluetoothAdapter == null) {
            ZLogger.w("mBluetoothAdapter == null");
        } else {
            receiver = new BluetoothBroadcastReceiver();

            // The filter holds ACTION_STATE_CHANGED alone, so through this registration the
            // receiver gets adapter on and off transitions.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            context.registerReceiver(receiver, filter);
        }
        return true;
    }

    /**
     * The contains check uses equals, so registering the same callback twice still gives one
     * notification per event.
     */
    public void addManagerCallback(RtkBluetoothAdapterCallback callback) {
        if (callbacks == null) {
            callbacks = new CopyOnWriteArrayList<>();
        }

        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Does nothing when no callback was ever added or when this callback is not in the list.
     */
    public void removeManagerCallback(RtkBluetoothAdapterCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch logs that instead of letting it reach the caller. The adapter and callbacks are
     * left as they are.
     */
    public void close() {
        ZLogger.v("close()");
        if (context != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                ZLogger.e(e.toString());
            }
        }
    }

    /**
     * Performs the same check as isBluetoothEnabled, so it reports whether the adapter is on, not
     * whether BLE is supported; isBleSupported answers that.
     */
    public boolean isBleEnabled() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Reads the package manager feature flag, so the answer does not depend on whether an adapter
     * was obtained or is enabled.
     */
    public boolean isBleSupported() {
        PackageManager manager = context.getPackageManager();
        return manager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBluetoothEnabled() {
        if (bluetoothAdapter == null) {
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Below API 33 it calls the adapter's enable and returns that result. From API 33 it starts
     * the system enable-request activity and returns true without knowing whether the user
     * accepts. It neither waits nor touches busy, unlike enableBT(boolean).
     */
    public boolean enableBluetooth() {
        boolean ret = true;

        if (bluetoothAdapter == null) {
            ZLogger.w("mBluetoothAdapter == null");
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ZLogger.d("Bluetooth should never be disabled without direct user consent.");

            ret = bluetoothAdapter.enable();
            ZLogger.v("enableBluetooth:" + ret);
        } else {
            try {
                ZLogger.v("start intent:" + BluetoothAdapter.ACTION_REQUEST_ENABLE);
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The stored context is an application context, and starting an activity from it
                // requires FLAG_ACTIVITY_NEW_TASK.
                enableBtIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(enableBtIntent);
            } catch (Exception e) {
                ZLogger.w(e.toString());
            }
        }

        return ret;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /**
     * Returns null for a null or empty address or a missing adapter. It also returns null when
     * getRemoteDevice throws, which it does for an address it cannot parse.
     */
    public BluetoothDevice getRemoteDevice(String address) {
        BluetoothDevice device = null;

        if (TextUtils.isEmpty(address)) {
            ZLogger.w("address cna not be null or empty");
            return device;
        }

        if (bluetoothAdapter == null) {
            ZLogger.w("mBluetoothAdapter == null");
            return device;
        }

        try {
            device = bluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
        return device;
    }

    /**
     * @return whether the bt change state is enable
     */
    public boolean enableBT() {
        // Uses the waiting overload, so the call can block the calling thread for up to ten
        // seconds.
        return enableBT(true);
    }

    /**
     * @return whether the bt change state is disable
     * {@link android.bluetooth.BluetoothAdapter#STATE_OFF}
     */
    public boolean disableBT() {
        // Uses the waiting overload; from API 33 the result is always false because no disable
        // request is issued.
        return disableBT(true);
    }

    /**
     * disable the bt if it is enabled, then enable it again
     *
     * @return whether the bt change state is enable
     */
    public boolean restart() {
        // The returned value comes from the enable step alone, so a disable that timed out or
        // failed does not change the result.
        boolean ret = false;

        // Cancels any running discovery before the radio is switched.
        stopInquiry2();

        if (bluetoothAdapter == null) {
            ZLogger.w("BT is not initialized");
            return ret;
        } else if (bluetoothAdapter.isEnabled()) {
            ret = this.disableBT(true);
        } else {
            ZLogger.v("restart, BT already been disabled");
        }
        ret = this.enableBT(true);
        if (debugEnabled) {
            ZLogger.d("enableBT: " + ret);
        }
        return ret;
    }

    /**
     * Returns true at once when the adapter already reports STATE_OFF. The disable request is
     * issued only below API 33; from API 33 ret stays false, so the method returns false. With
     * wait set, the final answer comes from isEnabled after the wait, not from whether a
     * notification arrived.
     */
    public boolean disableBT(boolean wait) {
        if (bluetoothAdapter == null) {
            ZLogger.w("BT is not initialized..!");
            return false;
        }

        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            ZLogger.w("BT already OFF");
            return true;
        }

        boolean ret = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (busy) {
                ZLogger.w("is busy");
                return false;
            }

            busy = true;

            ret = bluetoothAdapter.disable();
        } else {
            ZLogger.w("Bluetooth should never be disabled without direct user consent.");
        }

        // A failed or skipped request clears busy, so later enable and disable calls are not
        // refused as busy.
        if (!ret) {
            ZLogger.d("disable BT failed");
            busy = false;
            return false;
        }

        // Without waiting, busy stays true until the receiver sees STATE_ON or STATE_OFF, and
        // other calls are refused as busy until then.
        if (!wait) {
            return true;
        }

        // BT is not turned off immediately, wait for the state to turn off.
        synchronized (stateLock) {
            // Checking busy while holding the lock covers the case where the receiver already
            // reported the new state after disable was requested: the wait is skipped instead of
            // running to its timeout. The receiver clears busy under the same lock, so its
            // notification cannot fall between this check and the wait.
            if (busy) {
                if (verboseEnabled) {
                    ZLogger.v("wait BT disable...");
                }

                try {
                    // The wait ends after at most 10,000 ms, on notifyAll, or on an interrupt. It
                    // is not repeated, so an early wakeup goes straight to the isEnabled check
                    // below.
                    stateLock.wait(10000L);
                } catch (InterruptedException e) {
                    ZLogger.w(e.toString());
                }
            }
        }

        // Cleared on every path out of the wait, including a timeout where the receiver never
        // reported a new state.
        busy = false;

        if (bluetoothAdapter.isEnabled()) {
            ZLogger.w("BT disable failed");
            return false;
        } else if (debugEnabled) {
            ZLogger.d("BT disable success");
        }
        return true;
    }

    /**
     * Unlike disableBT, it issues the enable request on every API level. It then follows the same
     * busy and stateLock wait pattern and reports the final isEnabled value.
     */
    public boolean enableBT(boolean wait) {
        if (bluetoothAdapter == null) {
            ZLogger.w("mBluetoothAdapter == null");
            return false;
        }

        // An adapter already in STATE_ON counts as success and leaves busy untouched.
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            if (debugEnabled) {
                ZLogger.d("BT already on");
            }
            return true;
        }

        if (busy) {
            ZLogger.w("is busy");
            return false;
        }

        busy = true;
        ZLogger.v("pending to enable bt");
        // When the adapter refuses to start the request, busy is cleared again so later calls are
        // not blocked.
        if (!bluetoothAdapter.enable()) {
            busy = false;
            ZLogger.w("BT enable fail");
            return false;
        }

        if (!wait) {
            return true;
        }

        // BT is not turned on immediately, wait for the state to turn on.
        synchronized (stateLock) {
            // Same check as in disableBT: the wait is skipped if the receiver has already cleared
            // busy.
            if (busy) {
                try {
                    if (debugEnabled) {
                        ZLogger.v("wait BT enable...");
                    }
                    stateLock.wait(10000L);
                } catch (InterruptedException e) {
                    ZLogger.w(e.toString());
                }
            }
        }

        // Cleared after the wait, whether it ended by notification, timeout or interrupt.
        busy = false;

        if (bluetoothAdapter.isEnabled()) {
            if (debugEnabled) {
                ZLogger.d("BT enable success");
            }
            return true;
        } else {
            ZLogger.d("BT enable fail");
            return false;
        }
    }

    /**
     * BluetoothHelper.convertMac turns the byte address into the string form that the String
     * overload passes to getRemoteDevice.
     */
    public boolean createBond(byte[] address) {
        return createBond(BluetoothHelper.convertMac(address));
    }

    /**
     * Returns false when Bluetooth is off or the address cannot be resolved. It returns true with
     * no new request when the device is already bonded. Otherwise it returns the result of
     * BluetoothDeviceImpl.createBond.
     */
    public boolean createBond(String address) {
        if (!isBluetoothEnabled()) {
            if (debugEnabled) {
                ZLogger.d("bluetooth is not enabled");
            }
            return false;
        }
        BluetoothDevice device = getRemoteDevice(address);
        if (device == null) {
            ZLogger.w("invalid device:" + address);
            return false;
        }

        if (debugEnabled) {
            ZLogger.d("createBondMac=" + address);
        }

        int bondState = device.getBondState();
        if (bondState == BluetoothDevice.BOND_BONDED) {
            ZLogger.d("device already bonded: " + bondState);
            return true;
        }

        if (debugEnabled) {
            ZLogger.d("attempt to createBond, state=" + Integer.toString(bondState));
        }

        return BluetoothDeviceImpl.createBond(device);
    }

    /**
     * 主动触发配对
     */
    public boolean pair(byte[] address) {
        // Unlike createBond, it checks neither whether Bluetooth is enabled nor an existing bond.
        // The address must hold at least six bytes, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        if (this.bluetoothAdapter == null) return false;
        // Reverses the byte order. For example, input {0x66, 0x55, 0x44, 0x33, 0x22, 0x11} becomes
        // {0x11, 0x22, 0x33, 0x44, 0x55, 0x66}, which getRemoteDevice(byte[]) reads as
        // 11:22:33:44:55:66.
        byte[] btAddr = new byte[6];
        btAddr[0] = address[5];
        btAddr[1] = address[4];
        btAddr[2] = address[3];
        btAddr[3] = address[2];
        btAddr[4] = address[1];
        btAddr[5] = address[0];

        if (debugEnabled) {
            // Logs the address in the order it was passed in, before the reversal.
            ZLogger.d("createBondMac=" + BluetoothHelper.formatAddress(address, true));
        }

        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(btAddr);
        int curRet = device.getBondState();
        if (verboseEnabled) {
            ZLogger.d("attempt to createBond, state=" + Integer.toString(curRet));
        }

        // The 0 and 1 mapping is turned straight back into a boolean, so the result equals the
        // platform createBond return value.
        curRet = device.createBond() == true ? 0x00 : 0x01;
        return curRet == 0x00;
    }

    /**
     * 取消所有已经设置上的配对
     */
    public boolean removeBond() {
        // Returns false only when the adapter is missing or off. Otherwise it returns true,
        // including when there are no bonds, because the results of the individual removeBond
        // calls are not collected.
        boolean ret = false;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ZLogger.w("bluetooth is not enabled");
            return ret;
        }

        final Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices != null && bondedDevices.size() > 0) {
            ret = true;
            for (BluetoothDevice device : bondedDevices) {
                removeBond(device);
            }
        } else {
            ZLogger.d("no bond device exist");
            ret = true;
        }
        return ret;
    }

    /**
     * A device still bonding has its bonding cancelled, and a bonded device has its bond removed.
     * A device already at BOND_NONE returns true without a request. After a successful request,
     * true comes back only if the re-read state is already BOND_NONE.
     */
    public boolean removeBond(BluetoothDevice device) {
        boolean ret = false;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            if (debugEnabled) {
                ZLogger.d("bluetooth is not enabled");
            }
            return ret;
        }

        int state = device.getBondState();
        if (state == BluetoothDevice.BOND_NONE) {
            ZLogger.v(verboseEnabled, "already unbond: " + device.getName());
            return true;
        }

        if (state == BluetoothDevice.BOND_BONDING) {
            boolean flag = BluetoothDeviceImpl.cancelBondProcess(device);
            if (debugEnabled) {
                ZLogger.v(String.format(Locale.US, "cancelBondProcess(%s): ret=%b", BluetoothHelper.formatAddress(device.getAddress(), true), flag));
            }

            if (!flag) { // cancel failed
                return ret;
            }
        } else if (state == BluetoothDevice.BOND_BONDED) {
            boolean flag = BluetoothDeviceImpl.removeBond(device);
            if (debugEnabled) {
                ZLogger.v(String.format(Locale.US, "removeBond(%s): ret=%b", BluetoothHelper.formatAddress(device.getAddress(), true), flag));
            }

            if (!flag) { // remove failed
                return ret;
            }
        }

        // Re-reads the state after the request, so a removal that the device has not yet applied
        // yields false.
        if (device.getBondState() == BluetoothDevice.BOND_NONE) {
            ret = true;
        }
        return ret;
    }

    /**
     * remove the bond of the device with the given address,
     * repeating until the device is no longer bonded
     */
    public boolean unBondDevice(byte[] address) {
        // Resolves the byte address to its string form and looks for it among the bonded devices.
        // If no bonded device has that address, ret stays true, so a device that is not bonded
        // counts as success.
        boolean ret = true;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            if (debugEnabled) {
                ZLogger.d("bluetooth is not enabled");
            }
            return false;
        }

        final String makeRead = BluetoothHelper.convertMac(address);
        final Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        if (bondedDevices != null && bondedDevices.size() > 0) {
            Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice btDevice = iterator.next();
                // compareToIgnoreCase lets upper-case and lower-case hex digits in the two
                // addresses match each other.
                if (makeRead.compareToIgnoreCase(btDevice.getAddress()) != 0) {
                    continue;
                }

                // This loop returns true once the device's state reads BOND_NONE, or false when
                // removeBond fails. While BOND_BONDING it cancels the bonding process and then
                // also calls removeBond.
                while (true) {
                    int bondState = btDevice.getBondState();
                    if (bondState == BluetoothDevice.BOND_NONE) {
                        return true;
                    } else if (bondState == BluetoothDevice.BOND_BONDING) {
                        BluetoothDeviceImpl.cancelBondProcess(btDevice);
                    }

                    if (debugEnabled) {
                        ZLogger.d("unBondDevice: " + BluetoothHelper.formatAddress(makeRead, true));
                    }

                    // No delay or pass count bounds this loop; it ends only through the BOND_NONE
                    // return or the failed-removeBond return.
                    boolean flag = BluetoothDeviceImpl.removeBond(btDevice);
                    if (debugEnabled) {
                        ZLogger.d("removeBond finished:" + flag);
                    }
                    if (!flag) {
                        return false;
                    }
                }
            }
        }
        return ret;
    }

    public boolean startDiscovery(int timeout) {
        return startDiscovery(timeout, null);
    }

    /**
     * Any running discovery is cancelled first, so each call starts a new inquiry. Returns true
     * once startDiscovery has been called; the platform call's own return value is not passed on.
     */
    public boolean startDiscovery(int timeout, String name) {
        boolean ret = false;
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ZLogger.w("bluetooth is not supported or disabled");
            return ret;
        }

        if (bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.cancelDiscovery();
        }

        if (debugEnabled) {
            ZLogger.d("address=" + name + " , timeout=" + timeout);
        }

        bluetoothAdapter.startDiscovery();
        ret = true;
        return ret;
    }

    /**
     * A disabled but present adapter still goes on to the isDiscovering check. The method returns
     * true when there is nothing to cancel, and otherwise returns the result of cancelDiscovery.
     */
    public final boolean stopInquiry2() {
        boolean ret = true;

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            ZLogger.w("bluetooth is not supported or disabled");
            if (bluetoothAdapter == null) {
                return ret;
            }
        }

        if (bluetoothAdapter.isDiscovering()) {
            if (debugEnabled) {
                ZLogger.d("stopInquiry()");
            }
            ret = bluetoothAdapter.cancelDiscovery();
        }
        return ret;
    }

    public void ensureDiscoverable() {
        // A duration of 300 seconds is passed both to setScanMode and as the intent's
        // duration. If the mode did not change, the system discoverable dialog is requested
        // instead.
        boolean flag = setScanMode(BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, 300);
        if (!flag) {
            ZLogger.w("setScanMode failed");
        }
        // The mode is read back from the adapter instead of trusting the reflective result. The
        // dialog is therefore requested whenever the adapter is not yet connectable and
        // discoverable, whether setScanMode threw or returned true without effect.
        int scanMode = bluetoothAdapter.getScanMode();
        ZLogger.v("scanMode=" + scanMode);
        if (scanMode != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            ZLogger.v("request discoverable ...");
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            // Needed because the activity is started from the application context.
            discoverableIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(discoverableIntent);
        }
    }

    /**
     * Calls the hidden BluetoothAdapter.setScanMode(int, int) through reflection.
     */
    public boolean setScanMode(int mode, int duration) {
        // Every reflective failure is caught and logged: a missing method, refused access, or an
        // exception inside the call. In each of those cases the method returns false.
        boolean ret = false;
        try {
            Class<?> btClass = bluetoothAdapter.getClass();
            // getMethod finds only public methods whose parameter types match exactly, here two
            // ints.
            Method setScanMode = btClass.getMethod("setScanMode", new Class[]{int.class, int.class});
            setScanMode.setAccessible(true);
            ZLogger.v(String.format(Locale.US, "mode=%d, duration=%d", mode, duration));
            ret = (Boolean) setScanMode.invoke(bluetoothAdapter, mode, duration);

        } catch (Exception e) {
            ZLogger.w(e.toString());
        }
        return ret;
    }

    /**
     * On STATE_ON and STATE_OFF it clears busy and wakes the threads waiting in enableBT and
     * disableBT. Every adapter state change is then forwarded to the callbacks. The other actions
     * are routed to the static dispatch methods below.
     */
    public class BluetoothBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // Both extras fall back to -1 when absent, and a state of -1 takes the default
                    // branch.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    int preState = intent.getIntExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, -1);

                    ZLogger.d(String.format(Locale.US, "action=%s, state: %d->%d", action,
                            preState, state));

                    switch (state) {
                        case BluetoothAdapter.STATE_ON:
                            if (debugEnabled) {
                                ZLogger.v("ACTION_STATE_CHANGED: STATE_ON");
                            }

                            // busy is cleared under the lock before notifyAll, so a waiter that
                            // reaches its synchronized block later sees false and does not wait at
                            // all.
                            synchronized (stateLock) {
                                busy = false;
                                stateLock.notifyAll();
                            }
                            break;
                        case BluetoothAdapter.STATE_OFF:
                            if (debugEnabled) {
                                ZLogger.v("ACTION_STATE_CHANGED: STATE_OFF");
                            }

                            synchronized (stateLock) {
                                busy = false;
                                stateLock.notifyAll();
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            if (debugEnabled) {
                                ZLogger.v("ACTION_STATE_CHANGED: STATE_TURNING_OFF");
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            if (debugEnabled) {
                                ZLogger.v("ACTION_STATE_CHANGED: STATE_TURNING_ON");
                            }
                            break;
                        default:
                            if (debugEnabled) {
                                ZLogger.v("ACTION_STATE_CHANGED: " + state);
                            }
                            break;
                    }

                    // Callbacks get a null device and the raw new state, including the
                    // intermediate TURNING states.
                    if (callbacks != null) {
                        for (RtkBluetoothAdapterCallback callback : callbacks) {
                            callback.onBluetoothStateChaned(null, state);
                        }
                    }
                    break;
                }
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    dispatchAclConnected(RtkBluetoothAdapter.this, intent);
                    break;
                case BluetoothDevice.ACTION_PAIRING_REQUEST:
                    dispatchPairingRequest(RtkBluetoothAdapter.this, intent);
                    break;
                // hidden BluetoothAdapter actions
                case "android.bluetooth.adapter.action.BLE_ACL_CONNECTED":
                    dispatchBleAclConnected(RtkBluetoothAdapter.this, intent);
                    break;
                case "android.bluetooth.adapter.action.BLE_ACL_DISCONNECTED":
                    dispatchBleAclDisconnected(RtkBluetoothAdapter.this, intent);
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    dispatchAclDisconnected(RtkBluetoothAdapter.this, intent);
                    break;
                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    dispatchBondStateChanged(RtkBluetoothAdapter.this, intent);
                    break;
                default:
                    ZLogger.d("action:" + action);
                    break;
            }
        }
    }

    /**
     * The dispatch methods are static and take the adapter wrapper as an argument. Each one
     * ignores a broadcast that carries no device extra.
     */
    public static void dispatchAclConnected(RtkBluetoothAdapter mgr, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }

        if (mgr.debugEnabled) {
            ZLogger.d(String.format(Locale.US, "%s: action=%s",
                    BluetoothHelper.formatAddress(device.getAddress(), true), intent.getAction()));
        }

        if (mgr.callbacks != null) {
            for (RtkBluetoothAdapterCallback callback : mgr.callbacks) {
                // true marks a connection; dispatchAclDisconnected sends the same callback with
                // false.
                callback.onAclConnectionStateChanged(device, true);
            }
        }
    }

    public static void dispatchAclDisconnected(RtkBluetoothAdapter mgr, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }

        if (mgr.debugEnabled) {
            ZLogger.d(String.format(Locale.US, "%s: action=%s",
                    BluetoothHelper.formatAddress(device.getAddress(), true), intent.getAction()));
        }

        if (mgr.callbacks != null) {
            for (RtkBluetoothAdapterCallback callback : mgr.callbacks) {
                callback.onAclConnectionStateChanged(device, false);
            }
        }
    }

    public static void dispatchBleAclConnected(RtkBluetoothAdapter mgr, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }

        if (mgr.debugEnabled) {
            ZLogger.d(String.format(Locale.US, "%s: action=%s",
                    BluetoothHelper.formatAddress(device.getAddress(), true), intent.getAction()));
        }

        if (mgr.callbacks != null) {
            for (RtkBluetoothAdapterCallback callback : mgr.callbacks) {
                // Reported through the BLE-specific callback, separately from classic ACL events.
                callback.onBleAclConnectionStateChanged(device, true);
            }
        }
    }

    public static void dispatchBleAclDisconnected(RtkBluetoothAdapter mgr, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }

        if (mgr.debugEnabled) {
            ZLogger.d(String.format(Locale.US, "%s: action=%s",
                    BluetoothHelper.formatAddress(device.getAddress(), true), intent.getAction()));
        }

        if (mgr.callbacks != null) {
            for (RtkBluetoothAdapterCallback callback : mgr.callbacks) {
                callback.onBleAclConnectionStateChanged(device, false);
            }
        }
    }

    /**
     * The pairing variant falls back to 0 when the extra is missing. Callbacks are told before the
     * bond state is read, and the bonded check that follows only writes a log line.
     */
    public static void dispatchPairingRequest(RtkBluetoothAdapter mgr, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device == null) {
            return;
        }

        int pairingType = intent.getIntExtra(BluetoothDevice.EXTRA_PAIRING_VARIANT, 0);
        if (mgr.debugEnabled) {
            ZLogger.d(String.format(Locale.US, "%s: action=%s",
                    BluetoothHelper.formatAddress(device.getAddress(), true), intent.getAction()));
            ZLogger.v(BluetoothDevice.EXTRA_PAIRING_VARIANT + ">> " + BluetoothDeviceImpl.pairingVariantToString(pairingType) + " (" + pairingType + ")");
        }

        if (mgr.callbacks != null) {
            for (RtkBluetoothAdapterCallback callback : mgr.callbacks) {
                callback.onPairingRequestNotify(device, pairingType);
            }
        }

        int deviceBondState = device.getBondState();
        if (deviceBondState == BluetoothDevice.BOND_BONDED) {
            ZLogger.d("device already bonded: " + BluetoothHelper.formatAddress(device.getAddress(), true));
        }
    }

    /**
     * All extras are read before the null check. Only the new bond state is forwarded; the
     * previous state and the reason are only logged. The new state falls back to
     * BluetoothDevice.ERROR when the extra is missing.
     */
    public static void dispatchBondStateChanged(RtkBluetoothAdapter mgr, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        int preBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
        int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR);
        int reason = intent.getIntExtra(RtkBluetoothAdapter.EXTRA_REASON, -1);

        if (device == null) {
            return;
        }

        ZLogger.d(String.format(Locale.US, "%s: action=%s, bondState:%d->%d, reason=%d",
                BluetoothHelper.formatAddress(device.getAddress(), true), intent.getAction(),
                preBondState, bondState, reason));

        if (mgr.callbacks != null) {
            for (RtkBluetoothAdapterCallback callback : mgr.callbacks) {
                callback.onBondStateChanged(device, bondState);
            }
        }
    }
}

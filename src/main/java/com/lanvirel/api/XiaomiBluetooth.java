/*
 * Wraps a Device in a XiaomiBluetooth that can be passed through an Android Parcel. Instances come
 * only from create, which checks the device's type, or from CREATOR, which rebuilds the wrapped
 * Device from a parcel; both paths store the device through init.
 */
package com.lanvirel.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvirel.common.abstractdevice.AbstractDevice;
import com.lanvirel.common.device.Device;
import com.mimemex.vlog.Vlog;

public class XiaomiBluetooth extends AbstractDevice {

	private static final String TAG = "XiaomiBluetooth";
	private static final String DEVICE_TYPE = "XiaomiBluetooth";

	

	public static synchronized XiaomiBluetooth create(Device device) {
		Vlog.d(TAG, "create");
		
		XiaomiBluetooth xiaomiBluetooth = null;
		// The class type and subtype are joined, so for example "Xiaomi" plus "Bluetooth" matches;
		// any other pair makes create return null.
		if ((device.getType().getClassType() + device.getType().getSubType())
				.equals(DEVICE_TYPE)) {
			XiaomiBluetooth xiaomiBluetoothTemp = new XiaomiBluetooth();
			if (xiaomiBluetoothTemp.init(device)) {
				xiaomiBluetooth = xiaomiBluetoothTemp;
			}
		}
		return xiaomiBluetooth;
	}

	/**
	 * Returns false only for a null device, and then no device is set.
	 */
	private boolean init(Device device) {
		boolean ret = false;
		if(device == null){
			
		}else{
			setDevice(device);
			ret = true;
		}
		return ret;
	}


	
	private XiaomiBluetooth(){
		
	}

	private XiaomiBluetooth(Parcel source){
	    readFromParcel(source);
	}
	
	 public static final Parcelable.Creator<XiaomiBluetooth> CREATOR =  new Parcelable.Creator<XiaomiBluetooth>(){
		  
		    @Override
		    public XiaomiBluetooth createFromParcel(Parcel source) {
		        return new XiaomiBluetooth(source);
		    }

		    @Override
		    public XiaomiBluetooth[] newArray(int size) {
		        return new XiaomiBluetooth[size];
		    }
		 
		};
	
	   @Override
	   public void readFromParcel(Parcel in) {
		   
		   // Reads the single Device that writeToParcel writes, so both methods must stay in step.
		   Device device =  in.readParcelable(Device.class.getClassLoader());
		   // On failure the object is still returned, just without a device.
		   if(!init(device)){
		   Vlog.d(TAG, "init from device failed!");
		   }
	    }
	   
	   @Override
	   public void writeToParcel(Parcel dest, int flags) {
		   dest.writeParcelable(getDevice(), flags);  
	    }

	
	@Override
	public int describeContents() {
		return 0;
	}

}

package data;

/**
 * Request codes. The values must stay distinct so that results can be told apart.
 */
public class RequestCode {
	/** 请求码，用于startActivityForResult */
	public static final int OLDMAN_CARE = 0x000;
	public static final int PICKER_IAME = 0x001;
	/** Request code to ensure the bluetooth is open. */
	public static final int REQUEST_ENABLE_BLE = 0x002;
}

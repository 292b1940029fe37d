package com.p2p;

/**
 * Status of a camera firmware upgrade, as reported in MSG_REMOTE_UPGRADE_PROGRESS.
 */
public enum E_UPG_STATUS {
	UPG_STATUS_IDLE,
	UPG_STATUS_DOWNLOADING,
	UPG_STATUS_UPGRADING,
	UPG_STATUS_SUCCESS,
	UPG_STATUS_FAILED
}

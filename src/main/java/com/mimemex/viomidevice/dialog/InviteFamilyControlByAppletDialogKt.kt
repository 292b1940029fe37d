/*
 * Declares only a file-private TAG constant, and JvmName fixes the Java class name of this file.
 */
@file:JvmName("InviteFamilyControlByAppletDialogKt")

package com.mimemex.viomidevice.dialog

private const val TAG = "InviteFamilyControlByAppletDialog"

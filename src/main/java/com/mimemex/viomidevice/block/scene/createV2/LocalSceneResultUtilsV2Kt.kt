/*
 * Sets the JVM facade class name and holds a private log tag for this package.
 */
@file:JvmName("LocalSceneResultUtilsV2Kt")

package com.mimemex.viomidevice.block.scene.createV2

private const val TAG = "LocalSceneResultUtilsV2"

/*
 * Controls a download given by its URL: start, pause or stop it.
 */
package com.mimemex.linkvisual_lib.manager.interfaces

interface DownloadMangerI {
    fun start(url: String)
    fun pause()
    fun stop()
}

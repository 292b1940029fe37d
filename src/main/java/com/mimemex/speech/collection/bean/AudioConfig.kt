/*
 * Holds the capture settings and device identity for a recording session. Builder starts with
 * defaults: 4 channels, the VOICE_RECOGNITION source, empty strings and uid 0. Its setters return
 * the same Builder so calls can be chained, and build() hands the Builder to the AudioConfig
 * constructor. Rate, bits, interval and the format constants are not taken from Builder; they are
 * fixed starting values on every new config, though they can be changed later.
 */
package com.mimemex.speech.collection.bean

import android.media.AudioFormat
import android.media.MediaRecorder

/**
 * Each property is read from the builder once, when the object is built, so setting the builder
 * again afterwards does not change an existing config.
 */
class AudioConfig(builder: Builder) {
    var channels = builder.getChannels()//通道数
    var rateInHz = 16000//采样率
    var bits = 16//位数
    /**
     * At the default 16000 Hz, a 100 ms frame is 16000 × 0.1 = 1600 samples per channel.
     */
    var interval = 100//帧间隔 ms
    var multipleBuffer = 2//最小缓冲区乘积
    var audioSource = builder.getAudioSource()//音源
    var channelConfig = AudioFormat.CHANNEL_IN_MONO//单声道
    var audioFormat = AudioFormat.ENCODING_PCM_16BIT//音频格式
    var did: String? = builder.getDid()// 设备id
    var model: String? = builder.getModel()// 语语设备类型
    var accessKey: String? = builder.getAccessKey()
    var uploadUrl: String? = builder.getUploadUrl()
    var uid = builder.getUid()

    /**
     * Lists only the builder-supplied fields, not rate, bits, interval or the format constants.
     */
    override fun toString(): String {
        return ("channels: " + channels
                + ", audioSource: " + audioSource
                + ", did: " + did
                + ", model: " + model
                + ", uid: " + uid
                + ", accessKey: " + accessKey
                + ", uploadUrl: " + uploadUrl)
    }

    class Builder {
        private var channels = 4//通道数
        private var audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION//音源
        private var did = ""// 设备id
        private var model = ""// 语语设备类型
        private var uid = 0L
        private var accessKey = ""
        private var uploadUrl = ""

        fun getChannels(): Int {
            return channels
        }

        fun getAudioSource(): Int {
            return audioSource
        }

        fun getDid(): String {
            return did
        }

        fun getModel(): String {
            return model
        }

        fun getUid(): Long {
            return uid
        }

        fun getAccessKey(): String {
            return accessKey
        }

        fun getUploadUrl(): String {
            return uploadUrl
        }

        fun setChannels(channels: Int): Builder {
            this.channels = channels
            return this
        }


        fun setAudioSource(audioSource: Int): Builder {
            this.audioSource = audioSource
            return this
        }

        fun setDid(did: String): Builder {
            this.did = did
            return this
        }

        fun setModel(model: String): Builder {
            this.model = model
            return this
        }

        fun setUid(uid: Long): Builder {
            this.uid = uid
            return this
        }

        fun setAccessKey(accessKey: String): Builder {
            this.accessKey = accessKey
            return this
        }

        fun setUploadUrl(uploadUrl: String): Builder {
            this.uploadUrl = uploadUrl
            return this
        }

        /**
         * Each call makes a new AudioConfig from the builder's current values.
         */
        fun build(): AudioConfig {
            return AudioConfig(this)
        }
    }


}

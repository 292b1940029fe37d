/*
 * Builds a WAV file header from nine numeric fields, writing the four-letter chunk tags in ASCII
 * and every number little-endian. All fields start at 0, so callers set them before reading
 * header.
 */
package com.mimemex.speech.collection.bean

import java.io.ByteArrayOutputStream

/**
 * The 44-byte RIFF/WAVE header of a PCM file; header gives its little-endian bytes.
 */
class WavHeader {
    var fileLength: Int = 0
    var fmtHdrLength: Int = 0
    var formatTag: Short = 0
    var channels: Short = 0
    var samplesPerSec: Int = 0
    var avgBytesPerSec: Int = 0
    var blockAlign: Short = 0
    var bitsPerSample: Short = 0
    var dataHdrLength: Int = 0

    /**
     * Each read builds a new array: four 4-byte tags, five Ints of 4 bytes and four Shorts of 2
     * bytes add up to 44.
     */
    val header: ByteArray
        get() {
            val out = ByteArrayOutputStream(44)
            out.write("RIFF".toByteArray(Charsets.US_ASCII))
            writeInt(out, fileLength)
            out.write("WAVE".toByteArray(Charsets.US_ASCII))
            out.write("fmt ".toByteArray(Charsets.US_ASCII))
            writeInt(out, fmtHdrLength)
            writeShort(out, formatTag)
            writeShort(out, channels)
            writeInt(out, samplesPerSec)
            writeInt(out, avgBytesPerSec)
            writeShort(out, blockAlign)
            writeShort(out, bitsPerSample)
            out.write("data".toByteArray(Charsets.US_ASCII))
            writeInt(out, dataHdrLength)
            return out.toByteArray()
        }

    private fun writeShort(out: ByteArrayOutputStream, s: Short) {
        // Widening to Int lets the same masks work on negative values; a Short of -2 gives the
        // bytes fe ff.
        val v = s.toInt()
        out.write(v and 0xff)
        out.write((v shr 8) and 0xff)
    }

    /**
     * Lowest byte first, so 0x12345678 is written as 78 56 34 12, and the masks keep each write to
     * one byte, so -1 becomes ff ff ff ff.
     */
    private fun writeInt(out: ByteArrayOutputStream, v: Int) {
        out.write(v and 0xff)
        out.write((v shr 8) and 0xff)
        out.write((v shr 16) and 0xff)
        out.write((v shr 24) and 0xff)
    }
}

/*
 * Turns any value into an Int or a String through its toString(), so bad input does not throw to
 * the caller: parseInt answers -1 when parsing fails, and parseString falls back to the text
 * "null".
 */
package com.mimemex.speech.util

object GetPropParseUtil {
    /**
     * A null argument becomes the text "null", which fails toInt and gives -1; text that is all
     * blank also gives -1, because its trimmed slice is empty.
     */
    internal fun parseInt(str: Any?): Int {
        return try {
            val obj = str.toString()
            // Trim characters <= ' ' from both ends before parsing
            var startIndex = 0
            var endIndex = obj.length - 1
            var startFlag = false
            // Example: for " 42\n", startIndex moves to 1, then endIndex moves from 3 to 2 and the
            // slice is "42".
            while (startIndex <= endIndex) {
                val index = if (!startFlag) startIndex else endIndex
                val match = obj[index].code <= 32
                if (!startFlag) {
                    if (!match) {
                        startFlag = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!match) {
                        break
                    }
                    endIndex--
                }
            }
            val integer = obj.subSequence(startIndex, endIndex + 1).toString().toInt()
            integer
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            -1
        }
    }

    internal fun parseString(str: Any?): String {
        return try {
            str.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "null"
        }
    }
}

/*
 * Maps a ratio to a colour along a multi-stop gradient, given as parallel arrays of colours and
 * stop positions. getColor finds the first stop at or beyond the ratio and blends the two
 * neighbouring colours through getAreaRadio and getColorFrom. It falls back to white when the
 * arrays are missing or the ratio lies past every stop.
 */
package com.mimemex.viomidevice.util

import android.graphics.Color

class ColorPick(colorArray: IntArray?, colorPosition: FloatArray?) {
    private val colorArray: IntArray?
    private val colorPosition: FloatArray?
    fun getColor(radio: Float): Int {
        // Ratios of 1 or more skip the search and return the last colour.
        if (radio >= 1) {
            return if (colorArray != null) colorArray[colorArray.size - 1] else Color.WHITE
        }
        if (colorPosition == null) {
            return Color.WHITE
        }
        val positionCount: Int = colorPosition.size
        for (i in 0 until positionCount) {
            // Stops are scanned in order, so they are read as ascending. A ratio at or below the
            // first stop returns the first colour unblended.
            if (radio <= colorPosition[i]) {
                if (i == 0) {
                    return if (colorArray != null) colorArray[0] else Color.WHITE
                }
                var color0 = Color.WHITE
                var color1 = Color.WHITE
                if (colorArray != null) {
                    color0 = colorArray[i - 1]
                    color1 = colorArray[i]
                }
                // Example: red at 0 and blue at 1 with ratio 0.25 gives an areaRadio of 0.25.
                val areaRadio: Float = getAreaRadio(radio, colorPosition[i - 1], colorPosition[i])
                return getColorFrom(color0, color1, areaRadio)
            }
        }
        return Color.WHITE
    }

    /**
     * Blends each RGB channel linearly and rounds by adding 0.5 before truncating. Red to blue at
     * 0.25 gives red 191 and blue 64. Alpha is always 255, so any input alpha is dropped.
     */
    fun getColorFrom(startColor: Int, endColor: Int, radio: Float): Int {
        val r0 = Color.red(startColor)
        val b0 = Color.blue(startColor)
        val g0 = Color.green(startColor)
        val r1 = Color.red(endColor)
        val b1 = Color.blue(endColor)
        val g1 = Color.green(endColor)
        return Color.argb(
                255, (r0 + (r1 - r0) * radio + .5).toInt(),
                (g0 + (g1 - g0) * radio + .5).toInt(), (b0 + (b1 - b0) * radio + .5).toInt()
        )
    }

    /**
     * Example: ratio 0.6 between stops 0.5 and 1.0 gives 0.2.
     */
    fun getAreaRadio(radio: Float, startPosition: Float, endPosition: Float): Float {
        return (radio - startPosition) / (endPosition - startPosition)
    }

    init {
        this.colorArray = colorArray
        this.colorPosition = colorPosition
    }
}

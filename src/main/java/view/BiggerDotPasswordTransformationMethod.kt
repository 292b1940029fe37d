/*
 * Masks input with the platform's password transformation, then wraps the masked text so each
 * default bullet reads back as a larger filled circle.
 */
package view

import android.text.method.PasswordTransformationMethod
import android.view.View

class BiggerDotPasswordTransformationMethod : PasswordTransformationMethod() {
    override fun getTransformation(source: CharSequence, view: View): CharSequence {
        val transformation = super.getTransformation(source, view)
        // The wrapper swaps characters only as they are read through get, without copying the
        // masked text.
        return PasswordCharSequence(transformation)
    }

    // Shows the masked text with a larger dot in place of the default bullet
    private class PasswordCharSequence(private val sequence: CharSequence) : CharSequence {
        val dot = '\u2022'
        val bigDot = '\u25CF'
        override fun get(index: Int): Char =
            if (sequence[index] == dot)
                bigDot
            else
                sequence[index]

        override val length: Int
            get() = sequence.length

        override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
            return sequence.subSequence(startIndex, endIndex)
        }
    }
}

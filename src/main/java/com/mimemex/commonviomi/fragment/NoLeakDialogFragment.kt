/*
 * Supplies an MDialog built with the fragment's theme in place of the default dialog.
 */
package com.mimemex.commonviomi.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

open class NoLeakDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MDialog(requireContext(), theme)
    }

}

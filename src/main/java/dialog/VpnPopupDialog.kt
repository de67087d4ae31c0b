/*
 * Dialog built on the VPN dialog layout. Tapping the button image runs onConnect and then closes
 * the dialog; tapping the skip image only closes it.
 */
package dialog

import android.app.Dialog
import android.content.Context
import app.ui.VpnDialogBinding

class VpnPopupDialog(context: Context, private val onConnect: () -> Unit) : Dialog(context) {
    init {
        val binding = VpnDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.buttonImage.setOnClickListener {
            onConnect()
            dismiss()
        }
        binding.skipImage.setOnClickListener { dismiss() }
    }
}

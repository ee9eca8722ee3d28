/*
 * Confirmation dialog for deleting one address. It puts the address text into a message and, on
 * the delete button, passes the row position and id back through onDeleteClick before closing.
 * Both buttons close the dialog, and cancelling calls nothing.
 */
package app.address

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.binding.DialogAddressDeleteBinding
import providers.bind
import ru.teldevia.R

class DeleteAddressDialog(
    private val position: Int,
    private val id: Long,
    private val address: String,
    private val onDeleteClick: (Int, Long) -> Unit
) : DialogFragment() {

    /**
     * The system rebuilds a shown dialog through this constructor after a rotation or a restored
     * process. The callback is gone then, so that dialog closes at once.
     */
    constructor() : this(0, 0L, "", { _, _ -> })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the dialog was recreated through the empty constructor with a no-op
        // callback, so it closes instead of showing a delete button that does nothing.
        if (savedInstanceState != null) dismiss()
    }

    @SuppressLint("UseGetLayoutInflater")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddressDeleteBinding.inflate(LayoutInflater.from(requireContext()))
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
            .setView(binding.root)

        binding.textAddress.text = getString(R.string.address_deleting_message, address)

        val dialog = builder.create()

        binding.btnDialogCancel.bind {
            dialog.dismiss()
        }

        binding.btnDialogDelete.bind {
            onDeleteClick(position, id)
            dialog.dismiss()
        }

        // A transparent window background leaves only the inflated layout visible, without the
        // default AlertDialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

}

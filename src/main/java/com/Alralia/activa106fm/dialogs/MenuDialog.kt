/*
 * Shows the menu layout as a dialog and forwards a tap on any of its nine entries to an
 * OnMenuListener, one method per entry, then dismisses itself. The listener set by newInstance is
 * a plain field and does not survive recreation, so onViewCreated falls back to the host activity
 * when it implements the interface.
 */
package com.Alralia.activa106fm.dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.RadioModel

/**
 * The sections menu opened from both toolbars. A tap calls the listener and closes the dialog.
 */
class MenuDialog : DialogFragment(R.layout.dialog_menu) {

    private var listener: OnMenuListener? = null

    interface OnMenuListener {
        fun inicio()
        fun programacion()
        fun progM()
        fun noticias()
        fun messM()
        fun videosclips()
        fun sitioweb()
        fun salachat()
        fun tvvivo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // After a recreation the listener is the activity that shows the dialog.
        if (listener == null) listener = activity as? OnMenuListener

        // Maps each menu view id to the listener method it triggers; a new entry needs an id here
        // and a method in OnMenuListener.
        val acciones = mapOf<Int, (OnMenuListener) -> Unit>(
            R.id.textInicioMenu to { it.inicio() },
            R.id.textProgMenu to { it.programacion() },
            R.id.textProg2Menu to { it.progM() },
            R.id.textNotMenu to { it.noticias() },
            R.id.textMensajesMenu to { it.messM() },
            R.id.textVideoMenu to { it.videosclips() },
            R.id.textWebMenu to { it.sitioweb() },
            R.id.textChatMenu to { it.salachat() },
            R.id.textTvMenu to { it.tvvivo() }
        )

        for ((id, accion) in acciones) {
            view.findViewById<TextView>(id).setOnClickListener {
                // With no listener, the tap still closes the dialog but does nothing else.
                listener?.let(accion)
                dismiss()
            }
        }
    }

    companion object {

        fun newInstance(radio: RadioModel, listener: OnMenuListener): MenuDialog {
            val dialog = MenuDialog()
            dialog.listener = listener
            return dialog
        }
    }
}

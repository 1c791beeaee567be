/*
 * Binds chat messages to RecyclerView rows, each showing the sender's photo loaded by Glide, the
 * name and the text. The adapter keeps the list it is given; addMensaje and removeChats edit it
 * and notify exactly the changed range, so RecyclerView animates those rows instead of rebinding
 * everything.
 */
package com.Alralia.activa106fm.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.models.Chat
import com.bumptech.glide.Glide

class ChatAdapter(val chat: ArrayList<Chat>, val context: Context) :
    RecyclerView.Adapter<ChatAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageChat: ImageView = view.findViewById(R.id.imageChat)
        val textNombreChat: TextView = view.findViewById(R.id.textNombreChat)
        val textChat: TextView = view.findViewById(R.id.textChat)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mensaje = chat[position]
        Glide.with(context).load(mensaje.foto).into(holder.imageChat)
        holder.textNombreChat.text = mensaje.nombre
        holder.textChat.text = mensaje.mensaje
    }

    override fun getItemCount() = chat.size

    /**
     * Messages of the live first page go at the end. An older page's messages go in at their
     * index, above the ones shown.
     */
    fun addMensaje(chat: Chat, index: Int, isPrimero: Boolean) {
        // Example: with 5 messages shown, a live message goes to position 5 whatever index says,
        // while an older-page message with index 0 becomes the new top row.
        val pos = if (isPrimero) this.chat.size else index
        this.chat.add(pos, chat)
        notifyItemInserted(pos)
    }

    fun removeChats() {
        // The size is taken before clear(), because afterwards it is 0 and the notification would
        // remove no rows.
        val size = chat.size
        chat.clear()
        notifyItemRangeRemoved(0, size)
    }
}

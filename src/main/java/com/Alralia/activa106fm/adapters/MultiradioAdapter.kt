package com.Alralia.activa106fm.adapters

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.Alralia.activa106fm.R
import com.Alralia.activa106fm.Remote.MultiradioModel

/**
 * The station pager: one page per station, showing its image through loadImage, or the cover art
 * that MainActivity put into the station's slot of arrayBitmap.
 */
class MultiradioAdapter(
    private val list: ArrayList<MultiradioModel>,
    private val loadImage: (String?, ImageView) -> Unit
) : RecyclerView.Adapter<MultiradioAdapter.ViewHolder>() {

    /**
     * One null slot per station, so every list position has a slot. The size is fixed here and
     * does not follow later changes to list.
     */
    val arrayBitmap = ArrayList<Bitmap?>(List(list.size) { null })

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_multiradio, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A stored cover bitmap takes precedence over the station's own image.
        val bitmap = arrayBitmap[position]
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap)
        } else {
            loadImage(list[position].multiradio_imagen, holder.image)
        }
    }

    override fun getItemCount(): Int = list.size

    // Empties every slot but keeps one per station, so arrayBitmap[pos] can be set right after.
    fun clearBitmaps() {
        for (i in arrayBitmap.indices) arrayBitmap[i] = null
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
    }
}

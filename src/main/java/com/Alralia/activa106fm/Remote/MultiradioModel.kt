/*
 * Carries one station's name, description, image and stream URL, and makes it Parcelable so it can
 * travel inside RadioModel.multiradio through an Intent extra; CREATOR rebuilds it from a Parcel.
 */
package com.Alralia.activa106fm.Remote

import android.os.Parcel
import android.os.Parcelable

/**
 * One station of a multi-station radio: a page of the pager in MainActivity.
 */
class MultiradioModel() : Parcelable {

    var multiradio_nombre: String? = null
    var multiradio_descripcion: String? = null
    var multiradio_imagen: String? = null
    var multiradio_url: String? = null

    /**
     * Strings are read in the order writeToParcel writes them; swapping either side would shift
     * every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        multiradio_nombre = parcel.readString()
        multiradio_descripcion = parcel.readString()
        multiradio_imagen = parcel.readString()
        multiradio_url = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(multiradio_nombre)
        parcel.writeString(multiradio_descripcion)
        parcel.writeString(multiradio_imagen)
        parcel.writeString(multiradio_url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MultiradioModel> {
        override fun createFromParcel(parcel: Parcel): MultiradioModel = MultiradioModel(parcel)
        override fun newArray(size: Int): Array<MultiradioModel?> = arrayOfNulls(size)
    }
}

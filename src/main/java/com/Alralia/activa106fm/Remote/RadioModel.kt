/*
 * Holds the station settings the panel returns and makes them Parcelable, so SplashActivity and
 * TvActivity can hand the whole station to another activity as one extra. The fourteen string
 * fields go through the Parcel in declaration order, followed by the multiradio list, whose
 * elements MultiradioModel.CREATOR writes and rebuilds. Reading and writing must stay in step: a
 * field added to one side and not the other misreads everything after it.
 */
package com.Alralia.activa106fm.Remote

import android.os.Parcel
import android.os.Parcelable

/**
 * The station as the panel server sends it (JSON names are the field names). multiradio stays an
 * empty list when the JSON has none.
 */
class RadioModel() : Parcelable {

    var radio_url: String? = null
    var radio_web: String? = null
    var radio_video: String? = null
    var radio_facebook_url: String? = null
    var radio_facebook_id: String? = null
    var radio_instagram: String? = null
    var radio_youtube: String? = null
    var radio_whatsapp: String? = null
    var radio_fondo: String? = null
    var radio_fondo_color: String? = null
    var radio_menu_nicio: String? = null
    var radio_menu_noticias: String? = null
    var radio_menu_programas: String? = null
    var radio_menu_mensajes: String? = null
    /**
     * readTypedList fills this existing list in place, so it must already be non-null when the
     * Parcel constructor reaches its last read.
     */
    var multiradio: ArrayList<MultiradioModel> = ArrayList()

    // Reads in the order writeToParcel writes.
    constructor(parcel: Parcel) : this() {
        radio_url = parcel.readString()
        radio_web = parcel.readString()
        radio_video = parcel.readString()
        radio_facebook_url = parcel.readString()
        radio_facebook_id = parcel.readString()
        radio_instagram = parcel.readString()
        radio_youtube = parcel.readString()
        radio_whatsapp = parcel.readString()
        radio_fondo = parcel.readString()
        radio_fondo_color = parcel.readString()
        radio_menu_nicio = parcel.readString()
        radio_menu_noticias = parcel.readString()
        radio_menu_programas = parcel.readString()
        radio_menu_mensajes = parcel.readString()
        // The stored elements are added to multiradio, which is still empty here because this()
        // has just run.
        parcel.readTypedList(multiradio, MultiradioModel.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(radio_url)
        parcel.writeString(radio_web)
        parcel.writeString(radio_video)
        parcel.writeString(radio_facebook_url)
        parcel.writeString(radio_facebook_id)
        parcel.writeString(radio_instagram)
        parcel.writeString(radio_youtube)
        parcel.writeString(radio_whatsapp)
        parcel.writeString(radio_fondo)
        parcel.writeString(radio_fondo_color)
        parcel.writeString(radio_menu_nicio)
        parcel.writeString(radio_menu_noticias)
        parcel.writeString(radio_menu_programas)
        parcel.writeString(radio_menu_mensajes)
        // Records the list size and then each MultiradioModel through its writeToParcel; the
        // matching readTypedList depends on this being the last value written.
        parcel.writeTypedList(multiradio)
    }

    /**
     * No file descriptors are written, so there are no special contents to flag.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RadioModel> {
        override fun createFromParcel(parcel: Parcel): RadioModel = RadioModel(parcel)
        override fun newArray(size: Int): Array<RadioModel?> = arrayOfNulls(size)
    }
}

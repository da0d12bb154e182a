/*
 * Carries four optional media URLs, one for each quality field, and implements Parcelable by hand.
 */
package com.torretix.usecase.study

import android.os.Parcel
import android.os.Parcelable

class MediaUrls(
    val urlFD: String?,
    val urlLD: String?,
    val urlSD: String?,
    val urlHD: String?
) : Parcelable {
    /**
     * Reads in the same order that writeToParcel writes: FD, LD, SD, HD. Reordering either side
     * swaps the URLs.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(urlFD)
        parcel.writeString(urlLD)
        parcel.writeString(urlSD)
        parcel.writeString(urlHD)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this Creator through the static CREATOR field, so the companion must keep that
     * name.
     */
    companion object CREATOR : Parcelable.Creator<MediaUrls> {
        override fun createFromParcel(parcel: Parcel): MediaUrls {
            return MediaUrls(parcel)
        }

        override fun newArray(size: Int): Array<MediaUrls?> {
            return arrayOfNulls(size)
        }
    }
}

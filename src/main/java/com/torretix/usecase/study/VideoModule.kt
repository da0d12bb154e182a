/*
 * Describes a lesson's video module and lets it pass between Android components as a Parcel.
 * writeToParcel writes id, finished, title, type and the media URL list in that order, and the
 * Parcel constructor reads them back in the same order, so the two must change together.
 * VideoMediaUrls repeats the same pattern for each entry, wrapping a MediaUrls parcelable.
 */
package com.torretix.usecase.study

import android.os.Parcel
import android.os.Parcelable

data class VideoModule(
    val id: Long,
    val finished: Boolean,
    val title: String?,
    val type: Int,
    val videoMediaUrls: MutableList<VideoMediaUrls>
) : LessonModule() {
    /**
     * Not written to the parcel, so an unparcelled copy always starts as false; as a body property
     * it is also left out of the data class equals and copy.
     */
    @Transient
    var completed: Boolean = false


    /**
     * A boolean comes back from a single byte, where any non-zero value means true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readInt(),
        parcel.createTypedArrayList(VideoMediaUrls.CREATOR)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeByte(if (finished) 1 else 0)
        parcel.writeString(title)
        parcel.writeInt(type)
        parcel.writeTypedList(videoMediaUrls)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoModule> {
        override fun createFromParcel(parcel: Parcel): VideoModule {
            return VideoModule(parcel)
        }

        override fun newArray(size: Int): Array<VideoModule?> {
            return arrayOfNulls(size)
        }
    }

    class VideoMediaUrls(val type: Int, val mediaUrls: MediaUrls) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readParcelable(MediaUrls::class.java.classLoader)!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeParcelable(mediaUrls, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VideoMediaUrls> {
            override fun createFromParcel(parcel: Parcel): VideoMediaUrls {
                return VideoMediaUrls(parcel)
            }

            override fun newArray(size: Int): Array<VideoMediaUrls?> {
                return arrayOfNulls(size)
            }
        }
    }
}

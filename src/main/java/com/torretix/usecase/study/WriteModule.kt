/*
 * Describes a lesson's writing-practice module: its quiz, requirement text, optional worked
 * examples and optional example media, and lets it pass between Android components as a Parcel.
 * Each Parcelable here pairs a constructor that reads fields with a writeToParcel that writes
 * them. The read and write orders must match field for field, or every later value is read from
 * the wrong bytes.
 */
package com.torretix.usecase.study

import android.os.Parcel
import android.os.Parcelable

data class WriteModule(
    val id: Long,
    val quizId: Long,
    val quizType: Int,
    val finished: Boolean,
    val title: String?,
    val requirement: String?,
    val examples: MutableList<Example>?,
    val needStandardVideo: Boolean,
    val exampleMediaUrls: MediaUrls?
) : LessonModule() {
    /**
     * One example shown for the task; any of its three strings may be null, which writeString and
     * readString carry through unchanged.
     */
    class Example(
        val type: Int,
        val title: String?,
        val url: String?,
        val requirement: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(type)
            parcel.writeString(title)
            parcel.writeString(url)
            parcel.writeString(requirement)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Example> {
            override fun createFromParcel(parcel: Parcel): Example {
                return Example(parcel)
            }

            override fun newArray(size: Int): Array<Example?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * examples and exampleMediaUrls stay nullable here, because createTypedArrayList and
     * readParcelable return null when a null list or object was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Example.CREATOR),
        parcel.readByte() != 0.toByte(),
        parcel.readParcelable(MediaUrls::class.java.classLoader)
    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(quizId)
        parcel.writeInt(quizType)
        parcel.writeByte(if (finished) 1 else 0)
        parcel.writeString(title)
        parcel.writeString(requirement)
        parcel.writeTypedList(examples)
        // Booleans go in as one byte, 1 for true and 0 for false, matching the != 0 test in the
        // constructor.
        parcel.writeByte(if (needStandardVideo) 1 else 0)
        parcel.writeParcelable(exampleMediaUrls, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WriteModule> {
        override fun createFromParcel(parcel: Parcel): WriteModule {
            return WriteModule(parcel)
        }

        override fun newArray(size: Int): Array<WriteModule?> {
            return arrayOfNulls(size)
        }
    }
}

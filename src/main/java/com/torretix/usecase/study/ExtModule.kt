/*
 * Holds the image strings of a lesson module and parcels them as a string list, which
 * createStringArrayList reads back in the same order.
 */
package com.torretix.usecase.study

import android.os.Parcel
import android.os.Parcelable

class ExtModule(
        val images: List<String>
) : LessonModule() {

    /**
     * Throws through the non-null assertion if the parcel gives back a null list.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExtModule> {
        override fun createFromParcel(parcel: Parcel): ExtModule {
            return ExtModule(parcel)
        }

        override fun newArray(size: Int): Array<ExtModule?> {
            return arrayOfNulls(size)
        }
    }
}

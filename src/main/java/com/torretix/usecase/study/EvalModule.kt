/*
 * Carries an evaluation lesson module as a list of tasks, so that the module and each task can be
 * passed between Android components as Parcelable. The list is written with writeTypedList and
 * read back with createTypedArrayList using Task.CREATOR. Each Task writes and reads its five
 * fields in one fixed order.
 */
package com.torretix.usecase.study

import android.os.Parcel
import android.os.Parcelable

class EvalModule(
        val tasks: List<Task>
) : LessonModule() {

    /**
     * The non-null assertion throws if the parcel yields a null list. An empty task list comes
     * back as an empty list.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(Task.CREATOR)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(tasks)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Task(
            val id: Long,
            val status: Int,
            val listenTimes: Int,
            val teacherName: String?,
            val teacherAvatar: String?
    ) : Parcelable {

        /**
         * Reads id, status, listenTimes, teacherName and teacherAvatar in exactly the order
         * writeToParcel writes them, so a new field must take the same position in both. Null
         * teacher strings come back as null.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
        )

        companion object CREATOR : Parcelable.Creator<Task> {
            override fun createFromParcel(parcel: Parcel): Task {
                return Task(parcel)
            }

            override fun newArray(size: Int): Array<Task?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeInt(status)
            parcel.writeInt(listenTimes)
            parcel.writeString(teacherName)
            parcel.writeString(teacherAvatar)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    companion object CREATOR : Parcelable.Creator<EvalModule> {
        override fun createFromParcel(parcel: Parcel): EvalModule {
            return EvalModule(parcel)
        }

        override fun newArray(size: Int): Array<EvalModule?> {
            return arrayOfNulls(size)
        }
    }
}

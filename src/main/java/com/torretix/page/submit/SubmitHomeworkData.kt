/*
 * Carries the course, lesson and classroom ids plus a write module as a Parcelable, so the set can
 * travel through Bundles and Intents. Parcel reading and writing are hand-written and must stay in
 * the same field order.
 */
package com.torretix.page.submit

import android.os.Parcel
import android.os.Parcelable
import com.torretix.usecase.study.WriteModule

data class SubmitHomeworkData(
    val courseId: Long,
    val lessonId: Long,
    val classroomId: Long,
    val writeModule: WriteModule
) : Parcelable {
    /**
     * Reads three longs and then the module, in exactly the order writeToParcel writes them. The
     * !! throws if the module comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readParcelable(WriteModule::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(courseId)
        parcel.writeLong(lessonId)
        parcel.writeLong(classroomId)
        parcel.writeParcelable(writeModule, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubmitHomeworkData> {
        override fun createFromParcel(parcel: Parcel): SubmitHomeworkData {
            return SubmitHomeworkData(parcel)
        }

        override fun newArray(size: Int): Array<SubmitHomeworkData?> {
            return arrayOfNulls(size)
        }
    }
}

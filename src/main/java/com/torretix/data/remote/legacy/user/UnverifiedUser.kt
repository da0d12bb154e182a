/*
 * Lets an UnverifiedUser pass through a Parcel: writeToParcel writes the four fields, and CREATOR
 * reads them back in the same order.
 */
package com.torretix.data.remote.legacy.user

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/*** 用户未核销记录 解析类*/
data class UnverifiedUser(
    @SerializedName("nick_name") val nickname: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    @SerializedName("user_id") val userId: Long,
    @SerializedName("number")val number: String?): Parcelable {

    /**
     * The write order must match the read order in createFromParcel: two strings, then the long,
     * then number. Reordering one side swaps fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nickname)
        parcel.writeString(avatarUrl)
        parcel.writeLong(userId)
        parcel.writeString(number)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up when it
     * unparcels this class.
     */
    companion object CREATOR : Parcelable.Creator<UnverifiedUser> {
        override fun createFromParcel(parcel: android.os.Parcel): UnverifiedUser {
            return UnverifiedUser(
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UnverifiedUser?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a picked hour and minute and makes them Parcelable by writing both as ints.
 */
package com.akexorcist.snaptimepicker.extension

import android.os.Parcel
import android.os.Parcelable

data class TimePickedEvent(
    val hour: Int,
    val minute: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(hour)
            writeInt(minute)
        }
    }

    companion object CREATOR : Parcelable.Creator<TimePickedEvent> {
        override fun createFromParcel(parcel: Parcel) = TimePickedEvent(parcel)

        override fun newArray(size: Int) = arrayOfNulls<TimePickedEvent>(size)
    }

    /**
     * Reads hour and then minute, the same order writeToParcel writes them; changing either order
     * would swap the two values.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())
}

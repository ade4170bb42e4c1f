package com.meldatro.apps.passwordgenerator.data

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * A player's winnings; it holds no field yet, so its Parcel form is empty and reading it back gives
 * a new instance.
 */
class WinningData : Parcelable, Serializable {

    /**
     * Writes nothing, so createFromParcel reads nothing. A new field has to be written here and
     * read back there in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    class WinningCreator : Parcelable.Creator<WinningData> {
        override fun createFromParcel(parcel: Parcel): WinningData {
            return WinningData()
        }

        override fun newArray(size: Int): Array<WinningData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = WinningCreator()
    }

    override fun describeContents(): Int {
        return 0
    }
}

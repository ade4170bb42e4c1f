/*
 * Represents a named entry with a sort value, a color, a selection flag and an attached
 * WinningData, and can be read by Jackson, sent through a Parcel or Java-serialized. JSON covers
 * only name, sort and color. winningData and isSelect are ignored there but still travel through
 * the Parcel. The write order in writeToParcel and the read order in the Parcel constructor must
 * match.
 */
package com.meldatro.apps.passwordgenerator.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class PlayerData : Parcelable, Cloneable, Serializable {

    @JsonProperty("name")
    var name: String? = ""

    @JsonProperty("sort")
    var sort: Int = 0

    /**
     * Starts as a fresh WinningData, so entries built by the no-arg constructor or by Jackson
     * always have an object here.
     */
    @JsonIgnore
    var winningData: WinningData? = WinningData()

    @JsonProperty("color")
    var color: String? = ""

    @JsonIgnore
    var isSelect: Int = 0

    init {
        name = ""
        sort = 0
        winningData = WinningData()
        color = ""
        isSelect = 0
    }

    @JsonIgnore
    override fun toString(): String {
        return "PlayerData(name=$name, sort=$sort, winningData=$winningData, color=$color, isSelect=$isSelect)"
    }

    @JsonIgnore
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeInt(sort)
            writeParcelable(winningData, flags)
            writeString(color)
            writeInt(isSelect)
        }
    }

    @JsonIgnore
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): PlayerData {
        val playerData = super.clone() as PlayerData
        playerData.name = this.name
        playerData.sort = this.sort
        // Only the reference is copied, so the clone and the original share one WinningData, and
        // changes made through either are seen by both.
        playerData.winningData = this.winningData
        playerData.color = this.color
        playerData.isSelect = this.isSelect
        return playerData
    }

    class PlayerCreator : Parcelable.Creator<PlayerData> {
        override fun createFromParcel(parcel: Parcel): PlayerData {
            return PlayerData(parcel)
        }

        override fun newArray(size: Int): Array<PlayerData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = PlayerCreator()
    }

    constructor()

    @JsonIgnore
    constructor(parcel: Parcel) {
        parcel.run {
            name = readString()
            sort = readInt()
            // The WinningData class loader lets the nested Parcelable be recreated. This read
            // comes third, matching the writeParcelable call in writeToParcel.
            winningData = readParcelable<Parcelable>(WinningData::class.java.classLoader) as WinningData
            color = readString()
            isSelect = readInt()
        }
    }

    @JsonIgnore
    override fun describeContents(): Int {
        return 0
    }


} //end class

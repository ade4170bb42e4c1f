/*
 * Describes a notification as a title, a message, a from field, a priority, a photo URL, a
 * timestamp and a channel id, with channelId defaulting to GENERAL_NOTIFICATION. The same object
 * can be read by Jackson, passed between Android components as a Parcelable, or Java-serialized.
 * writeToParcel and the Parcel constructor must keep the same field order, because Parcel values
 * are read back by position, not by name.
 */
package com.meldatro.apps.passwordgenerator.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class NotificationData : Cloneable, Parcelable, Serializable {

    // 알림 제목
    @JsonProperty("title")
    var title: String? = ""

    // 알림 메시지
    @JsonProperty("message")
    var message: String? = ""

    var from : String? = ""

    // 우선 순위
    @JsonProperty("priority")
    var priority: Int = 0

    // 포토 주소
    @JsonProperty("photoUrl")
    var photoUrl: String? = ""

    // 타임스탬프
    @JsonProperty("timeStamp")
    var timeStamp: Long = 0

    @JsonProperty("channelId")
    var channelId: String? = "GENERAL_NOTIFICATION" // 알림채널 아이디

    init {
        title = ""
        message = ""
        from = ""
        priority = 0
        photoUrl = ""
        timeStamp = 0
        channelId = "GENERAL_NOTIFICATION"
    }

    override fun toString(): String {
        return "NotificationModel{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", from='" + from + '\'' +
                ", priority=" + priority +
                ", photoUrl='" + photoUrl + '\'' +
                ", timeStamp=" + timeStamp +
                ", channelId='" + channelId + '\'' +
                '}'
    }

    /**
     * Fields are written as title, message, from, priority, photoUrl, timeStamp, channelId. Adding
     * a field here without the same change in the Parcel constructor shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            writeString(message)
            writeString(from)
            writeInt(priority)
            writeString(photoUrl)
            writeLong(timeStamp)
            writeString(channelId)
        }
    }

    /**
     * After super.clone the fields are reassigned from the original, so both objects point at the
     * same immutable String instances.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): NotificationData {
        val notificationData = super.clone() as NotificationData
        notificationData.run {
            title = this@NotificationData.title
            message = this@NotificationData.message
            from = this@NotificationData.from
            priority = this@NotificationData.priority
            photoUrl = this@NotificationData.photoUrl
            timeStamp = this@NotificationData.timeStamp
            channelId = this@NotificationData.channelId
        }
        return notificationData
    }

    class NotificationCreator : Parcelable.Creator<NotificationData> {
        override fun createFromParcel(parcel: Parcel): NotificationData {
            return NotificationData(parcel)
        }

        override fun newArray(size: Int): Array<NotificationData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = NotificationCreator()
    }

    constructor()

    constructor(parcel: Parcel) {
        parcel.run {
            title = readString()
            message = readString()
            from = readString()
            priority = readInt()
            photoUrl = readString()
            timeStamp = readLong()
            channelId = readString()
        }
    }

    /**
     * Returning 0 signals that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}

/*
 * Robolectric tests for the app's data classes. They check the texts that CalculationData builds
 * from its settings and the fields its JSON leaves out. They also check that PlayerData and
 * NotificationData survive a Parcel round trip and that clone gives a separate object with the
 * same values.
 */
package com.meldatro.apps.passwordgenerator.data

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataTest {

    private fun player() = PlayerData().apply {
        name = "Kim"
        sort = 2
        color = "#FF0000"
        isSelect = 1
    }

    private fun notification() = NotificationData().apply {
        title = "title"
        message = "message"
        from = "from"
        priority = 3
        photoUrl = "https://example.com/photo.png"
        timeStamp = 1700000000000L
        channelId = "PASSWORD"
    }

    /**
     * Writes the value, then rewinds to position 0 so that the creator reads from the start;
     * without the rewind, the read would begin past the written data. The parcel is recycled after
     * reading.
     */
    private fun <T> throughParcel(value: Parcelable, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun calculationResultTexts() {
        val data = CalculationData().apply {
            passwordLength = 1234
            passwordLowerCaseLetter = false
            password = "p@ss"
        }
        // Trace: length 1234 is printed as 1,234, and the false lower-case flag prints X. The
        // other flags are left at their defaults and print O.
        data.startCalculationResult(RuntimeEnvironment.getApplication())
        assertEquals("Length : 1,234\nSymbols : O\nLower case letters : X\nUpper case letters : O\nDigits : O", data.input)
        assertEquals("Password\np@ss", data.result)
        assertEquals(data.input + "\n" + data.result, data.getMainResultContents())
        assertEquals("[Password info]\n" + data.getMainResultContents(), data.getCalculationResultShareText())
    }

    @Test
    fun jsonLeavesOutIgnoredFields() {
        val dice = DiceData().apply {
            number = 6
            color = 3
            isSelect = 1
        }
        // color and isSelect are set but absent from the JSON, so only number is written.
        assertEquals("{\"number\":6}", dice.toJsonString())

        val data = CalculationData().apply {
            password = "abcd"
            itemList.add(player())
        }
        val json = ObjectMapper().readTree(data.toJsonString())
        assertEquals("abcd", json["password"].asText())
        // 17 is the expected count of top-level keys, so adding or ignoring a CalculationData
        // field changes it.
        assertEquals(17, json.size())
        listOf("mainResultContents", "calculationResultShareText", "calculationCheck").forEach { assertFalse(it, json.has(it)) }
        val item = json["itemList"][0]
        assertEquals("Kim", item["name"].asText())
        assertFalse(item.has("winningData"))
    }

    @Test
    fun parcelRoundTrip() {
        val player = throughParcel(player(), PlayerData.CREATOR)
        assertEquals(listOf("Kim", 2, "#FF0000", 1), listOf(player.name, player.sort, player.color, player.isSelect))
        // A WinningData instance comes back even though its Parcel form holds nothing.
        assertTrue(player.winningData is WinningData)

        // Compares through toString, so the check covers only what NotificationData's toString
        // prints.
        assertEquals(notification().toString(), throughParcel(notification(), NotificationData.CREATOR).toString())
    }

    @Test
    fun cloneCopiesTheFields() {
        val player = player()
        val notification = notification()
        val dice = DiceData().apply {
            number = 4
            color = 2
            isSelect = 1
        }
        listOf(player to player.clone(), notification to notification.clone(), dice to dice.clone()).forEach { (original, copy) ->
            assertNotSame(original, copy)
            // assertNotSame together with equal toString output shows a separate object with the
            // same values.
            assertEquals(original.toString(), copy.toString())
        }
    }
}

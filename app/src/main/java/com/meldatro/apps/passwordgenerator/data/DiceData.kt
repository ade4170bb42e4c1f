/*
 * Wraps a single dice number for JSON and Java serialization, along with a color and a selection
 * flag that stay in memory only. clone copies all three fields onto the duplicate.
 */
package com.meldatro.apps.passwordgenerator.data

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import common.utils.JsonUtils
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class DiceData : Serializable, Cloneable {

    @JsonProperty("number")
    var number: Int = 0

    @JsonIgnore
    var color: Int = 0

    @JsonIgnore
    var isSelect: Int = 0

    override fun toString(): String {
        return "DiceData(number=$number, color=$color, isSelect=$isSelect)"
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): DiceData {
        val diceData = super.clone() as DiceData
        diceData.number = number
        diceData.color = color
        diceData.isSelect = isSelect

        return diceData
    }

    fun toJsonString() : String? {
        val mapper = JsonUtils.getInstance()
        return mapper!!.toJson(this)
    }
}

/*
 * Carries five Double amounts, each defaulting to 0.0, that Jackson maps under their own names and
 * toString prints in declaration order. The class holds no logic linking one value to another.
 */
package com.meldatro.apps.passwordgenerator.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Extra JSON keys are ignored when reading, so only the five named amounts are taken from the
 * input.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class MonthlyAmountData : Serializable {

    @JsonProperty("depositAmount")
    var depositAmount: Double = 0.0

    @JsonProperty("beforeInterestAmount")
    var beforeInterestAmount: Double = 0.0

    @JsonProperty("afterInterestAmount")
    var afterInterestAmount: Double = 0.0

    @JsonProperty("interestTaxAmount")
    var interestTaxAmount: Double = 0.0

    @JsonProperty("amountAfterTax")
    var amountAfterTax: Double = 0.0

    override fun toString(): String {
        return "MonthlyAmountData(depositAmount=$depositAmount, beforeInterestAmount=$beforeInterestAmount, afterInterestAmount=$afterInterestAmount, interestTaxAmount=$interestTaxAmount, amountAfterTax=$amountAfterTax)"
    }


}

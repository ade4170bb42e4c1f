/*
 * Holds the settings and outputs of one password generation as a Jackson-mapped, Serializable
 * object, and turns them into text for display and sharing. startCalculationResult must run first:
 * it fills input with one labelled line per option, and result with the password heading followed
 * by the password. getMainResultContents joins those two, and getCalculationResultShareText adds a
 * bracketed title on top, so both return empty or stale text if they run earlier. toJsonString
 * writes the current state through the shared JsonUtils mapper.
 */
package com.meldatro.apps.passwordgenerator.data

import android.content.Context
import com.meldatro.apps.passwordgenerator.R
import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty
import common.utils.FormatUtils
import common.utils.JsonUtils
import resource.TextProvider
import java.io.Serializable

/**
 * Unknown JSON keys are skipped on read, so JSON that carries extra keys still maps onto this
 * class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
class CalculationData : Serializable {

    @JsonProperty("results")
    var results: MutableList<String> = mutableListOf()

    @JsonProperty("itemList")
    var itemList: MutableList<PlayerData> = mutableListOf()

    @JsonProperty("resultItemList")
    var resultItemList: MutableList<PlayerData> = mutableListOf()

    //공통
    @JsonProperty("listRepetitions") //제비뽑기 반복 여부
    var listRepetitions: Boolean = false

    @JsonProperty("colorType") // 색상분류여부
    var colorType: Int = 0

    @JsonProperty("randomColor") // 색상여부
    var randomColor: Int = 0

    @JsonProperty("characterCase") // 택상여부
    var characterCase: Int = 0

    //문자 추첨
    @JsonProperty("numberOfCharacters")
    var numberOfCharacters: Int = 1

    //문자 추첨
    @JsonProperty("character")
    var character: String = ""


    // 비밀번호
    @JsonProperty("passwordLength")
    var passwordLength: Int = 4

    @JsonProperty("passwordSymbols")
    var passwordSymbols: Boolean = true

    @JsonProperty("passwordLowerCaseLetter")
    var passwordLowerCaseLetter: Boolean = true

    @JsonProperty("passwordUpperCaseLetter")
    var passwordUpperCaseLetter: Boolean = true

    @JsonProperty("passwordDigits")
    var passwordDigits: Boolean = true

    @JsonProperty("password")
    var password: String = ""


    @JsonProperty("input")
    var input: String = ""

    @JsonProperty("result")
    var result: String = ""

    /**
     * Builds input and result from the password fields only, taking its labels from TextProvider
     * string resources.
     */
    @JsonIgnore
    fun startCalculationResult(context: Context) {


        // Each option line has the form label, " : ", value. With the defaults, the length line
        // shows 4 and the four character-class lines each end in O; any flag set to false shows X
        // instead.
        val conditions: StringBuffer = StringBuffer()

        conditions.append(
            TextProvider.getString(
                R.string.common_length
            )
        ).append(" : ").append(FormatUtils.toNumberCurrency(passwordLength)).append("\n")
        conditions.append(
            TextProvider.getString(
                R.string.password_symbol_txt
            )
        ).append(" : ").also {
            // Inside also the receiver is this same buffer, so appending to conditions continues
            // the current line.
            if (passwordSymbols) conditions.append("O") else conditions.append("X")
        }.also { conditions.append("\n") }
        conditions.append(
            TextProvider.getString(
                R.string.password_lowercase_txt
            )
        ).append(" : ").also {
            if (passwordLowerCaseLetter) conditions.append("O") else conditions.append("X")
        }.also { conditions.append("\n") }
        conditions.append(
            TextProvider.getString(
                R.string.password_uppercase_txt
            )
        ).append(" : ").also {
            if (passwordUpperCaseLetter) conditions.append("O") else conditions.append("X")
        }.also { conditions.append("\n") }
        conditions.append(
            TextProvider.getString(
                R.string.password_number_txt
            )
        ).append(" : ").also {
            // The last option line gets no trailing newline; the buffer is stored in input here,
            // and getMainResultContents later adds the newline that separates it from result.
            if (passwordDigits) conditions.append("O") else conditions.append("X")
        }.also { input = conditions.toString() }

        // result is rebuilt on every call, so it holds password as it is at that moment: the
        // heading, a newline, then the password characters.
        result =
            StringBuffer().append(TextProvider.getString(R.string.password_txt)).append("\n")
                .append(password).toString()
    }

    @JsonIgnore
    fun getMainResultContents(): String {
        return StringBuffer()
            .append(input)
            .append("\n")
            .append(result).toString()
    }

    /**
     * Output shape: the password_info string in square brackets, a newline, then input, a newline
     * and result.
     */
    @JsonIgnore
    fun getCalculationResultShareText(): String {
        val buffer = StringBuffer()
        buffer.append("[").append(
            TextProvider.getString(
                R.string.password_info
            )
        ).append("]").append("\n")
        buffer.append(getMainResultContents())
        return buffer.toString()
    }

    /**
     * Always returns 0, whatever the field values.
     */
    @JsonIgnore
    fun isCalculationCheck(): Int {

        return 0
    }

    override fun toString(): String {
        return "CalculationData(results=$results, itemList=$itemList, resultItemList=$resultItemList, listRepetitions=$listRepetitions, colorType=$colorType, randomColor=$randomColor, characterCase=$characterCase, numberOfCharacters=$numberOfCharacters, character='$character', passwordLength=$passwordLength, passwordSymbols=$passwordSymbols, passwordLowerCaseLetter=$passwordLowerCaseLetter, passwordUpperCaseLetter=$passwordUpperCaseLetter, passwordDigits=$passwordDigits, password='$password', input='$input', result='$result')"
    }

    /**
     * The !! turns a null from JsonUtils.getInstance into a NullPointerException; otherwise the
     * mapper's toJson result is returned as is.
     */
    fun toJsonString() : String? {
        val mapper = JsonUtils.getInstance()
        return mapper!!.toJson(this)
    }


    /**
     * Runs after the property initializers and sets the same defaults again. Jackson builds the
     * object through this path and then overwrites only the keys present in the JSON, so missing
     * keys keep these values.
     */
    init {
        this.results = mutableListOf()
        this.itemList = mutableListOf()
        this.resultItemList = mutableListOf()
        this.listRepetitions = false
        this.colorType = 0
        this.randomColor = 0
        this.characterCase = 0
        this.numberOfCharacters = 1
        this.character = ""
        this.passwordLength = 4
        this.passwordSymbols = true
        this.passwordLowerCaseLetter = true
        this.passwordUpperCaseLetter = true
        this.passwordDigits = true
        this.password = ""
        this.input = ""
        this.result = ""
    }

}

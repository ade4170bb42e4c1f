package com.meldatro.apps.passwordgenerator.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One generated result, stored as the JSON of its CalculationData. */
@Entity(tableName = "result")
class ResultData {

    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    /**
     * Holds CalculationData.toJsonString() output. It is null when that returns null.
     */
    var resultJson: String? = null
}

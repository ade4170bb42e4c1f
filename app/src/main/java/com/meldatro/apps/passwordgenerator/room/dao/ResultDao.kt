package com.meldatro.apps.passwordgenerator.room.dao

import androidx.room.Dao
import androidx.room.Insert
import h2.ResultData

@Dao
interface ResultDao {

    @Insert
    fun insert(resultData: ResultData)
}

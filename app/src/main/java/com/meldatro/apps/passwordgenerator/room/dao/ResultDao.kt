/*
 * Room DAO whose one method adds a ResultData row, leaving Room to assign its id.
 */
package com.meldatro.apps.passwordgenerator.room.dao

import androidx.room.Dao
import androidx.room.Insert
import com.meldatro.apps.passwordgenerator.room.entity.ResultData

@Dao
interface ResultDao {

    @Insert
    fun insert(resultData: ResultData)
}

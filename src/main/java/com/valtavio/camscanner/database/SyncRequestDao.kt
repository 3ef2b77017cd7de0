package com.valtavio.camscanner.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valtavio.camscanner.model.SyncRequestModel

@Dao
interface SyncRequestDao {
    /**
     * The newest request that is not syncing now, or null when none is waiting.
     */
    @Query("select * from syncrequestmodel where isSyncingNow=0 order by created_on DESC limit 1")
    fun getSyncRequestModel(): SyncRequestModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addSyncRequestModel(syncRequestModel: SyncRequestModel)
}

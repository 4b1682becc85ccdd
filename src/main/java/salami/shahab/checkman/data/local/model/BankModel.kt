package salami.shahab.checkman.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "banks", indices = [Index("bankID")])
data class BankModel(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "bankID")
    var bankID: Int = 0,
    @ColumnInfo(name = "name")
    var name: String? = null,
    @ColumnInfo(name = "picName")
    var picName: String? = null,
    @ColumnInfo(name = "isActive")
    var isActive: Boolean = true,
    @ColumnInfo(name = "userID")
    var userID: Int = 0
)
{
    companion object {
        /**
         * Lives in the companion object, so it is never a column of banks.
         */
        @Ignore
        val DEFAULT_BANK_PIC_NAME = "bank_0"
    }

    /**
     * userID defaults to 0, so a BankModel built without a userID counts as a system bank.
     */
    fun isSystem(): Boolean = userID == 0
}

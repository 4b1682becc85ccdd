/*
 * Room entity for the checkBooks table: each row holds one checkbook's account, branch and leaf
 * range, and points at a banks row through bank_id.
 */
package salami.shahab.checkman.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A checkbook of one bank: checkCounts leaves numbered from checkNumberStart. Deleting its bank
 * cascades to it; deleting it leaves its checks in place.
 */
@Entity(
    tableName = "checkBooks",
    indices = [Index("bank_id")],
    foreignKeys = [
        ForeignKey(
            parentColumns = ["bankID"],
            childColumns = ["bank_id"],
            entity = BankModel::class,
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * bank_id is indexed so that the cascade on a bank delete, and queries by bank, find child rows
 * without scanning the table. The JvmName pair makes Java callers use getIsArchive and
 * setIsArchive instead of Kotlin's default isArchive and setArchive.
 */
data class CheckBook(
    @PrimaryKey(autoGenerate = true) var checkbookID: Int = 0,
    @ColumnInfo(name = "title") var title: String = "",
    @ColumnInfo(name = "bank_id") var bank_id: Int = 0,
    @ColumnInfo(name = "account_number") var accountNumber: String = "",
    @ColumnInfo(name = "bank_branch_name") var bankBranchName: String = "",
    @ColumnInfo(name = "bank_branch_code") var bankBranchCode: String = "",
    @ColumnInfo(name = "checkNumberStart") var checkNumberStart: Int = 0,
    @ColumnInfo(name = "check_counts") var checkCounts: Int = 0,
    // ACTIVE or ARCHIVED
    @get:JvmName("getIsArchive") @set:JvmName("setIsArchive")
    @ColumnInfo(name = "isArchive") var isArchive: Int = ACTIVE
) {
    /**
     * The two values of isArchive, kept as plain ints so the column is an integer; a new row
     * defaults to ACTIVE.
     */
    companion object {
        const val ACTIVE = 0
        const val ARCHIVED = 1
    }
}

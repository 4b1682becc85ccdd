/*
 * Defines the Room row for one check in the checks table, tied to a bank row through bank_id.
 * Deleting a bank removes its checks through the cascading foreign key, and CheckAndBank lets a
 * query return a bank row and its check together. The companion object holds the integer codes for
 * type and status and the default alarm time.
 */
package salami.shahab.checkman.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * @param type
 * 0 => pay
 * 1 => get
 *
 * @param status
 * 0 => default
 * 2 => back
 * 3 => pass
 * 4 => refund
 * 5 => expend - masref
 */
@Entity(
        tableName = "checks",
        indices = [
            Index("bank_id"),
            Index("checkbook_id")
        ],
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
 * Every property has a default, so an empty check can be built and filled in later; the last three
 * carry no ColumnInfo, so Room names their columns after the properties.
 */
data class CheckModel(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "dueDate") var dueDate: Double = 0.0,
    @ColumnInfo(name = "saveDate") var saveDate: Double = 0.0,
    @ColumnInfo(name = "amount") var amount: Double = 0.0,
    @ColumnInfo(name = "payTo") var payTo: String? = null,
    @ColumnInfo(name = "phoneNumber") var phoneNumber: String? = null,
    @ColumnInfo(name = "checkNumber") var checkNumber: Int = 0,
    @ColumnInfo(name = "description") var description: String? = null,
    @ColumnInfo(name = "alarmTime") var alarmTime: String? = ALARM_OFF_TIME,
    @ColumnInfo(name = "counterparty") var counterparty: String? = null,
    @ColumnInfo(name = "type") var type: Int = 0,
    @ColumnInfo(name = "status") var status: Int = 0,
    @ColumnInfo(name = "reminderDay") var reminderDay: Int = 0,
    @ColumnInfo(name = "changeDate") var changeDate: Double = 0.0,
    @ColumnInfo(name = "bank_id") var bank_id: Int = 0,
    @ColumnInfo(name = "checkbook_id") var checkbook_id: Int = 0,
    var isRegister: Boolean = false,
    var sayadiNumber: String? = null,
    var nationalCode: String? = null

) {

    // Both parts are embedded without a prefix, so their columns are read from one flat result
    // row.
    data class CheckAndBank(

            @Embedded
            var bank: BankModel,

            @Embedded
            var check: CheckModel
    )


    companion object {

        @Ignore
        const val STATUS_DEFAULT = 0

        const val STATUS_BACK = 2

        const val STATUS_PASS = 3

        const val STATUS_REFUND = 4

        const val STATUS_EXPEND = 5

        /**
         * New checks start with this alarm time.
         */
        const val ALARM_OFF_TIME = "00:0"

        @Ignore
        const val TYPE_PAY = 0

        const val TYPE_GET = 1

    }
}

package salami.shahab.checkman.data.local.model

import androidx.room.Embedded
import androidx.room.Ignore

/**
 * One row of the checkBooks-banks join. usedChecks is no column: the repository fills it in.
 */
class CheckBookAndBank {
    @Embedded
    lateinit var checkBook: CheckBook

    @Embedded
    lateinit var bank: BankModel

    @Ignore
    var usedChecks: Int = 0
}

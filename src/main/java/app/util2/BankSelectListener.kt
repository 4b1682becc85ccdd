/*
 * Callback that receives the chosen BankModel; as a fun interface it accepts lambdas.
 */
package app.util2

import salami.shahab.checkman.data.local.model.BankModel

fun interface BankSelectListener {
    fun onSelect(bank: BankModel)
}

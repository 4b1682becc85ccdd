/*
 * Copies every field of a check to and from an Android Bundle, so a check can travel in intent
 * extras or saved state. FromBundle fills the receiver in place and returns it, while toBundle
 * builds a fresh Bundle; both rely on the same string keys, so a key renamed in one must be
 * renamed in the other.
 */
@file:JvmName("CheckModelKt")

package salami.shahab.checkman.data.local.model

import android.os.Bundle

/**
 * Missing keys fall back to Bundle defaults, zero, false or null, so a partial bundle overwrites
 * those fields with them.
 */
fun CheckModel.FromBundle(bundle: Bundle): CheckModel {
    id = bundle.getInt("ID")
    bank_id = bundle.getInt("BANK")
    checkNumber = bundle.getInt("CHECK_NUMBER")
    type = bundle.getInt("ISGET")
    reminderDay = bundle.getInt("REMINDER_DAY")
    checkbook_id = bundle.getInt("CHECKBOOK_ID")
    description = bundle.getString("DESC")
    alarmTime = bundle.getString("ALARM_TIME")

    saveDate = bundle.getDouble("DATE_SAVE")
    dueDate = bundle.getDouble("DATE_PAYMENT")

    amount = bundle.getDouble("AMOUNT")
    phoneNumber = bundle.getString("PHONE")
    payTo = bundle.getString("NAME")
    isRegister = bundle.getBoolean("IS_REGISTER")
    sayadiNumber = bundle.getString("SAYADI_NUMBER")
    nationalCode = bundle.getString("NATIONAL_CODE")
    counterparty = bundle.getString("COUNTERPARTY")
    status = bundle.getInt("STATUS")
    changeDate = bundle.getDouble("DATE_CHANGE")
    return this
}

fun CheckModel.toBundle(): Bundle {
    val bundle = Bundle()
    bundle.apply {
        putString("NAME", payTo)
        putInt("ID", id)
        // The id is written under a second key as well, which FromBundle does not read.
        putInt("intent.extra.check.id", id)
        putInt("ISGET", type)
        putInt("REMINDER_DAY", reminderDay)
        putInt("BANK", bank_id)
        putInt("CHECK_NUMBER", checkNumber)
        putInt("CHECKBOOK_ID", checkbook_id)
        putDouble("DATE_PAYMENT", dueDate)
        putDouble("DATE_SAVE", saveDate)
        putDouble("AMOUNT", amount)
        putString("ALARM_TIME", alarmTime)
        putString("DESC", description)
        putString("PHONE", phoneNumber)

        putBoolean("IS_REGISTER", isRegister)
        putString("SAYADI_NUMBER", sayadiNumber)
        putString("NATIONAL_CODE", nationalCode)
        putString("COUNTERPARTY", counterparty)
        putInt("STATUS", status)
        putDouble("DATE_CHANGE", changeDate)
    }
    return bundle
}

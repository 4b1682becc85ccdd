/*
 * Extension turning epoch milliseconds into a PersianDate at that instant.
 */
package calendar

fun Long.toPersianDate(): PersianDate = PersianDate(this)

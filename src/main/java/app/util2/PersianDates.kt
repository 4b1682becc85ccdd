package app.util2

import calendar.PersianDate

/** The Persian date of an epoch-millisecond time, e.g. a cheque's due date. */
fun Long.toPersianDate(): PersianDate = PersianDate(this)

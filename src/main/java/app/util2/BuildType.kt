/*
 * Tells which store the build targets by comparing PaymentDefaults.defaultType with DownloadStore
 * values, and logs that type's name.
 */
package app.util2

import logging.Logger
import salami.shahab.checkman.PaymentDefaults

object BuildType {
fun currentBuildType() = PaymentDefaults.defaultType

/**
 * Runs action only on Myket builds.
 */
fun isMyket(action: () -> Unit) {
    if (isMyket()) {
        action()
    }
}
fun isMyket(): Boolean = PaymentDefaults.defaultType == DownloadStore.MYKET

fun isWeb(): Boolean = PaymentDefaults.defaultType == DownloadStore.WEB
fun logBuildType() {
    Logger.log("******** Current Build Type is ${currentBuildType().name}")
}
}

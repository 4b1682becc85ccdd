package salami.shahab.checkman.ui.fragments.reports

import salami.shahab.checkman.data.local.model.BankModel

// Define the UI state data class
data class FilterUiState(
    // Filter flags
    val isReceived: Boolean = false,
    val isPaid: Boolean = true,
    val isPassed: Boolean = false,
    val isBacked: Boolean = false,
    val isRefund: Boolean = false,
    val isExpend: Boolean = false,
    val isRegistered: Boolean = false,
    val isNotRegistered: Boolean = false,

    // Input values
    val payTo: String = "",
    val bank: BankModel? = null,
    val fromAmount: String = "",
    val toAmount: String = "",
    val fromDate: Long = 0,
    val toDate: Long = 0,
    val fromCheckNum: String = "",
    val toCheckNum: String = "",
    val sayadiNumber: String = "",
    val nationalCode: String = ""
)

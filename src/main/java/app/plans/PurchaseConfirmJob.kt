/*
 * Asks the user to confirm installing the market app, and dismisses the payment only when confirm
 * returns true.
 */
package app.plans

class PurchaseConfirmJob(
    private val confirm: suspend (String, String) -> Boolean,
    private val viewModel: PurchaseViewModel
) {
    suspend fun confirmAndDismiss() {
        if (!confirm(
                "برای خرید اشتراک ویژه نخست باید مارکت مورد نظر نصب شود",
                "دانلود مارکت"
            )
        ) return
        viewModel.dismissPayment()
    }
}

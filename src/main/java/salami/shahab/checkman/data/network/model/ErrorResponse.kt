/*
 * Models an error body from the network layer and turns it into display text. Errors holds one
 * optional message list per error key, errorToText joins the first message of each present list in
 * a fixed order, and allErrorMessages puts the top-level message in front of that text. The
 * companion provides a fixed sample instance.
 */
package salami.shahab.checkman.data.network.model

data class ErrorResponse(
    val errors: Errors,
    val message: String,
    val status: Boolean = false
) {

    /**
     * Each list is null when its key is absent. A list that is present must be non-empty, because
     * errorToText calls first() on it, and first() throws on an empty list.
     */
    data class Errors(
        val lifetime_error: List<String>? = null,
        val wrong_otp: List<String>? = null,
        val username: List<String>? = null,
        val description: List<String>? = null,
        val name: List<String>? = null,
        val file: List<String>? = null,
        val directory: List<String>? = null,
        val bank_uuid: List<String>? = null,
        val unauthenticated: List<String>? = null,
        val product_id: List<String>? = null,
        val user_plan_id: List<String>? = null,
        val is_not_owner: List<String>? = null,
        val data_migration_failed: List<String>? = null,
        val invalid_request: List<String>? = null,
        val query_exception: List<String>? = null,
        val UnknownError: List<String>? = null,
        val too_many_request: List<String>? = null,
        val not_found: List<String>? = null,
        )

    /**
     * For example, with message "Failed" and only name = ["Bad"], the result is "Failed\nBad\n".
     */
    val allErrorMessages
        get() = "$message\n$errorToText"

    /**
     * Only the first entry of each list is used, and each entry ends with a newline. The order is
     * fixed here, not by declaration: bank_uuid comes before directory and file. If every list is
     * null, the result is an empty string.
     */
    val errorToText: String get(){
        var out = ""

        errors.lifetime_error?.let{ out += "${it.first()}\n" }
        errors.wrong_otp?.let{ out += "${it.first()}\n" }
        errors.username?.let{ out += "${it.first()}\n" }
        errors.description?.let{ out += "${it.first()}\n" }
        errors.name?.let{ out += "${it.first()}\n" }
        errors.bank_uuid?.let{ out += "${it.first()}\n" }
        errors.unauthenticated?.let{ out += "${it.first()}\n" }
        errors.product_id?.let{ out += "${it.first()}\n" }
        errors.user_plan_id?.let{ out += "${it.first()}\n" }
        errors.directory?.let{ out += "${it.first()}\n" }
        errors.file?.let{ out += "${it.first()}\n" }
        errors.is_not_owner?.let{ out += "${it.first()}\n" }
        errors.data_migration_failed?.let{ out += "${it.first()}\n" }
        errors.invalid_request?.let{ out += "${it.first()}\n" }
        errors.query_exception?.let{ out += "${it.first()}\n" }
        errors.UnknownError?.let{ out += "${it.first()}\n" }
        errors.too_many_request?.let{ out += "${it.first()}\n" }
        errors.not_found?.let{ out += "${it.first()}\n" }

        return out
    }

    companion object{
        /**
         * With only query_exception and UnknownError set, errorToText gives the query_exception
         * line first and then the UnknownError line.
         */
        val sample = ErrorResponse(
            errors = Errors(
                query_exception = listOf("خطا در اجرای پرس و جو."),
                UnknownError = listOf("خطای ناشناخته‌ای رخ داده است.")
            ),
            message = "خطا در پردازش درخواست."
        )
    }
}

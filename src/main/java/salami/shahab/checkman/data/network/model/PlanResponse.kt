/*
 * Describes the plan-list payload that Moshi maps from JSON: a response holding features,
 * purchasable plans, a message and a status flag. It can also build a fixed local response of the
 * same shape. populatePlanResponse puts the feature list and three plans into Data and wraps them
 * with message "success" and status true, so callers can use the result wherever a parsed response
 * would go. Only Plan and the outer data field carry @Json names; the other fields use their
 * property names as JSON keys.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json

data class PlanResponse(
    @Json(name = "data")val data: Data,
    val message: String,
    val status: Boolean
){
    companion object {
        /**
         * Builds a new instance on every call. Only the first plan sets isDefault,
         * priceBeforeOffer and badge, so the other two keep the defaults false, null and null.
         */
        fun populatePlanResponse(): PlanResponse {
            val features = listOf(
                Features("" ,"♾️  افزودن چک نامحدود ","" ),
                Features("" ,"✉️ یادآوری و پیش‌یادآوری با پیامک ",""),
                Features("" ,"️📅 اتصال تاریخ وصول به تقویم گوشی ",""),
                Features("" ,"⚙️ ویجت های کاربردی ",""),
                Features("" ,"📎 ضمیمه فایل و تصویر به هر چک (به‌زودی)",""),
            )
            val plans = listOf(
                Plan(
                    name = "۱۲ ماهه",
                    offer = "20",
                    price = "289000",
                    id = 1,
                    productId = "plan_12_month",
                    isDefault = true,
                    priceBeforeOffer = "489000",
                    badge = "ماهانه فقط ۶۰ هزار تومان"
                ),
                Plan(
                    name = "۶ ماهه",
                    offer = "0",
                    price = "15000",
                    id = 2,
                    productId = "plan_6_month"
                ),
                Plan(
                    name = "۱ ماهه",
                    offer = "0",
                    price = "99000",
                    id = 3,
                    productId = "plan_1_month"
                )
            )
            val data = Data(features, plans)
            return PlanResponse(data, "success", true)
        }
    }
    data class Data(
        val features: List<Features>,
        val plans: List<Plan>
    )

    data class Features(
        val description: String?,
        val name: String,
        val url: String?
    )

    data class Plan(
        val name: String,
        val offer: String?,
        val price: String,
        val id: Int,
        @Json(name = "product_id")val productId: String,
        @Json(name = "is_default")val isDefault: Boolean = false,
        @Json(name = "price_before_offer")val priceBeforeOffer: String? = null,
        val badge: String? =null
    )}

/*
 * Models the app-version check reply, with its JSON "data" object mapped to versionData, and a
 * companion factory that builds a fixed sample response without any network call.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json

data class UpdateResponse(
    @Json(name = "data")
    val versionData: VersionData,
    val message: String,
    val status: Boolean
) {
    data class VersionData(
        val code: Int,
        val download_link: String,
        val download_link_bazaar: String,
        val download_link_myket: String,
        val download_link_google: String,
        val is_forced: Boolean,
        val is_visible: Boolean,
        val name: String,
        val description: String
    )

    companion object {
        fun sampleData(): UpdateResponse {
            val download_link = "https://app.example/dl/latestVersion.apk"
            val is_forced = false
            val code = 80
            val name = "\u0646\u0633\u062e\u0647 \u06f2.\u06f0"

            // trimIndent strips the shared leading indentation and the blank first and last lines,
            // so the text starts at the heading.
            val description = """
                **تغییرات:**
                - 🚀 بهبود عملکرد سیستم
                - 🔒 رفع مشکلات امنیتی
                - 🔑 اضافه شدن قابلیت بازیابی رمز عبور
                - 👤 افزودن امکان تغییر پروفایل کاربر${"\u202D"}
            """.trimIndent()

            // Arguments are positional and must follow the constructor order; here is_visible is
            // fixed to true.
            val versionData = VersionData(
                code,
                download_link,
                "https://cafebazaar.ir/app/com.example.app/",
                "https://myket.ir/app/com.example.app",
                "https://play.google.com/store/apps/details?id=com.example.app&hl=en",
                is_forced,
                true,
                name,
                description
            )

            return UpdateResponse(versionData, "success", true)
        }
    }
}

/*
 * Moshi's generated adapters decode an ads response envelope into AdsModel, with the JSON "data"
 * object mapped to AdsPosition. AdsPosition holds one list of ads per screen placement. Each ad
 * type implements AdEntity, so callers can filter any placement's list with shouldShow against the
 * user's PropertyType.
 */
package salami.shahab.checkman.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import logging.Logger
import salami.shahab.checkman.data.network.adapter.PropertyType

/**
 * The generateAdapter flag makes Moshi use a code-generated adapter, so the non-null fields must
 * be present in the JSON for decoding to succeed.
 */
@JsonClass(generateAdapter = true)
data class AdsModel(
    val app: String,
    val count: Int,
    @Json(name = "data") val adsPositions: AdsPosition,
    val message: String,
    val status: Boolean
) {
    // ---------------------------------------------------------
    // 1. کلاس والد (Interface)
    // ---------------------------------------------------------
    interface AdEntity {
        val ad_name: String
        val property: PropertyType

        /**
         * The ad is visible when its property is ALL or equals the user's, and a FREE ad is also
         * shown to a LIMITED user; for example, ad LIMITED with user FREE gives false.
         */
        fun shouldShow(userProperty: PropertyType): Boolean {
            val result = (property == PropertyType.ALL || userProperty == property)|| (property == PropertyType.FREE && userProperty == PropertyType.LIMITED)
            // Every call writes a log line under the CheckManAds tag, so filtering a long list
            // logs once per ad.
            Logger.root.withTag("CheckManAds")
                .log("⚖️ Logic Check | bane: [$ad_name] vs Ad: [$property] -> Visible? $result")
            return result
        }
    }

    /**
     * The popup list reuses HomeBottom, so popup JSON must carry the same fields as home_bottom
     * items.
     */
    @JsonClass(generateAdapter = true)
    data class AdsPosition(
        val home_banner: List<HomeBanner>,
        val home_bottom: List<HomeBottom>,
        val popup: List<HomeBottom>,
        val top_bar: List<TopBar>
    )


    // ---------------------------------------------------------
    // 3. انواع بنرها (Child Classes)
    // ---------------------------------------------------------

    @JsonClass(generateAdapter = true)
    data class HomeBanner(
        override val ad_name: String,
        val end_date: String,
        val id: Int,
        val image_url: String,
        val start_date: String,
        override val property: PropertyType,
        val target_link: String,
        val background_color: String
    ) : AdEntity

    /**
     * The button, logo and title fields are nullable, so JSON may omit or null them without
     * failing decoding.
     */
    @JsonClass(generateAdapter = true)
    data class HomeBottom(
        override val ad_name: String,
        val background_color: String,
        val button_color: String,
        val button_text: String?,
        val button_text_color: String?,
        val end_date: String,
        val id: Int,
        val image_url: String,
        val logo_url: String?,
        override val property: PropertyType,
        val start_date: String,
        val status: String,
        val target_link: String,
        val text: String,
        val text_color: String,
        val title: String?,
        val title_color: String?
    ) : AdEntity


    /**
     * Unlike HomeBottom, TopBar requires button_text_color to be non-null.
     */
    @JsonClass(generateAdapter = true)
    data class TopBar(
        override val ad_name: String,
        val background_color: String,
        val button_color: String,
        val button_text: String?,
        val button_text_color: String,
        val end_date: String,
        val id: Int,
        val target_link: String,
        val text: String,
        override val property: PropertyType,
        val text_color: String
    ) : AdEntity
}

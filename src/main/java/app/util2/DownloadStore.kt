package app.util2

/** The store a build is published to; it picks the download link and the market name sent with orders. */
enum class DownloadStore {
    MYKET, BAZAAR, WEB;

    fun storeName(): String = name.lowercase()
}

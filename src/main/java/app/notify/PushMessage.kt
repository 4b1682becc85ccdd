/*
 * Holds a push message's type and link, read from JSON or a Bundle. getBundle writes the same keys
 * the Bundle constructor reads, so a round trip keeps both values.
 */
package app.notify

import android.os.Bundle
import logging.Logger
import org.json.JSONObject

class PushMessage {
    var link: String? = null
        private set
    var text: String? = null
    var title: String? = null
    var type: String? = null
        private set

    constructor(args: JSONObject) {
        // getString throws on a missing key, and type is set first, so a missing link leaves link
        // null; the error is only printed.
        try {
            type = args.getString("type")
            link = args.getString("link")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    constructor(b: Bundle) {
        type = b.getString("type")
        link = b.getString("link")
        Logger.Companion.log("from =Bundel: $type $link")
    }

    //** return a bundle from this object to extra data passed via intent */
    fun getBundle(): Bundle {
        val b = Bundle()
        b.putString("type", type)
        b.putString("link", link)
        Logger.Companion.log("ToBundel: $type $link")
        return b
    }

    companion object
}

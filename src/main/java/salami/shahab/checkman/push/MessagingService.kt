/*
 * Turns an incoming Firebase push into a local notification, and ignores data-only messages. The
 * data map is wrapped as JSON to build a PushMessage. The notification's body and title are
 * applied afterwards, inside apply, so they replace any text or title the constructor took from
 * the data. The message is then shown through NotificationHelper and logged.
 */
package salami.shahab.checkman.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger
import app.notify.NotificationHelper
import app.notify.PushMessage
import org.json.JSONObject

class MessagingService : FirebaseMessagingService() {

    private val simpleClassName = MessagingService::class.java.simpleName

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        if (remoteMessage.notification != null) {
            val pushMessage = PushMessage(JSONObject(remoteMessage.data)).apply {
                text = remoteMessage.notification!!.body
                title = remoteMessage.notification!!.title
            }
            NotificationHelper.showMessage(this, pushMessage.title, 0, pushMessage)
            Logger.log("onMessageReceived: Title= ${pushMessage.title}  Type= ${pushMessage.type}   link= ${pushMessage.link}   content= ${pushMessage.text}")
        }
    }

}

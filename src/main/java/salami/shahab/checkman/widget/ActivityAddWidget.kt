/*
 * The add-check screen opened from the home-screen widget: it reuses ActivityAdd, tags analytics
 * with its own screen name, and broadcasts ACTION_DISMISS to AddCheckReceiver.
 */
package salami.shahab.checkman.widget

import android.content.Intent
import android.os.Bundle
import salami.shahab.checkman.receivers.AddCheckReceiver
import salami.shahab.checkman.ui.activities.add_check.ActivityAdd

class ActivityAddWidget : ActivityAdd() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("Add_check_widget")
    }

    override fun onResume() {
        super.onResume()
        // The broadcast is sent on every resume, not just the first.
        val intent = Intent(this, AddCheckReceiver::class.java).apply {
            action = AddCheckReceiver.ACTION_DISMISS
        }
        sendBroadcast(intent)
    }
}

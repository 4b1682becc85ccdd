/*
 * A home-screen widget provider that serves as a tap target. onUpdate rebuilds each widget id
 * through updateWidget, which makes img_add_check open ActivityAddWidget. The lifecycle hooks
 * below are left empty.
 */
package salami.shahab.checkman.widget

import app.alarm.AlarmScheduler
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import salami.shahab.checkman.R
import app.util2.Analytics

class WidgetAddCheck : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    override fun onEnabled(context: Context) { /* First widget placed */
    }

    override fun onDisabled(context: Context) { /* Last widget removed */
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) { /* Widget deleted */
    }

    companion object {
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            val views = RemoteViews(context.packageName, R.layout.widget_add_check)
            // This event is reported once per widget id on every update pass, not once per tap.
            Analytics.reportCustomEvent("Widget", "Show_widget_add", "Show_widget_add")

            //intent to redirect to app
            val intentAddCheck = Intent(context, ActivityAddWidget::class.java)
            intentAddCheck.putExtra("ACTION", 44)
            // The flag is needed because the activity is started from a widget, outside any
            // existing activity task.
            intentAddCheck.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Passes the fixed request code 676 and FLAG_UPDATE_CURRENT to
            // AlarmScheduler.getActivityPendingIntent, which builds the tap action for the add
            // button.
            views.setOnClickPendingIntent(
                R.id.img_add_check,
                AlarmScheduler.getActivityPendingIntent(
                    context, 676,
                    intentAddCheck, PendingIntent.FLAG_UPDATE_CURRENT
                )
            )

            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }
}

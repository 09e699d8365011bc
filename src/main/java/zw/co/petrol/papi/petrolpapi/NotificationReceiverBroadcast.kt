/*
 * Handles the yes or no tap on a geofence fuel prompt by replacing that notification with a
 * fuel-type chooser. The station is reloaded from its key. The new notification keeps the
 * station's waitingCount id, so it takes the place of the yes/no prompt instead of adding a second
 * one. Its three buttons each broadcast to SendToDBReceiver with the same station key and yes/no
 * answer, differing only in "which".
 */
package zw.co.petrol.papi.petrolpapi

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.support.v4.app.NotificationCompat
import android.util.Log
import android.view.View
import android.widget.RemoteViews

class NotificationReceiverBroadcast: BroadcastReceiver() {

    private val channelId = "channel_01"

    override fun onReceive(context: Context?, intent: Intent?) {

        // key is the station id placed on the prompt's buttons and is passed on unchanged to
        // SendToDBReceiver.
        val key = intent?.getStringExtra("key")

        val station = MapsActivity.loadStation(context!!, key!!)


        // Defaults to true, so an intent without isthere is treated as a yes.
        val thereoradditional = intent!!.getBooleanExtra("isthere",true)
        val notifyBuilder = NotificationCompat.Builder(context!!).setPriority(NotificationCompat.PRIORITY_MAX).setWhen(0L).setSmallIcon(R.drawable.ppicon)
        val ns = Context.NOTIFICATION_SERVICE

        val mNotificationManager = context!!.getSystemService(ns) as NotificationManager


        Log.v("NOTIFX",key)

        // The collapsed view keeps the original question; only the expanded view changes.
        val mContentView = RemoteViews(context.packageName, R.layout.notification)
        mContentView.setImageViewResource(R.id.image, R.drawable.ppicon)
        mContentView.setTextViewText(R.id.title, "Is there fuel at")
        mContentView.setTextViewText(R.id.text, station.stationName + "?")
        val mContentViewBig = RemoteViews(context.packageName, R.layout.notificationlarge)
        mContentViewBig.setImageViewResource(R.id.image, R.drawable.ppicon)
        mContentViewBig.setTextViewText(R.id.title, "Is there fuel at")


        // isthere chooses the wording: a yes asks what was found, a no asks what was looked for.
        mContentViewBig.setTextViewText(R.id.whatisit,
                if (thereoradditional==true) "What did you find?" else
                    "What were you looking for?")

        mContentViewBig.setTextViewText(R.id.text, station.stationName + "?")


        // which is 0, 1 or 2 for the petrol, diesel and gas buttons; SendToDBReceiver combines it
        // with the stored fuel value.
        val intent1 = Intent(context, SendToDBReceiver::class.java)

        intent1.putExtra("placename", station.stationName)
        intent1.putExtra("isthere",thereoradditional)
        intent1.putExtra("key",key)
        intent1.putExtra("which",0)

        // Request codes now, now + 1 and now + 2 keep the three intents, equal apart from extras,
        // as separate PendingIntents.
        val pendingIntent =
                PendingIntent.getBroadcast(context, System.currentTimeMillis().toInt(), intent1, PendingIntent.FLAG_UPDATE_CURRENT)
        mContentViewBig.setOnClickPendingIntent(R.id.petrolbutton, pendingIntent)

        val intent2 = Intent(context, SendToDBReceiver::class.java)

        intent2.putExtra("placename", station.stationName)
        intent2.putExtra("isthere",thereoradditional)
        intent2.putExtra("key",key)
        intent2.putExtra("which",1)
        val pendingIntent2 =
                PendingIntent.getBroadcast(context, System.currentTimeMillis().toInt() + 1, intent2, PendingIntent.FLAG_UPDATE_CURRENT)
        mContentViewBig.setOnClickPendingIntent(R.id.dieselbutton, pendingIntent2)

        val intent3 = Intent(context, SendToDBReceiver::class.java)

        intent3.putExtra("placename", station.stationName)
        intent3.putExtra("isthere",thereoradditional)
        intent3.putExtra("key",key)
        intent3.putExtra("which",2)
        val pendingIntent3 =
                PendingIntent.getBroadcast(context, System.currentTimeMillis().toInt() + 2, intent3, PendingIntent.FLAG_UPDATE_CURRENT)
        mContentViewBig.setOnClickPendingIntent(R.id.gasbutton, pendingIntent3)

        // Hides the yes/no buttons and shows the fuel buttons in the same layout.
        mContentViewBig.setViewVisibility(R.id.yesno,View.GONE)
        mContentViewBig.setViewVisibility(R.id.whichone,View.VISIBLE)


        val notifialert =  notifyBuilder
                .setContent(mContentView)
                .setCustomBigContentView(mContentViewBig)

        // Reuses the station's channel. No channel is created here, and no sound or vibration is
        // set, so the swap is quieter than the prompt.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notifialert!!.setChannelId(station.stationId)
        }

        Log.v("NOTIFX","NOT: " + station.stationName)
        val built = notifialert.build()

        // Uses the same id as the prompt, so this replaces it.
        mNotificationManager.notify(station.waitingCount,built)

    }

}

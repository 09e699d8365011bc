/*
 * Turns geofence enter and exit events into fuel prompts for the stations they match. onHandleWork
 * checks each triggering request id against the locally saved stations. On an enter it records the
 * entry time and, outside a per-station cooldown, posts a yes/no notification whose buttons
 * broadcast to NotificationReceiverBroadcast. On an exit, for a station whose cash flag is set, it
 * writes the time since entry to the station's Firestore document as "waited", then clears the
 * flag and entry time and cancels the station's notification. Station state passes between this
 * service and the receivers only through MapsActivity's loadStation and saveStation, so each step
 * loads, changes and saves the record.
 */
package zw.co.petrol.papi.petrolpapi

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.support.v4.app.JobIntentService
import android.support.v4.app.NotificationCompat
import android.util.Log
import android.widget.RemoteViews
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions

class GeofenceTransitionsJobIntentService : JobIntentService() {

    /**
     * Handles incoming geofencing intents.
     */
    override fun onHandleWork(intent: Intent) {
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        // Events whose intent carries an error are logged with a readable message and dropped;
        // nothing is saved or shown.
        if (geofencingEvent.hasError()) {
            val errorMessage = GeofenceErrors.INSTANCE.messageForCode(this, geofencingEvent.errorCode)
            Log.e(logTag, errorMessage)
            return
        }

        // Get the transition type.
        val geofenceTransition = geofencingEvent.geofenceTransition

        // Test that the reported transition was of interest.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ||
                geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {


            // Get the geofences that were triggered. A single event can trigger multiple geofences.
            val triggeringGeofences = geofencingEvent.triggeringGeofences


            // Request ids are used as station keys; one event can name several stations, and each
            // is handled in the order the event lists them.
            val requestIds = extractRequestIds(geofenceTransition,triggeringGeofences)
            val db = FirebaseFirestore.getInstance()

            for (key in requestIds) {

                // Geofences with no saved station are skipped, so that fence's event does nothing.
                if (!MapsActivity.hasStation(this,key)) {
                    Log.v(logTag,"Couldntfind: $key")
                    continue
                }

                // Any other transition that reaches here is an enter.
                if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                    Log.v(logTag,"GONE!!!!: $requestIds")

                    // The exit writes a waiting time only when cash is true, which
                    // SendToDBReceiver sets after a "yes" answer.
                    val d = MapsActivity.loadStation(this,key)
                    if (d!!.cash==true) {
                        Log.v(logTag,"HAD FOUND IT")
                        // Elapsed is milliseconds since the entry stored by recordEntryTime, e.g.
                        // entry at 1,000 and exit at 61,000 gives 60,000.
                        val elapsed = getElapsedTime(key)

                        // Exits 100 ms or less after entry write nothing.
                        if (elapsed>100) {
                            val doc = db.collection("stations")!!
                            val map = HashMap<String, Any>()
                            map["waited"] = elapsed
                            // Merged, so the station's other fields stay.
                            doc.document(d!!.stationId).set(map, SetOptions.merge())
                        }

                    }

                    // The reset happens whether or not a time was written, so a later exit without
                    // a new "yes" writes nothing, and updatedAt no longer holds this visit's
                    // entry.
                    d.cash=false
                    d.updatedAt= 0
                    MapsActivity.saveStation(this,d)


                    // Removes the prompt still posted under the station's id if the user never
                    // answered it.
                    cancelNotification(d.waitingCount)
                } else {
                    showTransitionNotification(key)
                }

                Log.i(logTag, key)
            }
        } else {
            // Log the error.
            // 1 enter ,2 exit
            Log.e(logTag, "Invalid GEOOO")
        }
    }

    /**
     * Copies each triggering geofence's request id in event order; an empty list gives an empty
     * result, and the loop in onHandleWork then does nothing.
     */
    private fun extractRequestIds(transitionType: Int,triggered: List<Geofence>): ArrayList<String> {

        val names = ArrayList<String>()
        for( geofence in triggered) {
            names.add(geofence.requestId)

        }

        return names
    }

    /**
     * Cancelling an id with no posted notification has no effect.
     */
    private fun cancelNotification(id: Int) {
        val ns = Context.NOTIFICATION_SERVICE
        val nMgr = getSystemService(ns) as NotificationManager

        nMgr.cancel(id)
    }
    /**
     * Builds and posts the yes/no prompt for one station under notification id waitingCount, after
     * moving queueTime forward by fiveHoursMillis.
     */
    private fun showTransitionNotification( key: String) {
        // The entry time is recorded before the cooldown check, so the exit time is measured from
        // the latest entry even when no prompt is shown. The station is loaded after it, so the
        // saves below keep it.
        recordEntryTime(key)
        val station = MapsActivity.loadStation(this,key)

        // queueTime acts as a cooldown. After a prompt at time T, entries before T +
        // GeofenceConstants' fiveHoursMillis return here.
        if (station?.queueTime!! >= System.currentTimeMillis()) {
            Log.v(logTag, "Already asked!")
            return
        }

        station?.queueTime = System.currentTimeMillis() + (GeofenceConstants.Companion as GeofenceConstants.Companion).fiveHoursMillis

        if (station?.waitingCount == 0) {
            // The notification id is fixed the first time a prompt is shown here. toInt keeps only
            // the low 32 bits of the clock, so the id may be any Int, even a negative one. Later
            // prompts, both receivers and the exit cancel all reuse it.
            station?.waitingCount = System.currentTimeMillis().toInt()
        }


        // setWhen(0L) pins the timestamp; the visible content comes from the custom views set
        // below.
        val notifyBuilder = NotificationCompat.Builder(this).setPriority(NotificationCompat.PRIORITY_MAX).setWhen(0L).setSmallIcon(R.drawable.ppicon)


        val ns = Context.NOTIFICATION_SERVICE
        val nMgr = getSystemService(ns) as NotificationManager

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library


            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val name = getString(R.string.app_name)
            // The channel id is the station id, the same id set on the notification further down
            // and in NotificationReceiverBroadcast.
            val channel = NotificationChannel(station?.stationId, name, importance)

            nMgr.createNotificationChannel(channel);
        }

        val resultIntent = Intent(getApplicationContext(), NotificationActivity::class.java)

        val stackBuilder = TaskStackBuilder.create(this)


        stackBuilder.addParentStack(MapsActivity::class.java)
        stackBuilder.addNextIntent(resultIntent);

        MapsActivity.saveStation(this,station!!)


        // The collapsed and expanded views show the same question; the yes and no buttons are
        // wired only on the expanded layout.
        val mContentView = RemoteViews(packageName, R.layout.notification)
        mContentView.setImageViewResource(R.id.image, R.drawable.ppicon)
        mContentView.setTextViewText(R.id.title, "Is there fuel at")
        mContentView.setTextViewText(R.id.text, station?.stationName + "?")

        val mContentViewBig = RemoteViews(packageName, R.layout.notificationlarge)
        mContentViewBig.setImageViewResource(R.id.image, R.drawable.ppicon)
        mContentViewBig.setTextViewText(R.id.title, "Is there fuel at")
        mContentViewBig.setTextViewText(R.id.text, station?.stationName + "?")



        // NotificationReceiverBroadcast reads key to reload the station and isthere to choose its
        // follow-up question.
        val intendyes = Intent(this, NotificationReceiverBroadcast::class.java)
        intendyes.putExtra("placename", station?.stationName)
        Log.v("NOTIFX","SET: " + station.queueCount.toString())

        intendyes.putExtra("notificationid",station.waitingCount)
        intendyes.putExtra("isthere",true)
        intendyes.putExtra("key",station.stationId)

        Log.v(logTag,"NOT: " + station.waitingCount.toString() + " Key:"+ station.stationId.toString())


        // The yes and no intents differ only in extras, which PendingIntent matching ignores.
        // Distinct request codes (now and now + 1) keep FLAG_UPDATE_CURRENT from merging them into
        // one.
        val pendingYes =
            PendingIntent.getBroadcast(this, System.currentTimeMillis().toInt(), intendyes, PendingIntent.FLAG_UPDATE_CURRENT)

        
        mContentViewBig.setOnClickPendingIntent(R.id.yesbutton,pendingYes)


        val intendno = Intent(this, NotificationReceiverBroadcast::class.java)

        intendno.putExtra("placename", station?.stationName)
        intendno.putExtra("notificationid",station.waitingCount)
        intendno.putExtra("key",station.stationId)
        intendno.putExtra("isthere",false)



        val pendingNo =
            PendingIntent.getBroadcast(this, System.currentTimeMillis().toInt() + 1, intendno, PendingIntent.FLAG_UPDATE_CURRENT)


        mContentViewBig.setOnClickPendingIntent(R.id.nobutton,pendingNo)

        val notifialert =  notifyBuilder
                .setContent(mContentView)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(longArrayOf(100, 100, 100, 100, 100))
                .setCustomBigContentView(mContentViewBig)

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notifialert!!.setChannelId(station.stationId)
        }

        MapsActivity.saveStation(this,station)
        val built = notifialert!!.build()

        // Posting under waitingCount lets the receivers replace and cancel this same notification.
        nMgr.notify(station?.waitingCount!!,built)

    }

    /**
     * Measures from updatedAt as stored; after an exit it is 0, so the result is the whole clock
     * value in milliseconds.
     */
    fun getElapsedTime(key:String): Long {
        val station = MapsActivity.loadStation(this,key)
        val now = System.currentTimeMillis()


        val left = now - station!!.updatedAt

        Log.v("LEFT","time: $left")
        return left

    }

    /**
     * Records the entry time with the given key so it can be retrieved later.
     * @param requestId the request key.
     */
    fun recordEntryTime(requestId: String) {

        val station = MapsActivity.loadStation(this,requestId)
        val now = System.currentTimeMillis()
        // Overwrites any earlier entry time, so elapsed time is measured from the latest entry.
        station?.updatedAt = now
        MapsActivity.saveStation(this,station!!)


    }

    /**
     * Callers hand geofence intents to this service through enqueueWork; JobIntentService needs
     * every enqueue for one class to use the same job id.
     */
    companion object ENQUEUER {
        private val jobId = 573
        private val channelId = "channel_01"
        private val logTag = "GeofenceTransitionsIS"

        /**
         * Enqueues the given intent for processing by this service.
         */
        fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context,
                    GeofenceTransitionsJobIntentService::class.java,
                    jobId,
                    intent)
        }
    }
}

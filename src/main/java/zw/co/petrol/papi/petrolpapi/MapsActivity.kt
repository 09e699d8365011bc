/*
 * Shows the fuel stations in a list and on a gauge, and keeps a JSON copy of each station in a
 * private preferences file. onCreate marks the screen as opened, wires the list and the buttons,
 * then fetches every station document. Each document is merged over its stored copy, saved back
 * and appended to the adapter. Only after the whole batch is in does addGeofences register one
 * geofence per listed station. The companion's load and save helpers form the shared per-station
 * store, keyed by station id, that the other components and the tests read.
 */
package zw.co.petrol.papi.petrolpapi

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.Button
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson

/**
 * The stations screen: lists the stations of Firestore's "stations" collection, shows a tapped one
 * on the gauge, and registers a geofence per station and activity recognition updates.
 */
class MapsActivity : AppCompatActivity() {

    /**
     * Set in onCreate before any row can be tapped. The row listener reads it when a tap happens,
     * not when the listener is built.
     */
    private lateinit var adapter: StackAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_maps)
        // Written on every open, from the default preferences that isFirstRun reads.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(openedKey, true).apply()

        val gauge = findViewById<FuelGaugeView>(R.id.gauge)!!
        val list = findViewById<RecyclerView>(R.id.stations)!!
        list.layoutManager = LinearLayoutManager(this)
        // Starts empty. Rows arrive only through the Firestore callback below.
        adapter = StackAdapter(this, ArrayList(), View.OnClickListener { row ->
            val station = adapter.getItem(list.getChildAdapterPosition(row))
            gauge.setLabel(station.stationName)
            // fuelType 2 is Petrol & Diesel; one fuel shows half.
            gauge.setFuelLevel(if (station.fuelType == 2) 100f else 50f)
        })
        list.adapter = adapter

        findViewById<Button>(R.id.contactdeveloper)!!.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }

        FirebaseFirestore.getInstance().collection("stations").get().addOnSuccessListener { result ->
            for (document in result.documents) {
                // Starting from the stored copy, or from a fresh StackItem when none is stored,
                // keeps any field the document does not carry.
                val station = loadStation(this, document.id)
                // The document id is both the key saveStation stores under and the geofence
                // request id, so it must be set before saving.
                station.stationId = document.id
                // A field that the document lacks leaves the stored value as it is.
                document.getString("name")?.let { station.stationName = it }
                document.getDouble("latitude")?.let { station.latitude = it }
                document.getDouble("longitude")?.let { station.longitude = it }
                // Firestore hands whole numbers back as Long, so fuel is narrowed to Int here.
                document.getLong("fuel")?.let { station.fuelType = it.toInt() }
                document.getLong("waited")?.let { station.timestamp = it }
                document.getBoolean("card")?.let { station.setCard(it) }
                document.getBoolean("ecocash")?.let { station.setEcocash(it) }
                document.getBoolean("coupon")?.let { station.setCoupon(it) }
                document.getDate("updated")?.let {
                    // Computed once, relative to the moment of loading, and not refreshed
                    // afterwards.
                    station.agoLabel = DateUtils.getRelativeTimeSpanString(it.time).toString()
                }
                // Saved before being listed, so the stored copy and the row hold the same merged
                // values.
                saveStation(this, station)
                adapter.content.add(station)
            }
            // One full refresh after the loop instead of one insert per station.
            adapter.notifyDataSetChanged()
            // Runs only when the fetch succeeds. A failed fetch registers no geofences from this
            // screen.
            addGeofences()
        }

        val recognitionIntent = PendingIntent.getService(this, 0,
                Intent(this, Recognition::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        // Requests updates about every 60000 ms, one minute, delivered to the Recognition service.
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across launches.
        ActivityRecognition.getClient(this).requestActivityUpdates(60000, recognitionIntent)
    }

    private fun addGeofences() {
        // GeofencingRequest.Builder.build throws when no geofence was added, so an empty list
        // returns before building.
        if (adapter.content.isEmpty()) return
        val constants: GeofenceConstants.Companion = GeofenceConstants.Companion
        // With an enter initial trigger, a device already inside a circle gets an enter event as
        // soon as registration succeeds.
        val request = GeofencingRequest.Builder().setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        for (station in adapter.content) {
            // The request id is the station id, which names the station when the event comes back.
            // Radius, expiry and loitering delay come from GeofenceConstants.
            request.addGeofence(Geofence.Builder()
                    .setRequestId(station.stationId)
                    .setCircularRegion(station.latitude, station.longitude, constants.radius)
                    .setExpirationDuration(constants.expirationMillis)
                    .setLoiteringDelay(constants.loiteringDelay.toInt())
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                    .build())
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call target the same broadcast
        // intent. A geofence whose request id is already registered replaces the old one.
        val geofenceIntent = PendingIntent.getBroadcast(this, 0,
                Intent(this, GeofenceBroadcastReceiver::class.java), PendingIntent.FLAG_UPDATE_CURRENT)
        LocationServices.getGeofencingClient(this).addGeofences(request.build(), geofenceIntent)
                .addOnSuccessListener {
                    // The added flag is set only after Play services accepts the request. A
                    // failure is logged with a readable message instead.
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putBoolean(constants.addedKey, true).apply()
                }
                .addOnFailureListener { Log.e("MapsActivity", GeofenceErrors.INSTANCE.messageForException(this, it)) }
    }

    companion object {
        private const val openedKey = "maps_opened"
        /**
         * Station copies live in their own file, apart from the default preferences that hold the
         * opened flag.
         */
        private const val stationsPrefs = "stations"
        private val gson = Gson()

        /**
         * True once MapsActivity has been opened, so the intro is shown only before that.
         */
        fun isFirstRun(context: Context): Boolean =
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean(openedKey, false)

        /**
         * True once any station with this id has been saved, whether or not it came from the list.
         */
        fun hasStation(context: Context, key: String): Boolean = stations(context).contains(key)

        /**
         * Gson returns null for a null string, so an unknown key yields a fresh StackItem rather
         * than null.
         */
        fun loadStation(context: Context, key: String): StackItem =
                gson.fromJson(stations(context).getString(key, null), StackItem::class.java) ?: StackItem()

        fun saveStation(context: Context, station: StackItem) {
            // Overwrites any earlier copy with the same id. apply updates memory at once and
            // writes to disk later, so a following loadStation already sees the new value.
            stations(context).edit().putString(station.stationId, gson.toJson(station)).apply()
        }

        private fun stations(context: Context) = context.getSharedPreferences(stationsPrefs, Context.MODE_PRIVATE)
    }
}

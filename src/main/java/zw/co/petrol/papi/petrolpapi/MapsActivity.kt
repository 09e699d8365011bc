package zw.co.petrol.papi.petrolpapi

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.support.v7.app.AppCompatActivity
import com.google.gson.Gson

/**
 * The stations screen. Its companion keeps each StackItem as JSON under its station id.
 */
class MapsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(openedKey, true).apply()
    }

    companion object {
        private const val openedKey = "maps_opened"
        private const val stationsPrefs = "stations"
        private val gson = Gson()

        /**
         * True once MapsActivity has been opened, so the intro is shown only before that.
         */
        fun isFirstRun(context: Context): Boolean =
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean(openedKey, false)

        fun hasStation(context: Context, key: String): Boolean = stations(context).contains(key)

        fun loadStation(context: Context, key: String): StackItem =
                gson.fromJson(stations(context).getString(key, null), StackItem::class.java) ?: StackItem()

        fun saveStation(context: Context, station: StackItem) {
            stations(context).edit().putString(station.stationId, gson.toJson(station)).apply()
        }

        private fun stations(context: Context) = context.getSharedPreferences(stationsPrefs, Context.MODE_PRIVATE)
    }
}

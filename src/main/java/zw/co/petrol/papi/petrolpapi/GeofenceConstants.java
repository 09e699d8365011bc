/*
 * Holds geofence settings as static values set once in the static initializer and read through the
 * getters of the single Companion instance. Some fields are assigned twice in that block, and the
 * later assignment is the one that stays.
 */
package zw.co.petrol.papi.petrolpapi;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class GeofenceConstants
{
    private static final String GEOFENCE_PREFIX;
    private static String geofencesAddedKey;
    private static final String geofencesKey;
    private static final long expirationHours = 99999L;
    public static final Companion Companion;
    private static final long loiteringDelay;
    private static long expirationMillis;
    private static final float radius;
    private static final int fiveHoursMillis;
    private static final HashMap<String, LatLng> geofenceLocations;


    static {
        GEOFENCE_PREFIX = "com.google.android.gms.location.Geofence";
        geofencesAddedKey = "com.google.android.gms.location.Geofence.GEOFENCES_ADDED_KEY";
        loiteringDelay = 3L;
        expirationMillis = 359996400000L;
        radius = 100.0F;
        // 18,000,000 ms is 5 * 60 * 60 * 1000.
        fiveHoursMillis = 18000000;
        // The single Companion is built through the marker constructor, which ignores its null
        // argument and delegates to the private one.
        Companion = new Companion(null);
        geofencesAddedKey = GEOFENCE_PREFIX + ".GEOFENCES_ADDED_KEY";
        geofencesKey = GEOFENCE_PREFIX + ".GEOFENCES_ADDED_KEY";
        long sixty = 60;
        // expirationHours is a long, so the product uses long arithmetic with no int overflow:
        // 99999 * 60 * 60 * 1000 = 359,996,400,000, the same value as the literal set earlier.
        expirationMillis = expirationHours * sixty * sixty * 1000;
        geofenceLocations = new HashMap<>();
    }

    public static final class Companion {
        public final String getAddedKey() {
            return GeofenceConstants.geofencesAddedKey;
        }

        public final long getLoiteringDelay() {
            return GeofenceConstants.loiteringDelay;
        }

        public final long getExpirationMillis() {
            return GeofenceConstants.expirationMillis;
        }

        public final float getRadius() {
            return GeofenceConstants.radius;
        }

        public final int getFiveHoursMillis() {
            return GeofenceConstants.fiveHoursMillis;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}

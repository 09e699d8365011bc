package zw.co.petrol.papi.petrolpapi;

/**
 * Opened from a fuel prompt; MapsActivity is its parent.
 */
public final class NotificationActivity extends android.support.v7.app.AppCompatActivity
{
}

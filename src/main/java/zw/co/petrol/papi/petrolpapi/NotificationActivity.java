package zw.co.petrol.papi.petrolpapi;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened from a fuel prompt; MapsActivity is its parent.
 */
public final class NotificationActivity extends AppCompatActivity
{
}

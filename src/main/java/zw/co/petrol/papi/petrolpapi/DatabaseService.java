/*
 * Declares a bound service that only logs a verbose "RAN" line when a client binds and hands back
 * no binder.
 */
package zw.co.petrol.papi.petrolpapi;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public final class DatabaseService extends Service
{



    @Override
    public IBinder onBind(Intent intent) {
        Log.v("CSERVICE","RAN");

        return null;
    }
}

/*
 * Receives broadcasts and passes each intent, together with its context, straight to
 * GeofenceTransitionsJobIntentService.ENQUEUER.enqueueWork.
 */
package zw.co.petrol.papi.petrolpapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class GeofenceBroadcastReceiver extends BroadcastReceiver
{



    @Override
    public IBinder peekService(Context myContext, Intent service) {

        Log.v("CSERVICE","PEAK");
        IBinder binder = super.peekService(myContext, service);
        // If super returns null because there is no binder to give, this check throws instead of
        // returning null.
        Intrinsics.checkExpressionValueIsNotNull(binder, "super.peekService(myContext, service)");
        return binder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        GeofenceTransitionsJobIntentService.ENQUEUER.enqueueWork(context, intent);
    }



}

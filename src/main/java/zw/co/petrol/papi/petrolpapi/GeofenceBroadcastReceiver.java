package zw.co.petrol.papi.petrolpapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public final class GeofenceBroadcastReceiver extends BroadcastReceiver
{



    @Override
    public IBinder peekService(Context myContext, Intent service) {

        Log.v("CSERVICE","PEAK");
        IBinder binder = super.peekService(myContext, service);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(binder, "super.peekService(myContext, service)");
        return binder;
    }

    /**
     * Receivers must return quickly, so the intent is passed to the job service's enqueuer rather
     * than handled here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(intent, "intent");
        GeofenceTransitionsJobIntentService.ENQUEUER.enqueueWork(context, intent);
    }



}

/*
 * Turns geofencing failures into short user-facing messages: error codes 1000 to 1002 get fixed
 * texts, and every other code gets "Unknown Error".
 */
package zw.co.petrol.papi.petrolpapi;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;

import kotlin.jvm.internal.Intrinsics;

public final class GeofenceErrors
{
    public static final GeofenceErrors INSTANCE;

    public final String messageForCode(Context context, int errorCode) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        // The Resources returned here are not used; the messages come from the literals below, so
        // the context only has to be non-null.
        context.getResources();
        switch(errorCode) {
            case 1000:
                return "Not available";
            case 1001:
                return "Too many geo fences";
            case 1002:
                return "Too many pending intents";
            default:
                return "Unknown Error";
        }
    }

    /**
     * Only ApiExceptions have getStatusCode() passed to messageForCode; every other exception gives "Unknown
     * Error".
     */
    public final String messageForException(Context context, Exception e) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(e, "e");
        return e instanceof ApiException?this.messageForCode(context, ((ApiException)e).getStatusCode()):"Unknown Error";
    }

    private GeofenceErrors() {
    }

    static {
        // Single shared instance; the private constructor stops callers from making more.
        INSTANCE = new GeofenceErrors();
    }
}

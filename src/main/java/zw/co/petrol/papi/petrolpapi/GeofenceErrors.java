package zw.co.petrol.papi.petrolpapi;

import android.content.Context;

public final class GeofenceErrors
{
    public static final GeofenceErrors INSTANCE;

    /**
     * Codes outside 1000 to 1002 fall back to "Unknown Error".
     */
    public final String messageForCode(Context context, int errorCode) {

        b.c.a.b_2.b(context, "context");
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
     * Only b_2 exceptions have a() passed to messageForCode; every other exception gives "Unknown
     * Error".
     */
    public final String messageForException(Context context, Exception e) {
        b.c.a.b_2.b(context, "context");
        b.c.a.b_2.b(e, "e");
        return e instanceof com.google.android.gms.common.api.b_2?this.messageForCode(context, ((com.google.android.gms.common.api.b_2)e).a()):"Unknown Error";
    }

    /**
     * The only instance is INSTANCE.
     */
    private GeofenceErrors() {
    }

    static {
        INSTANCE = new GeofenceErrors();
    }
}

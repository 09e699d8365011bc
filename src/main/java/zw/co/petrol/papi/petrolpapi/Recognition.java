package zw.co.petrol.papi.petrolpapi;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;

public final class Recognition extends IntentService
{


    public Recognition() {
        super("Recognize");
    }

    /**
     * Types 2, 4 and 8 all give ON_FOOT; any type not listed gives NONE.
     */
    public final String activityName(int type) {



        String keyword = null;

        switch(type) {
            case 0:
                keyword = "IN_VEHICLE";
                break;
            case 3:
                keyword = "STILL";
                break;
            case 7:
                keyword = "WALKING";
                break;
            case 2:
                keyword = "ON_FOOT";
                break;
            case 4:
                keyword = "ON_FOOT";
                break;
            case 8:
                keyword = "ON_FOOT";
                break;
            default:
                keyword = "NONE";
        }

        return keyword;
    }

    /**
     * Runs on the IntentService worker thread. The two checks are independent, so one intent can
     * pass through both.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if(com.google.android.gms.location.ActivityTransitionResult.hasResult(intent)) {

            com.google.android.gms.location.ActivityTransitionResult result = com.google.android.gms.location.ActivityTransitionResult.extractResult(intent);
            Log.v("RECOGNIZI", "HAS RESULT");


            if(result == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }

            // Transition events are only logged.
            for (com.google.android.gms.location.ActivityTransitionEvent event : result.getTransitionEvents()) {
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(event, "event");
                Log.v("RECOGNIZET", String.valueOf(event.getTransitionType()));
                Log.v("RECOGNIZEA", String.valueOf(event.getActivityType()));
            }
        }

        if(ActivityRecognitionResult.hasResult(intent)) {


            // The name comes from the first read of the most probable activity; later reads fetch
            // it again for the log and the extras.
            ActivityRecognitionResult result1 = ActivityRecognitionResult.extractResult(intent);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result1, "result");
            com.google.android.gms.location.DetectedActivity mostProbableActivity = result1.getMostProbableActivity();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mostProbableActivity, "result.mostProbableActivity");
            int activityType = mostProbableActivity.getType();
            String activityName = this.activityName(activityType);

            mostProbableActivity = result1.getMostProbableActivity();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mostProbableActivity, "result.mostProbableActivity");
            Log.v("RECOGNIZE", this.activityName(mostProbableActivity.getType()));
            // Receivers get the activity name, the raw type under "typeint" and the value of getConfidence()
            // under "Confidence".
            Intent intent1 = new Intent("zw.co.petrol.papi.petrolpapi.RECOGNIZED");
            intent1.putExtra("Activity", activityName);
            mostProbableActivity = result1.getMostProbableActivity();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mostProbableActivity, "result.mostProbableActivity");
            intent1.putExtra("typeint", mostProbableActivity.getType());
            mostProbableActivity = result1.getMostProbableActivity();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mostProbableActivity, "result.mostProbableActivity");
            intent1.putExtra("Confidence", mostProbableActivity.getConfidence());
            this.sendBroadcast(intent1);
        }

    }
}

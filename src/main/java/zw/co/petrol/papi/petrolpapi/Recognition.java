/*
 * Handles activity-recognition intents on the IntentService worker thread. Transition results are
 * only logged, one event at a time. For a recognition result, activityName turns the most probable
 * activity into a name, which is then broadcast with the RECOGNIZED action. The two checks are
 * independent, so an intent that carries both kinds of result gets both treatments.
 */
package zw.co.petrol.papi.petrolpapi;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import kotlin.jvm.internal.Intrinsics;

public final class Recognition extends IntentService
{


    public Recognition() {
        // IntentService uses the name passed to super to label its worker thread.
        super("Recognize");
    }

    public final String activityName(int type) {



        String keyword = null;

        // Codes 2, 4 and 8 all map to ON_FOOT; any code not listed, including negative ones, gives
        // NONE, so the result is never null.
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

    @Override
    protected void onHandleIntent(Intent intent) {
        if(ActivityTransitionResult.hasResult(intent)) {

            ActivityTransitionResult result = ActivityTransitionResult.extractResult(intent);
            Log.v("RECOGNIZI", "HAS RESULT");


            // A result that extracts as null throws here instead of failing inside the loop below.
            if(result == null) {
                Intrinsics.throwNpe();
            }

            for (ActivityTransitionEvent event : result.getTransitionEvents()) {
                Intrinsics.checkExpressionValueIsNotNull(event, "event");
                Log.v("RECOGNIZET", String.valueOf(event.getTransitionType()));
                Log.v("RECOGNIZEA", String.valueOf(event.getActivityType()));
            }
        }

        if(ActivityRecognitionResult.hasResult(intent)) {


            ActivityRecognitionResult result = ActivityRecognitionResult.extractResult(intent);
            Intrinsics.checkExpressionValueIsNotNull(result, "result");
            // Only the single most probable activity is reported; any other candidates in the
            // result are ignored.
            DetectedActivity mostProbableActivity = result.getMostProbableActivity();
            Intrinsics.checkExpressionValueIsNotNull(mostProbableActivity, "result.mostProbableActivity");
            int activityType = mostProbableActivity.getType();
            String activityName = this.activityName(activityType);

            Log.v("RECOGNIZE", activityName);
            // Receivers get the activity name, the raw type under "typeint" and the confidence
            // under "Confidence".
            Intent intent1 = new Intent("zw.co.petrol.papi.petrolpapi.RECOGNIZED");
            intent1.putExtra("Activity", activityName);
            intent1.putExtra("typeint", activityType);
            intent1.putExtra("Confidence", mostProbableActivity.getConfidence());
            this.sendBroadcast(intent1);
        }

    }
}

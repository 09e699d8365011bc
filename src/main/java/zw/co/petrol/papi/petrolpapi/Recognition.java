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
        if(com.google.android.gms.location.c_2.a(intent)) {

            com.google.android.gms.location.c_2 result = com.google.android.gms.location.c_2.b(intent);
            Log.v("RECOGNIZI", "HAS RESULT");


            if(result == null) {
                b.c.a.b_2.a();
            }

            // Transition events are only logged.
            for (com.google.android.gms.location.b_2 event : result.a()) {
                b.c.a.b_2.a(event, "event");
                Log.v("RECOGNIZET", String.valueOf(event.b()));
                Log.v("RECOGNIZEA", String.valueOf(event.a()));
            }
        }

        if(ActivityRecognitionResult.a(intent)) {


            // The name comes from the first read of the most probable activity; later reads fetch
            // it again for the log and the extras.
            ActivityRecognitionResult result1 = ActivityRecognitionResult.b(intent);
            b.c.a.b_2.a(result1, "result");
            com.google.android.gms.location.d mostProbableActivity = result1.a();
            b.c.a.b_2.a(mostProbableActivity, "result.mostProbableActivity");
            int activityType = mostProbableActivity.a();
            String activityName = this.activityName(activityType);

            mostProbableActivity = result1.a();
            b.c.a.b_2.a(mostProbableActivity, "result.mostProbableActivity");
            Log.v("RECOGNIZE", this.activityName(mostProbableActivity.a()));
            // Receivers get the activity name, the raw type under "typeint" and the value of b()
            // under "Confidence".
            Intent intent1 = new Intent("zw.co.petrol.papi.petrolpapi.RECOGNIZED");
            intent1.putExtra("Activity", activityName);
            mostProbableActivity = result1.a();
            b.c.a.b_2.a(mostProbableActivity, "result.mostProbableActivity");
            intent1.putExtra("typeint", mostProbableActivity.a());
            mostProbableActivity = result1.a();
            b.c.a.b_2.a(mostProbableActivity, "result.mostProbableActivity");
            intent1.putExtra("Confidence", mostProbableActivity.b());
            this.sendBroadcast(intent1);
        }

    }
}

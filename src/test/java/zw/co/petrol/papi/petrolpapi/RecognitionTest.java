/*
 * Tests how the Recognition service handles a Play services activity result. The service
 * rebroadcasts the detected activity with its name, type and confidence, and logs the transition
 * event. A second test pins the table from activity type to name.
 */
package zw.co.petrol.papi.petrolpapi;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.DetectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {

    @Test
    public void resultIsBroadcastAndTransitionsAreLogged() {
        Application app = RuntimeEnvironment.getApplication();
        // The detected activity is IN_VEHICLE at confidence 87, serialized under the extra name
        // that Play services uses.
        Intent result = new Intent(app, Recognition.class).putExtra("com.google.android.location.internal.EXTRA_ACTIVITY_RESULT",
                SafeParcelableSerializer.serializeToBytes(new ActivityRecognitionResult(
                        new DetectedActivity(DetectedActivity.IN_VEHICLE, 87), 1000L, 1000L)));
        // A single transition event is added the same way, so each log tag below gets exactly one
        // entry.
        SafeParcelableSerializer.serializeToIntentExtra(new ActivityTransitionResult(Collections.singletonList(
                        new ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_EXIT, 1L))),
                result, "com.google.android.location.internal.EXTRA_ACTIVITY_TRANSITION_RESULT");

        // onHandleIntent is called directly, so everything runs on the test thread.
        Robolectric.buildService(Recognition.class).create().get().onHandleIntent(result);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, as others may have been sent earlier.
        Intent recognized = sent.get(sent.size() - 1);
        assertEquals("zw.co.petrol.papi.petrolpapi.RECOGNIZED", recognized.getAction());
        assertEquals("IN_VEHICLE", recognized.getStringExtra("Activity"));
        assertEquals(DetectedActivity.IN_VEHICLE, recognized.getIntExtra("typeint", -1));
        assertEquals(87, recognized.getIntExtra("Confidence", -1));
        // The two tags carry the event's transition type and activity type as plain numbers.
        assertEquals("1", ShadowLog.getLogsForTag("RECOGNIZET").get(0).msg);
        assertEquals("7", ShadowLog.getLogsForTag("RECOGNIZEA").get(0).msg);
    }

    @Test
    public void activityNames() {
        Recognition recognition = new Recognition();
        // The index is the DetectedActivity type. Several types share ON_FOOT or NONE, so a name
        // does not map back to one type.
        String[] names = {"IN_VEHICLE", "NONE", "ON_FOOT", "STILL", "ON_FOOT", "NONE", "NONE", "WALKING", "ON_FOOT"};
        for (int type = 0; type < names.length; type++) {
            assertEquals(names[type], recognition.activityName(type));
        }
    }
}

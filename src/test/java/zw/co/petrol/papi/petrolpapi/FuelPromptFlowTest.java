/*
 * Drives the geofence prompt end to end under Robolectric. Before each test a stored station and a
 * matching Firestore document are seeded. geofenceEvent builds the intent Play services would
 * send, and deliver passes it through both the broadcast receiver and the transitions service. The
 * prompt notification is inflated from its big content view so its buttons can be clicked, and
 * idling the main looper runs each click's broadcast. Results are read back from both stores: the
 * station's JSON copy through MapsActivity's helpers, and the document through an immediate
 * getResult.
 */
package zw.co.petrol.papi.petrolpapi;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fuel prompt from geofence enter to the Firestore answer and the exit, driven by the intents
 * that Play services and the notifications' buttons send.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelPromptFlowTest {
    private Application app;
    /**
     * The shadow manager lets tests fetch posted notifications by id and count them.
     */
    private ShadowNotificationManager notifications;

    /**
     * Runs before every test. The local copy is reset to a fresh StackItem and the document is
     * overwritten with fuel 0 and state 1, whatever an earlier test left behind.
     */
    @Before
    public void storeStation() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        StackItem station = new StackItem();
        station.setStationId("flow-station");
        station.setStationName("Flow Station");
        MapsActivity.Companion.saveStation(app, station);
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", "Flow Station");
        fields.put("fuel", 0);
        fields.put("state", 1);
        FirebaseFirestore.getInstance().collection("stations").document("flow-station").set(fields);
    }

    /** A geofencing event as Play services delivers it to the broadcast PendingIntent. */
    static Intent geofenceEvent(int transition, String requestId) {
        // The geofence list extra holds each Geofence serialized to bytes. The circle and expiry
        // are needed for Geofence.Builder to build, and the request id names the station to prompt
        // for.
        ArrayList<byte[]> geofences = new ArrayList<>();
        geofences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) new Geofence.Builder()
                .setRequestId(requestId).setCircularRegion(-17.8, 31.0, 100f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build()));
        return new Intent(RuntimeEnvironment.getApplication(), GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences);
    }

    /** Sends the event to the receiver and runs the work it queues. */
    private void deliver(Intent event) {
        // The broadcast reaches GeofenceBroadcastReceiver, and idling runs whatever it posted to
        // the main thread.
        app.sendBroadcast(event);
        shadowOf(Looper.getMainLooper()).idle();
        // The same intent is then handed straight to onHandleWork on a newly built service, so the
        // work runs synchronously inside the test.
        GeofenceTransitionsJobIntentService service = Robolectric.buildService(GeofenceTransitionsJobIntentService.class).create().get();
        service.onHandleWork(event);
    }

    private View bigView(int id) {
        Notification notification = notifications.getNotification(id);
        assertNotNull(notification);
        // Applying the RemoteViews into a throwaway FrameLayout gives real views whose texts can
        // be read and whose buttons can be clicked.
        return notification.bigContentView.apply(app, new FrameLayout(app));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private DocumentSnapshot document() {
        // getResult is called without waiting, so this relies on the get task having completed.
        return FirebaseFirestore.getInstance().collection("stations").document("flow-station").get().getResult();
    }

    private StackItem station() {
        // Reloaded on every call, so each read sees the latest saved copy. A StackItem kept in a
        // variable is only a snapshot.
        return MapsActivity.Companion.loadStation(app, "flow-station");
    }

    @Test
    public void enterYesPetrolThenExitWritesFuelAndTimeSpent() {
        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "flow-station"));
        // The prompt's notification id is the station's waiting count, so the test reads the id
        // back from the stored copy.
        int id = station().getWaitingCount();
        // The enter stamps updatedAt with the current time. The bound allows up to a minute of
        // test run time.
        assertTrue(System.currentTimeMillis() - station().getUpdatedAt() < 60000);
        View prompt = bigView(id);
        assertEquals("Is there fuel at", text(prompt, R.id.title));
        assertEquals("Flow Station?", text(prompt, R.id.text));

        // A yes click re-posts under the same id with the fuel picker, rather than adding a second
        // notification.
        prompt.findViewById(R.id.yesbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = bigView(id);
        assertEquals("What did you find?", text(picker, R.id.whatisit));
        assertEquals(View.GONE, picker.findViewById(R.id.yesno).getVisibility());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.whichone).getVisibility());

        picker.findViewById(R.id.petrolbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking a fuel removes the prompt, writes fuel, state and an updated date to the
        // document, and sets the station's cash flag.
        assertNull(notifications.getNotification(id));
        assertEquals(0L, (long) document().getLong("fuel"));
        assertEquals(1L, (long) document().getLong("state"));
        assertNotNull(document().getDate("updated"));
        assertTrue(station().getCash());

        // Ninety seconds at the station, then the exit.
        StackItem entered = station();
        // Backdating updatedAt by 90000 ms keeps a repeat enter within the window that suppresses
        // prompts and gives the exit a known stay.
        entered.setUpdatedAt(System.currentTimeMillis() - 90000);
        MapsActivity.Companion.saveStation(app, entered);
        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "flow-station"));
        // A repeat enter this soon after the first posts no prompt.
        assertEquals(0, notifications.size());
        // The snapshot is saved again, so the exit sees this backdated time and the cash flag from
        // the yes answer, whatever the repeat enter stored.
        entered.setUpdatedAt(System.currentTimeMillis() - 90000);
        MapsActivity.Companion.saveStation(app, entered);
        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT, "flow-station"));
        long waited = document().getLong("waited");
        // waited is the exit time minus updatedAt. That is 90000 ms plus the time elapsed since
        // backdating, which must stay under 100000 and so leaves ten seconds of slack.
        assertTrue(waited >= 90000 && waited < 100000);
        assertEquals("Flow Station", document().getString("name"));
        assertEquals(0L, (long) document().getLong("fuel"));
        // The exit clears the cash flag and updatedAt. Name and fuel survive, so the exit's write
        // updates fields instead of replacing the document.
        assertFalse(station().getCash());
        assertEquals(0, station().getUpdatedAt());
    }

    @Test
    public void noAsksWhatWasMissingAndExitWithoutYesWritesNothing() {
        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "flow-station"));
        int id = station().getWaitingCount();
        // The no button leads to the same picker, but it asks what was missing.
        bigView(id).findViewById(R.id.nobutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("What were you looking for?", text(bigView(id), R.id.whatisit));

        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_EXIT, "flow-station"));
        assertNull(notifications.getNotification(id));
        // Without a yes answer the cash flag stays false. The exit then removes the prompt and
        // writes no waited field.
        assertNull(document().getLong("waited"));
        assertEquals(0L, (long) document().getLong("fuel"));
    }

    @Test
    public void secondEnterWithinFiveHoursUnknownStationAndErrorsPostNothing() {
        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "flow-station"));
        assertEquals(1, notifications.size());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "flow-station"));
        // An id with no stored copy posts nothing and, as asserted below, is not saved either.
        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "flow-unknown"));
        // An event carrying error code 1000 posts nothing. The test expects its message, "Not
        // available", in the service's log.
        deliver(geofenceEvent(Geofence.GEOFENCE_TRANSITION_ENTER, "flow-station").putExtra("gms_error_code", 1000));
        assertEquals(0, notifications.size());
        assertFalse(MapsActivity.Companion.hasStation(app, "flow-unknown"));
        assertTrue(ShadowLog.getLogsForTag("GeofenceTransitionsIS").stream().anyMatch(log -> "Not available".equals(log.msg)));
    }

    @Test
    public void answersDeriveFuelAndStateByTheRules() {
        // isthere, which, stored fuel, stored state -> fuel, state
        int[][] rules = {
                {1, 0, 1, 1, 2, 1}, {1, 0, 2, 1, 2, 1}, {1, 1, 0, 1, 2, 1}, {1, 1, 2, 1, 2, 1},
                {1, 0, 0, 1, 0, 1}, {1, 2, 0, 0, 2, 0},
                {0, 0, 2, 1, 1, 1}, {0, 1, 2, 1, 0, 1}, {0, 0, 1, 1, 1, 1}, {0, 1, 1, 1, 1, 0},
                {0, 2, 2, 1, 2, 0}, {0, 2, 0, 1, 0, 1},
        };
        // Worked row {0, 2, 2, 1, 2, 0}: a no answer with which 2, at a station stored as fuel 2
        // and state 1, must leave fuel 2 and set state 0.
        for (int[] rule : rules) {
            StackItem station = station();
            // The cash flag is cleared and the document rewritten on every round, so one row's
            // answer cannot leak into the next.
            station.setCash(false);
            MapsActivity.Companion.saveStation(app, station);
            Map<String, Object> fields = new HashMap<>();
            fields.put("name", "Flow Station");
            fields.put("fuel", rule[2]);
            fields.put("state", rule[3]);
            FirebaseFirestore.getInstance().collection("stations").document("flow-station").set(fields);
            // Sent as a picker button would send it: key names the station, which carries the
            // picker's choice and isthere the yes or no answer.
            app.sendBroadcast(new Intent(app, SendToDBReceiver.class)
                    .putExtra("key", "flow-station").putExtra("which", rule[1]).putExtra("isthere", rule[0] == 1));
            shadowOf(Looper.getMainLooper()).idle();
            String row = java.util.Arrays.toString(rule);
            assertEquals(row, rule[4], (long) document().getLong("fuel"));
            assertEquals(row, rule[5], (long) document().getLong("state"));
            // The cash flag mirrors the yes or no answer. The surviving name shows the receiver
            // updates fields in place.
            assertEquals(row, rule[0] == 1, station().getCash());
            assertEquals(row, "Flow Station", document().getString("name"));
        }

        // A station with no document is left without one, and the receiver goes on.
        StackItem missing = new StackItem();
        missing.setStationId("flow-missing");
        // Saved locally only, with no matching Firestore document.
        MapsActivity.Companion.saveStation(app, missing);
        app.sendBroadcast(new Intent(app, SendToDBReceiver.class).putExtra("key", "flow-missing").putExtra("isthere", true));
        shadowOf(Looper.getMainLooper()).idle();
        // The answer must not create the missing document.
        assertFalse(FirebaseFirestore.getInstance().collection("stations").document("flow-missing").get().getResult().exists());
    }

    @Test
    public void geofenceErrorTexts() {
        // A status code maps to its message. Code 13 is not one of the three known codes and falls
        // back to "Unknown Error". An ApiException is read through its status code, and any other
        // exception gets the same fallback.
        GeofenceErrors errors = GeofenceErrors.INSTANCE;
        assertEquals("Not available", errors.messageForCode(app, 1000));
        assertEquals("Too many geo fences", errors.messageForCode(app, 1001));
        assertEquals("Too many pending intents", errors.messageForCode(app, 1002));
        assertEquals("Unknown Error", errors.messageForCode(app, 13));
        assertEquals("Too many geo fences", errors.messageForException(app, new ApiException(new Status(1001))));
        assertEquals("Unknown Error", errors.messageForException(app, new IllegalStateException()));
    }
}

/*
 * Checks the stations screen against seeded Firestore documents: the row texts, the stored copies,
 * the gauge level after a tap and the contact button. It also checks a list row's elapsed-time
 * formatting. The station helper builds document fields, and drawnTexts reads back what a view
 * paints through Robolectric's shadow canvas.
 */
package zw.co.petrol.papi.petrolpapi;

import android.app.Application;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zw.co.petrol.papi.petrolpapi.IntroActivityTest.findText;

/**
 * The 2000dp-tall screen gives the RecyclerView room to lay out every seeded row, so each row can
 * be found by its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MapsActivityTest {

    /**
     * Every seeded station shares the same coordinates and state 1. Only the name, fuel type and
     * payment flags vary.
     */
    static Map<String, Object> station(String name, int fuel, boolean card, boolean ecocash, boolean coupon) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("name", name);
        fields.put("latitude", -17.8);
        fields.put("longitude", 31.0);
        fields.put("fuel", fuel);
        fields.put("state", 1);
        fields.put("card", card);
        fields.put("ecocash", ecocash);
        fields.put("coupon", coupon);
        return fields;
    }

    /**
     * Each drawn text is followed by '|', so a search for "|X|" matches X only as a whole text
     * drawn after some other text.
     */
    static String drawnTexts(View view) {
        Canvas canvas = new Canvas();
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.append(shadow.getDrawnTextEvent(i).text).append('|');
        }
        return texts.toString();
    }

    @Test
    public void listsStoresAndShowsTappedStationOnGauge() {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseFirestore.getInstance().collection("stations").document("maps-both").set(station("Maps Both", 2, true, false, true));
        FirebaseFirestore.getInstance().collection("stations").document("maps-diesel").set(station("Maps Diesel", 1, false, true, false));

        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class).setup().get();
        // Idling runs the Firestore success listener that fills the list.
        shadowOf(Looper.getMainLooper()).idle();
        View root = maps.getWindow().getDecorView();
        // The name view's parent is the row, which keeps the later lookups within one row.
        View both = (View) findText(root, "Maps Both").getParent();
        View diesel = (View) findText(root, "Maps Diesel").getParent();
        findText(both, "Petrol & Diesel");
        // Payment flags that are true are shown joined by a bar. False ones are left out.
        findText(both, "Card | Coupon");
        findText(diesel, "Diesel Only");
        findText(diesel, "Ecocash");
        assertTrue(MapsActivity.Companion.hasStation(app, "maps-both"));
        // The stored copy carries the document's fuel as an Int.
        assertEquals(1, MapsActivity.Companion.loadStation(app, "maps-diesel").getFuelType());

        FuelGaugeView gauge = maps.findViewById(R.id.gauge);
        diesel.performClick();
        // A single-fuel station sets 50f, which reads back as 0.5, so the gauge keeps its level as
        // a fraction of 100.
        assertEquals(0.5f, gauge.getFuelLevel(), 0f);
        both.performClick();
        assertEquals(1f, gauge.getFuelLevel(), 0f);
        // The tapped station's name becomes the label drawn on the gauge.
        assertTrue(drawnTexts(gauge).contains("|Maps Both|"));

        findText(root, "Contact Developer").performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void elapsedTimeShowsItsLargestUnit() {
        StackViewHolder row = new StackViewHolder(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.stack, null));
        // 125000 ms is two minutes five seconds and shows "2 min.". 25 hours stays in hours rather
        // than rolling into days. Zero shows "..." with no unit.
        long[] waits = {0, 45000, 125000, 25 * 3600000L};
        String[][] shown = {{"...", ""}, {"45", "sec."}, {"2", "min."}, {"25", "hr."}};
        for (int i = 0; i < waits.length; i++) {
            row.updateElapsedTime(waits[i]);
            assertEquals(shown[i][0], row.timeText.getText().toString());
            assertEquals(shown[i][1], row.timeTypeText.getText().toString());
        }
    }
}

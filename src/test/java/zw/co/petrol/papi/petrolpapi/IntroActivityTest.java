/*
 * Walks the intro from its first slide to MapsActivity under Robolectric. It checks that the
 * location permission holds back the first slide, and that a fresh intro finishes straight away
 * once MapsActivity has been opened. The intro is built with the package's launch intent, as the
 * launcher would start it.
 */
package zw.co.petrol.papi.petrolpapi;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

    /**
     * Matching is case-insensitive containment and the first match is returned, so a short text
     * can hit a longer one. The test fails when no view shows the text.
     */
    static View findText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no view shows " + text, !found.isEmpty());
        return found.get(0);
    }

    @Test
    public void slidesAskForLocationThenOpenMapsOnceAndForAll() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        View root = intro.getWindow().getDecorView();
        findText(root, app.getString(R.string.introexpt));

        // Without location the slide stays and asks for it.
        findText(root, "Next").performClick();
        // Next without a grant requests fine location and leaves the first slide in place.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(intro).getLastRequestedPermission().requestedPermissions[0]);
        findText(root, app.getString(R.string.introexpt));

        ShadowApplication shadowApp = shadowOf(app);
        // Permissions are granted on the shadow app directly, so no dialog is ever answered.
        shadowApp.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        for (int title : new int[]{R.string.howt, R.string.howct, R.string.letst}) {
            findText(root, "Next").performClick();
            // Idling lets the page change settle before the next title is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            findText(root, app.getString(title));
        }
        findText(root, "Next").performClick();
        // The last Next both finishes the intro and starts MapsActivity.
        assertTrue(intro.isFinishing());
        assertEquals(MapsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());

        // Setting up MapsActivity writes its opened flag. After that, a new intro finishes at once
        // and forwards to the maps screen.
        Robolectric.buildActivity(MapsActivity.class).setup();
        IntroActivity again = Robolectric.buildActivity(IntroActivity.class, launch).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MapsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }
}

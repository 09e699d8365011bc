/*
 * Exercises MainActivity and its two fragment pages, the update screen and FuelGaugeView under
 * Robolectric. Clicks are checked through the intent the shadow activity records for each start.
 * The gauge is checked by drawing onto a shadow canvas and reading back the drawn texts and their
 * paints.
 */
package zw.co.petrol.papi.petrolpapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zw.co.petrol.papi.petrolpapi.IntroActivityTest.findText;

/**
 * MainActivity's tabs, FAB and menu, its two pages, the update screen and the fuel gauge.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsScreenTest {

    /**
     * Each call consumes the next recorded start, so buttons must be checked in the order they are
     * clicked.
     */
    private static void assertStarts(Activity activity, View button, String action, String uri) {
        button.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(uri, started.getDataString());
    }

    @Test
    public void tabsShowFoodAndContactPagesWithTheirLinks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the pager attach its fragments before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.tabs);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals("Hungry?", tabs.getTabAt(0).getText());
        assertEquals("Contact Developer", tabs.getTabAt(1).getText());

        // Fragments are read by their index in the fragment manager: 0 is the food page, 1 the
        // developer page.
        View food = main.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FoodFragment);
        assertStarts(main, food.findViewById(R.id.foodimage), Intent.ACTION_VIEW, "https://wa.me/+15550100000");

        // Selecting a tab moves the pager to the same index.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        View developer = main.getSupportFragmentManager().getFragments().get(1).getView();
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof DeveloperFragment);
        // The chat link and the dial link come from two different number resources, one kept in
        // dial form and one plain.
        assertStarts(main, developer.findViewById(R.id.whatsapp), Intent.ACTION_VIEW,
                "https://wa.me/" + main.getString(R.string.devnumber_dial));
        assertStarts(main, developer.findViewById(R.id.phoneme), Intent.ACTION_DIAL,
                "tel:" + main.getString(R.string.devnumber));
        // The social links are fixed addresses, compared exactly, trailing slash included.
        assertStarts(main, developer.findViewById(R.id.twitter), Intent.ACTION_VIEW, "https://twitter.com/sampleuser/");
        assertStarts(main, developer.findViewById(R.id.instagram), Intent.ACTION_VIEW, "https://www.instagram.com/sampleuser/");
    }

    @Test
    public void fabShowsSnackbarAndSettingsIsConsumed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The FAB shows a snackbar whose text can be found in the window.
        main.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        findText(main.getWindow().getDecorView(), "Replace with your own action");
        // clickMenuItem returns true only when the activity reports the item as handled.
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_settings));
    }

    @Test
    public void updateNowOpensStoreListing() {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // The update button opens the store listing for the app's package name.
        assertStarts(update, update.findViewById(R.id.updatenow), Intent.ACTION_VIEW,
                "https://play.google.com/store/apps/details?id=zw.co.petrol.papi.petrolpapi");
    }

    @Test
    public void gaugeReadsItsAttributesByIndexAndDrawsScaleAndLabel() {
        // The attributes are built in code and passed to a directly constructed view, with no
        // layout file involved.
        FuelGaugeView gauge = new FuelGaugeView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.gaugeTickColor, "#FF0000FF")
                .addAttribute(R.attr.gaugeLabel, "Station X")
                .addAttribute(R.attr.gaugeLabelTextColor, "#FF00FF00")
                .addAttribute(R.attr.gaugeFuelLevel, "0.25")
                .addAttribute(R.attr.gaugeFillColor, "#FFFF00FF")
                .addAttribute(R.attr.gaugeScaleTextColor, "#FF00FFFF")
                .build());
        // The level attribute is read as a fraction, 0.25 here.
        assertEquals(0.25f, gauge.getFuelLevel(), 0f);
        // An exact 400 by 400 measure and layout give the view a size before it draws.
        gauge.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        gauge.layout(0, 0, 400, 400);
        Canvas canvas = new Canvas();
        gauge.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);

        // Exactly four texts: the three scale marks in drawing order, then the label.
        assertEquals(4, drawn.getTextHistoryCount());
        String[] texts = {"Half", "Empty", "Full", "Station X"};
        for (int i = 0; i < texts.length; i++) {
            assertEquals(texts[i], drawn.getDrawnTextEvent(i).text);
        }
        // The label is drawn last, in the label text colour.
        assertEquals(Color.GREEN, drawn.getDrawnTextEvent(3).paint.getColor());
    }
}

/*
 * Shows a four-slide introduction and opens the map screen once the user passes the last slide.
 * Each slide lists fine and coarse location as needed permissions. Before the slides are built, it
 * asks MapsActivity's companion through isFirstRun. When that returns true, it starts the map
 * screen and finishes itself.
 */
package zw.co.petrol.papi.petrolpapi;

import android.content.Intent;
import android.os.Bundle;

import agency.tango.materialintroscreen.MaterialIntroActivity;
import agency.tango.materialintroscreen.SlideFragmentBuilder;

public final class IntroActivity extends MaterialIntroActivity
{

    @Override
    protected void onCreate(Bundle bundle) {
        MapsActivity.Companion companion = MapsActivity.Companion;
        // finish() does not leave onCreate, so super.onCreate and the slide setup below still run
        // before the activity closes.
        if(companion.isFirstRun(this)) {
            this.startActivity(new Intent(this, MapsActivity.class));
            this.finish();
        }


        super.onCreate(bundle);
        // The slides share the accent background and primary button colours and differ only in
        // their image, title and description resources.
        addSlide(new SlideFragmentBuilder().backgroundColor(R.color.colorAccent).buttonsColor(R.color.colorPrimary)
                .neededPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .image(R.drawable.fueldrip).title(getString(R.string.introexpt))
                .description(getString(R.string.introexp))
                .build());
        addSlide(new SlideFragmentBuilder().backgroundColor(R.color.colorAccent).buttonsColor(R.color.colorPrimary)
                .neededPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .image(R.drawable.a_location).title(getString(R.string.howt))
                .description(getString(R.string.how))
                .build());
        addSlide(new SlideFragmentBuilder().backgroundColor(R.color.colorAccent).buttonsColor(R.color.colorPrimary)
                .neededPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .image(R.drawable.a_crowdn).title(getString(R.string.howct))
                .description(getString(R.string.howc))
                .build());
        // This is the last slide, so passing it triggers onLastSlidePassed.
        addSlide(new SlideFragmentBuilder().backgroundColor(R.color.colorAccent).buttonsColor(R.color.colorPrimary)
                .neededPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .image(R.drawable.a_team).title(getString(R.string.letst))
                .description(getString(R.string.lets))
                .build());

    }

    /**
     * After the inherited onLastSlidePassed() runs, the map screen is opened.
     */
    @Override
    public void onLastSlidePassed() {
        super.onLastSlidePassed();
        startActivity(new Intent(this, MapsActivity.class));
    }
}

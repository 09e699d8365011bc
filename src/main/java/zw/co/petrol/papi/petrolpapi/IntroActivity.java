package zw.co.petrol.papi.petrolpapi;

import android.content.Intent;
import android.os.Bundle;

import agency.tango.materialintroscreen.a_2;
import agency.tango.materialintroscreen.e;

/**
 * Intro screen of four slides, each asking for fine and coarse location permission.
 */
public final class IntroActivity extends a_2
{

    @Override
    protected void onCreate(Bundle bundle) {
        MapsActivity.Companion companion = MapsActivity.Companion;
        // finish() does not end this method, so super.onCreate and the slide setup below still run
        // when this branch is taken.
        if(companion.isFirstRun(this)) {
            this.startActivity(new Intent(this, MapsActivity.class));
            this.finish();
        }


        super.onCreate(bundle);
        a(new e().a(R.color.colorAccent).b(R.color.colorPrimary)
                .a(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .c(R.drawable.fueldrip).a(getString(R.string.introexpt))
                .b(getString(R.string.introexp))
                .a());
        a(new e().a(R.color.colorAccent).b(R.color.colorPrimary)
                .a(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .c(R.drawable.a_location).a(getString(R.string.howt))
                .b(getString(R.string.how))
                .a());
        a(new e().a(R.color.colorAccent).b(R.color.colorPrimary)
                .a(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .c(R.drawable.a_crowdn).a(getString(R.string.howct))
                .b(getString(R.string.howc))
                .a());
        a(new e().a(R.color.colorAccent).b(R.color.colorPrimary)
                .a(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION})
                .c(R.drawable.a_team).a(getString(R.string.letst))
                .b(getString(R.string.lets))
                .a());

    }

    /**
     * After the inherited c() runs, the map screen is opened.
     */
    @Override
    public void c() {
        super.c();
        startActivity(new Intent(this, MapsActivity.class));
    }
}

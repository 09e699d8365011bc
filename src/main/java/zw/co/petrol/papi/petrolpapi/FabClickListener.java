/*
 * Provides one shared click listener that pops a long Snackbar with placeholder text and an
 * "Action" button whose handler is null.
 */
package zw.co.petrol.papi.petrolpapi;

import android.support.design.widget.Snackbar;
import android.view.View;

final class FabClickListener implements View.OnClickListener
{
    public static final FabClickListener INSTANCE;

    @Override
    public final void onClick(View view) {

        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    static {
        INSTANCE = new FabClickListener();
    }
}

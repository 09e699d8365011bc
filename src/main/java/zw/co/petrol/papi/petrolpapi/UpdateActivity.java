/*
 * Shows an update screen whose button opens the app's store listing through an implicit VIEW
 * intent, and uses the same lazily built view cache as MainActivity.
 */
package zw.co.petrol.papi.petrolpapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

public final class UpdateActivity extends AppCompatActivity
{
    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before findCachedView so that the button lookup finds the inflated layout.
        setContentView(R.layout.activity_update);
        ((Button)this.findCachedView(R.id.updatenow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=zw.co.petrol.papi.petrolpapi"));
                startActivity(intent);
            }
        });

    }

    public View findCachedView(int viewId) {
        if(this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();


        // Cache misses, including ids that resolve to null, fall through to findViewById on every
        // call.
        View view = (View)this._$_findViewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}

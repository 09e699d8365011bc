/*
 * Builds the food tab, whose single round image opens a fixed chat link through an implicit VIEW
 * intent when tapped; the view cache map is cleared when the view is torn down.
 */
package zw.co.petrol.papi.petrolpapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FoodFragment extends Fragment
{
    private HashMap _$_findViewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rejects a null inflater before any inflation happens.
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.food, container, false);
        ((CircleImageView)view.findViewById(R.id.foodimage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Log.v("Click", "VEW");
                // The handler calls startActivity on this fragment, so it works only while the
                // fragment is attached to its activity.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://wa.me/+15550100000"));
                startActivity(intent);
            }
        });

        return view;
    }

    public void clearCache() {
        // The guard is needed because the map is only ever created lazily and may still be null.
        if(this._$_findViewCache != null)
            this._$_findViewCache.clear();


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }
}

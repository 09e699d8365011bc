/*
 * Builds the contact tab by inflating the developer layout and giving four views click handlers,
 * each of which starts an outside app through an implicit intent. One image opens a chat link
 * built from the devnumber_dial string. A row opens the phone dialer with the devnumber string.
 * Two images open fixed social profile pages. When the view is destroyed, the view cache map is
 * cleared.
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
import android.widget.LinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DeveloperFragment extends Fragment
{
    private HashMap _$_findViewCache;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Throws at once if the framework passes a null inflater, keeping the non-null contract
        // the rest of the method relies on.
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View fragment =inflater.inflate(R.layout.developer, container, false);

        CircleImageView whatsapp = (CircleImageView)fragment.findViewById(R.id.whatsapp);
        CircleImageView twitter = (CircleImageView)fragment.findViewById(R.id.twitter);
        CircleImageView instagram = (CircleImageView)fragment.findViewById(R.id.instagram);
        LinearLayout phoneme = (LinearLayout)fragment.findViewById(R.id.phoneme);


        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Log.v("Click", "VEW");
                // The link is the fixed prefix joined directly to the devnumber_dial text, with
                // nothing stripped or encoded, so the resource lands in the URL exactly as
                // written.
                String url= "https://wa.me/"+getResources().getString(R.string.devnumber_dial);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });


        phoneme.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                Uri Call = Uri.parse("tel:"+getResources().getString(R.string.devnumber));
                // ACTION_DIAL only fills the dialer with the devnumber text; the user still has to
                // place the call.
                Intent call = new Intent("android.intent.action.DIAL", Call);
                startActivity(call);
            }
        });


        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Log.v("Click", "VEW");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://twitter.com/sampleuser/"));
                startActivity(intent);
            }
        });


        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Log.v("Click", "VEW");
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://www.instagram.com/sampleuser/"));
                startActivity(intent);
            }
        });


        return fragment;
    }

    /**
     * Empties the view cache only if it was ever created; a map that was never created stays null.
     */
    public void clearCache() {
        if(this._$_findViewCache != null)
            this._$_findViewCache.clear();


    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Runs after the superclass teardown so cached views do not outlive the destroyed view
        // hierarchy.
        this.clearCache();
    }
}

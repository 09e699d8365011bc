/*
 * Sets up the main screen: a toolbar used as the action bar, a two-tab pager fed by
 * TabPagerAdapter with the tabs bound to it, a floating button that shows a placeholder Snackbar,
 * and an options menu. Views are found through findCachedView, which keeps findViewById results by
 * id.
 */
package zw.co.petrol.papi.petrolpapi;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class MainActivity extends AppCompatActivity
{
    private HashMap _$_findViewCache;

    @Override
    protected void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        // Must run before any lookup, because findCachedView searches the content view set here.
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) this.findCachedView(R.id.toolbar));
        ((ViewPager) this.findCachedView(R.id.viewpager)).setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) this.findCachedView(R.id.tabs)).setupWithViewPager((ViewPager) this.findCachedView(R.id.viewpager));


        ((FloatingActionButton)this.findCachedView(R.id.fab)).setOnClickListener(FabClickListener.INSTANCE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkParameterIsNotNull(menu, "menu");
       this.getMenuInflater().inflate(R.menu.menu_main, menu);
      return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        // The settings item is consumed without doing anything; every other item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_settings)
            return true;
         else
          return super.onOptionsItemSelected(item);

    }

    public View findCachedView(int viewId) {
        if(this._$_findViewCache == null)
            this._$_findViewCache = new HashMap();


        // Ids are autoboxed to Integer keys. A null lookup result is stored but still counts as a
        // miss, so the next call searches for it again.
        View view = (View)this._$_findViewCache.get(viewId);
        if(view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(viewId, view);
        }

        return view;
    }
}

/*
 * Supplies the two pages of the main pager: position 0 is a new FoodFragment titled "Hungry?" and
 * position 1 is a new DeveloperFragment titled "Contact Developer".
 */
package zw.co.petrol.papi.petrolpapi;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends FragmentPagerAdapter
{

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        switch(position) {

            case 1:
                fragment = new DeveloperFragment();
                break;

            case 0:
                fragment = new FoodFragment();
                break;

            default:
                // Any position past the count of two falls back to the developer page, matching
                // the title fallback below.
                return new DeveloperFragment();
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }


    //Returns the page title for the top indicator
    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        switch(position) {
            case 0:
                title = "Hungry?";
                break;
            case 1:
                title = "Contact Developer";
                break;
            default:
                return "Contact Developer";
        }

        return title;
    }

    public TabPagerAdapter(FragmentManager fm) {

        // super(fm) has to be the first statement, so the null check on fm can only come after it.
        super(fm);
        Intrinsics.checkParameterIsNotNull(fm, "fm");
    }
}

package zw.co.petrol.papi.petrolpapi;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public final class TabPagerAdapter extends FragmentPagerAdapter
{

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        android.support.v4.app.Fragment fragment;

        switch(position) {

            case 1:
                fragment = (android.support.v4.app.Fragment)(new DeveloperFragment());
                break;

            case 0:
                fragment = (android.support.v4.app.Fragment)(new FoodFragment());
                break;

            default:
                return (android.support.v4.app.Fragment)(new DeveloperFragment());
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
                return (CharSequence)"Contact Developer";
        }

        return (CharSequence)title;
    }

    public TabPagerAdapter(FragmentManager fm) {

        // super must come first in a constructor, so the fm check runs after it.
        super(fm);
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fm, "fm");
    }
}

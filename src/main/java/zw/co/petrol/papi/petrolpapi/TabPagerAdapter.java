package zw.co.petrol.papi.petrolpapi;

import android.support.v4.app.n;
import android.support.v4.app.r;

public final class TabPagerAdapter extends r
{

    @Override
    public android.support.v4.app.i a(int position) {
        android.support.v4.app.i fragment;

        switch(position) {

            case 1:
                fragment = (android.support.v4.app.i)(new DeveloperFragment());
                break;

            case 0:
                fragment = (android.support.v4.app.i)(new FoodFragment());
                break;

            default:
                return (android.support.v4.app.i)(new DeveloperFragment());
        }

        return fragment;
    }

    @Override
    public int a() {
        return 2;
    }


    //Returns the page title for the top indicator
    @Override
    public CharSequence f(int position) {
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

    public TabPagerAdapter(n fm) {

        // super must come first in a constructor, so the fm check runs after it.
        super(fm);
        b.c.a.b_2.b(fm, "fm");
    }
}

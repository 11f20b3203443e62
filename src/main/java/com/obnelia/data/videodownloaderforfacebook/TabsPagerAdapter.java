/*
 * Supplies MainActivity's pager with its two pages: index 0 is a FacebookFragment and index 1 a
 * VideoFragment, each made when FragmentPagerAdapter first asks for that index.
 */
package com.obnelia.data.videodownloaderforfacebook;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    public TabsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);

    }

    @Override
    public Fragment getItem(int index) {
        switch (index) {

            case 0:
                return new FacebookFragment();
            case 1:
                return new VideoFragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        // MainActivity adds one tab per page from this count.
        return 2;
    }
}

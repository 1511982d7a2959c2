/*
 * Feeds fragments to a pager: the page count is whatever the caller passes to the constructor, and
 * getItem builds a new Result fragment for position 0 and yields null for every other position.
 */
package com.elrarix.allindiaresult.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elrarix.allindiaresult.Fragments.Result;

public class FragmentPagerAdapter_tab extends FragmentStatePagerAdapter {
    int mNumOfTabs;
    public FragmentPagerAdapter_tab(FragmentManager fm,int NumOfTabs) {
        super(fm);
        this.mNumOfTabs=NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: {
                return new Result();
            }


        }
        return null;
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}

/*
 * Supplies the pages of a ViewPager. The page count is the length of the given String array. Each
 * page is a fragment picked by the type string, and the fragment's getInstance gets the one-based
 * page number.
 */
package com.elredor.goodbaby.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.elredor.goodbaby.view.sonview.home.AssistsFrangment;
import com.elredor.goodbaby.view.sonview.home.LeaguetableFrangment;

public class Viewpageadapter extends FragmentStatePagerAdapter {
    private String[] datas ;
    private String type ;

    public Viewpageadapter(@NonNull FragmentManager fm, String[] datas, String type) {
        super(fm);
        this.datas = datas;
        this.type = type;
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        switch (type){
            case "1":
                // Position is zero-based, so page 0 becomes "1". The type string is passed on
                // unchanged.
                LeaguetableFrangment leaguetableFrangment = LeaguetableFrangment.getInstance(position+1+"",type);
                return leaguetableFrangment;
            // Type "2" has no statements of its own and falls through, so types "2" and "3" both
            // yield an AssistsFrangment. Any other type returns null.
            case "2":

            case "3":
                AssistsFrangment assistsFrangment = AssistsFrangment.getInstance(position+1+"",type);
                return assistsFrangment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return datas.length;
    }
}

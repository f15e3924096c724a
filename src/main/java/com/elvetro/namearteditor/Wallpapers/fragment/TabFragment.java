/*
 * Builds a tabbed pager with one page per entry of the categoriesArray in Values. Each tab is
 * titled with its entry, and newPageFragment creates each page with that entry as its "Title"
 * argument. Subclasses change the page and search fragments by overriding the two factory methods,
 * as AtoZTabFragment does. The Search action replaces MainContainer with the search fragment and
 * adds the change to the back stack.
 */
package com.elvetro.namearteditor.Wallpapers.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elvetro.namearteditor.R;
import com.elvetro.namearteditor.Utils.Values;

import java.util.ArrayList;

/**
 * One tab per letter, each page a grid of that letter's pictures, and a Search action.
 */
public class TabFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    ArrayList<String> categoriesArray;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tab, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        // This list gives both the page count and the titles, so the adapter depends on it staying
        // the same.
        categoriesArray = new Values().categoriesArray;
        // The pages live in the activity's manager, not a child one: a page tap opens the detail
        // in R.id.MainContainer through the page's own getFragmentManager().
        viewPager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns a new fragment on every call. The state pager adapter can destroy and
                // recreate pages, and the Title argument lets a recreated page find its category
                // again.
                Fragment fragment = newPageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("Title", categoriesArray.get(position));
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return categoriesArray.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categoriesArray.get(position);
            }
        });
        // The tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Without this call, the Search item from onCreateOptionsMenu is not added.
        setHasOptionsMenu(true);
        return rootView;
    }

    protected Fragment newPageFragment() {
        return new GlobalFragment();
    }

    protected Fragment newSearchFragment() {
        return new SearchFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Uses R.id.action_search as the item id so onOptionsItemSelected can recognise it, and
        // always shows it in the bar.
        menu.add(Menu.NONE, R.id.action_search, Menu.NONE, "Search").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // addToBackStack lets back return to these tabs.
            getFragmentManager().beginTransaction().replace(R.id.MainContainer, newSearchFragment()).addToBackStack(null).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

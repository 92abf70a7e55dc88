/*
 * Builds a four-tab pager whose titles follow the stored language setting, then picks the first
 * page to show from one-shot flags kept in SessionData. When a tab is selected, it sends a local
 * broadcast that names that tab. In onCreateView the language is read first, because
 * setupViewPager uses it to choose the titles. The page flags are checked only after the adapter
 * is attached, and the tab listener is set before the tabs are bound to the pager.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryMain extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    SessionData sessionData;
    /**
     * Used when the session has no language stored; it is overwritten in onCreateView before any
     * title is chosen.
     */
    String language = "Marathi";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history_main, container, false);
        sessionData = new SessionData(getActivity());
        language = sessionData.getObjectAsString("language");
        // A missing setting falls back to Marathi, so setupViewPager can call equalsIgnoreCase on
        // a non-null value.
        if (language == null) {
            language = "Marathi";
        }
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // The flags are checked in a fixed order, and each match calls setCurrentItem, so the last
        // flag present wins. For example, with both "mynetwork" and "recommended" stored, the
        // pager moves to page 3 and then to page 1. Each matched flag is removed, so it only
        // affects the next time this view is created.
        try {
            if (new SessionData(getActivity()).isPresent("mywall")) {
                viewPager.setCurrentItem(2);
                Log.d("@devtag", "Called inside");
                new SessionData(getActivity()).removeObject("mywall");
            } else {
                Log.d("@devtag", "Called inside fail");

            }
            if (new SessionData(getActivity()).isPresent("mynetwork")) {
                viewPager.setCurrentItem(3);
                Log.d("@devtag", "Called inside");
                new SessionData(getActivity()).removeObject("mynetwork");
            } else {
                Log.d("@devtag", "Called inside fail");

            }
            if (new SessionData(getActivity()).isPresent("recommended")) {
                viewPager.setCurrentItem(1);
                Log.d("@devtag", "called inside 1");
                new SessionData(getActivity()).removeObject("recommended");
            } else {
                Log.d("@devtag", "called inside failed 1");
            }
            if (new SessionData(getActivity()).isPresent("DEEPLINK")) {
                viewPager.setCurrentItem(2);
                Log.d("Devtag", "Called inside");
                new SessionData(getActivity()).removeObject("DEEPLINK");
            } else {
                Log.d("Devtag", "Called inside fail");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#51b587"));
        // Positions follow the order of addFragment calls: 0 Dealer Offers, 1 Recommended, 2 Bodhi
        // Tree, 3 My Network. Each position sends its own name in both extras.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabLayout.getSelectedTabPosition() == 0) {
                    Intent intent = new Intent(AppConstant.BROADCAST);
                    intent.putExtra("value", "Other");
                    intent.putExtra("from", "Other");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                } else if (tabLayout.getSelectedTabPosition() == 1) {
                    Intent intent = new Intent(AppConstant.BROADCAST);
                    intent.putExtra("value", "MyRecommend");
                    intent.putExtra("from", "MyRecommend");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } else if (tabLayout.getSelectedTabPosition() == 2) {
                    Intent intent = new Intent(AppConstant.BROADCAST);
                    intent.putExtra("value", "MyWall");
                    intent.putExtra("from", "MyWall");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                } else if (tabLayout.getSelectedTabPosition() == 3) {
                    Intent intent = new Intent(AppConstant.BROADCAST);
                    intent.putExtra("value", "MyNetwork");
                    intent.putExtra("from", "MyNetwork");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Creates one tab per adapter page and uses getPageTitle for its text.
        tabLayout.setupWithViewPager(viewPager);

        return view;
    }


    private void setupViewPager(ViewPager viewPager) {

        FragmentManager fm = getChildFragmentManager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        // Only "Marathi" and "English", in any letter case, add pages. Any other stored value
        // leaves the adapter with zero pages and no tabs.
        if (language.equalsIgnoreCase("Marathi")) {
            adapter.addFragment(new DealerSchemeFragment(), "डीलर ऑफर्स");
            adapter.addFragment(new NewProductsFragment(), "शिफारस केलेली उत्पादने");
            adapter.addFragment(new MyWallFragment(), "बोधी वृक्ष");
            adapter.addFragment(new MyNetwork(), "माझे नेटवर्क");
        } else if (language.equalsIgnoreCase("English")) {
            adapter.addFragment(new DealerSchemeFragment(), "Dealer Offers");
            adapter.addFragment(new NewProductsFragment(), "Recommended Products");
            adapter.addFragment(new MyWallFragment(), "Bodhi Tree");
            adapter.addFragment(new MyNetwork(), "My Network");
        }


        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the visible page alive, so neighbouring tabs are not
        // rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Holds two parallel lists in which index i gives both the fragment and the title of page i.
     * Pages must be added before setAdapter so that getCount is final when the pager reads it.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together, which keeps their indexes aligned. A title without its
         * fragment would shift every later page.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}

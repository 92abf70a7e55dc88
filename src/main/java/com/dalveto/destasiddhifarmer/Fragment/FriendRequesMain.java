/*
 * Hosts three friend-request pages (send, received, sent) in a ViewPager with tab titles in
 * Marathi or English. A custom view on the second tab shows the count passed in the fragment's
 * arguments. The session flags "received" and "sent" choose the starting tab and are removed once
 * read, so each applies to one opening only. The fragment must be created with arguments holding a
 * "count" string that parses as an integer.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.R;

import java.util.ArrayList;
import java.util.List;

public class FriendRequesMain extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    SessionData sessionData;
    String language = "";
    int count;
    String counter;

    public FriendRequesMain() {
        // Required empty public constructor
    }

    int[] unreadCount = new int[]{0, 55, 0};

    String[] tabTitle = new String[]{"Send", "Received", "Sent"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_friend_request_main, container, false);
        sessionData = new SessionData(getActivity());
        language = sessionData.getObjectAsString("language");
        // getArguments must be non-null and carry "count". prepareTabView later parses it with
        // Integer.parseInt, and a non-numeric value throws inside the try around setupTabIcons,
        // leaving the tab without its badge.
        counter = getArguments().getString("count");

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // Must run after language is read, because the titles and even the pages depend on it; a
        // language other than Marathi or English leaves the pager with no pages.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        sessionData = new SessionData(getActivity());
        try {
            // "received" is checked before "sent", so when both flags are set the pager ends on
            // page 2. Both flags are removed either way.
            if (new SessionData(getActivity()).isPresent("received")) {
                viewPager.setCurrentItem(1);
                Log.d("AJ", "Called inside");
                new SessionData(getActivity()).removeObject("received");
            } else {
                Log.d("@tul", "Called inside fail");
            }
            if (new SessionData(getActivity()).isPresent("sent")) {
                viewPager.setCurrentItem(2);
                Log.d("AJ", "Called inside");
                new SessionData(getActivity()).removeObject("sent");
            } else {
                Log.d("@tul", "Called inside fail");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, which would drop
        // any custom view, so setupTabIcons has to come after it.
        tabLayout.setupWithViewPager(viewPager);
        try {
            setupTabIcons();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }


    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than the activity.
        FragmentManager ft = getChildFragmentManager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(ft);
        if (language.equalsIgnoreCase("Marathi")) {
            adapter.addFragment(new SendContactListFragment(), "पाठवा");
            adapter.addFragment(new ReceivedFragment(), "प्राप्त झालेले");
            adapter.addFragment(new SentFragment(), "पाठवलेले");
        } else if (language.equalsIgnoreCase("English")) {
            adapter.addFragment(new SendContactListFragment(), "Send");
            adapter.addFragment(new ReceivedFragment(), "Received");
            adapter.addFragment(new SentFragment(), "Sent");
        }

        viewPager.setAdapter(adapter);
        // One page on each side of the current page is kept alive, so moving between neighbouring
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(1);

    }


    /**
     * Pages and titles are kept in two parallel lists; addFragment appends to both, so index i in
     * one matches index i in the other.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(android.support.v4.app.FragmentManager manager) {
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

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    private View prepareTabView(int pos) {
        View view = getLayoutInflater().inflate(R.layout.activity_tabcount_notify, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
        if (language.equalsIgnoreCase("English")) {
            tv_title.setText("Received");
        } else if (language.equalsIgnoreCase("Marathi")) {
            tv_title.setText("प्राप्त झालेले");
        }
        // The badge shows only for a positive count, for example "3" shows a badge reading 3 while
        // "0" hides it.
        if (Integer.parseInt(counter) > 0) {
            tv_count.setVisibility(View.VISIBLE);
            tv_count.setText(counter);
        } else {
            tv_count.setVisibility(View.GONE);
        }

        return view;
    }


    private void setupTabIcons() {

        // Only the second tab gets the custom view. With fewer than two tabs getTabAt(1) returns
        // null, and the resulting exception is caught by the caller's try.
        tabLayout.getTabAt(1).setCustomView(prepareTabView(1));
    }


}

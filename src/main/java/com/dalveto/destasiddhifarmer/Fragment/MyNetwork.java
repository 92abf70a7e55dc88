/*
 * Builds a network screen with three tabs: an Add People panel and a Connections panel that swap
 * visibility, and a My Rewards tab that opens another activity. onCreateView inflates the layout
 * and sets the labels to English or Marathi from a stored language string. It then picks the first
 * highlighted tab from stored flags and wires each tile so a tap starts a target activity with an
 * int extra "subval". The click handlers share the subval field, and each one assigns it just
 * before putting it into its Intent. onCreateOptionsMenu then builds a toolbar badge view whose
 * counts come from the SessionData that onCreateView created, so it relies on that method having
 * run first.
 */
package com.dalveto.destasiddhifarmer.Fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.DealersNetworkActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerConnectionActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.FarmerContactsActivity;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewards;
import com.dalveto.destasiddhifarmer.Activity.Tutorial.MyRewardsActivity;
import com.dalveto.destasiddhifarmer.CommanClass.SessionData;
import com.dalveto.destasiddhifarmer.Constants.AppConstant;
import com.dalveto.destasiddhifarmer.R;

/**
 * Views are looked up once, in onCreateView for the body and in onCreateOptionsMenu for the
 * toolbar badge. They are kept in fields so the anonymous click handlers made in those methods can
 * restyle them after the method returns.
 */
public class MyNetwork extends Fragment {
    /**
     * Custom action view of the saved_badge menu item. It is assigned in onCreateOptionsMenu and
     * used only there as the root for finding the badge children.
     */
    View count;
    FrameLayout AddUserLayout,redeemLayout,cart_layout;
    TextView txt_CartCount,txt_userCounts;
    TextView txt_performancePercnt,txt_ConnectFarmer,txt_ConnectDealer,txt_Dealer;
    RelativeLayout ImageLayout,ImageLayouts,rlayoutDealer,rlayoutFarmer;
    LinearLayout ConnectionLayout,farmerBookingLayouts,fbLayout,ConnectFarmerBookingLayouts;
    LinearLayout AddPeopleLayout,DealerBookingLayout,DealerLayout,ConnectionFarmerLayout,ConnectionDealerLayout,layoutDealer,layoutFarmer;
    FrameLayout NotificationLayout;
    Button btn_AddPeople,btn_Connections,btn_Myrewards;
    ImageView img_book,image_dlr,img_Dealer,img_frms,img_ConnectFarmer,img_ConnectDealer;
    /**
     * Assigned in onCreateView and reused by onCreateOptionsMenu. The tab-flag checks below build
     * fresh SessionData instances over getActivity() instead of using this one.
     */
    SessionData sessionData;
    /**
     * NotifyCount holds the notification count as text. It is set when the menu is built and read
     * again at tap time by the AddUserLayout handler, so that handler always sends the value from
     * the most recent menu build.
     */
    String userCounts,NotifyCount,noticationcount;
    Typeface latoFont;
    LinearLayout  ConnectDealerLayout;
    /**
     * Int sent as the "subval" extra with each launch: 0 for the dealer network and farmer
     * contacts screens, 1 for the two connection screens, 2 for rewards. Each handler reassigns it
     * right before putExtra, so a value left by an earlier tap or by the initial tab selection
     * never reaches another launch.
     */
    int subval;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Attaching here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_mynetwork, container, false);
        // Makes the host call onCreateOptionsMenu for this fragment. That method reads
        // sessionData, which is assigned on the next line, so the two must stay in this method.
        setHasOptionsMenu(true);
        sessionData = new SessionData(getActivity());

        // The stored language picks the label texts below, compared ignoring case. A value other
        // than English or Marathi skips both branches, and the labels keep the text from the
        // layout file.
        String Language = sessionData.getObjectAsString("language");
        btn_AddPeople = (Button)view.findViewById(R.id.btn_AddPeople);
        btn_Connections = (Button)view.findViewById(R.id.btn_Connections);
        btn_Myrewards= (Button)view.findViewById(R.id.btn_Myrewards);
        farmerBookingLayouts = (LinearLayout)view.findViewById(R.id.farmerBookingLayouts);
        fbLayout = (LinearLayout)view.findViewById(R.id.fbLayout);
        img_book = (ImageView)view.findViewById(R.id.img_book);
        txt_performancePercnt = (TextView)view.findViewById(R.id.txt_performancePercnt);
        DealerBookingLayout = (LinearLayout)view.findViewById(R.id.DealerBookingLayout);
        DealerLayout = (LinearLayout)view.findViewById(R.id.DealerLayout);
        img_Dealer = (ImageView)view.findViewById(R.id.img_Dealer);
        txt_Dealer = (TextView)view.findViewById(R.id.txt_Dealer);
        ImageLayout = (RelativeLayout) view.findViewById(R.id.ImageLayout);
        ImageLayouts= (RelativeLayout) view.findViewById(R.id.ImageLayouts);
        image_dlr = (ImageView)view.findViewById(R.id.image_dlr);
        img_frms = (ImageView)view.findViewById(R.id.img_frms);
        layoutDealer = (LinearLayout)view.findViewById(R.id.layoutDealer);
        layoutFarmer = (LinearLayout)view.findViewById(R.id.layoutFarmer);
        rlayoutDealer =(RelativeLayout) view.findViewById(R.id.rlayoutDealer);
        rlayoutFarmer = (RelativeLayout) view.findViewById(R.id.rlayoutFarmer);
        ConnectionLayout = (LinearLayout)view.findViewById(R.id.ConnectionLayout);
        ConnectionDealerLayout = (LinearLayout)view.findViewById(R.id.ConnectionDealerLayout);
        ConnectDealerLayout = (LinearLayout)view.findViewById(R.id.ConnectDealerLayout);
        img_ConnectDealer = (ImageView)view.findViewById(R.id.img_ConnectDealer);
        txt_ConnectDealer = (TextView)view.findViewById(R.id.txt_ConnectDealer);
        ConnectFarmerBookingLayouts = (LinearLayout)view.findViewById(R.id.ConnectFarmerBookingLayouts);
        ConnectionFarmerLayout = (LinearLayout)view.findViewById(R.id.ConnectionFarmerLayout);
        img_ConnectFarmer = (ImageView)view.findViewById(R.id.img_ConnectFarmer);
        txt_ConnectFarmer= (TextView)view.findViewById(R.id.txt_ConnectFarmer);
        AddPeopleLayout = (LinearLayout) view.findViewById(R.id.AddPeopleLayout);

        if (Language.equalsIgnoreCase("English"))
        {
            btn_AddPeople.setText("Add People");
            btn_Connections.setText("Connections");
            btn_Myrewards.setText("My Rewards");
            txt_Dealer.setText("Dealers");
            txt_performancePercnt.setText("Farmers");
            txt_ConnectFarmer.setText("Farmers");
            txt_ConnectDealer.setText("Dealers");
        }
        else if (Language.equalsIgnoreCase("Marathi"))
        {
            // The Marathi branch sets the same seven labels as the English branch, in a different
            // order. A label added to one branch needs a match in the other.
            txt_performancePercnt.setText("शेतकरी");
            txt_Dealer.setText("डीलर");
            btn_Myrewards.setText("माझे रिवॉर्ड्स");
            btn_Connections.setText("जोडलेल्या मित्रांची यादी");
            btn_AddPeople.setText("मित्र जोडा");
            txt_ConnectDealer.setText("डीलर");
            txt_ConnectFarmer.setText("शेतकरी");
        }
        // Starting tab index. The flag branches below may change it, but every tile handler
        // overwrites it before use, so this value is never sent by itself.
        subval=0;
        // Stored flags choose the tab shown on entry, checked in a fixed order: addpeople, then
        // myrewards, then connection. When several are set, only the first one found is acted on
        // and removed, and the rest stay stored for a later creation of this view.
        if(new SessionData(getActivity()).isPresent("addpeople"))
        {
            subval=0;
            AddPeopleLayout.setVisibility(View.VISIBLE);
            ConnectionLayout.setVisibility(View.GONE);
            btn_AddPeople.setBackgroundResource(R.drawable.rectangular_card_selected_left);
            btn_AddPeople.setTextColor(getResources().getColor(R.color.white));
            btn_Connections.setBackgroundResource(0);
            btn_Connections.setTextColor(getResources().getColor(R.color.black));
            btn_Myrewards.setBackgroundResource(0);
            btn_Myrewards.setTextColor(getResources().getColor(R.color.black));
            // Removing the flag makes the selection one-shot. The next time the view is created
            // with no flag stored, the fallback branch applies instead.
            new SessionData(getActivity()).removeObject("addpeople");
        }
        else if(new SessionData(getActivity()).isPresent("myrewards"))
        {
            Log.d("@tul","Called inside");
            // Only the rewards button is highlighted here. Neither panel's visibility is changed,
            // so both keep the state given in the layout file, and no activity is started, unlike
            // a tap on the same button.
            new SessionData(getActivity()).removeObject("myrewards");
            btn_Myrewards.setBackgroundResource(R.drawable.rectangular_card_selected_right);
            btn_Myrewards.setTextColor(getResources().getColor(R.color.white));
            btn_AddPeople.setBackgroundResource(0);
            btn_AddPeople.setTextColor(getResources().getColor(R.color.black));
            btn_Connections.setBackgroundResource(0);
            btn_Connections.setTextColor(getResources().getColor(R.color.black));
        }
        else   if(new SessionData(getActivity()).isPresent("connection"))
        {
            // Same restyling and panel swap as the Connections button handler, plus removing the
            // flag afterwards. Keep the two in step when the tab look changes.
            subval=1;
            AddPeopleLayout.setVisibility(View.GONE);
            ConnectionLayout.setVisibility(View.VISIBLE);
            btn_Connections.setBackgroundResource(R.drawable.rectangular_card_selected_midle);
            btn_Connections.setTextColor(getResources().getColor(R.color.white));
            btn_AddPeople.setBackgroundResource(0);
            btn_AddPeople.setTextColor(getResources().getColor(R.color.black));
            btn_Myrewards.setBackgroundResource(0);
            btn_Myrewards.setTextColor(getResources().getColor(R.color.black));
            new SessionData(getActivity()).removeObject("connection");
        }
        else {
            Log.d("@tul","Called inside fail");
            // The fallback highlights Add People only. The other buttons and both panels are not
            // touched and keep their layout-file styling, unlike the addpeople flag branch, which
            // resets all of them.
            btn_AddPeople.setBackgroundResource(R.drawable.rectangular_card_selected_left);
            btn_AddPeople.setTextColor(getResources().getColor(R.color.white));

        }

        // Four views of the dealer tile (two containers, the icon and the label) share one target,
        // so a tap anywhere on the tile acts the same. Each opens DealersNetworkActivity with
        // subval 0.
        DealerBookingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=0;
                Intent intent= new Intent(getActivity(), DealersNetworkActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        DealerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=0;
                Intent intent= new Intent(getActivity(), DealersNetworkActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        img_Dealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=0;
                Intent intent= new Intent(getActivity(), DealersNetworkActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        txt_Dealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=0;
                Intent intent= new Intent(getActivity(), DealersNetworkActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        // The farmer-contacts tile repeats the same four-view pattern as the dealer tile. Each of
        // its views opens FarmerContactsActivity with subval 0.
        farmerBookingLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=0;
                Intent intent= new Intent(getActivity(), FarmerContactsActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        fbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=0;
                Intent intent= new Intent(getActivity(), FarmerContactsActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        img_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=0;
                Intent intent= new Intent(getActivity(), FarmerContactsActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        txt_performancePercnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=0;
                Intent intent= new Intent(getActivity(), FarmerContactsActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });


        // Eight dealer connection views, including containers, image layouts, the icon and the
        // label, all open DealerConnectionActivity with subval 1. A new view on this tile needs
        // its own copy of the handler.
        rlayoutDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 subval=1;
                Intent intent = new Intent(getActivity(), DealerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        layoutDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), DealerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });


        ImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), DealerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        image_dlr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), DealerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        ConnectionDealerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), DealerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        ConnectDealerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), DealerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        img_ConnectDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), DealerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        txt_ConnectDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), DealerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });



        // Eight farmer connection views follow the dealer connection pattern and open
        // FarmerConnectionActivity with subval 1.
        rlayoutFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), FarmerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        layoutFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=1;
                Intent intent= new Intent(getActivity(), FarmerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        ImageLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=1;
                Intent intent= new Intent(getActivity(), FarmerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        img_frms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=1;
                Intent intent= new Intent(getActivity(), FarmerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        ConnectFarmerBookingLayouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), FarmerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });

        ConnectionFarmerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=1;
                Intent intent= new Intent(getActivity(), FarmerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        img_ConnectFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), FarmerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        txt_ConnectFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=1;
                Intent intent= new Intent(getActivity(), FarmerConnectionActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);

            }
        });


        // Each tab button restyles all three buttons so that one is drawn selected. The chosen
        // button gets its position drawable (left, middle or right) and white text. The others get
        // background resource 0, which removes their background, and black text. GONE also removes
        // the hidden panel from layout, so the visible one takes the space.
        btn_AddPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=0;
                AddPeopleLayout.setVisibility(View.VISIBLE);
                ConnectionLayout.setVisibility(View.GONE);
                btn_AddPeople.setBackgroundResource(R.drawable.rectangular_card_selected_left);
                btn_AddPeople.setTextColor(getResources().getColor(R.color.white));
                btn_Connections.setBackgroundResource(0);
                btn_Connections.setTextColor(getResources().getColor(R.color.black));
                btn_Myrewards.setBackgroundResource(0);
                btn_Myrewards.setTextColor(getResources().getColor(R.color.black));

            }
        });

        // Same styling as the connection flag branch in the setup above. Both must change
        // together, or the screen looks different depending on how the tab was reached.
        btn_Connections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subval=1;
                AddPeopleLayout.setVisibility(View.GONE);
                ConnectionLayout.setVisibility(View.VISIBLE);
                btn_Connections.setBackgroundResource(R.drawable.rectangular_card_selected_midle);
                btn_Connections.setTextColor(getResources().getColor(R.color.white));
                btn_AddPeople.setBackgroundResource(0);
                btn_AddPeople.setTextColor(getResources().getColor(R.color.black));
                btn_Myrewards.setBackgroundResource(0);
                btn_Myrewards.setTextColor(getResources().getColor(R.color.black));

            }
        });

        // Unlike the other two tabs, this one changes no panel. It restyles the buttons and then
        // starts MyRewardsActivity with subval 2, so whichever panel was visible before stays
        // shown under the now-highlighted Rewards button.
        btn_Myrewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                subval=2;

                btn_Myrewards.setBackgroundResource(R.drawable.rectangular_card_selected_right);
                btn_Myrewards.setTextColor(getResources().getColor(R.color.white));
                btn_AddPeople.setBackgroundResource(0);
                btn_AddPeople.setTextColor(getResources().getColor(R.color.black));
                btn_Connections.setBackgroundResource(0);
                btn_Connections.setTextColor(getResources().getColor(R.color.black));

                Intent intent = new Intent(getActivity(),MyRewardsActivity.class);
                intent.putExtra("subval",subval);
                startActivity(intent);
            }
        });

        return view;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates mywall_menu into the host menu, then replaces the saved_badge item's view with
        // a custom layout. This lets that layout's children show counts and take their own click
        // handlers.
        inflater.inflate(R.menu.mywall_menu, menu);

        MenuItemCompat.setActionView(menu.findItem(R.id.saved_badge),R.layout.toolbar_mywall_notification);
        // count must be fetched after setActionView, because every badge lookup below searches
        // inside this view.
        count = menu.findItem(R.id.saved_badge).getActionView();

        cart_layout = (FrameLayout)count.findViewById(R.id.cart_layout);
        txt_CartCount = (TextView) count.findViewById(R.id.txt_CartCount);

        // Read once per menu build. For example, a stored count of 5 becomes "5". A later change
        // to the stored value reaches the AddUserLayout handler only after the menu is built
        // again.
        NotifyCount = String.valueOf(sessionData.getObjectAsInteger(AppConstant.COUNT_NOTIFICATION));
        int userlayoutcount = sessionData.getObjectAsInteger(AppConstant.COUNT_USER);
        AddUserLayout = (FrameLayout) count.findViewById(R.id.AddUserLayout);
        txt_userCounts = (TextView) count.findViewById(R.id.txt_userCounts);

        // A count of zero hides the user badge. Any other value shows it as text; for example, 3
        // becomes "3" through the string concatenation.
        if (userlayoutcount == 0)
        {
            txt_userCounts.setVisibility(View.GONE);
        }
        else
        {
            txt_userCounts.setVisibility(View.VISIBLE);
            txt_userCounts.setText(""+userlayoutcount);
        }
        redeemLayout = (FrameLayout)count.findViewById(R.id.redeemLayout);
        ImageView fetaImageView = (ImageView) count.findViewById(R.id.feta);
        NotificationLayout = (FrameLayout) count.findViewById(R.id.NotificationLayout);
        // NotificationLayout is hidden each time the menu is built, whatever the value of
        // NotifyCount.
        NotificationLayout.setVisibility(View.GONE);

        // Both cart_layout and AddUserLayout open MyRewards with type "far". Only the user-badge
        // tap also sends the "count" extra, taken from the NotifyCount field at the moment of the
        // tap.
        cart_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inti = new Intent(getActivity(),MyRewards.class);
                inti.putExtra("type","far");
                startActivity(inti);
            }
        });

        AddUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inti = new Intent(getActivity(),MyRewards.class);
                inti.putExtra("count", NotifyCount);
                inti.putExtra("type","far");
                startActivity(inti);
            }
        });

        // The redeem icon opens MyRewardsActivity with no extras, while the Rewards tab opens the
        // same activity with subval 2.
        redeemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent inti = new Intent(getActivity(),MyRewardsActivity.class);
                startActivity(inti);
            }
        });

        // The superclass call runs after the badge setup. The items it could touch were already
        // inflated above, so the order of these steps does not hide them.
        super.onCreateOptionsMenu(menu, inflater);
    }
}

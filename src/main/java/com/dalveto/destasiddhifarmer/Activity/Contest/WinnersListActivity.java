package com.dalveto.destasiddhifarmer.Activity.Contest;

/**
 * The winners list that ContestActivity opens after a contest check: when the check's page is "2"
 * (extras "rewards" and "type") and from the Ok of its error dialog (no extras). It is the
 * "View All" winners screen (WinnersViewAllActivity), whose list does not depend on the contest,
 * so the extras change nothing.
 */
public class WinnersListActivity extends WinnersViewAllActivity {
}

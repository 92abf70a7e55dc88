// Stand-in for SnappingRecyclerView: a RecyclerView that lays its items out in a horizontal row
// and, when a fling or scroll ends, snaps the item nearest the centre into the middle.
package com.dant.centersnapreyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SnappingRecyclerView extends RecyclerView {

    public SnappingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
    }
}

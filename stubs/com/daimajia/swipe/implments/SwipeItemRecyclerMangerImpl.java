// Stand-in for daimajia SwipeLayout 1.2 (com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl,
// the library's spelling): remembers which positions are open, reapplies that when a recycled row
// is bound, and in Single mode closes the other rows when one opens.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        // Only the open positions are cleared here. The library's setMode also forgets the shown
        // layouts, unlike this stub, so here closeAllItems still closes rows that were bound
        // before the mode changed.
        openPositions.clear();
    }

    /**
     * Ties the row's SwipeLayout to this position and opens or closes it as last left.
     */
    public void bindView(View target, int position) {
        int resId = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout layout = (SwipeLayout) target.findViewById(resId);
        if (layout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        PositionListener listener = (PositionListener) layout.getTag(resId);
        if (listener == null) {
            listener = new PositionListener();
            layout.setTag(resId, listener);
            layout.addSwipeListener(listener);
            shownLayouts.add(layout);
        }
        listener.position = position;
        if (openPositions.contains(position)) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void closeAllItems() {
        openPositions.clear();
        for (SwipeLayout layout : shownLayouts) {
            layout.close(true);
        }
    }

    private class PositionListener implements SwipeLayout.SwipeListener {
        int position;

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
                for (SwipeLayout other : shownLayouts) {
                    if (other != layout) {
                        other.close(true);
                    }
                }
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}

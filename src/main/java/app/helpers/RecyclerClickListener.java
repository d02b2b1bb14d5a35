/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. A GestureDetector
 * decides what kind of touch occurred. A tap is detected in onInterceptTouchEvent, which then
 * consumes the event, while a long press is reported from the detector's own callback. Both paths
 * find the child view under the touch point and pass its adapter position, or -1 without a holder.
 */
package app.helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    public ItemClickCallback listener;
    public GestureDetector gestureDetector;

    public interface ItemClickCallback {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public RecyclerClickListener(Context context, final RecyclerView recyclerView, ItemClickCallback listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on tap up, and
                // that is the signal onInterceptTouchEvent waits for before firing onItemClick.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerClickListener.this.listener != null) {
                    // position is -1 when the view has no holder
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    RecyclerClickListener.this.listener.onItemLongClick(child, holder != null ? holder.getAdapterPosition() : -1);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View childView = view.findChildViewUnder(e.getX(), e.getY());
        // The detector only sees events that land on a child while a listener is set. Returning
        // true claims the tap so the RecyclerView does not also handle it.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            RecyclerView.ViewHolder holder = view.getChildViewHolder(childView);
            listener.onItemClick(childView, holder != null ? holder.getAdapterPosition() : -1);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {}

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
}

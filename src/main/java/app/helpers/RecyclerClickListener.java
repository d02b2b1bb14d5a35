package app.helpers;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerClickListener implements RecyclerView.o {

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
                // Returning true makes gestureDetector.onTouchEvent report a completed tap, which
                // is what triggers onItemClick below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.C(e.getX(), e.getY());
                // The listener field is read at press time, so replacing or clearing it after
                // construction takes effect here.
                if (child != null && RecyclerClickListener.this.listener != null) {
                    // position is -1 when the view has no holder
                    RecyclerView.z holder = RecyclerView.L(child);
                    RecyclerClickListener.this.listener.onItemLongClick(child, holder != null ? holder.e() : -1);
                }
            }
        });
    }

    @Override
    public boolean a(RecyclerView view, MotionEvent e) {
        View childView = view.C(e.getX(), e.getY());
        // Because && short-circuits, the detector only sees events that land on a child while a
        // listener is set.
        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            RecyclerView.z holder = RecyclerView.L(childView);
            listener.onItemClick(childView, holder != null ? holder.e() : -1);
            return true;
        }
        return false;
    }

    @Override
    public void b(RecyclerView rv, MotionEvent e) {}

    @Override
    public void c(boolean disallowIntercept) {}
}

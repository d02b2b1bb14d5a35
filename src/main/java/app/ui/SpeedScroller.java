package app.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
	// custom speed ; 1 is the default
	public double scrollFactor = 1;


	public SpeedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * A factor above 1 slows the scroll: 250 ms with factor 2 becomes 500 ms, and 1.5 gives 375
	 * ms. The product is truncated to int.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// scale the received duration by the declared speed factor
		super.startScroll(startX, startY, dx, dy, (int)(duration * scrollFactor));
	}
}

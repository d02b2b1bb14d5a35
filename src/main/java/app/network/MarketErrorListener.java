package app.network;

import c.b.b.p;
import c.b.b.t;

/**
 * Receives request failures. The progress helper and the view are not used to report them.
 */
public class MarketErrorListener implements p.a_2 {

    public final MarketView marketView;

    public MarketErrorListener(ProgressHelper progress, MarketView marketView) {
        this.marketView = marketView;
    }

    @Override
    public void a(t volleyError) {
        // Errors are not shown to the user
        volleyError.getMessage();
    }
}

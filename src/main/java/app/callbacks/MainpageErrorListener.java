package app.callbacks;

import com.zalvavik.bsongwithnamegermany.Activities.Mainpage;

public class MainpageErrorListener implements c.b.b.p.a_2 {
    public MainpageErrorListener(Mainpage mainpage) {
    }

    @Override
    public void a(c.b.b.t error) {
        // The page is not kept. The error only produces a message under the "tagg" tag, the same
        // tag the parse log uses.
        c.b.b.u.c("tagg", "Error: " + error.getMessage());
    }
}

package app.callbacks;

import com.zalvavik.bsongwithnamegermany.Activities.ListDetilasActivity;

/**
 * Only logs the error message. Nothing is shown to the user.
 */
public class VolleyErrorListener implements c.b.b.p.a_2 {
    public VolleyErrorListener(ListDetilasActivity listDetilasActivity) {

    }

    @Override
    public void a(c.b.b.t error) {
        c.b.b.u.c("tagg", "Error: " + error.getMessage());
    }
}

package app.ui;

import b.m.a.j;
import b.m.a.q;

public class FeaturedPagerAdapter extends q {

    /**
     * Only forwards fm to q. This class declares nothing else.
     */
    public FeaturedPagerAdapter(j fm) {
        super(fm);
    }


}

package app.main.pager;

import k.o.w;

/**
 * Has no fields or behaviour of its own beyond what w provides.
 */
public final class PagerViewModel extends w {
    public PagerViewModel() {
    }
}

package app.main.pager;

import androidx.lifecycle.ViewModel;

/**
 * Has no fields or behaviour of its own beyond what ViewModel provides.
 */
public final class PagerViewModel extends ViewModel {
    public PagerViewModel() {
    }
}

package app.repository;

import androidx.lifecycle.MutableLiveData;

import com.dranora.clocks.model.WallPaper;

/**
 * Holds the last catalogue result, or the error that ended the fetch; MainActivity observes it.
 */
public final class WallPaperRepository {
    public static final WallPaperRepository INSTANCE = new WallPaperRepository();
    public static final MutableLiveData<WallPaper> wallPaperData = new MutableLiveData<>();

    private WallPaperRepository() {
    }
}

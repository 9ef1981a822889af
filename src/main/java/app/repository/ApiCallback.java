package app.repository;

import com.dranora.clocks.model.WallPaper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Posts the fetched catalogue, or a WallPaper holding the HTTP or I/O error. Retrofit may call
 * back off the main thread, hence postValue.
 */
public final class ApiCallback implements Callback<WallPaper> {
    @Override
    public void onResponse(Call<WallPaper> call, Response<WallPaper> response) {
        WallPaperRepository.wallPaperData.postValue(
                response.isSuccessful() ? response.body() : new WallPaper(new HttpException(response)));
    }

    @Override
    public void onFailure(Call<WallPaper> call, Throwable t) {
        WallPaperRepository.wallPaperData.postValue(new WallPaper(t));
    }
}

package app.repository.api;

import com.dranora.clocks.model.WallPaper;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The content server's catalogue, relative to the Retrofit base URL.
 */
public interface ApiServer {
    @GET("wallpapers.json")
    Call<WallPaper> getWallPaper();
}

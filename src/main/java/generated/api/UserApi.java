/*
 * Retrofit interface with one GET whose Observable emits the user's colleagues as a list.
 */
package generated.api;

import generated.model.ColleagueVO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * The signed-in user's colleagues.
 */
public interface UserApi {

    @GET("appbackend/v1/user/colleagues")
    Observable<List<ColleagueVO>> getColleagues();
}

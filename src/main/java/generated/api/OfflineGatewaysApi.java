/*
 * Retrofit interface with one GET whose RxJava Observable emits the offline gateways as a list.
 */
package generated.api;

import generated.model.OfflineGatewayVO;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;

/**
 * Gateways that are currently offline.
 */
public interface OfflineGatewaysApi {

    @GET("appbackend/v1/gateways/offline")
    Observable<List<OfflineGatewayVO>> getOfflineGateways();
}

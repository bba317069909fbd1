package generated.api;

import generated.model.DashboardDataVO;
import generated.model.DashboardIncidentsVO;

import io.reactivex.Observable;

import retrofit2.http.GET;

/**
 * Dashboard figures: alarm and device counters, push history and incident counters.
 */
public interface DashboardApi {

    @GET("appbackend/v1/dashboard/data")
    Observable<DashboardDataVO> getData();

    @GET("appbackend/v1/dashboard/incidents")
    Observable<DashboardIncidentsVO> getIncidents();
}

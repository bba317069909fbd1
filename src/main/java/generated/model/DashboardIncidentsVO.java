/*
 * Gson model holding two incident counters from the dashboard incidents call; each stays null when
 * its key is absent.
 */
package generated.model;

import com.google.gson.annotations.SerializedName;

/**
 * Incident counters for the dashboard.
 */
public class DashboardIncidentsVO {

    @SerializedName("newIncidents")
    private Integer newIncidents = null;

    @SerializedName("openIncidents")
    private Integer openIncidents = null;

    public Integer getNewIncidents() {
        return newIncidents;
    }

    public Integer getOpenIncidents() {
        return openIncidents;
    }
}

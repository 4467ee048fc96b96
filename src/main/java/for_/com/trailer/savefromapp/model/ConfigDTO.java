/*
 * Holds the app configuration that Gson maps from the JSON returned by RestfulServiceIn.getConfig:
 * a server string, suggested sites, other apps, an ads flag, an id and an accept flag. Fields
 * without @SerializedName are read from JSON keys equal to their field names, so server, isAccept
 * and id come from those keys. When a key is absent, the booleans stay false and the lists stay
 * null.
 */
package for_.com.trailer.savefromapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigDTO {
    private String server;
    private boolean isAccept = false;
    @SerializedName("sites")
    private List<SiteSuguestDTO> sites;
    @SerializedName("otherApps")
    private List<OtherAppDTO> otherAppDTOs;
    @SerializedName("isShowAds")
    private boolean isShowAds = false;

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public boolean isAccept() {
        return isAccept;
    }

    public void setAccept(boolean accept) {
        isAccept = accept;
    }

    public List<SiteSuguestDTO> getSites() {
        return sites;
    }

    public void setSites(List<SiteSuguestDTO> sites) {
        this.sites = sites;
    }

    public List<OtherAppDTO> getOtherAppDTOs() {
        return otherAppDTOs;
    }

    public void setOtherAppDTOs(List<OtherAppDTO> otherAppDTOs) {
        this.otherAppDTOs = otherAppDTOs;
    }

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isShowAds() {
        return isShowAds;
    }

    public void setShowAds(boolean showAds) {
        isShowAds = showAds;
    }
}

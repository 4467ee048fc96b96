/*
 * Holds a video's title and its quality table, which Gson fills from the player config's
 * "metadata" object.
 */
package for_.com.trailer.savefromapp.network.dto.dl;

import com.google.gson.annotations.SerializedName;

/**
 * The video's title and its files by quality.
 */
public class DailymotionDirectMetaDataDTO {
    private String title;
    /**
     * Maps the JSON key "qualities" onto this differently named field; the field stays null when
     * the key is absent.
     */
    @SerializedName("qualities")
    private DailymotionDirectQuatitiesDTO dailymotionDirectQuatities;

    public String getTitle() {
        return title;
    }

    public DailymotionDirectQuatitiesDTO getDailymotionDirectQuatities() {
        return dailymotionDirectQuatities;
    }
}

package for_.com.trailer.savefromapp.network.dto.dl;

import com.google.gson.annotations.SerializedName;

/**
 * The page's player config; only its "metadata" is read.
 */
public class DailymotionDirectDTO {
    @SerializedName("metadata")
    private DailymotionDirectMetaDataDTO dailymotionDirectMetaData;

    public DailymotionDirectMetaDataDTO getDailymotionDirectMetaData() {
        return dailymotionDirectMetaData;
    }
}

package for_.com.trailer.savefromapp.network.dto.dl;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The files of each quality the parser reads; a quality the page lacks stays null.
 */
public class DailymotionDirectQuatitiesDTO {
    @SerializedName("240")
    public List<DailymotionDirectQualityDTO> _240;
    @SerializedName("380")
    public List<DailymotionDirectQualityDTO> _380;
    @SerializedName("480")
    public List<DailymotionDirectQualityDTO> _480;
    @SerializedName("720")
    public List<DailymotionDirectQualityDTO> _720;
}

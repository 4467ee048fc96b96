/*
 * Gson-mapped holder for the Vimeo player response that binds the JSON keys "request" and "video"
 * to two nested DTOs. VimeoConnecter passes it to VideoInfo.convertFromVimeoDirectDTO.
 */
package for_.com.trailer.savefromapp.network.dto.vimeo;

import com.google.gson.annotations.SerializedName;

public class VimeoDirectDTO {
    /**
     * The field names differ from the JSON keys, so the SerializedName values, not the field
     * names, must match the response.
     */
    @SerializedName("request")
    private VimeoDirectRequestDTO vimeoDirectRequestDTO;

    @SerializedName("video")
    private VimeoDirectVideoDTO vimeoDirectVideoDTO;

    public VimeoDirectRequestDTO getVimeoDirectRequestDTO() {
        return vimeoDirectRequestDTO;
    }

    public void setVimeoDirectRequestDTO(VimeoDirectRequestDTO vimeoDirectRequestDTO) {
        this.vimeoDirectRequestDTO = vimeoDirectRequestDTO;
    }

    public VimeoDirectVideoDTO getVimeoDirectVideoDTO() {
        return vimeoDirectVideoDTO;
    }

    public void setVimeoDirectVideoDTO(VimeoDirectVideoDTO vimeoDirectVideoDTO) {
        this.vimeoDirectVideoDTO = vimeoDirectVideoDTO;
    }
}

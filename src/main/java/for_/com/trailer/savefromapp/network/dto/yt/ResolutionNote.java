/*
 * Four resolution labels whose ordinals follow the declaration order HD, MHD, LHD, XLHD.
 */
package for_.com.trailer.savefromapp.network.dto.yt;

public enum ResolutionNote {
    HD,
    MHD,
    LHD,
    XLHD
}

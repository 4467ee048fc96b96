/*
 * Public-field holder of a video id and its FmtStreamMap entries, starting with an empty list.
 */
package for_.com.trailer.savefromapp.network.dto.yt.entity;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayBean {
    public String vid;
    public List<FmtStreamMap> currentMaps = new ArrayList<>();
}

/*
 * Fetches a Dailymotion page with Jsoup and finds the player config JSON embedded in its HTML by
 * trying four regular expressions in turn. The match is parsed with Gson into
 * DailymotionDirectDTO. From the config's metadata it builds a VideoInfo with the title and one
 * Format per video/mp4 entry under the 240, 380, 480 and 720 quality keys. The network fetch runs
 * on the calling thread. Fetch errors, malformed JSON and a page with no usable config all give
 * null.
 */
package for_.com.trailer.savefromapp.network.dto.dl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import for_.com.trailer.savefromapp.network.dto.Format;
import for_.com.trailer.savefromapp.network.dto.vimeo.VideoInfo;
import for_.com.trailer.savefromapp.utils.Const;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class DailymotionParser {
    public static VideoInfo extractHostDirect(String url) throws IOException {
        // Tried in order, and the first pattern whose JSON yields metadata wins. Without DOTALL,
        // '.' skips newlines, so the object must sit on one line. The lazy match stops at the
        // first closing sequence after the brace. The fourth pattern differs from the third only
        // by not requiring a trailing newline.
        String[] regexs = {
                "var\\s+__DMP_CONFIG__\\s*=\\s*(\\{.+?\\});",
                "playerV5\\s*=\\s*dmp\\.create\\([^,]+?,\\s*(\\{.+?\\})\\);",
                "buildPlayer\\((\\{.+?\\})\\);\\n",
                "buildPlayer\\((\\{.+?\\})\\);"
        };
        try {
            // doc.html() re-serialises the parsed document, so the patterns run on Jsoup's
            // rendering of the page, not the raw response bytes.
            Document doc = Jsoup.connect(url).get();
            String webpage = doc.html();
            for(String r : regexs) {
                Pattern pattern = Pattern.compile(r);
                Matcher matcher = pattern.matcher(webpage);
                if (matcher.find()) {
                    // Group 1 of every pattern is the player config object alone.
                    String playerConfig = matcher.group(1);
                    // Malformed JSON throws JsonSyntaxException, caught below like a failed fetch.
                    DailymotionDirectDTO directMetaData = new Gson().fromJson(playerConfig,DailymotionDirectDTO.class);
                    if (directMetaData != null) {

                        VideoInfo videoInfo = new VideoInfo();

                        // When the parsed config has no metadata, nothing is returned here and the
                        // loop moves on to the next pattern.
                        if (directMetaData.getDailymotionDirectMetaData() != null) {
                            DailymotionDirectMetaDataDTO metaDataDTO = directMetaData.getDailymotionDirectMetaData();
                            videoInfo.setTitle(metaDataDTO.getTitle());
                            Format format;
                            List<Format> listFormat = new ArrayList<>();
                            DailymotionDirectQuatitiesDTO quatitiesDTO = metaDataDTO.getDailymotionDirectQuatities();
                            // With no qualities object the result still carries the title and an
                            // empty format list.
                            if (quatitiesDTO != null) {
                                // An empty _240 list adds nothing, whether stopped by the size
                                // check or by the loop not running.
                                if (quatitiesDTO._240 != null && quatitiesDTO._240.size() > 0) {
                                    for (DailymotionDirectQualityDTO qualityDTO : quatitiesDTO._240) {
                                        // If getType() returns null, equals throws
                                        // NullPointerException, which escapes the method since
                                        // only IOException and JsonSyntaxException are caught.
                                        if (qualityDTO.getType().equals("video/mp4")) {
                                            format = new Format();
                                            format.setExt(Const.FORMAT_MP4);
                                            format.setProtocol(Const.FORMAT_HTTPS);
                                            // Formats are appended in key order 240, 380, 480, 720
                                            // and list order within each key. For example, one mp4
                                            // and one non-mp4 entry under _240 plus one mp4 under
                                            // _720 give two formats, "_240" then "_720".
                                            format.setFormat_id("_240");
                                            format.setUrl(qualityDTO.getUrl());
                                            listFormat.add(format);
                                        }
                                    }
                                }
                                if (quatitiesDTO._380 != null) {
                                    for (DailymotionDirectQualityDTO qualityDTO : quatitiesDTO._380) {
                                        if (qualityDTO.getType().equals("video/mp4")) {
                                            format = new Format();
                                            format.setExt(Const.FORMAT_MP4);
                                            format.setProtocol(Const.FORMAT_HTTPS);
                                            format.setFormat_id("_380");
                                            format.setUrl(qualityDTO.getUrl());
                                            listFormat.add(format);
                                        }
                                    }
                                }
                                if (quatitiesDTO._480 != null) {
                                    for (DailymotionDirectQualityDTO qualityDTO : quatitiesDTO._480) {
                                        if (qualityDTO.getType().equals("video/mp4")) {
                                            format = new Format();
                                            format.setExt(Const.FORMAT_MP4);
                                            format.setProtocol(Const.FORMAT_HTTPS);
                                            format.setFormat_id("_480");
                                            format.setUrl(qualityDTO.getUrl());
                                            listFormat.add(format);
                                        }
                                    }
                                }
                                if (quatitiesDTO._720 != null) {
                                    for (DailymotionDirectQualityDTO qualityDTO : quatitiesDTO._720) {
                                        if (qualityDTO.getType().equals("video/mp4")) {
                                            format = new Format();
                                            format.setExt(Const.FORMAT_MP4);
                                            format.setProtocol(Const.FORMAT_HTTPS);
                                            format.setFormat_id("_720");
                                            format.setUrl(qualityDTO.getUrl());
                                            listFormat.add(format);
                                        }
                                    }
                                }
                            }
                            // The list is passed even when empty, so a matched config with no mp4
                            // entries still returns a VideoInfo rather than null.
                            videoInfo.setFormat(listFormat);
                            return videoInfo;
                        }

                    }
                }
            }


        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Reached when every pattern fails to match or gives no metadata, or after a caught
        // exception.
        return null;
    }
}

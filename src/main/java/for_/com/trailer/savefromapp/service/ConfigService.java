/*
 * Persists a ConfigDTO into local tables as one Config row plus its SugguestSite and OtherApp
 * children, each keyed by the id the DTO carries. inserOrUpdate first converts everything, then
 * upserts the Config and each child. For each one it loads by id and chooses insert or update. It
 * finally reloads the Config by id. Children point back to the config through a configId taken
 * from the DTO's id.
 */
package for_.com.trailer.savefromapp.service;

import android.content.Context;

import for_.com.trailer.savefromapp.MyApp;
import for_.com.trailer.savefromapp.db.Config;
import for_.com.trailer.savefromapp.db.ConfigDao;
import for_.com.trailer.savefromapp.db.DaoSession;
import for_.com.trailer.savefromapp.db.OtherApp;
import for_.com.trailer.savefromapp.db.OtherAppDao;
import for_.com.trailer.savefromapp.db.SugguestSite;
import for_.com.trailer.savefromapp.db.SugguestSiteDao;
import for_.com.trailer.savefromapp.model.ConfigDTO;
import for_.com.trailer.savefromapp.model.OtherAppDTO;
import for_.com.trailer.savefromapp.model.SiteSuguestDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConfigService {
    DaoSession daoSession;
    private SugguestSiteDao sugguestSiteDao;
    private ConfigDao configDao;
    private OtherAppDao otherAppDao;

    public ConfigService(Context context) {
        this.daoSession = ((MyApp) context.getApplicationContext()).getDaoSession();
        this.sugguestSiteDao = daoSession.getSugguestSiteDao();
        this.configDao = daoSession.getConfigDao();
        this.otherAppDao = daoSession.getOtherAppDao();
    }

    /**
     * Upsert by primary key: a null result from load(id) selects insert. Otherwise update replaces
     * every column with the newly converted values, including a fresh dateCreated.
     */
    public Config inserOrUpdate(ConfigDTO configDTO){
        Config configChecked = configDao.load(configDTO.getId());
        Config config = convertFromConfigDTO(configDTO);
        List<SugguestSite> sugguestSites = converFromSugguestSiteDTO(configDTO);
        List<OtherApp> otherApps = converFromOtherApp(configDTO);
        if(configChecked == null){
            configDao.insert(config);
        }
        else{
            configDao.update(config);
        }

        // Each child is upserted on its own id. A site whose id was stored under another config is
        // therefore updated and re-pointed to this config's id.
        if(sugguestSites.size() > 0) {
                for (SugguestSite sugguestSite : sugguestSites) {
                    SugguestSite sugguestSiteChecked = sugguestSiteDao.load(sugguestSite.getId());
                    if (sugguestSiteChecked == null) {
                        sugguestSiteDao.insert(sugguestSite);
                    } else {
                        sugguestSiteDao.update(sugguestSite);
                    }
                }
        }

        if(otherApps.size() > 0){
            for(OtherApp otherApp : otherApps){
                OtherApp otherAppChecked = otherAppDao.load(otherApp.getId());
                if(otherAppChecked == null) {
                    otherAppDao.insert(otherApp);
                }else{
                    otherAppDao.update(otherApp);
                }
            }
        }

        // Returns the row loaded again by id rather than the converted object.
        Config configResult = configDao.load(configDTO.getId());
        return configResult;
    }

    public Config findById(long id){
        Config config = configDao.load(id);
        return config;
    }

    public Config convertFromConfigDTO(ConfigDTO configDTO){
        Config config = new Config();
        config.setId(configDTO.getId());
        // dateCreated comes from the time of conversion, not from the DTO, so every inserOrUpdate
        // stamps the Config with the current time.
        Date date = new Date();
        config.setDateCreated(date);
        config.setIsAccept(configDTO.isAccept());
        config.setIsShowAds(configDTO.isShowAds());
        config.setServer(configDTO.getServer());

        return config;
    }

    public List<SugguestSite> converFromSugguestSiteDTO(ConfigDTO configDTO){
        List<SiteSuguestDTO> suguestDTOs = configDTO.getSites();
        List<SugguestSite> sugguestSites = new ArrayList<SugguestSite>();
        // A null or empty DTO list yields an empty list, and inserOrUpdate then skips the matching
        // loop.
        if(suguestDTOs != null && suguestDTOs.size() > 0) {
            for (SiteSuguestDTO siteSuguestDTO : suguestDTOs) {
                SugguestSite sugguestSite = new SugguestSite();
                sugguestSite.setId(siteSuguestDTO.getId());
                sugguestSite.setName(siteSuguestDTO.getName());
                sugguestSite.setImage(siteSuguestDTO.getImage());
                sugguestSite.setUrl(siteSuguestDTO.getUrl());
                // Links each child to the parent by the DTO's id, which is also the Config primary
                // key written above.
                sugguestSite.setConfigId(configDTO.getId());
                sugguestSites.add(sugguestSite);
            }
        }

        return sugguestSites;
    }

    public List<OtherApp> converFromOtherApp(ConfigDTO configDTO){
        List<OtherAppDTO> otherAppDTOs = configDTO.getOtherAppDTOs();
        List<OtherApp> otherApps = new ArrayList<OtherApp>();
        if(otherAppDTOs != null && otherAppDTOs.size() > 0) {
            for (OtherAppDTO otherAppDTO : otherAppDTOs) {
                OtherApp otherApp = new OtherApp();
                otherApp.setId(otherAppDTO.getId());
                otherApp.setImage(otherAppDTO.getImage());
                otherApp.setConfigId(configDTO.getId());
                otherApp.setDescription(otherAppDTO.getDescription());
                otherApp.setLink(otherAppDTO.getLink());
                otherApp.setTitle(otherAppDTO.getTitle());
                otherApp.setType(otherAppDTO.getType());
                otherApps.add(otherApp);
            }
        }

        return otherApps;
    }

    public Config load(){
        // Returns element 0 of loadAll, or null when the table is empty. loadAll runs up to three
        // times here: twice for the checks and once for the result.
        return (configDao.loadAll() != null && configDao.loadAll().size() > 0) ? configDao.loadAll().get(0) : null;
    }
}

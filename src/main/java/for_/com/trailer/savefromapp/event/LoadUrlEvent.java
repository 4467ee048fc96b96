package for_.com.trailer.savefromapp.event;

import for_.com.trailer.savefromapp.db.Site;

/**
 * Posted on the EventBus when a stored site is picked; MainActivity loads its URL.
 */
public class LoadUrlEvent {
    private Site site;

    public LoadUrlEvent(Site site) {
        this.site = site;
    }

    public Site getSite() {
        return site;
    }
}

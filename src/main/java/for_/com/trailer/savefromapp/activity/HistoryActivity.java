/*
 * Picks one of two expandable-list adapters from an intent flag, fills it with every row from the
 * matching service, and shows it in a list built in code. A tapped child is posted as a
 * LoadUrlEvent on the default EventBus for whatever subscriber is registered, and this screen then
 * closes. Each group is expanded once the adapter is set, so all sites are visible without tapping
 * headers.
 */
package for_.com.trailer.savefromapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import de.greenrobot.event.EventBus;

import for_.com.trailer.savefromapp.R;
import for_.com.trailer.savefromapp.adapter.ExpandAdapter;
import for_.com.trailer.savefromapp.adapter.ExpandBookmarkAdapter;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.event.LoadUrlEvent;
import for_.com.trailer.savefromapp.service.BookmarkService;
import for_.com.trailer.savefromapp.service.HistorySectionService;

/**
 * Lists the history by day, or with EXTRA_BOOKMARKS the bookmarks, newest first; a tap on a site
 * opens it in the browser.
 */
public class HistoryActivity extends AppCompatActivity {
    public static final String EXTRA_BOOKMARKS = "bookmarks";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExpandableListView listView = new ExpandableListView(this);
        final BaseExpandableListAdapter adapter;
        // A missing extra reads as false, so the history list is the default. Only the bookmark
        // branch changes the title.
        if (getIntent().getBooleanExtra(EXTRA_BOOKMARKS, false)) {
            setTitle(R.string.bookmarks);
            adapter = new ExpandBookmarkAdapter(this, new BookmarkService(this).findAll());
        } else {
            adapter = new ExpandAdapter(this, new HistorySectionService(this).findAll());
        }
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The child is cast to Site, so both adapters must return Site objects from
                // getChild.
                EventBus.getDefault().post(new LoadUrlEvent((Site) adapter.getChild(groupPosition, childPosition)));
                finish();
                return true;
            }
        });
        setContentView(listView);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }
}

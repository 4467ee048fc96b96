package for_.com.trailer.savefromapp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;

import de.greenrobot.event.EventBus;

import for_.com.trailer.savefromapp.adapter.ExpandAdapter;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.event.LoadUrlEvent;
import for_.com.trailer.savefromapp.service.HistorySectionService;

/**
 * Lists the history by day, newest first; a tap on a site opens it in the browser.
 */
public class HistoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExpandableListView listView = new ExpandableListView(this);
        final ExpandAdapter adapter = new ExpandAdapter(this, new HistorySectionService(this).findAll());
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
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

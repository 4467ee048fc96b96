/*
 * Supplies an expandable list of browsing history: each HistorySection is a group row showing its
 * title, and its Site list gives the child rows. A child row shows the site name (hidden when
 * empty), its URL, a favicon loaded with Picasso from the URL's host, and a trash icon. Tapping
 * the trash icon deletes that site through HistorySectionService and then redraws the list. The
 * redraw reads the same list the caller passed in, so a deleted row only disappears once the
 * deletion is reflected in the sections held there.
 */
package for_.com.trailer.savefromapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import for_.com.trailer.savefromapp.R;
import for_.com.trailer.savefromapp.db.HistorySection;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.service.HistorySectionService;
import for_.com.trailer.savefromapp.utils.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ExpandAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The constructor replaces this empty list with the caller's list by reference, so outside
     * changes to that list show up on the next redraw.
     */
    private List<HistorySection> historySections = new ArrayList<>();
    private HistorySectionService sectionService;

    public ExpandAdapter(Context context, List<HistorySection> historySections) {
        this.context = context;
        this.historySections = historySections;
        sectionService = new HistorySectionService(context);

    }


    @Override
    public int getGroupCount() {
        return historySections.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's child count is the size of its site list at the moment of the call.
        return historySections.get(groupPosition).getSites().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return historySections.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return historySections.get(groupPosition).getSites().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions. hasStableIds returns false because a position can point to a
        // different item after a deletion.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HistorySection historySection = historySections.get(groupPosition);
        // A new row is inflated only when there is no recycled view to reuse. A reused view keeps
        // whatever text it showed last until it is overwritten below.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.history_section, null);
        }
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.history_section_tvTitle);

        lblListHeader.setText(historySection.getTitle());

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Site site = historySections.get(groupPosition).getSites().get(childPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.history_item, null);
        }

        TextView tvTitle = (TextView) convertView.findViewById(R.id.history_item_tvTitle);
        TextView tvUrl = (TextView) convertView.findViewById(R.id.history_item_tvUrl);
        ImageView ivFaviIcon = (ImageView) convertView.findViewById(R.id.history_item_tvFavicon);
        ImageView ivTrash = (ImageView) convertView.findViewById(R.id.history_item_ivTrash);

        tvTitle.setText(site.getName());
        // An empty or missing name hides the title entirely, so the row shows only the URL instead
        // of a blank line.
        if (StringUtils.isNotEmpty(site.getName()))
            tvTitle.setVisibility(View.VISIBLE);
        else
            tvTitle.setVisibility(View.GONE);
        tvUrl.setText(site.getUrl());

        // Only the host of the site URL goes into the icon request, so every page on one host gets
        // the same icon. If the URL cannot be parsed, the exception is caught and the icon view is
        // left as it was.
        try {
            URL url = new URL(site.getUrl());
            Log.e("hoang dai ca", "https://icons.better-idea.org/icon?url=" + url.getHost() + "&size=72");
            // The launcher icon shows while the favicon loads and also stays in place if the load
            // fails.
            Picasso.with(context).load("https://icons.better-idea.org/icon?url=" + url.getHost() + "&size=72").error(R.mipmap.ic_launcher).placeholder(R.mipmap.ic_launcher).into(ivFaviIcon);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // A new listener is attached on every bind, so it captures the positions of the row
        // currently shown in this view.
        ivTrash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section and site are looked up again at click time using the captured
                // positions, not the objects read when the row was bound.
                HistorySection historySection = historySections.get(groupPosition);
                Site site = historySection.getSites().get(childPosition);
                sectionService.deleteSite(historySection.getId(), site);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on child rows reach the list's child click handling.
        return true;
    }
}

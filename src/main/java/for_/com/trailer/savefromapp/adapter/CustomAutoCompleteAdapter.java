/*
 * Filters a private copy of the suggestion list for an auto-complete field. The Filter matches the
 * typed text against each site's name or URL, ignoring case, and publishes the matches into the
 * adapter's own list. getView then shows names, while choosing a row inserts the URL.
 */
package for_.com.trailer.savefromapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import for_.com.trailer.savefromapp.db.SugguestSite;

import java.util.ArrayList;
import java.util.List;

/**
 * The address bar's suggestions: the config's sites whose name or URL holds what is typed. The
 * layout's root, or its android.R.id.text1, is the TextView that shows the site's name.
 */
public class CustomAutoCompleteAdapter extends ArrayAdapter<SugguestSite> {
    private final List<SugguestSite> sites;

    private final Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((SugguestSite) resultValue).getUrl();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<SugguestSite> matches = new ArrayList<>();
            // A null constraint is treated as empty text, which every non-null string contains, so
            // then all sites with a name or URL match. Typed "Ab" becomes "ab" and matches a site
            // named "Tabs".
            String typed = constraint == null ? "" : constraint.toString().toLowerCase();
            for (SugguestSite site : sites) {
                if (contains(site.getName(), typed) || contains(site.getUrl(), typed)) {
                    matches.add(site);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            addAll((List<SugguestSite>) results.values);
            notifyDataSetChanged();
        }
    };

    public CustomAutoCompleteAdapter(Context context, int layout, List<SugguestSite> sites) {
        // Starts with an empty list, so rows appear only after the filter publishes results. The
        // given list is copied, so later changes to it do not reach the filter.
        super(context, layout, android.R.id.text1, new ArrayList<SugguestSite>());
        this.sites = new ArrayList<>(sites);
    }

    /**
     * A null field never matches; otherwise both sides are compared in lower case.
     */
    private static boolean contains(String text, String typed) {
        return text != null && text.toLowerCase().contains(typed);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(getItem(position).getName());
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}

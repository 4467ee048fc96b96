/*
 * Serves auto-complete suggestions from a fixed word list. The adapter's own items start empty,
 * and only the custom filter fills them. The filter copies the list given to the constructor and
 * keeps the entries that contain the typed text, ignoring case. It then publishes them into the
 * adapter on the UI thread. getView inflates each row once and caches its label in a holder stored
 * as the view's tag.
 */
package for_.com.trailer.savefromapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SugguestAdapter extends ArrayAdapter<String> {
    private List<String> ObjectsList = new ArrayList<>();
    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * only the latter touches the adapter's items.
     */
    private Filter CustomFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object ResultValue) {
            return (CharSequence)ResultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence Constraint) {
            FilterResults ResultsFilter = new FilterResults();
            // Works on a copy, so the result lists handed to publishResults are separate from the
            // source list.
            ArrayList<String> OriginalValues = new ArrayList<>(ObjectsList);
            // A null or empty constraint returns every word, unfiltered.
            if(Constraint == null || Constraint.length() == 0){
                ResultsFilter.values = OriginalValues;
                ResultsFilter.count = OriginalValues.size();
            }else{
                String PrefixString = Constraint.toString().toLowerCase();

                ArrayList<String> NewValues = new ArrayList<>();
                for(String Word : OriginalValues ){
                    String ValueText = Word.toLowerCase();
                    // Matches anywhere in the word, not only at its start: typing "MARK" keeps
                    // "Bookmarks".
                    if (ValueText.contains(PrefixString)) {
                        NewValues.add(Word);
                    }
                }
                ResultsFilter.values = NewValues;
                ResultsFilter.count = NewValues.size();
            }
            return ResultsFilter;
        }
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence Constraint, FilterResults Results) {
            // Items are replaced on every run. An empty result invalidates the data set instead of
            // adding nothing.
            clear();
            if(Results.count>0) {
                addAll((ArrayList<String>) Results.values);

            }else{
                notifyDataSetInvalidated();
            }
        }
    };

    private int LayoutID;
    private int TextViewID;
    private LayoutInflater Inflater;

    public SugguestAdapter(Context ActivityContext, int ResourceID, int TextViewResourceID, List<String> WordList){
        // The base adapter starts with an empty list, so nothing shows until the filter first
        // runs. The full list is kept only in ObjectsList.
        super(ActivityContext, ResourceID, TextViewResourceID, new ArrayList<String>());
        this.LayoutID = ResourceID;
        this.TextViewID = TextViewResourceID;
        this.ObjectsList = WordList;
        this.Inflater = LayoutInflater.from(ActivityContext);
    }

    public View getView(int Position, View ConvertView, ViewGroup Parent){
        String word = getItem(Position);
        ResultHolder Holder;

        if( ConvertView == null ){
            ConvertView = Inflater.inflate(LayoutID, null);
            Holder = new ResultHolder();
            Holder.ResultLabel = (TextView)ConvertView.findViewById(TextViewID);
            ConvertView.setTag(Holder);
        }else{
            // A recycled row already carries its holder from the inflate branch, so no view lookup
            // is repeated.
            Holder = (ResultHolder)ConvertView.getTag();
        }

        Holder.ResultLabel.setText(word);

        return ConvertView;
    }

    /**
     * The same filter instance is returned on every call.
     */
    public Filter getFilter(){
        return CustomFilter;
    }

    private static class ResultHolder {
        TextView ResultLabel;
    }
}

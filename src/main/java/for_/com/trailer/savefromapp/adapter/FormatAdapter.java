/*
 * Lists download formats in a single-choice list that reuses the platform row layout, replacing
 * the text ArrayAdapter takes from toString.
 */
package for_.com.trailer.savefromapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import for_.com.trailer.savefromapp.network.dto.Format;

import java.util.List;

/**
 * The quality dialog's rows: a single-choice CheckedTextView naming each format.
 */
public class FormatAdapter extends ArrayAdapter<Format> {

    public FormatAdapter(Context context, List<Format> formats) {
        super(context, android.R.layout.simple_list_item_single_choice, formats);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
        Format format = getItem(position);
        // Gives the extension in upper case, a space, then the format id, so ext "mp4" with id
        // "18" shows "MP4 18".
        view.setText(format.getExt().toUpperCase() + " " + format.getFormat_id());
        return view;
    }
}

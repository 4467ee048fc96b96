/*
 * Asks for a bookmark name and suggests existing bookmark titles as the user types. On confirm it
 * saves a new bookmark dated now and links the current site to it. The services are created in the
 * constructor, while the views are bound and the suggestion adapter built in onCreate. setSite
 * must be called before confirm, because onClick uses site without a null check.
 */
package for_.com.trailer.savefromapp.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import for_.com.trailer.savefromapp.R;
import for_.com.trailer.savefromapp.adapter.SugguestAdapter;
import for_.com.trailer.savefromapp.db.Bookmark;
import for_.com.trailer.savefromapp.db.Site;
import for_.com.trailer.savefromapp.service.BookmarkService;
import for_.com.trailer.savefromapp.service.SiteService;
import for_.com.trailer.savefromapp.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BookmarkCreatedDialog extends Dialog implements View.OnClickListener {
    @BindView(R.id.custom_dialog_btConfirm)
    public Button btConfirm;
    @BindView(R.id.custom_dialog_btCancel)
    public Button btCancel;
    @BindView(R.id.custom_dialog_edtEdit)
    public AutoCompleteTextView edtEdit;

    public Activity activity;
    public Dialog dialog;

    SugguestAdapter autoCompleteAdapter;

    public BookmarkCreatedDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        bookmarkService = new BookmarkService(context);
        siteService = new SiteService(context);
    }

    /**
     * Queries every bookmark on each call; titles keep the order findAll returns.
     */
    public List<String> getListBookmark(){
        List<String> strings = new ArrayList<>();
        List<Bookmark> bookmarks = bookmarkService.findAll();
        for(Bookmark bookmark : bookmarks){
            strings.add(bookmark.getTitle());
        }
        return strings;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    private Site site;

    BookmarkService bookmarkService;

    SiteService siteService;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // Binding needs the content view already set, since the views are looked up inside it.
        ButterKnife.bind(this);
        btConfirm.setOnClickListener(this);
        btCancel.setOnClickListener(this);
        autoCompleteAdapter = new SugguestAdapter(getContext(), android.R.layout.simple_dropdown_item_1line,
                android.R.id.text1, getListBookmark());
        edtEdit.setAdapter(autoCompleteAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_dialog_btConfirm:
                if (edtEdit.getText() != null && StringUtils.isNotEmpty(edtEdit.getText().toString())) {
                    Bookmark bookmark = new Bookmark();
                    bookmark.setTitle(edtEdit.getText().toString());
                    Date date = new Date();
                    bookmark.setDateCreated(date);
                    // The bookmark is re-read by the returned row id, so the site receives the id
                    // the database holds.
                    long id = bookmarkService.inserOrUpdate(bookmark);
                    Bookmark bookmark1 = bookmarkService.findById(id);
                    site.setBookmarkId(bookmark1.getId());
                    siteService.inserOrUpdate(site);
                    // Drops the bookmark's cached site list, so a later read re-queries it and
                    // includes this site.
                    bookmark1.resetSites();
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "Bookmark name not blank", Toast.LENGTH_LONG).show();
                    // Stays open so the name can be corrected.
                    return;
                }
                break;
            case R.id.custom_dialog_btCancel:
                dismiss();
                break;
            default:
                break;
        }
        // Reached for every click except a blank-name confirm, so any other view id also closes
        // the dialog.
        dismiss();
    }
}

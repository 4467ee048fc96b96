/*
 * Finds the dialog's three views in the given root and assigns them to the target's fields, then
 * clears those fields on unbind. findRequiredViewAsType fails when an id is absent or the view has
 * another type.
 */
package for_.com.trailer.savefromapp.customview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import for_.com.trailer.savefromapp.R;

public class BookmarkCreatedDialog_ViewBinding<T extends BookmarkCreatedDialog> implements Unbinder {
  protected T target;

  @UiThread
  public BookmarkCreatedDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.custom_dialog_btConfirm, "field 'btConfirm'", Button.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.custom_dialog_btCancel, "field 'btCancel'", Button.class);
    target.edtEdit = Utils.findRequiredViewAsType(source, R.id.custom_dialog_edtEdit, "field 'edtEdit'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btConfirm = null;
    target.btCancel = null;
    target.edtEdit = null;

    this.target = null;
  }
}

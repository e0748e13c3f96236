/*
 * Wraps the item_recycler_footer layout. bind takes the LinearLayout root both as rootView and as
 * itemBg, then finds the layout_edit child below it, so only one lookup can fail.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ItemRecyclerFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, taken by cast in bind rather than searched for.
   */
  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final LinearLayout layoutEdit;

  private ItemRecyclerFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemBg,
      @NonNull LinearLayout layoutEdit) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.layoutEdit = layoutEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.item_recycler_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // findChildViewById does not test the root itself, so the root is used directly. The cast
      // throws ClassCastException when rootView is not a LinearLayout.
      LinearLayout itemBg = (LinearLayout) rootView;

      // If layout_edit is absent, id keeps this value and the message below names it.
      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      return new ItemRecyclerFooterBinding((LinearLayout) rootView, itemBg, layoutEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

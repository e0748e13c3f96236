/*
 * Binds the popup_server_action_menu layout, whose LinearLayout root holds three LinearLayout
 * children with the ids action_delete, action_edit and action_share. inflate inflates the layout
 * and passes the root to bind. bind finds the three children in that order and builds the binding,
 * or it throws and names the first one that is absent.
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

public final class PopupServerActionMenuBinding implements ViewBinding {
  /**
   * The root after bind's cast to LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionDelete;

  @NonNull
  public final LinearLayout actionEdit;

  @NonNull
  public final LinearLayout actionShare;

  /**
   * Only bind calls this, with all three children already checked for null.
   */
  private PopupServerActionMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionDelete, @NonNull LinearLayout actionEdit,
      @NonNull LinearLayout actionShare) {
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.actionEdit = actionEdit;
    this.actionShare = actionShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupServerActionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since the root is then added with
   * parent.addView after being inflated unattached.
   */
  @NonNull
  public static PopupServerActionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_server_action_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupServerActionMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    // A null lookup breaks out of this block to the throw, which leaves id on the failing entry.
    missingId: {
      // Checked first, so if action_delete and action_share are both absent, action_delete is the
      // one reported.
      id = R.id.action_delete;
      LinearLayout actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_edit;
      LinearLayout actionEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionEdit == null) {
        break missingId;
      }

      id = R.id.action_share;
      LinearLayout actionShare = ViewBindings.findChildViewById(rootView, id);
      if (actionShare == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even though all three
      // children were found.
      return new PopupServerActionMenuBinding((LinearLayout) rootView, actionDelete, actionEdit,
          actionShare);
    }
    // Turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

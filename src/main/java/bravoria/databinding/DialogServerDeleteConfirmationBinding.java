/*
 * Inflates the dialog_server_delete_confirmation layout and binds four TextView children inside a
 * LinearLayout root. Either inflate overload ends in bind. bind checks btn_cancel, btn_delete,
 * tv_dialog_message and tv_dialog_title in that order and throws a NullPointerException naming the
 * first absent one.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class DialogServerDeleteConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both btn fields are typed TextView, so any TextView or subclass under those IDs satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * All four views share one type, so only the argument order in bind keeps each field tied to its
   * ID.
   */
  private DialogServerDeleteConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnDelete, @NonNull TextView tvDialogMessage,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDelete = btnDelete;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogServerDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the caller with a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogServerDeleteConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; addView below attaches only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_server_delete_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogServerDeleteConfirmationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups succeeded.
      return new DialogServerDeleteConfirmationBinding((LinearLayout) rootView, btnCancel, btnDelete,
          tvDialogMessage, tvDialogTitle);
    }
    // getResourceName turns the stored int into a package:type/entry string. If btn_delete is
    // missing, id holds R.id.btn_delete and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

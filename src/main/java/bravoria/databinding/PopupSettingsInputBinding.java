/*
 * Binds the popup_settings_input layout: an EditText and a TextView under a LinearLayout root.
 * inflate inflates R.layout.popup_settings_input and passes the root to bind. bind looks up
 * popup_input_edit_text and then popup_input_label, and it either returns a binding holding both
 * or throws a NullPointerException naming the first one that is missing.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class PopupSettingsInputBinding implements ViewBinding {
  /**
   * The root after bind's cast to LinearLayout, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText popupInputEditText;

  @NonNull
  public final TextView popupInputLabel;

  /**
   * Reached only from bind once both children are known to be non-null.
   */
  private PopupSettingsInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText popupInputEditText, @NonNull TextView popupInputLabel) {
    this.rootView = rootView;
    this.popupInputEditText = popupInputEditText;
    this.popupInputLabel = popupInputLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSettingsInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with parent for layout params but unattached, so inflate always returns
   * the new root. A null parent with attachToParent true fails at addView.
   */
  @NonNull
  public static PopupSettingsInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_settings_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSettingsInputBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    // A failed check breaks out to the throw below; the return inside this block is the only way
    // to finish normally.
    missingId: {
      // Looked up first, so if both views are absent the edit text's id is the one reported.
      id = R.id.popup_input_edit_text;
      EditText popupInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (popupInputEditText == null) {
        break missingId;
      }

      id = R.id.popup_input_label;
      TextView popupInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (popupInputLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new PopupSettingsInputBinding((LinearLayout) rootView, popupInputEditText,
          popupInputLabel);
    }
    // id is still the value set before the lookup that failed, expanded here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

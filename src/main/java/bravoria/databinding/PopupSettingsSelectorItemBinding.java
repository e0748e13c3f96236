/*
 * Binds the popup_settings_selector_item layout: an ImageView and a TextView under a LinearLayout
 * root. inflate inflates the layout and passes the root to bind. bind checks selector_item_check
 * and then selector_item_text, and it either returns a binding holding both views or throws naming
 * the first one missing.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class PopupSettingsSelectorItemBinding implements ViewBinding {
  /**
   * The root after bind's cast to LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView selectorItemCheck;

  @NonNull
  public final TextView selectorItemText;

  /**
   * Only bind constructs instances, so both views are non-null here.
   */
  private PopupSettingsSelectorItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView selectorItemCheck, @NonNull TextView selectorItemText) {
    this.rootView = rootView;
    this.selectorItemCheck = selectorItemCheck;
    this.selectorItemText = selectorItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSettingsSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent but unattached, so the returned root is always the new
   * view. attachToParent true needs a non-null parent for the addView call.
   */
  @NonNull
  public static PopupSettingsSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_settings_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSettingsSelectorItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    // A null lookup breaks out of this block to the throw, and the return at its end is the only
    // normal exit.
    missingId: {
      // Checked first, so if both views are absent the message names selector_item_check.
      id = R.id.selector_item_check;
      ImageView selectorItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectorItemCheck == null) {
        break missingId;
      }

      id = R.id.selector_item_text;
      TextView selectorItemText = ViewBindings.findChildViewById(rootView, id);
      if (selectorItemText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new PopupSettingsSelectorItemBinding((LinearLayout) rootView, selectorItemCheck,
          selectorItemText);
    }
    // id is the id of the failed lookup, expanded to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_settings_selector layout: a LinearLayout container and a ScrollView under a
 * LinearLayout root. Both inflate overloads end in bind. bind looks up popup_selector_container
 * and then popup_selector_scroll, and it either constructs the binding or throws naming the first
 * missing id.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class PopupSettingsSelectorBinding implements ViewBinding {
  /**
   * The root after bind's cast to LinearLayout, handed back by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupSelectorContainer;

  @NonNull
  public final ScrollView popupSelectorScroll;

  /**
   * Only bind calls this, after both lookups have returned views.
   */
  private PopupSettingsSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupSelectorContainer, @NonNull ScrollView popupSelectorScroll) {
    this.rootView = rootView;
    this.popupSelectorContainer = popupSelectorContainer;
    this.popupSelectorScroll = popupSelectorScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSettingsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so that the new root, not parent, is returned. When attachToParent is
   * true, parent must be non-null because the root is added with parent.addView.
   */
  @NonNull
  public static PopupSettingsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_settings_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSettingsSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    // Breaking out of this block on a null lookup skips the return and leads to the throw.
    missingId: {
      // Checked before the scroll view, so if both are absent the container's id is the one
      // reported.
      id = R.id.popup_selector_container;
      LinearLayout popupSelectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupSelectorContainer == null) {
        break missingId;
      }

      id = R.id.popup_selector_scroll;
      // If the view with this id is not a ScrollView, the assignment from the generic lookup
      // throws ClassCastException rather than breaking out.
      ScrollView popupSelectorScroll = ViewBindings.findChildViewById(rootView, id);
      if (popupSelectorScroll == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new PopupSettingsSelectorBinding((LinearLayout) rootView, popupSelectorContainer,
          popupSelectorScroll);
    }
    // id holds the id whose lookup failed, and it is converted to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

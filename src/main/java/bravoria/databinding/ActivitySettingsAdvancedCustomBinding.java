/*
 * Binds the advanced custom settings layout: two LinearLayout views, pref_delay_test_url and
 * pref_mode, and two TextViews, tv_delay_test_url_value and tv_mode_value. inflate builds the tree
 * and hands it to bind. bind requires all four views under the ScrollView root, checks them in
 * that order, and throws naming the first one not found.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivitySettingsAdvancedCustomBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout prefDelayTestUrl;

  @NonNull
  public final LinearLayout prefMode;

  @NonNull
  public final TextView tvDelayTestUrlValue;

  @NonNull
  public final TextView tvModeValue;

  private ActivitySettingsAdvancedCustomBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout prefDelayTestUrl, @NonNull LinearLayout prefMode,
      @NonNull TextView tvDelayTestUrlValue, @NonNull TextView tvModeValue) {
    this.rootView = rootView;
    this.prefDelayTestUrl = prefDelayTestUrl;
    this.prefMode = prefMode;
    this.tvDelayTestUrlValue = tvDelayTestUrlValue;
    this.tvModeValue = tvModeValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAdvancedCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent for layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAdvancedCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so the same root is never added to the parent twice.
    View root = inflater.inflate(R.layout.activity_settings_advanced_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAdvancedCustomBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // The lookups stop at the first null. For example, a missing tv_mode_value is reported only
    // after the other three were found, while a missing pref_delay_test_url is reported before
    // anything else is checked.
    missingId: {
      id = R.id.pref_delay_test_url;
      LinearLayout prefDelayTestUrl = ViewBindings.findChildViewById(rootView, id);
      if (prefDelayTestUrl == null) {
        break missingId;
      }

      id = R.id.pref_mode;
      LinearLayout prefMode = ViewBindings.findChildViewById(rootView, id);
      if (prefMode == null) {
        break missingId;
      }

      id = R.id.tv_delay_test_url_value;
      TextView tvDelayTestUrlValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayTestUrlValue == null) {
        break missingId;
      }

      id = R.id.tv_mode_value;
      TextView tvModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvModeValue == null) {
        break missingId;
      }

      return new ActivitySettingsAdvancedCustomBinding((ScrollView) rootView, prefDelayTestUrl,
          prefMode, tvDelayTestUrlValue, tvModeValue);
    }
    // getResourceName maps the int id back to its resource name for the message; the exception
    // type is NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

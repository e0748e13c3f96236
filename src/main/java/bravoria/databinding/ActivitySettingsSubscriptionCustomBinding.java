/*
 * Binds R.layout.activity_settings_subscription_custom to a ScrollView root, one SwitchCompat, two
 * LinearLayout rows and one TextView. inflate hands the root to bind, which finds the four views
 * by ID in field order and throws a NullPointerException naming the first absent one instead of
 * building the instance.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivitySettingsSubscriptionCustomBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Final public fields set once in the constructor; callers read and update the widgets through
   * them.
   */
  @NonNull
  public final SwitchCompat checkboxAutoUpdateSubscription;

  @NonNull
  public final LinearLayout prefAutoUpdateInterval;

  @NonNull
  public final LinearLayout prefAutoUpdateSubscription;

  @NonNull
  public final TextView tvAutoUpdateIntervalValue;

  /**
   * Private; only bind calls it, after all four lookups returned views.
   */
  private ActivitySettingsSubscriptionCustomBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat checkboxAutoUpdateSubscription,
      @NonNull LinearLayout prefAutoUpdateInterval,
      @NonNull LinearLayout prefAutoUpdateSubscription,
      @NonNull TextView tvAutoUpdateIntervalValue) {
    this.rootView = rootView;
    this.checkboxAutoUpdateSubscription = checkboxAutoUpdateSubscription;
    this.prefAutoUpdateInterval = prefAutoUpdateInterval;
    this.prefAutoUpdateSubscription = prefAutoUpdateSubscription;
    this.tvAutoUpdateIntervalValue = tvAutoUpdateIntervalValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsSubscriptionCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsSubscriptionCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root for bind; the parent only supplies
    // layout params, and attaching is done below when asked.
    View root = inflater.inflate(R.layout.activity_settings_subscription_custom, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsSubscriptionCustomBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // After any break, id is the ID of the lookup that failed; for example, if only
    // tv_auto_update_interval_value is missing, the first three lookups pass and id ends as that
    // ID.
    missingId: {
      id = R.id.checkbox_auto_update_subscription;
      SwitchCompat checkboxAutoUpdateSubscription = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAutoUpdateSubscription == null) {
        break missingId;
      }

      id = R.id.pref_auto_update_interval;
      LinearLayout prefAutoUpdateInterval = ViewBindings.findChildViewById(rootView, id);
      if (prefAutoUpdateInterval == null) {
        break missingId;
      }

      id = R.id.pref_auto_update_subscription;
      LinearLayout prefAutoUpdateSubscription = ViewBindings.findChildViewById(rootView, id);
      if (prefAutoUpdateSubscription == null) {
        break missingId;
      }

      id = R.id.tv_auto_update_interval_value;
      TextView tvAutoUpdateIntervalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUpdateIntervalValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the layout is not a ScrollView, even with all
      // four views present.
      return new ActivitySettingsSubscriptionCustomBinding((ScrollView) rootView,
          checkboxAutoUpdateSubscription, prefAutoUpdateInterval, prefAutoUpdateSubscription,
          tvAutoUpdateIntervalValue);
    }
    // Turns the numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.activity_settings_general_custom to a ScrollView root, four SwitchCompat widgets
 * and five LinearLayout rows. Inflating runs through bind, which looks up the nine views by ID in
 * field order and calls the private constructor only when all are present. A missing view stops
 * the lookup at once, and bind throws a NullPointerException whose message holds that view's
 * resource name.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivitySettingsGeneralCustomBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The four switches are public final references; their checked state and listeners belong to
   * whoever holds the binding.
   */
  @NonNull
  public final SwitchCompat checkboxIsBooted;

  @NonNull
  public final SwitchCompat checkboxMuxEnabled;

  @NonNull
  public final SwitchCompat checkboxRouteOnlyEnabled;

  @NonNull
  public final SwitchCompat checkboxSniffingEnabled;

  /**
   * The five rows are found by ID only, so bind does not check which switch, if any, sits inside
   * which row.
   */
  @NonNull
  public final LinearLayout prefAppSelection;

  @NonNull
  public final LinearLayout prefIsBooted;

  @NonNull
  public final LinearLayout prefMuxEnabled;

  @NonNull
  public final LinearLayout prefRouteOnlyEnabled;

  @NonNull
  public final LinearLayout prefSniffingEnabled;

  /**
   * Private; bind calls it once all nine lookups succeed, so no field is ever null.
   */
  private ActivitySettingsGeneralCustomBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat checkboxIsBooted, @NonNull SwitchCompat checkboxMuxEnabled,
      @NonNull SwitchCompat checkboxRouteOnlyEnabled, @NonNull SwitchCompat checkboxSniffingEnabled,
      @NonNull LinearLayout prefAppSelection, @NonNull LinearLayout prefIsBooted,
      @NonNull LinearLayout prefMuxEnabled, @NonNull LinearLayout prefRouteOnlyEnabled,
      @NonNull LinearLayout prefSniffingEnabled) {
    this.rootView = rootView;
    this.checkboxIsBooted = checkboxIsBooted;
    this.checkboxMuxEnabled = checkboxMuxEnabled;
    this.checkboxRouteOnlyEnabled = checkboxRouteOnlyEnabled;
    this.checkboxSniffingEnabled = checkboxSniffingEnabled;
    this.prefAppSelection = prefAppSelection;
    this.prefIsBooted = prefIsBooted;
    this.prefMuxEnabled = prefMuxEnabled;
    this.prefRouteOnlyEnabled = prefRouteOnlyEnabled;
    this.prefSniffingEnabled = prefSniffingEnabled;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind cast from the inflated root.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsGeneralCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params; the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsGeneralCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root, which bind
    // needs; the parent, if given, only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_settings_general_custom, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsGeneralCustomBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // On a break, control skips the return and id names the lookup that failed. Switches are
    // checked before rows, so if checkbox_mux_enabled is absent the message names it even when a
    // row is also missing.
    missingId: {
      id = R.id.checkbox_is_booted;
      SwitchCompat checkboxIsBooted = ViewBindings.findChildViewById(rootView, id);
      if (checkboxIsBooted == null) {
        break missingId;
      }

      id = R.id.checkbox_mux_enabled;
      SwitchCompat checkboxMuxEnabled = ViewBindings.findChildViewById(rootView, id);
      if (checkboxMuxEnabled == null) {
        break missingId;
      }

      id = R.id.checkbox_route_only_enabled;
      SwitchCompat checkboxRouteOnlyEnabled = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRouteOnlyEnabled == null) {
        break missingId;
      }

      id = R.id.checkbox_sniffing_enabled;
      SwitchCompat checkboxSniffingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSniffingEnabled == null) {
        break missingId;
      }

      id = R.id.pref_app_selection;
      LinearLayout prefAppSelection = ViewBindings.findChildViewById(rootView, id);
      if (prefAppSelection == null) {
        break missingId;
      }

      id = R.id.pref_is_booted;
      LinearLayout prefIsBooted = ViewBindings.findChildViewById(rootView, id);
      if (prefIsBooted == null) {
        break missingId;
      }

      id = R.id.pref_mux_enabled;
      LinearLayout prefMuxEnabled = ViewBindings.findChildViewById(rootView, id);
      if (prefMuxEnabled == null) {
        break missingId;
      }

      id = R.id.pref_route_only_enabled;
      LinearLayout prefRouteOnlyEnabled = ViewBindings.findChildViewById(rootView, id);
      if (prefRouteOnlyEnabled == null) {
        break missingId;
      }

      id = R.id.pref_sniffing_enabled;
      LinearLayout prefSniffingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (prefSniffingEnabled == null) {
        break missingId;
      }

      // Runs only with all nine views in hand; a root of another type than ScrollView fails this
      // cast with ClassCastException.
      return new ActivitySettingsGeneralCustomBinding((ScrollView) rootView, checkboxIsBooted,
          checkboxMuxEnabled, checkboxRouteOnlyEnabled, checkboxSniffingEnabled, prefAppSelection,
          prefIsBooted, prefMuxEnabled, prefRouteOnlyEnabled, prefSniffingEnabled);
    }
    // The message carries the full resource name rather than the bare number, so the absent view
    // can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

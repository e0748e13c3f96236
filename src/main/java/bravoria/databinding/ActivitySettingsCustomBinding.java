/*
 * Binds R.layout.activity_settings_custom to a ScrollView root and seven LinearLayout rows. The
 * inflate overloads pass the inflated root to bind, which resolves each row by ID and builds the
 * instance only when all seven exist; otherwise it throws a NullPointerException with the missing
 * ID's resource name.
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

public final class ActivitySettingsCustomBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The seven row fields are public and final; callers attach behaviour to them directly, and none
   * can be null after bind returns.
   */
  @NonNull
  public final LinearLayout prefAbout;

  @NonNull
  public final LinearLayout prefAdvancedDetails;

  @NonNull
  public final LinearLayout prefCoreDetails;

  @NonNull
  public final LinearLayout prefGeneralDetails;

  @NonNull
  public final LinearLayout prefSubDetails;

  @NonNull
  public final LinearLayout prefUiDetails;

  @NonNull
  public final LinearLayout prefVpnDetails;

  /**
   * Private, so every instance comes from bind with all seven rows found.
   */
  private ActivitySettingsCustomBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout prefAbout, @NonNull LinearLayout prefAdvancedDetails,
      @NonNull LinearLayout prefCoreDetails, @NonNull LinearLayout prefGeneralDetails,
      @NonNull LinearLayout prefSubDetails, @NonNull LinearLayout prefUiDetails,
      @NonNull LinearLayout prefVpnDetails) {
    this.rootView = rootView;
    this.prefAbout = prefAbout;
    this.prefAdvancedDetails = prefAdvancedDetails;
    this.prefCoreDetails = prefCoreDetails;
    this.prefGeneralDetails = prefGeneralDetails;
    this.prefSubDetails = prefSubDetails;
    this.prefUiDetails = prefUiDetails;
    this.prefVpnDetails = prefVpnDetails;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent; attaching
    // happens next, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_settings_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsCustomBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // id keeps the last ID tried, so after a break it names the row that was not found; for
    // example, with pref_about and pref_advanced_details present but pref_core_details absent, the
    // message names pref_core_details.
    missingId: {
      id = R.id.pref_about;
      LinearLayout prefAbout = ViewBindings.findChildViewById(rootView, id);
      if (prefAbout == null) {
        break missingId;
      }

      id = R.id.pref_advanced_details;
      LinearLayout prefAdvancedDetails = ViewBindings.findChildViewById(rootView, id);
      if (prefAdvancedDetails == null) {
        break missingId;
      }

      id = R.id.pref_core_details;
      LinearLayout prefCoreDetails = ViewBindings.findChildViewById(rootView, id);
      if (prefCoreDetails == null) {
        break missingId;
      }

      id = R.id.pref_general_details;
      LinearLayout prefGeneralDetails = ViewBindings.findChildViewById(rootView, id);
      if (prefGeneralDetails == null) {
        break missingId;
      }

      id = R.id.pref_sub_details;
      LinearLayout prefSubDetails = ViewBindings.findChildViewById(rootView, id);
      if (prefSubDetails == null) {
        break missingId;
      }

      id = R.id.pref_ui_details;
      LinearLayout prefUiDetails = ViewBindings.findChildViewById(rootView, id);
      if (prefUiDetails == null) {
        break missingId;
      }

      id = R.id.pref_vpn_details;
      LinearLayout prefVpnDetails = ViewBindings.findChildViewById(rootView, id);
      if (prefVpnDetails == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException even though every row
      // was found.
      return new ActivitySettingsCustomBinding((ScrollView) rootView, prefAbout,
          prefAdvancedDetails, prefCoreDetails, prefGeneralDetails, prefSubDetails, prefUiDetails,
          prefVpnDetails);
    }
    // Converts the numeric ID to its full resource name so the thrown message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_settings_ui_custom layout to typed fields, so callers can reach
 * them without their own id lookups. Either inflate overload builds the view tree and passes it to
 * bind, or a caller passes an existing tree to bind directly. bind resolves twelve child ids in a
 * fixed order and builds an instance only when every one is found. The instance keeps final
 * references to the root ScrollView and its children, set once in the private constructor.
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

/**
 * Instances come only from bind, because the constructor is private, so each non-null field is
 * backed by a successful lookup rather than by the caller.
 */
public final class ActivitySettingsUiCustomBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the given root to that type; getRoot hands it back so
   * the caller can place the whole tree.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Four switches, six LinearLayout rows and two TextViews follow, and each is found by its layout
   * id in bind.
   */
  @NonNull
  public final SwitchCompat checkboxConfirmRemove;

  @NonNull
  public final SwitchCompat checkboxDoubleColumnDisplay;

  @NonNull
  public final SwitchCompat checkboxSpeedEnabled;

  @NonNull
  public final SwitchCompat checkboxStartScanImmediate;

  @NonNull
  public final LinearLayout prefConfirmRemove;

  @NonNull
  public final LinearLayout prefDoubleColumnDisplay;

  @NonNull
  public final LinearLayout prefLanguage;

  @NonNull
  public final LinearLayout prefSpeedEnabled;

  @NonNull
  public final LinearLayout prefStartScanImmediate;

  @NonNull
  public final LinearLayout prefUiModeNight;

  @NonNull
  public final TextView tvLanguageValue;

  @NonNull
  public final TextView tvUiModeNightValue;

  /**
   * Parameters arrive in the same order bind looks them up. Several share a type, so swapping two
   * arguments here would still compile and would attach a field to the wrong view.
   */
  private ActivitySettingsUiCustomBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat checkboxConfirmRemove,
      @NonNull SwitchCompat checkboxDoubleColumnDisplay, @NonNull SwitchCompat checkboxSpeedEnabled,
      @NonNull SwitchCompat checkboxStartScanImmediate, @NonNull LinearLayout prefConfirmRemove,
      @NonNull LinearLayout prefDoubleColumnDisplay, @NonNull LinearLayout prefLanguage,
      @NonNull LinearLayout prefSpeedEnabled, @NonNull LinearLayout prefStartScanImmediate,
      @NonNull LinearLayout prefUiModeNight, @NonNull TextView tvLanguageValue,
      @NonNull TextView tvUiModeNightValue) {
    this.rootView = rootView;
    this.checkboxConfirmRemove = checkboxConfirmRemove;
    this.checkboxDoubleColumnDisplay = checkboxDoubleColumnDisplay;
    this.checkboxSpeedEnabled = checkboxSpeedEnabled;
    this.checkboxStartScanImmediate = checkboxStartScanImmediate;
    this.prefConfirmRemove = prefConfirmRemove;
    this.prefDoubleColumnDisplay = prefDoubleColumnDisplay;
    this.prefLanguage = prefLanguage;
    this.prefSpeedEnabled = prefSpeedEnabled;
    this.prefStartScanImmediate = prefStartScanImmediate;
    this.prefUiModeNight = prefUiModeNight;
    this.tvLanguageValue = tvLanguageValue;
    this.tvUiModeNightValue = tvUiModeNightValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout params are not resolved against any container,
   * and the returned tree is detached.
   */
  @NonNull
  public static ActivitySettingsUiCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsUiCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; the addView
    // below does the attaching, and parent still supplies layout params. If attachToParent is true
    // and parent is null, parent.addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings_ui_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsUiCustomBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Each step stores its id before the lookup and breaks out on null, so the first missing
      // view ends the search. For example, if checkbox_confirm_remove is found but
      // checkbox_double_column_display is not, id ends as R.id.checkbox_double_column_display and
      // that name goes into the exception.
      id = R.id.checkbox_confirm_remove;
      SwitchCompat checkboxConfirmRemove = ViewBindings.findChildViewById(rootView, id);
      if (checkboxConfirmRemove == null) {
        break missingId;
      }

      id = R.id.checkbox_double_column_display;
      SwitchCompat checkboxDoubleColumnDisplay = ViewBindings.findChildViewById(rootView, id);
      if (checkboxDoubleColumnDisplay == null) {
        break missingId;
      }

      id = R.id.checkbox_speed_enabled;
      SwitchCompat checkboxSpeedEnabled = ViewBindings.findChildViewById(rootView, id);
      if (checkboxSpeedEnabled == null) {
        break missingId;
      }

      id = R.id.checkbox_start_scan_immediate;
      SwitchCompat checkboxStartScanImmediate = ViewBindings.findChildViewById(rootView, id);
      if (checkboxStartScanImmediate == null) {
        break missingId;
      }

      id = R.id.pref_confirm_remove;
      LinearLayout prefConfirmRemove = ViewBindings.findChildViewById(rootView, id);
      if (prefConfirmRemove == null) {
        break missingId;
      }

      id = R.id.pref_double_column_display;
      LinearLayout prefDoubleColumnDisplay = ViewBindings.findChildViewById(rootView, id);
      if (prefDoubleColumnDisplay == null) {
        break missingId;
      }

      id = R.id.pref_language;
      LinearLayout prefLanguage = ViewBindings.findChildViewById(rootView, id);
      if (prefLanguage == null) {
        break missingId;
      }

      id = R.id.pref_speed_enabled;
      LinearLayout prefSpeedEnabled = ViewBindings.findChildViewById(rootView, id);
      if (prefSpeedEnabled == null) {
        break missingId;
      }

      id = R.id.pref_start_scan_immediate;
      LinearLayout prefStartScanImmediate = ViewBindings.findChildViewById(rootView, id);
      if (prefStartScanImmediate == null) {
        break missingId;
      }

      id = R.id.pref_ui_mode_night;
      LinearLayout prefUiModeNight = ViewBindings.findChildViewById(rootView, id);
      if (prefUiModeNight == null) {
        break missingId;
      }

      id = R.id.tv_language_value;
      TextView tvLanguageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      id = R.id.tv_ui_mode_night_value;
      TextView tvUiModeNightValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUiModeNightValue == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast assumes the layout root is a
      // ScrollView and throws ClassCastException otherwise.
      return new ActivitySettingsUiCustomBinding((ScrollView) rootView, checkboxConfirmRemove,
          checkboxDoubleColumnDisplay, checkboxSpeedEnabled, checkboxStartScanImmediate,
          prefConfirmRemove, prefDoubleColumnDisplay, prefLanguage, prefSpeedEnabled,
          prefStartScanImmediate, prefUiModeNight, tvLanguageValue, tvUiModeNightValue);
    }
    // getResourceName turns the numeric id into its full package:type/name string, so the message
    // names the layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

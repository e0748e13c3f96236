/*
 * Inflates the activity_sub_edit layout and holds typed references to three SwitchCompat and six
 * EditText views found under fixed IDs inside a ScrollView root. Both inflate overloads end in
 * bind, and bind can also be called on a view tree that already exists. bind looks each ID up
 * once, so the fields keep pointing at the views found at that moment. An absent ID stops binding
 * with a NullPointerException, and a root that is not a ScrollView fails the cast.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivitySubEditBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with the return type narrowed to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat allowInsecureUrl;

  @NonNull
  public final SwitchCompat autoUpdateCheck;

  @NonNull
  public final SwitchCompat chkEnable;

  @NonNull
  public final EditText etFilter;

  @NonNull
  public final EditText etIntelligentSelectionFilter;

  @NonNull
  public final EditText etNextProfile;

  @NonNull
  public final EditText etPreProfile;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final EditText etUrl;

  /**
   * Private, so bind is the only way to create an instance, and every argument has already been
   * checked non-null there.
   */
  private ActivitySubEditBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat allowInsecureUrl, @NonNull SwitchCompat autoUpdateCheck,
      @NonNull SwitchCompat chkEnable, @NonNull EditText etFilter,
      @NonNull EditText etIntelligentSelectionFilter, @NonNull EditText etNextProfile,
      @NonNull EditText etPreProfile, @NonNull EditText etRemarks, @NonNull EditText etUrl) {
    this.rootView = rootView;
    this.allowInsecureUrl = allowInsecureUrl;
    this.autoUpdateCheck = autoUpdateCheck;
    this.chkEnable = chkEnable;
    this.etFilter = etFilter;
    this.etIntelligentSelectionFilter = etIntelligentSelectionFilter;
    this.etNextProfile = etNextProfile;
    this.etPreProfile = etPreProfile;
    this.etRemarks = etRemarks;
    this.etUrl = etUrl;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to derive layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching happens only through the manual addView. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_sub_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySubEditBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.allow_insecure_url;
      SwitchCompat allowInsecureUrl = ViewBindings.findChildViewById(rootView, id);
      if (allowInsecureUrl == null) {
        break missingId;
      }

      id = R.id.auto_update_check;
      SwitchCompat autoUpdateCheck = ViewBindings.findChildViewById(rootView, id);
      if (autoUpdateCheck == null) {
        break missingId;
      }

      id = R.id.chk_enable;
      SwitchCompat chkEnable = ViewBindings.findChildViewById(rootView, id);
      if (chkEnable == null) {
        break missingId;
      }

      id = R.id.et_filter;
      EditText etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      id = R.id.et_intelligent_selection_filter;
      EditText etIntelligentSelectionFilter = ViewBindings.findChildViewById(rootView, id);
      if (etIntelligentSelectionFilter == null) {
        break missingId;
      }

      id = R.id.et_next_profile;
      EditText etNextProfile = ViewBindings.findChildViewById(rootView, id);
      if (etNextProfile == null) {
        break missingId;
      }

      id = R.id.et_pre_profile;
      EditText etPreProfile = ViewBindings.findChildViewById(rootView, id);
      if (etPreProfile == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.et_url;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root of another type throws
      // ClassCastException at this cast.
      return new ActivitySubEditBinding((ScrollView) rootView, allowInsecureUrl, autoUpdateCheck,
          chkEnable, etFilter, etIntelligentSelectionFilter, etNextProfile, etPreProfile,
          etRemarks, etUrl);
    }
    // id still holds the ID whose lookup failed, because each step assigns it before searching.
    // For example, if only chk_enable is missing, the first two lookups pass and the message ends
    // with the resource name of R.id.chk_enable in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

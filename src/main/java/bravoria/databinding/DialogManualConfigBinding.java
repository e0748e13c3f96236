/*
 * Inflates the dialog_manual_config layout and binds two Buttons and two EditTexts inside its
 * LinearLayout root. Instances come only from bind, which both inflate overloads call after
 * optionally attaching to a parent. bind checks the four IDs in field order, and a missing one
 * ends it with a NullPointerException naming that ID.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class DialogManualConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddManual;

  @NonNull
  public final Button btnCancelManual;

  @NonNull
  public final EditText etConfigName;

  @NonNull
  public final EditText etConfigUrl;

  /**
   * The two Buttons and the two EditTexts each share a type, so only the argument order in bind's
   * final call keeps each field matched to its ID.
   */
  private DialogManualConfigBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddManual,
      @NonNull Button btnCancelManual, @NonNull EditText etConfigName,
      @NonNull EditText etConfigUrl) {
    this.rootView = rootView;
    this.btnAddManual = btnAddManual;
    this.btnCancelManual = btnCancelManual;
    this.etConfigName = etConfigName;
    this.etConfigUrl = etConfigUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogManualConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogManualConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the manual addView attaches instead and throws if parent is
    // null while attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_manual_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the view has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static DialogManualConfigBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_add_manual;
      // The result is assigned to a Button, so a view of an unrelated type under this ID throws
      // ClassCastException rather than returning null.
      Button btnAddManual = ViewBindings.findChildViewById(rootView, id);
      if (btnAddManual == null) {
        break missingId;
      }

      id = R.id.btn_cancel_manual;
      Button btnCancelManual = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelManual == null) {
        break missingId;
      }

      id = R.id.et_config_name;
      EditText etConfigName = ViewBindings.findChildViewById(rootView, id);
      if (etConfigName == null) {
        break missingId;
      }

      id = R.id.et_config_url;
      EditText etConfigUrl = ViewBindings.findChildViewById(rootView, id);
      if (etConfigUrl == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new DialogManualConfigBinding((LinearLayout) rootView, btnAddManual, btnCancelManual,
          etConfigName, etConfigUrl);
    }
    // For example, if only et_config_url is absent, the first three lookups succeed and the
    // message names R.id.et_config_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

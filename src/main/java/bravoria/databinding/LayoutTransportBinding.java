/*
 * Binds the views of the layout_transport layout: three EditText fields, one LinearLayout, two
 * Spinners and three TextViews under a LinearLayout root. inflate creates the layout and hands it
 * to bind. bind fetches the nine children in a fixed order and either returns a binding that holds
 * all of them or throws with the name of the first id it could not find. The field
 * spHeaderTypeTitle is looked up and stored as a TextView even though its prefix matches the
 * Spinner fields.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class LayoutTransportBinding implements ViewBinding {
  /**
   * The root after bind's cast to LinearLayout; it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etExtra;

  @NonNull
  public final EditText etPath;

  @NonNull
  public final EditText etRequestHost;

  @NonNull
  public final LinearLayout layoutExtra;

  @NonNull
  public final Spinner spHeaderType;

  /**
   * Typed TextView, not Spinner, so Spinner methods such as getSelectedItem are not available on
   * it.
   */
  @NonNull
  public final TextView spHeaderTypeTitle;

  @NonNull
  public final Spinner spNetwork;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvRequestHost;

  /**
   * Private so that only bind builds instances, and bind does so only once all nine views have
   * been found.
   */
  private LayoutTransportBinding(@NonNull LinearLayout rootView, @NonNull EditText etExtra,
      @NonNull EditText etPath, @NonNull EditText etRequestHost,
      @NonNull LinearLayout layoutExtra, @NonNull Spinner spHeaderType,
      @NonNull TextView spHeaderTypeTitle, @NonNull Spinner spNetwork, @NonNull TextView tvPath,
      @NonNull TextView tvRequestHost) {
    this.rootView = rootView;
    this.etExtra = etExtra;
    this.etPath = etPath;
    this.etRequestHost = etRequestHost;
    this.layoutExtra = layoutExtra;
    this.spHeaderType = spHeaderType;
    this.spHeaderTypeTitle = spHeaderTypeTitle;
    this.spNetwork = spNetwork;
    this.tvPath = tvPath;
    this.tvRequestHost = tvRequestHost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but never lets the inflater attach the view, so the
   * view returned is always the new root. With attachToParent true, parent must not be null
   * because addView is called on it.
   */
  @NonNull
  public static LayoutTransportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_transport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; otherwise the cast in the return throws ClassCastException
   * once every child has been found.
   */
  @NonNull
  public static LayoutTransportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    // Any failed check breaks to the code after this block, where the missing id is reported; the
    // block itself can only end with its return.
    missingId: {
      id = R.id.et_extra;
      EditText etExtra = ViewBindings.findChildViewById(rootView, id);
      if (etExtra == null) {
        break missingId;
      }

      id = R.id.et_path;
      EditText etPath = ViewBindings.findChildViewById(rootView, id);
      if (etPath == null) {
        break missingId;
      }

      id = R.id.et_request_host;
      EditText etRequestHost = ViewBindings.findChildViewById(rootView, id);
      if (etRequestHost == null) {
        break missingId;
      }

      id = R.id.layout_extra;
      LinearLayout layoutExtra = ViewBindings.findChildViewById(rootView, id);
      if (layoutExtra == null) {
        break missingId;
      }

      id = R.id.sp_header_type;
      Spinner spHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (spHeaderType == null) {
        break missingId;
      }

      // The lookup is generic, so if the view with this id is not a TextView, the assignment
      // throws ClassCastException instead of breaking out to the missing-id report.
      id = R.id.sp_header_type_title;
      TextView spHeaderTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (spHeaderTypeTitle == null) {
        break missingId;
      }

      id = R.id.sp_network;
      Spinner spNetwork = ViewBindings.findChildViewById(rootView, id);
      if (spNetwork == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.tv_request_host;
      TextView tvRequestHost = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestHost == null) {
        break missingId;
      }

      // Reached only when none of the nine lookups returned null.
      return new LayoutTransportBinding((LinearLayout) rootView, etExtra, etPath, etRequestHost,
          layoutExtra, spHeaderType, spHeaderTypeTitle, spNetwork, tvPath, tvRequestHost);
    }
    // For example, if et_path is the first absent view, id equals R.id.et_path here and the
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

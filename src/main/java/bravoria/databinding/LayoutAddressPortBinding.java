/*
 * Binds the layout_address_port layout to typed fields: edit texts etAddress, etId, etPort and
 * etRemarks, and spinners spFlow and spSecurity. The inflate overloads create the tree and pass it
 * to bind, which finds the six children by ID in a fixed order. The first absent child stops
 * binding with a NullPointerException naming it; otherwise an immutable holder is returned with
 * the root LinearLayout.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class LayoutAddressPortBinding implements ViewBinding {
  /**
   * The root returned by getRoot. This layout exposes it only through that method, not through a
   * named field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etId;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final Spinner spFlow;

  @NonNull
  public final Spinner spSecurity;

  private LayoutAddressPortBinding(@NonNull LinearLayout rootView, @NonNull EditText etAddress,
      @NonNull EditText etId, @NonNull EditText etPort, @NonNull EditText etRemarks,
      @NonNull Spinner spFlow, @NonNull Spinner spSecurity) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etId = etId;
    this.etPort = etPort;
    this.etRemarks = etRemarks;
    this.spFlow = spFlow;
    this.spSecurity = spSecurity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressPortBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressPortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only provides layout parameters. The explicit
    // addView attaches on request and fails on a null parent.
    View root = inflater.inflate(R.layout.layout_address_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressPortBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID of the view being looked up, so a break leaves the absent one in id. If
    // et_port and sp_security were both absent, et_port is reported.
    missingId: {
      id = R.id.et_address;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.sp_flow;
      Spinner spFlow = ViewBindings.findChildViewById(rootView, id);
      if (spFlow == null) {
        break missingId;
      }

      id = R.id.sp_security;
      Spinner spSecurity = ViewBindings.findChildViewById(rootView, id);
      if (spSecurity == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six lookups succeed. A root of another
      // type fails here with ClassCastException.
      return new LayoutAddressPortBinding((LinearLayout) rootView, etAddress, etId, etPort,
          etRemarks, spFlow, spSecurity);
    }
    // Reached only after a break; the ID's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

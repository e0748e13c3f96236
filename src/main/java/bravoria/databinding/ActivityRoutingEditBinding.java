/*
 * Wraps the views of the routing-edit layout in one object, so callers can reach the lock switch,
 * the six text fields and the outbound-tag spinner through fields instead of looking up ids. The
 * inflate overloads turn the layout resource into a view tree and hand it to bind. bind finds each
 * required child under the root and fails fast with the missing view's resource name, or otherwise
 * builds the instance. The private constructor sets every view field once, and only bind calls it.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivityRoutingEditBinding implements ViewBinding {
  /**
   * The ScrollView passed to bind, returned by getRoot as the top of the tree that holds all the
   * public fields.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat chkLocked;

  @NonNull
  public final EditText etDomain;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etNetwork;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etProtocol;

  @NonNull
  public final EditText etRemarks;

  @NonNull
  public final Spinner spOutboundTag;

  private ActivityRoutingEditBinding(@NonNull ScrollView rootView, @NonNull SwitchCompat chkLocked,
      @NonNull EditText etDomain, @NonNull EditText etIp, @NonNull EditText etNetwork,
      @NonNull EditText etPort, @NonNull EditText etProtocol, @NonNull EditText etRemarks,
      @NonNull Spinner spOutboundTag) {
    this.rootView = rootView;
    this.chkLocked = chkLocked;
    this.etDomain = etDomain;
    this.etIp = etIp;
    this.etNetwork = etNetwork;
    this.etPort = etPort;
    this.etProtocol = etProtocol;
    this.etRemarks = etRemarks;
    this.spOutboundTag = spOutboundTag;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutingEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutingEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call always passes false and attaches by hand below, so the parent only supplies layout
    // params during inflation. attachToParent true needs a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_routing_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutingEditBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // The checks run in field order, so when several views are missing only the first is reported.
    // For example, if chkLocked is found but etDomain is not, id still holds R.id.etDomain when
    // control leaves the block.
    missingId: {
      id = R.id.chkLocked;
      SwitchCompat chkLocked = ViewBindings.findChildViewById(rootView, id);
      if (chkLocked == null) {
        break missingId;
      }

      id = R.id.etDomain;
      EditText etDomain = ViewBindings.findChildViewById(rootView, id);
      if (etDomain == null) {
        break missingId;
      }

      id = R.id.etIp;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.etNetwork;
      EditText etNetwork = ViewBindings.findChildViewById(rootView, id);
      if (etNetwork == null) {
        break missingId;
      }

      id = R.id.etPort;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.etProtocol;
      EditText etProtocol = ViewBindings.findChildViewById(rootView, id);
      if (etProtocol == null) {
        break missingId;
      }

      id = R.id.etRemarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.spOutboundTag;
      Spinner spOutboundTag = ViewBindings.findChildViewById(rootView, id);
      if (spOutboundTag == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new ActivityRoutingEditBinding((ScrollView) rootView, chkLocked, etDomain, etIp,
          etNetwork, etPort, etProtocol, etRemarks, spOutboundTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

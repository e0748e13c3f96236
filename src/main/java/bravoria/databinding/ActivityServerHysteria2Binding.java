/*
 * Binds the Hysteria2 server layout, exposing five text fields: bandwidth down, bandwidth up, obfs
 * password, port hop and port hop interval. Construction goes through inflate and then bind. bind
 * looks up each field under the ScrollView root in that order, and on the first miss leaves the
 * labelled block with that id so the exception can name it. Only bind calls the private
 * constructor, so every instance has all five fields set.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivityServerHysteria2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etBandwidthDown;

  @NonNull
  public final EditText etBandwidthUp;

  @NonNull
  public final EditText etObfsPassword;

  @NonNull
  public final EditText etPortHop;

  @NonNull
  public final EditText etPortHopInterval;

  private ActivityServerHysteria2Binding(@NonNull ScrollView rootView,
      @NonNull EditText etBandwidthDown, @NonNull EditText etBandwidthUp,
      @NonNull EditText etObfsPassword, @NonNull EditText etPortHop,
      @NonNull EditText etPortHopInterval) {
    this.rootView = rootView;
    this.etBandwidthDown = etBandwidthDown;
    this.etBandwidthUp = etBandwidthUp;
    this.etObfsPassword = etObfsPassword;
    this.etPortHop = etPortHop;
    this.etPortHopInterval = etPortHopInterval;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerHysteria2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerHysteria2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching by hand lets the root's layout params come from the
    // parent; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_server_hysteria2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerHysteria2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // The five lookups fill locals, and control reaches the return only if none of them is null,
    // so no instance is ever built with a missing field.
    missingId: {
      id = R.id.et_bandwidth_down;
      EditText etBandwidthDown = ViewBindings.findChildViewById(rootView, id);
      if (etBandwidthDown == null) {
        break missingId;
      }

      id = R.id.et_bandwidth_up;
      EditText etBandwidthUp = ViewBindings.findChildViewById(rootView, id);
      if (etBandwidthUp == null) {
        break missingId;
      }

      id = R.id.et_obfs_password;
      EditText etObfsPassword = ViewBindings.findChildViewById(rootView, id);
      if (etObfsPassword == null) {
        break missingId;
      }

      id = R.id.et_port_hop;
      EditText etPortHop = ViewBindings.findChildViewById(rootView, id);
      if (etPortHop == null) {
        break missingId;
      }

      id = R.id.et_port_hop_interval;
      EditText etPortHopInterval = ViewBindings.findChildViewById(rootView, id);
      if (etPortHopInterval == null) {
        break missingId;
      }

      return new ActivityServerHysteria2Binding((ScrollView) rootView, etBandwidthDown,
          etBandwidthUp, etObfsPassword, etPortHop, etPortHopInterval);
    }
    // Reached only through break, with id naming the first missing view. For example, it names
    // et_obfs_password when both bandwidth fields are present but that field is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

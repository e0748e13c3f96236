/*
 * Binds the views of the layout_tls_hysteria2 layout: two EditText fields, three LinearLayout
 * containers and two Spinners under a LinearLayout root. Both inflate overloads inflate
 * R.layout.layout_tls_hysteria2 and end in bind. bind looks up the seven children in a fixed order
 * and either builds the instance or throws, naming the first absent id. Ids such as et_sni,
 * lay_sni and sp_allow_insecure are also looked up by LayoutTlsBinding, but each lookup is
 * confined to the rootView it is given, so each binding reads the views of its own layout.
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

public final class LayoutTlsHysteria2Binding implements ViewBinding {
  /**
   * The root as bind received it, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPinsha256;

  @NonNull
  public final EditText etSni;

  @NonNull
  public final LinearLayout layAllowInsecure;

  @NonNull
  public final LinearLayout laySni;

  @NonNull
  public final LinearLayout layStreamSecurity;

  @NonNull
  public final Spinner spAllowInsecure;

  @NonNull
  public final Spinner spStreamSecurity;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private LayoutTlsHysteria2Binding(@NonNull LinearLayout rootView, @NonNull EditText etPinsha256,
      @NonNull EditText etSni, @NonNull LinearLayout layAllowInsecure,
      @NonNull LinearLayout laySni, @NonNull LinearLayout layStreamSecurity,
      @NonNull Spinner spAllowInsecure, @NonNull Spinner spStreamSecurity) {
    this.rootView = rootView;
    this.etPinsha256 = etPinsha256;
    this.etSni = etSni;
    this.layAllowInsecure = layAllowInsecure;
    this.laySni = laySni;
    this.layStreamSecurity = layStreamSecurity;
    this.spAllowInsecure = spAllowInsecure;
    this.spStreamSecurity = spStreamSecurity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTlsHysteria2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is attached with parent.addView.
   * Inflating with attach false makes inflate return the new root instead of parent, while parent
   * still supplies the layout params.
   */
  @NonNull
  public static LayoutTlsHysteria2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_tls_hysteria2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if any of the seven ids is absent under rootView, and
   * ClassCastException if rootView is not a LinearLayout.
   */
  @NonNull
  public static LayoutTlsHysteria2Binding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    // A failed check breaks out of this block and jumps to the throw below; the return inside the
    // block is the only normal exit.
    missingId: {
      // Checked in this order: if et_pinsha256 and sp_allow_insecure are both absent, only
      // et_pinsha256 is reported.
      id = R.id.et_pinsha256;
      EditText etPinsha256 = ViewBindings.findChildViewById(rootView, id);
      if (etPinsha256 == null) {
        break missingId;
      }

      id = R.id.et_sni;
      EditText etSni = ViewBindings.findChildViewById(rootView, id);
      if (etSni == null) {
        break missingId;
      }

      id = R.id.lay_allow_insecure;
      LinearLayout layAllowInsecure = ViewBindings.findChildViewById(rootView, id);
      if (layAllowInsecure == null) {
        break missingId;
      }

      id = R.id.lay_sni;
      LinearLayout laySni = ViewBindings.findChildViewById(rootView, id);
      if (laySni == null) {
        break missingId;
      }

      id = R.id.lay_stream_security;
      LinearLayout layStreamSecurity = ViewBindings.findChildViewById(rootView, id);
      if (layStreamSecurity == null) {
        break missingId;
      }

      id = R.id.sp_allow_insecure;
      Spinner spAllowInsecure = ViewBindings.findChildViewById(rootView, id);
      if (spAllowInsecure == null) {
        break missingId;
      }

      id = R.id.sp_stream_security;
      Spinner spStreamSecurity = ViewBindings.findChildViewById(rootView, id);
      if (spStreamSecurity == null) {
        break missingId;
      }

      return new LayoutTlsHysteria2Binding((LinearLayout) rootView, etPinsha256, etSni,
          layAllowInsecure, laySni, layStreamSecurity, spAllowInsecure, spStreamSecurity);
    }
    // id holds the last id tried, which is the one that failed, and it is expanded to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

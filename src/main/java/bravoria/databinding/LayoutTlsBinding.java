/*
 * Wraps the views of the layout_tls layout in one object with public final fields: five EditText,
 * nine LinearLayout and four Spinner children under a LinearLayout root. An instance comes either
 * from inflate, which inflates R.layout.layout_tls and passes the result on, or from bind, which
 * takes a view that is already inflated. bind is the one place where views are looked up. It
 * either finds all eighteen children and calls the private constructor, or it throws and names the
 * first id it could not find. The fields are final and set once, so the binding keeps pointing at
 * the same views for its whole life.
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

public final class LayoutTlsBinding implements ViewBinding {
  /**
   * The root as bind received it, after the cast to LinearLayout; it stays private and is reached
   * only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etMldsa65Verify;

  @NonNull
  public final EditText etPublicKey;

  @NonNull
  public final EditText etShortId;

  @NonNull
  public final EditText etSni;

  @NonNull
  public final EditText etSpiderX;

  @NonNull
  public final LinearLayout layAllowInsecure;

  @NonNull
  public final LinearLayout layMldsa65Verify;

  @NonNull
  public final LinearLayout layPublicKey;

  @NonNull
  public final LinearLayout layShortId;

  @NonNull
  public final LinearLayout laySni;

  @NonNull
  public final LinearLayout laySpiderX;

  @NonNull
  public final LinearLayout layStreamAlpn;

  @NonNull
  public final LinearLayout layStreamFingerprint;

  @NonNull
  public final LinearLayout layStreamSecurity;

  @NonNull
  public final Spinner spAllowInsecure;

  @NonNull
  public final Spinner spStreamAlpn;

  @NonNull
  public final Spinner spStreamFingerprint;

  @NonNull
  public final Spinner spStreamSecurity;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; it stores the references and does no lookups of its own.
   */
  private LayoutTlsBinding(@NonNull LinearLayout rootView, @NonNull EditText etMldsa65Verify,
      @NonNull EditText etPublicKey, @NonNull EditText etShortId, @NonNull EditText etSni,
      @NonNull EditText etSpiderX, @NonNull LinearLayout layAllowInsecure,
      @NonNull LinearLayout layMldsa65Verify, @NonNull LinearLayout layPublicKey,
      @NonNull LinearLayout layShortId, @NonNull LinearLayout laySni,
      @NonNull LinearLayout laySpiderX, @NonNull LinearLayout layStreamAlpn,
      @NonNull LinearLayout layStreamFingerprint, @NonNull LinearLayout layStreamSecurity,
      @NonNull Spinner spAllowInsecure, @NonNull Spinner spStreamAlpn,
      @NonNull Spinner spStreamFingerprint, @NonNull Spinner spStreamSecurity) {
    this.rootView = rootView;
    this.etMldsa65Verify = etMldsa65Verify;
    this.etPublicKey = etPublicKey;
    this.etShortId = etShortId;
    this.etSni = etSni;
    this.etSpiderX = etSpiderX;
    this.layAllowInsecure = layAllowInsecure;
    this.layMldsa65Verify = layMldsa65Verify;
    this.layPublicKey = layPublicKey;
    this.layShortId = layShortId;
    this.laySni = laySni;
    this.laySpiderX = laySpiderX;
    this.layStreamAlpn = layStreamAlpn;
    this.layStreamFingerprint = layStreamFingerprint;
    this.layStreamSecurity = layStreamSecurity;
    this.spAllowInsecure = spAllowInsecure;
    this.spStreamAlpn = spStreamAlpn;
    this.spStreamFingerprint = spStreamFingerprint;
    this.spStreamSecurity = spStreamSecurity;
  }

  /**
   * Meets the ViewBinding contract by returning the exact root that bind was given, so callers can
   * place it in their own hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root stays detached and gets no layout params from a
   * parent container.
   */
  @NonNull
  public static LayoutTlsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static LayoutTlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. Passing false keeps
    // inflate returning the new root rather than parent, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.layout_tls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and the root cast happen in bind, so if the layout lacks a child the failure
    // comes here, after the root may already have been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that holds every id below. A missing child ends in a
   * NullPointerException, and a root of another type ends in a ClassCastException at the cast.
   */
  @NonNull
  public static LayoutTlsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing leaves its id in "id".
    int id;
    // Each failed check uses break to leave this labelled block, which skips the return and falls
    // through to the throw. The return at the end of the block is the only normal exit.
    missingId: {
      // Lookups run in this fixed order, so the id reported is the first missing one in it: if
      // both et_sni and sp_stream_security are absent, the message names et_sni.
      id = R.id.et_mldsa65_verify;
      EditText etMldsa65Verify = ViewBindings.findChildViewById(rootView, id);
      if (etMldsa65Verify == null) {
        break missingId;
      }

      id = R.id.et_public_key;
      EditText etPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (etPublicKey == null) {
        break missingId;
      }

      id = R.id.et_short_id;
      EditText etShortId = ViewBindings.findChildViewById(rootView, id);
      if (etShortId == null) {
        break missingId;
      }

      id = R.id.et_sni;
      EditText etSni = ViewBindings.findChildViewById(rootView, id);
      if (etSni == null) {
        break missingId;
      }

      id = R.id.et_spider_x;
      EditText etSpiderX = ViewBindings.findChildViewById(rootView, id);
      if (etSpiderX == null) {
        break missingId;
      }

      id = R.id.lay_allow_insecure;
      LinearLayout layAllowInsecure = ViewBindings.findChildViewById(rootView, id);
      if (layAllowInsecure == null) {
        break missingId;
      }

      id = R.id.lay_mldsa65_verify;
      LinearLayout layMldsa65Verify = ViewBindings.findChildViewById(rootView, id);
      if (layMldsa65Verify == null) {
        break missingId;
      }

      id = R.id.lay_public_key;
      LinearLayout layPublicKey = ViewBindings.findChildViewById(rootView, id);
      if (layPublicKey == null) {
        break missingId;
      }

      id = R.id.lay_short_id;
      LinearLayout layShortId = ViewBindings.findChildViewById(rootView, id);
      if (layShortId == null) {
        break missingId;
      }

      id = R.id.lay_sni;
      LinearLayout laySni = ViewBindings.findChildViewById(rootView, id);
      if (laySni == null) {
        break missingId;
      }

      id = R.id.lay_spider_x;
      LinearLayout laySpiderX = ViewBindings.findChildViewById(rootView, id);
      if (laySpiderX == null) {
        break missingId;
      }

      id = R.id.lay_stream_alpn;
      LinearLayout layStreamAlpn = ViewBindings.findChildViewById(rootView, id);
      if (layStreamAlpn == null) {
        break missingId;
      }

      id = R.id.lay_stream_fingerprint;
      LinearLayout layStreamFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (layStreamFingerprint == null) {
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

      id = R.id.sp_stream_alpn;
      Spinner spStreamAlpn = ViewBindings.findChildViewById(rootView, id);
      if (spStreamAlpn == null) {
        break missingId;
      }

      id = R.id.sp_stream_fingerprint;
      Spinner spStreamFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (spStreamFingerprint == null) {
        break missingId;
      }

      id = R.id.sp_stream_security;
      Spinner spStreamSecurity = ViewBindings.findChildViewById(rootView, id);
      if (spStreamSecurity == null) {
        break missingId;
      }

      // This point is reached only after all eighteen lookups returned non-null views, which is
      // what keeps the NonNull annotations on the fields true.
      return new LayoutTlsBinding((LinearLayout) rootView, etMldsa65Verify, etPublicKey, etShortId,
          etSni, etSpiderX, layAllowInsecure, layMldsa65Verify, layPublicKey, layShortId, laySni,
          laySpiderX, layStreamAlpn, layStreamFingerprint, layStreamSecurity, spAllowInsecure,
          spStreamAlpn, spStreamFingerprint, spStreamSecurity);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with that name, and any views already found are dropped.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

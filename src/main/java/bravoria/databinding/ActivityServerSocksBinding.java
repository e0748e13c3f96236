/*
 * Binds the SOCKS server layout, whose ScrollView root holds one required field, etSecurity.
 * inflate creates the tree from the layout resource and hands it to bind, which looks up that
 * field and then either builds the holder or throws.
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

public final class ActivityServerSocksBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etSecurity;

  private ActivityServerSocksBinding(@NonNull ScrollView rootView, @NonNull EditText etSecurity) {
    this.rootView = rootView;
    this.etSecurity = etSecurity;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerSocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerSocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added to the parent only when asked, and the parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_server_socks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerSocksBinding bind(@NonNull View rootView) {
    // With a single required view no labelled block is needed: a failed lookup throws directly,
    // naming the id through getResourceName, and a root that is not a ScrollView fails at the cast
    // below.
    int id = R.id.et_security;
    EditText etSecurity = ViewBindings.findChildViewById(rootView, id);
    if (etSecurity == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityServerSocksBinding((ScrollView) rootView, etSecurity);
  }
}

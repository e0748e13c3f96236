/*
 * Binds the Shadowsocks server layout, which exposes no child views, only its ScrollView root.
 * inflate builds the tree and passes it to bind, which just checks the root and casts it.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import bravoria.R;

public final class ActivityServerShadowsocksBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityServerShadowsocksBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerShadowsocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerShadowsocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_server_shadowsocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerShadowsocksBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this explicit check is the only guard against a null root
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ScrollView.
    return new ActivityServerShadowsocksBinding((ScrollView) rootView);
  }
}

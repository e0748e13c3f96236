/*
 * Binds the VLESS server layout, exposing only its ScrollView root through getRoot, since the
 * layout has no bound children. The one-argument inflate delegates to the three-argument one,
 * which delegates to bind.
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

public final class ActivityServerVlessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityServerVlessBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerVlessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerVlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_server_vless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerVlessBinding bind(@NonNull View rootView) {
    // With no child lookup, this null check is the only validation; the cast then requires the
    // root to be a ScrollView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityServerVlessBinding((ScrollView) rootView);
  }
}

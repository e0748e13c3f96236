/*
 * Binds the Trojan server layout, which has no named child views, so the holder carries only its
 * ScrollView root. inflate builds the tree from the layout and bind wraps it.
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

public final class ActivityServerTrojanBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityServerTrojanBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerTrojanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerTrojanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachment happens below, and only when requested.
    View root = inflater.inflate(R.layout.activity_server_trojan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerTrojanBinding bind(@NonNull View rootView) {
    // bind does no child lookup, so this check alone rejects a null root; a root that is not a
    // ScrollView then fails at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityServerTrojanBinding((ScrollView) rootView);
  }
}

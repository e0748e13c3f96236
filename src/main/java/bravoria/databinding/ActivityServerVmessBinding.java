/*
 * Binds the VMess server layout; the holder keeps only its ScrollView root, since no child views
 * are bound. inflate turns the layout resource into a view tree and passes it to bind.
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

public final class ActivityServerVmessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private ActivityServerVmessBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerVmessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerVmessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means the root is added to the parent
    // exactly once, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_server_vmess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerVmessBinding bind(@NonNull View rootView) {
    // A null root is rejected here explicitly, because nothing else in bind touches it before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityServerVmessBinding((ScrollView) rootView);
  }
}

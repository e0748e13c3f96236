/*
 * Inflates the activity_sub_setting layout and binds its LinearProgressIndicator and RecyclerView
 * to public final fields, with a RelativeLayout as root. Both inflate overloads end in bind, which
 * checks the two IDs in order and throws a NullPointerException naming the first absent one.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import bravoria.R;

public final class ActivitySubSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearProgressIndicator pbWaiting;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Only bind calls this, after both lookups returned non-null views.
   */
  private ActivitySubSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearProgressIndicator pbWaiting, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pbWaiting = pbWaiting;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; the addView below does, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sub_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A lookup failure in bind happens after any addView, leaving the root attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySubSettingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.pb_waiting;
      LinearProgressIndicator pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a RelativeLayout.
      return new ActivitySubSettingBinding((RelativeLayout) rootView, pbWaiting, recyclerView);
    }
    // If pb_waiting is absent, id still holds R.id.pb_waiting and recycler_view is never searched.
    // The message carries the resource name of whichever ID failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a screen with a ScrollView root to two LinearLayout buttons, gallery and scan, and a
 * ProgressBar. Either inflate method feeds bind, which returns a binding only when all three views
 * are found and otherwise throws a NullPointerException naming the absent one.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivityNoneBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout btnGallery;

  @NonNull
  public final LinearLayout btnScan;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityNoneBinding(@NonNull ScrollView rootView, @NonNull LinearLayout btnGallery,
      @NonNull LinearLayout btnScan, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnGallery = btnGallery;
    this.btnScan = btnScan;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is deferred so that bind receives
    // the inflated ScrollView rather than the parent.
    View root = inflater.inflate(R.layout.activity_none, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_gallery, btn_scan, progress_bar; if btn_scan is absent, id is left at
    // R.id.btn_scan and progress_bar is never searched.
    missingId: {
      id = R.id.btn_gallery;
      LinearLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      LinearLayout btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Needs the root to be a ScrollView; any other type throws ClassCastException.
      return new ActivityNoneBinding((ScrollView) rootView, btnGallery, btnScan, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the about screen's views, a ScrollView root plus seven child views, as final fields. Both
 * inflate methods end in bind, which looks up every child by ID and builds the object only if all
 * of them are found. Callers can therefore use any field without a null check, and bind can also
 * be given a view that was inflated elsewhere.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivityAboutCustomBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutBackup;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutPrivacyPolicy;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutTgChannel;

  @NonNull
  public final TextView tvBackupSummary;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutCustomBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutBackup, @NonNull LinearLayout layoutFeedback,
      @NonNull LinearLayout layoutPrivacyPolicy, @NonNull LinearLayout layoutShare,
      @NonNull LinearLayout layoutTgChannel, @NonNull TextView tvBackupSummary,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.layoutBackup = layoutBackup;
    this.layoutFeedback = layoutFeedback;
    this.layoutPrivacyPolicy = layoutPrivacyPolicy;
    this.layoutShare = layoutShare;
    this.layoutTgChannel = layoutTgChannel;
    this.tvBackupSummary = tvBackupSummary;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the step below, so inflate returns the inflated layout itself rather
    // than the parent, while the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_about_custom, parent, false);
    if (attachToParent) {
      // Setting attachToParent to true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutCustomBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first child that was not
    // found. Lookups go in field order and stop at that first miss; for example, layout_backup is
    // reported even if tv_version is also absent.
    missingId: {
      id = R.id.layout_backup;
      LinearLayout layoutBackup = ViewBindings.findChildViewById(rootView, id);
      if (layoutBackup == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_privacy_policy;
      LinearLayout layoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_tg_channel;
      LinearLayout layoutTgChannel = ViewBindings.findChildViewById(rootView, id);
      if (layoutTgChannel == null) {
        break missingId;
      }

      id = R.id.tv_backup_summary;
      TextView tvBackupSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvBackupSummary == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root must be a ScrollView; any other root type throws ClassCastException here even
      // when all the children exist.
      return new ActivityAboutCustomBinding((ScrollView) rootView, layoutBackup, layoutFeedback,
          layoutPrivacyPolicy, layoutShare, layoutTgChannel, tvBackupSummary, tvVersion);
    }
    // Reached only by a break. The ID becomes a package:id/entry name so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

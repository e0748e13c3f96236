/*
 * Wraps the item_recycler_logcat layout, a LinearLayout row holding a tag text and a content text.
 * inflate creates the row, and bind locates both AppCompatTextView children and stores them with
 * the root in final fields.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ItemRecyclerLogcatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView logContent;

  @NonNull
  public final AppCompatTextView logTag;

  private ItemRecyclerLogcatBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView logContent, @NonNull AppCompatTextView logTag) {
    this.rootView = rootView;
    this.logContent = logContent;
    this.logTag = logTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerLogcatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated from the row's root attributes at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerLogcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recycler_logcat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerLogcatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.log_content;
      // log_content is looked up before log_tag. If both are missing, only log_content is
      // reported, because the first failure breaks out immediately.
      AppCompatTextView logContent = ViewBindings.findChildViewById(rootView, id);
      if (logContent == null) {
        break missingId;
      }

      id = R.id.log_tag;
      AppCompatTextView logTag = ViewBindings.findChildViewById(rootView, id);
      if (logTag == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a root of another type. The views found above
      // must be descendants of it.
      return new ItemRecyclerLogcatBinding((LinearLayout) rootView, logContent, logTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

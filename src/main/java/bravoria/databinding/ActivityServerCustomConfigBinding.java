/*
 * Binds the custom-config layout, whose ScrollView root holds a TextProcessor editor and a remarks
 * field. inflate builds the tree and defers to bind. bind requires both children, checking editor
 * first, and throws a NullPointerException naming the first missing id rather than returning a
 * partly filled holder.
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

import com.blacksquircle.ui.editorkit.widget.TextProcessor;

import bravoria.R;

public final class ActivityServerCustomConfigBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The text editor widget from the editorkit library; like etRemarks, it is non-null once bind
   * has returned.
   */
  @NonNull
  public final TextProcessor editor;

  @NonNull
  public final EditText etRemarks;

  private ActivityServerCustomConfigBinding(@NonNull ScrollView rootView,
      @NonNull TextProcessor editor, @NonNull EditText etRemarks) {
    this.rootView = rootView;
    this.editor = editor;
    this.etRemarks = etRemarks;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerCustomConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerCustomConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent alone decides attachment; inflation itself never attaches, so the view is
    // added to the parent at most once.
    View root = inflater.inflate(R.layout.activity_server_custom_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerCustomConfigBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.editor;
      TextProcessor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      // Both lookups succeeded; a root that is not a ScrollView fails here with
      // ClassCastException.
      return new ActivityServerCustomConfigBinding((ScrollView) rootView, editor, etRemarks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_qrcode layout, a LinearLayout root holding one image view. inflate creates the
 * tree, and bind looks up iv_qcode and keeps it with the root in final fields.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ItemQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQcode;

  private ItemQrcodeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQcode) {
    this.rootView = rootView;
    this.ivQcode = ivQcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_qcode;
      // The search covers descendants of rootView only. If iv_qcode is absent, the block is left
      // with id still set to it and a NullPointerException names it.
      ImageView ivQcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQcode == null) {
        break missingId;
      }

      return new ItemQrcodeBinding((LinearLayout) rootView, ivQcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the bottom_sheet_import layout and binds four LinearLayout children, plus the
 * LinearLayout root, to fields. Inflating without a parent yields a detached tree, while the
 * three-argument form can add the tree to a parent before bind runs. bind checks the four IDs in
 * declaration order and stops at the first absent one with a NullPointerException that names it.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class BottomSheetImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnClipboard;

  @NonNull
  public final LinearLayout btnFile;

  @NonNull
  public final LinearLayout btnManual;

  @NonNull
  public final LinearLayout btnQrCode;

  /**
   * Private; every view passed in was already found non-null by bind.
   */
  private BottomSheetImportBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnClipboard, @NonNull LinearLayout btnFile,
      @NonNull LinearLayout btnManual, @NonNull LinearLayout btnQrCode) {
    this.rootView = rootView;
    this.btnClipboard = btnClipboard;
    this.btnFile = btnFile;
    this.btnManual = btnManual;
    this.btnQrCode = btnQrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because the addView below does
    // the attaching. With a null parent that addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetImportBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_clipboard;
      // The lookup result is assigned to a LinearLayout, so a view of an unrelated type under this
      // ID throws ClassCastException here instead of returning null.
      LinearLayout btnClipboard = ViewBindings.findChildViewById(rootView, id);
      if (btnClipboard == null) {
        break missingId;
      }

      id = R.id.btn_file;
      LinearLayout btnFile = ViewBindings.findChildViewById(rootView, id);
      if (btnFile == null) {
        break missingId;
      }

      id = R.id.btn_manual;
      LinearLayout btnManual = ViewBindings.findChildViewById(rootView, id);
      if (btnManual == null) {
        break missingId;
      }

      id = R.id.btn_qr_code;
      LinearLayout btnQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnQrCode == null) {
        break missingId;
      }

      // Reached only when all four lookups returned views; the root itself must be a LinearLayout
      // or this cast throws.
      return new BottomSheetImportBinding((LinearLayout) rootView, btnClipboard, btnFile,
          btnManual, btnQrCode);
    }
    // id is assigned before each lookup, so it names the failing one. For example, if btn_file is
    // missing, btn_clipboard was already found and the message names R.id.btn_file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

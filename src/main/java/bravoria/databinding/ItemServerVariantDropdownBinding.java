/*
 * Binds the item_server_variant_dropdown layout to typed fields for a check image and title and
 * subtitle text views, plus variantItemRoot, which is the root LinearLayout itself. The inflate
 * overloads inflate the tree and hand it to bind. bind resolves three children by ID and throws a
 * NullPointerException naming the first one not found.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ItemServerVariantDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView variantItemCheck;

  /**
   * Not found by ID: bind fills it with the root, so it is identical to what getRoot returns.
   */
  @NonNull
  public final LinearLayout variantItemRoot;

  @NonNull
  public final TextView variantItemSubtitle;

  @NonNull
  public final TextView variantItemTitle;

  private ItemServerVariantDropdownBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView variantItemCheck, @NonNull LinearLayout variantItemRoot,
      @NonNull TextView variantItemSubtitle, @NonNull TextView variantItemTitle) {
    this.rootView = rootView;
    this.variantItemCheck = variantItemCheck;
    this.variantItemRoot = variantItemRoot;
    this.variantItemSubtitle = variantItemSubtitle;
    this.variantItemTitle = variantItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerVariantDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerVariantDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. addView below does it when requested, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_server_variant_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerVariantDropdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each ID is recorded before its lookup so the throw below can name it. If both the check
    // image and the title are absent, variant_item_check is reported.
    missingId: {
      id = R.id.variant_item_check;
      ImageView variantItemCheck = ViewBindings.findChildViewById(rootView, id);
      if (variantItemCheck == null) {
        break missingId;
      }

      // A cast, not a lookup, so id keeps variant_item_check. A root of any other type throws
      // ClassCastException here.
      LinearLayout variantItemRoot = (LinearLayout) rootView;

      id = R.id.variant_item_subtitle;
      TextView variantItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (variantItemSubtitle == null) {
        break missingId;
      }

      id = R.id.variant_item_title;
      TextView variantItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (variantItemTitle == null) {
        break missingId;
      }

      return new ItemServerVariantDropdownBinding((LinearLayout) rootView, variantItemCheck,
          variantItemRoot, variantItemSubtitle, variantItemTitle);
    }
    // Only reached through a break from a failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_recycler_user_asset layout to typed fields for the asset name, its properties
 * text, and the edit and remove containers. The inflate overloads build the view tree and delegate
 * to bind. bind looks up the four children by ID, stops at the first one that is absent and
 * reports it in a NullPointerException; otherwise it wraps them, together with the root
 * LinearLayout, in an immutable holder.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ItemRecyclerUserAssetBinding implements ViewBinding {
  /**
   * The root LinearLayout that getRoot returns; no separate public field exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * TextView showing the asset name.
   */
  @NonNull
  public final TextView assetName;

  /**
   * TextView describing the asset properties.
   */
  @NonNull
  public final TextView assetProperties;

  /**
   * Edit action button container.
   */
  @NonNull
  public final LinearLayout layoutEdit;

  /**
   * Remove action button container.
   */
  @NonNull
  public final LinearLayout layoutRemove;

  private ItemRecyclerUserAssetBinding(@NonNull LinearLayout rootView, @NonNull TextView assetName,
      @NonNull TextView assetProperties, @NonNull LinearLayout layoutEdit,
      @NonNull LinearLayout layoutRemove) {
    this.rootView = rootView;
    this.assetName = assetName;
    this.assetProperties = assetProperties;
    this.layoutEdit = layoutEdit;
    this.layoutRemove = layoutRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerUserAssetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerUserAssetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the inflater never attaches. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_recycler_user_asset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerUserAssetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that the failure path can name the view not found. With
    // asset_properties and layout_remove both absent, the message names asset_properties.
    missingId: {
      id = R.id.asset_name;
      TextView assetName = ViewBindings.findChildViewById(rootView, id);
      if (assetName == null) {
        break missingId;
      }

      id = R.id.asset_properties;
      TextView assetProperties = ViewBindings.findChildViewById(rootView, id);
      if (assetProperties == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layout_remove;
      LinearLayout layoutRemove = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemove == null) {
        break missingId;
      }

      // The unchecked cast requires the layout's root element to be a LinearLayout. Otherwise a
      // ClassCastException occurs here, after all four lookups have succeeded.
      return new ItemRecyclerUserAssetBinding((LinearLayout) rootView, assetName, assetProperties,
          layoutEdit, layoutRemove);
    }
    // Runs only after a break, and turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

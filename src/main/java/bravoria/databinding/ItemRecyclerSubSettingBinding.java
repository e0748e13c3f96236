/*
 * Binds the item_recycler_sub_setting layout to typed fields: an enable switch, name and URL text
 * views, the info and URL containers, and the edit, remove and share containers. Both inflate
 * overloads create the tree and pass it to bind. bind resolves each child by ID in a fixed order,
 * and either returns a fully populated holder or throws a NullPointerException carrying the
 * resource name of the first ID not found. itemBg is not a separate child but the root
 * LinearLayout, reached through the same cast that getRoot relies on.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ItemRecyclerSubSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Switch that enables or disables a subscription.
   */
  @NonNull
  public final SwitchCompat chkEnable;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * Filled in bind by casting the root, not by an ID lookup.
   */
  @NonNull
  public final LinearLayout itemBg;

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

  /**
   * Share action button container.
   */
  @NonNull
  public final LinearLayout layoutShare;

  /**
   * Container found by the layout_url ID. Like every other looked-up child it is required, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout layoutUrl;

  /**
   * Name of the subscription.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Subscription URL.
   */
  @NonNull
  public final TextView tvUrl;

  private ItemRecyclerSubSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat chkEnable, @NonNull LinearLayout infoContainer,
      @NonNull LinearLayout itemBg, @NonNull LinearLayout layoutEdit,
      @NonNull LinearLayout layoutRemove, @NonNull LinearLayout layoutShare,
      @NonNull LinearLayout layoutUrl, @NonNull TextView tvName, @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.chkEnable = chkEnable;
    this.infoContainer = infoContainer;
    this.itemBg = itemBg;
    this.layoutEdit = layoutEdit;
    this.layoutRemove = layoutRemove;
    this.layoutShare = layoutShare;
    this.layoutUrl = layoutUrl;
    this.tvName = tvName;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerSubSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the returned root is detached and has no parent-derived
    // layout parameters until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerSubSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a given parent only shapes the layout parameters. The
    // explicit addView below performs the attachment, so the root handed to bind is always the
    // item view itself.
    View root = inflater.inflate(R.layout.item_recycler_sub_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerSubSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single exit: every failed lookup breaks to the throw below
    // while id still holds the ID it just tried. For example, a layout lacking both layout_share
    // and tv_url reports layout_share.
    missingId: {
      id = R.id.chk_enable;
      SwitchCompat chkEnable = ViewBindings.findChildViewById(rootView, id);
      if (chkEnable == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // Taken from the root with a cast, so id still holds info_container at this point. A root
      // that is not a LinearLayout throws ClassCastException at this line.
      LinearLayout itemBg = (LinearLayout) rootView;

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

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_url;
      LinearLayout layoutUrl = ViewBindings.findChildViewById(rootView, id);
      if (layoutUrl == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_url;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so it is the same object as itemBg.
      return new ItemRecyclerSubSettingBinding((LinearLayout) rootView, chkEnable, infoContainer,
          itemBg, layoutEdit, layoutRemove, layoutShare, layoutUrl, tvName, tvUrl);
    }
    // Reachable only through a break, because the block ends with a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the item_recycler_routing_setting layout to typed fields, so a caller can
 * reach the enable switch, three text views, the lock image and three containers without separate
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind resolves each
 * required child by ID and builds the immutable holder, and it can also be called on a tree
 * inflated elsewhere. If a lookup finds nothing, construction stops with a NullPointerException
 * naming that ID, so a holder exists only when all eight views are present.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ItemRecyclerRoutingSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat chkEnable;

  @NonNull
  public final TextView domainIp;

  @NonNull
  public final ImageView imgLocked;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * Not looked up by ID: bind casts the root itself into this field, so it is the same view that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final TextView outboundTag;

  @NonNull
  public final TextView remarks;

  private ItemRecyclerRoutingSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat chkEnable, @NonNull TextView domainIp, @NonNull ImageView imgLocked,
      @NonNull LinearLayout infoContainer, @NonNull LinearLayout itemBg,
      @NonNull LinearLayout layoutEdit, @NonNull TextView outboundTag, @NonNull TextView remarks) {
    this.rootView = rootView;
    this.chkEnable = chkEnable;
    this.domainIp = domainIp;
    this.imgLocked = imgLocked;
    this.infoContainer = infoContainer;
    this.itemBg = itemBg;
    this.layoutEdit = layoutEdit;
    this.outboundTag = outboundTag;
    this.remarks = remarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerRoutingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerRoutingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the parent only supplies layout
    // parameters. Attaching is done by hand below, and bind still receives the new item root
    // rather than the parent. If attachToParent is true and parent is null, addView fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_recycler_routing_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerRoutingSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its ID in id, so a break out of this labelled block leaves id
    // naming exactly the view that was not found. If domainIp and remarks were both absent, only
    // domainIp is reported, because it is checked earlier.
    missingId: {
      id = R.id.chk_enable;
      SwitchCompat chkEnable = ViewBindings.findChildViewById(rootView, id);
      if (chkEnable == null) {
        break missingId;
      }

      id = R.id.domainIp;
      TextView domainIp = ViewBindings.findChildViewById(rootView, id);
      if (domainIp == null) {
        break missingId;
      }

      id = R.id.img_locked;
      ImageView imgLocked = ViewBindings.findChildViewById(rootView, id);
      if (imgLocked == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so this step leaves id unchanged. A root that
      // is not a LinearLayout fails here with ClassCastException instead of the missing-view
      // error.
      LinearLayout itemBg = (LinearLayout) rootView;

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.outboundTag;
      TextView outboundTag = ViewBindings.findChildViewById(rootView, id);
      if (outboundTag == null) {
        break missingId;
      }

      id = R.id.remarks;
      TextView remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      return new ItemRecyclerRoutingSettingBinding((LinearLayout) rootView, chkEnable, domainIp,
          imgLocked, infoContainer, itemBg, layoutEdit, outboundTag, remarks);
    }
    // Reached only through a break. The resource name of the last assigned ID becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

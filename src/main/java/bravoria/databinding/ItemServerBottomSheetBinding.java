/*
 * Binds the item_server_bottom_sheet layout to typed fields. These are main-row, variant-dropdown
 * and indicator containers, menu and variant-switch images, and text views for name, address,
 * type, days left and test result. The inflate overloads create the tree and pass it to bind,
 * which takes itemBg from the root and then resolves ten children by ID in a fixed order. Any
 * child not found ends binding with a NullPointerException naming it, so a returned holder always
 * has every field set.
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

public final class ItemServerBottomSheetBinding implements ViewBinding {
  /**
   * Same object as itemBg; getRoot hands it out.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned from the root itself in bind, rather than found among its children.
   */
  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivVariantSwitch;

  @NonNull
  public final LinearLayout layoutIndicator;

  @NonNull
  public final LinearLayout layoutMainRow;

  /**
   * Container looked up by layout_variant_dropdown. It is required like every other looked-up
   * child, so the layout must include it or bind throws.
   */
  @NonNull
  public final LinearLayout layoutVariantDropdown;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDaysLeft;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTestResult;

  @NonNull
  public final TextView tvType;

  private ItemServerBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemBg, @NonNull ImageView ivMenu, @NonNull ImageView ivVariantSwitch,
      @NonNull LinearLayout layoutIndicator, @NonNull LinearLayout layoutMainRow,
      @NonNull LinearLayout layoutVariantDropdown, @NonNull TextView tvAddress,
      @NonNull TextView tvDaysLeft, @NonNull TextView tvName, @NonNull TextView tvTestResult,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.ivMenu = ivMenu;
    this.ivVariantSwitch = ivVariantSwitch;
    this.layoutIndicator = layoutIndicator;
    this.layoutMainRow = layoutMainRow;
    this.layoutVariantDropdown = layoutVariantDropdown;
    this.tvAddress = tvAddress;
    this.tvDaysLeft = tvDaysLeft;
    this.tvName = tvName;
    this.tvTestResult = tvTestResult;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item: no parent supplies layout parameters and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the optional parent only provides layout
    // parameters. The addView below attaches when asked, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_server_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException. id is not yet assigned here, but no break can occur before the next
      // line assigns it.
      LinearLayout itemBg = (LinearLayout) rootView;
      id = R.id.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.iv_variant_switch;
      ImageView ivVariantSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivVariantSwitch == null) {
        break missingId;
      }

      id = R.id.layout_indicator;
      LinearLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.layout_main_row;
      LinearLayout layoutMainRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutMainRow == null) {
        break missingId;
      }

      id = R.id.layout_variant_dropdown;
      LinearLayout layoutVariantDropdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutVariantDropdown == null) {
        break missingId;
      }

      // Only the first view not found is reported. A layout lacking both tv_address and tv_type
      // therefore names tv_address, since it is checked first.
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_days_left;
      TextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_test_result;
      TextView tvTestResult = ViewBindings.findChildViewById(rootView, id);
      if (tvTestResult == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // rootView and itemBg receive the same LinearLayout.
      return new ItemServerBottomSheetBinding((LinearLayout) rootView, itemBg, ivMenu,
          ivVariantSwitch, layoutIndicator, layoutMainRow, layoutVariantDropdown, tvAddress,
          tvDaysLeft, tvName, tvTestResult, tvType);
    }
    // Reached only by a break. id then holds the last ID assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

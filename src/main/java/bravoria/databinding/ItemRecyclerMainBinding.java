/*
 * Wraps the item_recycler_main layout, a LinearLayout root holding LinearLayout children named
 * info_container, layout_indicator, layout_edit, layout_more, layout_remove and layout_share, a
 * ConstraintLayout named layout_subscription, and six text views. inflate builds the row and
 * passes it to bind, which resolves thirteen children in a fixed order, reuses the root as itemBg
 * and keeps everything in final fields. The first missing child stops binding with a
 * NullPointerException naming its id.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

/**
 * Built only by bind through the private constructor, so each public field refers to a view that
 * was found.
 */
public final class ItemRecyclerMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * Same object as rootView, taken by cast in bind rather than looked up.
   */
  @NonNull
  public final LinearLayout itemBg;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final LinearLayout layoutIndicator;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final LinearLayout layoutRemove;

  @NonNull
  public final LinearLayout layoutShare;

  /**
   * Unlike the other containers this one is a ConstraintLayout. The lookup in bind is typed to
   * match, so a layout_subscription of another class fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutSubscription;

  @NonNull
  public final TextView tvDaysLeft;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatistics;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final TextView tvTestResult;

  @NonNull
  public final TextView tvType;

  private ItemRecyclerMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout infoContainer, @NonNull LinearLayout itemBg,
      @NonNull LinearLayout layoutEdit, @NonNull LinearLayout layoutIndicator,
      @NonNull LinearLayout layoutMore, @NonNull LinearLayout layoutRemove,
      @NonNull LinearLayout layoutShare, @NonNull ConstraintLayout layoutSubscription,
      @NonNull TextView tvDaysLeft, @NonNull TextView tvName, @NonNull TextView tvStatistics,
      @NonNull TextView tvSubscription, @NonNull TextView tvTestResult, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.infoContainer = infoContainer;
    this.itemBg = itemBg;
    this.layoutEdit = layoutEdit;
    this.layoutIndicator = layoutIndicator;
    this.layoutMore = layoutMore;
    this.layoutRemove = layoutRemove;
    this.layoutShare = layoutShare;
    this.layoutSubscription = layoutSubscription;
    this.tvDaysLeft = tvDaysLeft;
    this.tvName = tvName;
    this.tvStatistics = tvStatistics;
    this.tvSubscription = tvSubscription;
    this.tvTestResult = tvTestResult;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled by hand after inflation, so attachToParent true with a null parent
    // throws NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_recycler_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a failure here reports info_container. Lookups
      // stop at the first miss, leaving later ids unchecked.
      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // The root is taken by cast between lookups because findChildViewById searches only
      // descendants. The cast throws ClassCastException if rootView is not a LinearLayout.
      LinearLayout itemBg = (LinearLayout) rootView;

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layout_indicator;
      LinearLayout layoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndicator == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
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

      id = R.id.layout_subscription;
      ConstraintLayout layoutSubscription = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubscription == null) {
        break missingId;
      }

      // Example: if every earlier lookup succeeds but tv_days_left is absent, id holds
      // R.id.tv_days_left at the break and the error names it, even if tv_name and the rest are
      // missing too.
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

      id = R.id.tv_statistics;
      TextView tvStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistics == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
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

      // Argument order must match the constructor's parameter order. Several parameters share a
      // type, so a swap would compile but bind the wrong view.
      return new ItemRecyclerMainBinding((LinearLayout) rootView, infoContainer, itemBg, layoutEdit,
          layoutIndicator, layoutMore, layoutRemove, layoutShare, layoutSubscription, tvDaysLeft,
          tvName, tvStatistics, tvSubscription, tvTestResult, tvType);
    }
    // getResourceName resolves the id that caused the break into package:type/entry text for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the routing-settings layout: a domain-strategy LinearLayout, a RecyclerView and a summary
 * TextView, all under a ScrollView root. inflate builds the tree from the layout resource and
 * passes it to bind. bind finds the three required children in order, then either constructs the
 * holder or throws, naming the first id it could not find.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivityRoutingSettingBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutDomainStrategy;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDomainStrategySummary;

  private ActivityRoutingSettingBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutDomainStrategy, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvDomainStrategySummary) {
    this.rootView = rootView;
    this.layoutDomainStrategy = layoutDomainStrategy;
    this.recyclerView = recyclerView;
    this.tvDomainStrategySummary = tvDomainStrategySummary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used here only for layout params; adding to it happens separately,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_routing_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutingSettingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id left in 'id'.
    int id;
    // A break skips the constructor and goes to the throw below with the failing id. For example,
    // a missing recycler_view is reported even if tv_domain_strategy_summary is also absent.
    missingId: {
      id = R.id.layout_domain_strategy;
      LinearLayout layoutDomainStrategy = ViewBindings.findChildViewById(rootView, id);
      if (layoutDomainStrategy == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_domain_strategy_summary;
      TextView tvDomainStrategySummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainStrategySummary == null) {
        break missingId;
      }

      return new ActivityRoutingSettingBinding((ScrollView) rootView, layoutDomainStrategy,
          recyclerView, tvDomainStrategySummary);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the dashboard_servers_overview layout and binds one EditText and one RecyclerView
 * inside its LinearLayout root. Both inflate overloads pass through bind. bind checks the two IDs
 * in order and throws a NullPointerException naming the first absent one.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class DashboardServersOverviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etServerSearch;

  @NonNull
  public final RecyclerView recyclerViewServersDashboard;

  /**
   * Called only from bind once both views were found.
   */
  private DashboardServersOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etServerSearch, @NonNull RecyclerView recyclerViewServersDashboard) {
    this.rootView = rootView;
    this.etServerSearch = etServerSearch;
    this.recyclerViewServersDashboard = recyclerViewServersDashboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardServersOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardServersOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; when attaching is requested, addView does it, and that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dashboard_servers_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A lookup failure here surfaces after any addView, leaving the root attached.
    return bind(root);
  }

  @NonNull
  public static DashboardServersOverviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.et_server_search;
      EditText etServerSearch = ViewBindings.findChildViewById(rootView, id);
      if (etServerSearch == null) {
        break missingId;
      }

      id = R.id.recycler_view_servers_dashboard;
      RecyclerView recyclerViewServersDashboard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewServersDashboard == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DashboardServersOverviewBinding((LinearLayout) rootView, etServerSearch,
          recyclerViewServersDashboard);
    }
    // If et_server_search is missing, the second ID is never searched and the message names
    // et_server_search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

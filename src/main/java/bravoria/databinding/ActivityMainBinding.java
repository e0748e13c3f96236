/*
 * Binds the main screen, whose root is a DrawerLayout, to fields for a toolbar, a tab group, a
 * list, a progress indicator, the main content area and a nested binding for an included
 * connections layout. bind resolves the children in order and passes the connections view to
 * LayoutConnectionsTabBinding.bind, so a fault inside that nested layout surfaces as that
 * binding's own exception. The drawerLayout field and getRoot refer to the same object.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import bravoria.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LayoutConnectionsTabBinding connectionsLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final LinearProgressIndicator pbWaiting;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabGroup;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull LayoutConnectionsTabBinding connectionsLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull CoordinatorLayout mainContent, @NonNull LinearProgressIndicator pbWaiting,
      @NonNull RecyclerView recyclerView, @NonNull TabLayout tabGroup, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.connectionsLayout = connectionsLayout;
    this.drawerLayout = drawerLayout;
    this.mainContent = mainContent;
    this.pbWaiting = pbWaiting;
    this.recyclerView = recyclerView;
    this.tabGroup = tabGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the DrawerLayout root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Adding happens only on request; a true flag with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the message after the block names the first missing
    // child, checked in the order connections_layout, main_content, pb_waiting, recycler_view,
    // tab_group, toolbar.
    missingId: {
      id = R.id.connections_layout;
      View connectionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionsLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as it is found, before the remaining lookups, so an
      // error inside it is thrown even if later children are also missing.
      LayoutConnectionsTabBinding binding_connectionsLayout = LayoutConnectionsTabBinding.bind(connectionsLayout);

      // The drawer is not looked up by ID: the root itself fills this field, and the cast throws
      // ClassCastException for any other root type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.pb_waiting;
      LinearProgressIndicator pbWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pbWaiting == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_group;
      TabLayout tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, binding_connectionsLayout,
          drawerLayout, mainContent, pbWaiting, recyclerView, tabGroup, toolbar);
    }
    // Only a break reaches here; the ID is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the include_dashboard_bottom_nav layout, a root LinearLayout holding four entries (home,
 * routing, servers, settings), each with an item container, an icon and a label. inflate builds
 * the tree and defers to bind, which resolves the twelve child views in a fixed order and stores
 * them, together with the root, in final fields. The first lookup that fails ends binding with a
 * NullPointerException naming that id, so a holder is never built with a missing view.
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

/**
 * Instances exist only through bind, since the constructor is private, so each field refers to a
 * view already checked to be present.
 */
public final class IncludeDashboardBottomNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root by cast instead of a child lookup.
   */
  @NonNull
  public final LinearLayout dashboardBottomNav;

  @NonNull
  public final ImageView navHomeIcon;

  @NonNull
  public final LinearLayout navHomeItem;

  @NonNull
  public final TextView navHomeLabel;

  @NonNull
  public final ImageView navRoutingIcon;

  @NonNull
  public final LinearLayout navRoutingItem;

  @NonNull
  public final TextView navRoutingLabel;

  @NonNull
  public final ImageView navServersIcon;

  @NonNull
  public final LinearLayout navServersItem;

  @NonNull
  public final TextView navServersLabel;

  @NonNull
  public final ImageView navSettingsIcon;

  @NonNull
  public final LinearLayout navSettingsItem;

  @NonNull
  public final TextView navSettingsLabel;

  private IncludeDashboardBottomNavBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dashboardBottomNav, @NonNull ImageView navHomeIcon,
      @NonNull LinearLayout navHomeItem, @NonNull TextView navHomeLabel,
      @NonNull ImageView navRoutingIcon, @NonNull LinearLayout navRoutingItem,
      @NonNull TextView navRoutingLabel, @NonNull ImageView navServersIcon,
      @NonNull LinearLayout navServersItem, @NonNull TextView navServersLabel,
      @NonNull ImageView navSettingsIcon, @NonNull LinearLayout navSettingsItem,
      @NonNull TextView navSettingsLabel) {
    this.rootView = rootView;
    this.dashboardBottomNav = dashboardBottomNav;
    this.navHomeIcon = navHomeIcon;
    this.navHomeItem = navHomeItem;
    this.navHomeLabel = navHomeLabel;
    this.navRoutingIcon = navRoutingIcon;
    this.navRoutingItem = navRoutingItem;
    this.navRoutingLabel = navRoutingLabel;
    this.navServersIcon = navServersIcon;
    this.navServersItem = navServersItem;
    this.navServersLabel = navServersLabel;
    this.navSettingsIcon = navSettingsIcon;
    this.navSettingsItem = navSettingsItem;
    this.navSettingsLabel = navSettingsLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDashboardBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not turned into params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDashboardBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always passed as false here and attaching is done below. A true flag with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_dashboard_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDashboardBottomNavBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // findChildViewById only looks at descendants, so the root itself cannot be found by id. It
      // is reused by cast instead, which throws ClassCastException for a root that is not a
      // LinearLayout.
      LinearLayout dashboardBottomNav = (LinearLayout) rootView;

      // Each lookup first stores its id, so when one fails the break carries exactly that id. For
      // example, if navHomeIcon and navHomeItem are found but nav_home_label is absent, the error
      // names nav_home_label and the remaining nine views are never searched.
      id = R.id.nav_home_icon;
      ImageView navHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (navHomeIcon == null) {
        break missingId;
      }

      id = R.id.nav_home_item;
      LinearLayout navHomeItem = ViewBindings.findChildViewById(rootView, id);
      if (navHomeItem == null) {
        break missingId;
      }

      id = R.id.nav_home_label;
      TextView navHomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (navHomeLabel == null) {
        break missingId;
      }

      id = R.id.nav_routing_icon;
      ImageView navRoutingIcon = ViewBindings.findChildViewById(rootView, id);
      if (navRoutingIcon == null) {
        break missingId;
      }

      id = R.id.nav_routing_item;
      LinearLayout navRoutingItem = ViewBindings.findChildViewById(rootView, id);
      if (navRoutingItem == null) {
        break missingId;
      }

      id = R.id.nav_routing_label;
      TextView navRoutingLabel = ViewBindings.findChildViewById(rootView, id);
      if (navRoutingLabel == null) {
        break missingId;
      }

      id = R.id.nav_servers_icon;
      ImageView navServersIcon = ViewBindings.findChildViewById(rootView, id);
      if (navServersIcon == null) {
        break missingId;
      }

      id = R.id.nav_servers_item;
      LinearLayout navServersItem = ViewBindings.findChildViewById(rootView, id);
      if (navServersItem == null) {
        break missingId;
      }

      id = R.id.nav_servers_label;
      TextView navServersLabel = ViewBindings.findChildViewById(rootView, id);
      if (navServersLabel == null) {
        break missingId;
      }

      id = R.id.nav_settings_icon;
      ImageView navSettingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (navSettingsIcon == null) {
        break missingId;
      }

      id = R.id.nav_settings_item;
      LinearLayout navSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (navSettingsItem == null) {
        break missingId;
      }

      id = R.id.nav_settings_label;
      TextView navSettingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (navSettingsLabel == null) {
        break missingId;
      }

      // rootView and dashboardBottomNav are passed as the same LinearLayout, so getRoot() and
      // dashboardBottomNav return one object.
      return new IncludeDashboardBottomNavBinding((LinearLayout) rootView, dashboardBottomNav,
          navHomeIcon, navHomeItem, navHomeLabel, navRoutingIcon, navRoutingItem, navRoutingLabel,
          navServersIcon, navServersItem, navServersLabel, navSettingsIcon, navSettingsItem,
          navSettingsLabel);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

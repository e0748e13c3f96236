/*
 * Binds the views of the layout_connections_tab layout to typed, final fields, so callers reach
 * each view through a field instead of calling findViewById. Control runs inflate, then bind, then
 * the private constructor. bind looks up every required id under the root in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that resource.
 * When every lookup succeeds, the constructor stores the views once. After that an instance only
 * hands out the same references, and getRoot returns the outer LinearLayout.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

/**
 * Instances come only from bind, because the constructor is private. Any instance that exists
 * therefore holds a non-null, correctly typed reference for every field, and no field can be
 * reassigned afterwards.
 */
public final class LayoutConnectionsTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnHeaderSupportUrl;

  @NonNull
  public final ImageButton btnImportConfig;

  @NonNull
  public final ImageButton btnBravoriaRefresh;

  /**
   * Declared as FrameLayout, not as a button class, so the layout must put a FrameLayout or a
   * subclass at this id. Because findChildViewById is generic, a view of another class fails with
   * ClassCastException at the assignment in bind, not inside the library.
   */
  @NonNull
  public final FrameLayout btnProfilePage;

  @NonNull
  public final ImageButton btnRefreshSubscription;

  @NonNull
  public final ImageButton btnSelectedConfigVariant;

  @NonNull
  public final ImageButton connectionsFab;

  @NonNull
  public final LinearLayout dashboardBottomNav;

  @NonNull
  public final LinearLayout dashboardEdgePanel;

  @NonNull
  public final LinearLayout dashboardHeaderContent;

  /**
   * The androidx NestedScrollView, not the framework ScrollView. If the layout declares a plain
   * ScrollView at this id, bind fails at the typed assignment.
   */
  @NonNull
  public final NestedScrollView dashboardHomeScroll;

  @NonNull
  public final FrameLayout dashboardSecondaryContainer;

  /**
   * Typed as ImageButton, so the layout element at this id must be an ImageButton or a subclass,
   * whatever the field's prefix suggests.
   */
  @NonNull
  public final ImageButton ivBravoriaExpand;

  @NonNull
  public final ImageView ivSelectedConfigLeadingIcon;

  @NonNull
  public final LinearLayout layoutBravoriaServerGroupsCard;

  /**
   * The framework android.widget.GridLayout from the imports, not an androidx grid. Code that adds
   * child views here gets that class's row and column behaviour.
   */
  @NonNull
  public final GridLayout layoutBravoriaServerGroupsChips;

  @NonNull
  public final LinearLayout layoutBravoriaSubscriptionCard;

  @NonNull
  public final LinearLayout layoutBravoriaSubscriptionContent;

  @NonNull
  public final LinearLayout layoutSelectedConfig;

  @NonNull
  public final LinearLayout layoutTest;

  /**
   * Four navigation entries follow, each as an item, icon and label triple. All twelve views are
   * looked up separately by their own ids, so a layout that drops the icon or label of one entry
   * makes bind fail even if its item container is still present.
   */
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

  /**
   * Typed only as View, so any view class at this id satisfies bind. Callers can use only the View
   * API on it unless they cast.
   */
  @NonNull
  public final View statusDivider;

  @NonNull
  public final TextView tvConnectionSpeed;

  @NonNull
  public final TextView tvConnectionTime;

  @NonNull
  public final TextView tvConnectionTimeTitle;

  @NonNull
  public final TextView tvBravoriaAutorenewValue;

  @NonNull
  public final TextView tvBravoriaExpiryValue;

  @NonNull
  public final TextView tvBravoriaNoteValue;

  @NonNull
  public final TextView tvBravoriaServerGroupsStatus;

  @NonNull
  public final TextView tvBravoriaServerValue;

  @NonNull
  public final TextView tvBravoriaTariffValue;

  @NonNull
  public final TextView tvPowerHint;

  @NonNull
  public final TextView tvProtectionStatus;

  @NonNull
  public final TextView tvProtocolValue;

  @NonNull
  public final TextView tvSelectedConfigDetails;

  @NonNull
  public final TextView tvSelectedConfigName;

  @NonNull
  public final TextView tvSubscriptionDaysLeft;

  @NonNull
  public final TextView tvTestState;

  @NonNull
  public final View viewSelectedConfigLeadingBg;

  /**
   * The three waveView fields are plain Views for the same reason: bind checks only that each id
   * exists, not what class it has.
   */
  @NonNull
  public final View waveView1;

  @NonNull
  public final View waveView2;

  @NonNull
  public final View waveView3;

  /**
   * Callers never pass arguments here directly; bind supplies views it has already found and
   * null-checked. Many parameters share a type, most of them TextView, so swapping two in the call
   * at the end of bind still compiles but wires each field to the wrong view. Argument order must
   * match this parameter list exactly.
   */
  private LayoutConnectionsTabBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnHeaderSupportUrl, @NonNull ImageButton btnImportConfig,
      @NonNull ImageButton btnBravoriaRefresh, @NonNull FrameLayout btnProfilePage,
      @NonNull ImageButton btnRefreshSubscription, @NonNull ImageButton btnSelectedConfigVariant,
      @NonNull ImageButton connectionsFab, @NonNull LinearLayout dashboardBottomNav,
      @NonNull LinearLayout dashboardEdgePanel, @NonNull LinearLayout dashboardHeaderContent,
      @NonNull NestedScrollView dashboardHomeScroll,
      @NonNull FrameLayout dashboardSecondaryContainer, @NonNull ImageButton ivBravoriaExpand,
      @NonNull ImageView ivSelectedConfigLeadingIcon,
      @NonNull LinearLayout layoutBravoriaServerGroupsCard,
      @NonNull GridLayout layoutBravoriaServerGroupsChips,
      @NonNull LinearLayout layoutBravoriaSubscriptionCard,
      @NonNull LinearLayout layoutBravoriaSubscriptionContent,
      @NonNull LinearLayout layoutSelectedConfig, @NonNull LinearLayout layoutTest,
      @NonNull ImageView navHomeIcon, @NonNull LinearLayout navHomeItem,
      @NonNull TextView navHomeLabel, @NonNull ImageView navRoutingIcon,
      @NonNull LinearLayout navRoutingItem, @NonNull TextView navRoutingLabel,
      @NonNull ImageView navServersIcon, @NonNull LinearLayout navServersItem,
      @NonNull TextView navServersLabel, @NonNull ImageView navSettingsIcon,
      @NonNull LinearLayout navSettingsItem, @NonNull TextView navSettingsLabel,
      @NonNull View statusDivider, @NonNull TextView tvConnectionSpeed,
      @NonNull TextView tvConnectionTime, @NonNull TextView tvConnectionTimeTitle,
      @NonNull TextView tvBravoriaAutorenewValue, @NonNull TextView tvBravoriaExpiryValue,
      @NonNull TextView tvBravoriaNoteValue, @NonNull TextView tvBravoriaServerGroupsStatus,
      @NonNull TextView tvBravoriaServerValue, @NonNull TextView tvBravoriaTariffValue,
      @NonNull TextView tvPowerHint, @NonNull TextView tvProtectionStatus,
      @NonNull TextView tvProtocolValue, @NonNull TextView tvSelectedConfigDetails,
      @NonNull TextView tvSelectedConfigName, @NonNull TextView tvSubscriptionDaysLeft,
      @NonNull TextView tvTestState, @NonNull View viewSelectedConfigLeadingBg,
      @NonNull View waveView1, @NonNull View waveView2, @NonNull View waveView3) {
    // No null checks are needed in this constructor, because bind has already thrown for any
    // missing view before it gets here.
    this.rootView = rootView;
    this.btnHeaderSupportUrl = btnHeaderSupportUrl;
    this.btnImportConfig = btnImportConfig;
    this.btnBravoriaRefresh = btnBravoriaRefresh;
    this.btnProfilePage = btnProfilePage;
    this.btnRefreshSubscription = btnRefreshSubscription;
    this.btnSelectedConfigVariant = btnSelectedConfigVariant;
    this.connectionsFab = connectionsFab;
    this.dashboardBottomNav = dashboardBottomNav;
    this.dashboardEdgePanel = dashboardEdgePanel;
    this.dashboardHeaderContent = dashboardHeaderContent;
    this.dashboardHomeScroll = dashboardHomeScroll;
    this.dashboardSecondaryContainer = dashboardSecondaryContainer;
    this.ivBravoriaExpand = ivBravoriaExpand;
    this.ivSelectedConfigLeadingIcon = ivSelectedConfigLeadingIcon;
    this.layoutBravoriaServerGroupsCard = layoutBravoriaServerGroupsCard;
    this.layoutBravoriaServerGroupsChips = layoutBravoriaServerGroupsChips;
    this.layoutBravoriaSubscriptionCard = layoutBravoriaSubscriptionCard;
    this.layoutBravoriaSubscriptionContent = layoutBravoriaSubscriptionContent;
    this.layoutSelectedConfig = layoutSelectedConfig;
    this.layoutTest = layoutTest;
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
    this.statusDivider = statusDivider;
    this.tvConnectionSpeed = tvConnectionSpeed;
    this.tvConnectionTime = tvConnectionTime;
    this.tvConnectionTimeTitle = tvConnectionTimeTitle;
    this.tvBravoriaAutorenewValue = tvBravoriaAutorenewValue;
    this.tvBravoriaExpiryValue = tvBravoriaExpiryValue;
    this.tvBravoriaNoteValue = tvBravoriaNoteValue;
    this.tvBravoriaServerGroupsStatus = tvBravoriaServerGroupsStatus;
    this.tvBravoriaServerValue = tvBravoriaServerValue;
    this.tvBravoriaTariffValue = tvBravoriaTariffValue;
    this.tvPowerHint = tvPowerHint;
    this.tvProtectionStatus = tvProtectionStatus;
    this.tvProtocolValue = tvProtocolValue;
    this.tvSelectedConfigDetails = tvSelectedConfigDetails;
    this.tvSelectedConfigName = tvSelectedConfigName;
    this.tvSubscriptionDaysLeft = tvSubscriptionDaysLeft;
    this.tvTestState = tvTestState;
    this.viewSelectedConfigLeadingBg = viewSelectedConfigLeadingBg;
    this.waveView1 = waveView1;
    this.waveView2 = waveView2;
    this.waveView3 = waveView3;
  }

  /**
   * Returns the same LinearLayout that was passed to bind, the outer view of the inflated layout.
   * This is the view to add to a hierarchy or hand to a host.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater has no parent to build layout params from, and the root
   * element's layout_ attributes are not applied. The returned root is left unattached.
   */
  @NonNull
  public static LayoutConnectionsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only to resolve the root's layout params. attachToParent
   * is always handed to the inflater as false, and any attaching is done afterwards with addView.
   * That way the view passed to bind is the inflated root itself and not the parent, which
   * LayoutInflater.inflate returns when it attaches.
   */
  @NonNull
  public static LayoutConnectionsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_connections_tab, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly. The view is attached before bind runs, so a missing id still throws after the root
    // has been added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same way on an attached or a detached root, because it searches only below
    // the root it receives.
    return bind(root);
  }

  /**
   * Expects the root view of this layout. A view whose descendants lack any one of the required
   * ids ends in NullPointerException, and a root that is not a LinearLayout ends in
   * ClassCastException at construction. No partly filled binding is ever returned.
   */
  @NonNull
  public static LayoutConnectionsTabBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed. That value is what the error message after the block reports.
    int id;
    // Every failed lookup breaks out of this block, and the only successful exit is the return
    // inside it. Code after the block therefore runs only on a miss. For example, if
    // tv_protocol_value is absent, every earlier lookup succeeds, id is set to
    // R.id.tv_protocol_value, its null check breaks, and the exception names that resource. Later
    // ids are never checked.
    missingId: {
      id = R.id.btn_header_support_url;
      // ViewBindings.findChildViewById searches the descendants of rootView and does not match
      // rootView itself. Each lookup returns the first matching view found, so when the layout
      // repeats an id, only that one view is bound.
      ImageButton btnHeaderSupportUrl = ViewBindings.findChildViewById(rootView, id);
      if (btnHeaderSupportUrl == null) {
        break missingId;
      }

      id = R.id.btn_import_config;
      ImageButton btnImportConfig = ViewBindings.findChildViewById(rootView, id);
      if (btnImportConfig == null) {
        break missingId;
      }

      id = R.id.btn_bravoria_refresh;
      ImageButton btnBravoriaRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnBravoriaRefresh == null) {
        break missingId;
      }

      id = R.id.btn_profile_page;
      FrameLayout btnProfilePage = ViewBindings.findChildViewById(rootView, id);
      if (btnProfilePage == null) {
        break missingId;
      }

      id = R.id.btn_refresh_subscription;
      ImageButton btnRefreshSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshSubscription == null) {
        break missingId;
      }

      id = R.id.btn_selected_config_variant;
      ImageButton btnSelectedConfigVariant = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectedConfigVariant == null) {
        break missingId;
      }

      // The id is written in camelCase in the resource, unlike most ids here. The field name still
      // matches it, and the lookup works the same way.
      id = R.id.connectionsFab;
      ImageButton connectionsFab = ViewBindings.findChildViewById(rootView, id);
      if (connectionsFab == null) {
        break missingId;
      }

      id = R.id.dashboard_bottom_nav;
      LinearLayout dashboardBottomNav = ViewBindings.findChildViewById(rootView, id);
      if (dashboardBottomNav == null) {
        break missingId;
      }

      id = R.id.dashboard_edge_panel;
      LinearLayout dashboardEdgePanel = ViewBindings.findChildViewById(rootView, id);
      if (dashboardEdgePanel == null) {
        break missingId;
      }

      id = R.id.dashboard_header_content;
      LinearLayout dashboardHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (dashboardHeaderContent == null) {
        break missingId;
      }

      // The assignment casts the found view to NestedScrollView. A lookup that finds a view of
      // another class fails here with ClassCastException, not with the missing-id error.
      id = R.id.dashboard_home_scroll;
      NestedScrollView dashboardHomeScroll = ViewBindings.findChildViewById(rootView, id);
      if (dashboardHomeScroll == null) {
        break missingId;
      }

      id = R.id.dashboard_secondary_container;
      FrameLayout dashboardSecondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSecondaryContainer == null) {
        break missingId;
      }

      id = R.id.iv_bravoria_expand;
      ImageButton ivBravoriaExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivBravoriaExpand == null) {
        break missingId;
      }

      id = R.id.iv_selected_config_leading_icon;
      ImageView ivSelectedConfigLeadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedConfigLeadingIcon == null) {
        break missingId;
      }

      id = R.id.layout_bravoria_server_groups_card;
      LinearLayout layoutBravoriaServerGroupsCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutBravoriaServerGroupsCard == null) {
        break missingId;
      }

      // Cast to the framework GridLayout at this assignment, which matches the field's declared
      // type.
      id = R.id.layout_bravoria_server_groups_chips;
      GridLayout layoutBravoriaServerGroupsChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutBravoriaServerGroupsChips == null) {
        break missingId;
      }

      id = R.id.layout_bravoria_subscription_card;
      LinearLayout layoutBravoriaSubscriptionCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutBravoriaSubscriptionCard == null) {
        break missingId;
      }

      id = R.id.layout_bravoria_subscription_content;
      LinearLayout layoutBravoriaSubscriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBravoriaSubscriptionContent == null) {
        break missingId;
      }

      id = R.id.layout_selected_config;
      LinearLayout layoutSelectedConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedConfig == null) {
        break missingId;
      }

      id = R.id.layout_test;
      LinearLayout layoutTest = ViewBindings.findChildViewById(rootView, id);
      if (layoutTest == null) {
        break missingId;
      }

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

      // Only the presence of this id is checked, because the target type is View and any found
      // view fits.
      id = R.id.status_divider;
      View statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = R.id.tv_connection_speed;
      TextView tvConnectionSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionSpeed == null) {
        break missingId;
      }

      id = R.id.tv_connection_time;
      TextView tvConnectionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionTime == null) {
        break missingId;
      }

      id = R.id.tv_connection_time_title;
      TextView tvConnectionTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_bravoria_autorenew_value;
      TextView tvBravoriaAutorenewValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBravoriaAutorenewValue == null) {
        break missingId;
      }

      id = R.id.tv_bravoria_expiry_value;
      TextView tvBravoriaExpiryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBravoriaExpiryValue == null) {
        break missingId;
      }

      id = R.id.tv_bravoria_note_value;
      TextView tvBravoriaNoteValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBravoriaNoteValue == null) {
        break missingId;
      }

      id = R.id.tv_bravoria_server_groups_status;
      TextView tvBravoriaServerGroupsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBravoriaServerGroupsStatus == null) {
        break missingId;
      }

      id = R.id.tv_bravoria_server_value;
      TextView tvBravoriaServerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBravoriaServerValue == null) {
        break missingId;
      }

      id = R.id.tv_bravoria_tariff_value;
      TextView tvBravoriaTariffValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBravoriaTariffValue == null) {
        break missingId;
      }

      id = R.id.tv_power_hint;
      TextView tvPowerHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerHint == null) {
        break missingId;
      }

      id = R.id.tv_protection_status;
      TextView tvProtectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvProtectionStatus == null) {
        break missingId;
      }

      id = R.id.tv_protocol_value;
      TextView tvProtocolValue = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolValue == null) {
        break missingId;
      }

      id = R.id.tv_selected_config_details;
      TextView tvSelectedConfigDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedConfigDetails == null) {
        break missingId;
      }

      id = R.id.tv_selected_config_name;
      TextView tvSelectedConfigName = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedConfigName == null) {
        break missingId;
      }

      id = R.id.tv_subscription_days_left;
      TextView tvSubscriptionDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionDaysLeft == null) {
        break missingId;
      }

      id = R.id.tv_test_state;
      TextView tvTestState = ViewBindings.findChildViewById(rootView, id);
      if (tvTestState == null) {
        break missingId;
      }

      id = R.id.view_selected_config_leading_bg;
      View viewSelectedConfigLeadingBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedConfigLeadingBg == null) {
        break missingId;
      }

      // The last three lookups are plain Views as well. Like every lookup before them, a miss
      // still breaks to the missing-id error.
      id = R.id.waveView1;
      View waveView1 = ViewBindings.findChildViewById(rootView, id);
      if (waveView1 == null) {
        break missingId;
      }

      id = R.id.waveView2;
      View waveView2 = ViewBindings.findChildViewById(rootView, id);
      if (waveView2 == null) {
        break missingId;
      }

      id = R.id.waveView3;
      View waveView3 = ViewBindings.findChildViewById(rootView, id);
      if (waveView3 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a non-null view. The cast requires the
      // layout's outermost element to be a LinearLayout, and the argument order must match the
      // constructor's parameter order.
      return new LayoutConnectionsTabBinding((LinearLayout) rootView, btnHeaderSupportUrl,
          btnImportConfig, btnBravoriaRefresh, btnProfilePage, btnRefreshSubscription,
          btnSelectedConfigVariant, connectionsFab, dashboardBottomNav, dashboardEdgePanel,
          dashboardHeaderContent, dashboardHomeScroll, dashboardSecondaryContainer, ivBravoriaExpand,
          ivSelectedConfigLeadingIcon, layoutBravoriaServerGroupsCard,
          layoutBravoriaServerGroupsChips, layoutBravoriaSubscriptionCard,
          layoutBravoriaSubscriptionContent, layoutSelectedConfig, layoutTest, navHomeIcon, navHomeItem,
          navHomeLabel, navRoutingIcon, navRoutingItem, navRoutingLabel, navServersIcon,
          navServersItem, navServersLabel, navSettingsIcon, navSettingsItem, navSettingsLabel,
          statusDivider, tvConnectionSpeed, tvConnectionTime, tvConnectionTimeTitle,
          tvBravoriaAutorenewValue, tvBravoriaExpiryValue, tvBravoriaNoteValue,
          tvBravoriaServerGroupsStatus, tvBravoriaServerValue, tvBravoriaTariffValue, tvPowerHint,
          tvProtectionStatus, tvProtocolValue, tvSelectedConfigDetails, tvSelectedConfigName,
          tvSubscriptionDaysLeft, tvTestState, viewSelectedConfigLeadingBg, waveView1, waveView2,
          waveView3);
    }
    // getResourceName turns the failing numeric id into its full resource name, in the
    // package:type/entry form, so the message points to the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked, so callers of bind or inflate are not forced to catch it. A layout missing
    // any required view is treated as a fatal mismatch, not as a binding with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the dashboard_routing_overview layout and binds fifteen views inside its ScrollView
 * root: two Buttons, a SwitchCompat, six EditTexts, three LinearLayouts, a RecyclerView, a Spinner
 * and a TextView. Instances come only from bind, reached directly or through either inflate
 * overload. bind checks the IDs in the same order the fields are declared. It throws a
 * NullPointerException naming the first absent ID, so when several are missing only the earliest
 * is reported. The IDs mix camel-case and underscore names, and each lookup uses exactly the R.id
 * constant shown.
 */
package bravoria.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class DashboardRoutingOverviewBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it with the type ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnDeleteRule;

  @NonNull
  public final Button btnSaveRule;

  @NonNull
  public final SwitchCompat chkLocked;

  @NonNull
  public final EditText etDomain;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etNetwork;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etProtocol;

  @NonNull
  public final EditText etRemarks;

  /**
   * These three LinearLayout fields are bound like any other view. bind only requires that they
   * exist under the root, not that they are visible.
   */
  @NonNull
  public final LinearLayout layoutDomainStrategy;

  @NonNull
  public final LinearLayout layoutLocked;

  @NonNull
  public final LinearLayout layoutRuleEditor;

  /**
   * recycler_view is also an ID in the activity_sub_setting binding. Each binding searches only
   * the tree under the rootView it is given, so the shared name does not mix them up.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spOutboundTag;

  @NonNull
  public final TextView tvDomainStrategySummary;

  /**
   * Takes sixteen parameters. Several share a type, for example the six EditTexts, so a swapped
   * argument in bind's final call would still compile and silently bind a field to the wrong view.
   */
  private DashboardRoutingOverviewBinding(@NonNull ScrollView rootView,
      @NonNull Button btnDeleteRule, @NonNull Button btnSaveRule, @NonNull SwitchCompat chkLocked,
      @NonNull EditText etDomain, @NonNull EditText etIp, @NonNull EditText etNetwork,
      @NonNull EditText etPort, @NonNull EditText etProtocol, @NonNull EditText etRemarks,
      @NonNull LinearLayout layoutDomainStrategy, @NonNull LinearLayout layoutLocked,
      @NonNull LinearLayout layoutRuleEditor, @NonNull RecyclerView recyclerView,
      @NonNull Spinner spOutboundTag, @NonNull TextView tvDomainStrategySummary) {
    this.rootView = rootView;
    this.btnDeleteRule = btnDeleteRule;
    this.btnSaveRule = btnSaveRule;
    this.chkLocked = chkLocked;
    this.etDomain = etDomain;
    this.etIp = etIp;
    this.etNetwork = etNetwork;
    this.etPort = etPort;
    this.etProtocol = etProtocol;
    this.etRemarks = etRemarks;
    this.layoutDomainStrategy = layoutDomainStrategy;
    this.layoutLocked = layoutLocked;
    this.layoutRuleEditor = layoutRuleEditor;
    this.recyclerView = recyclerView;
    this.spOutboundTag = spOutboundTag;
    this.tvDomainStrategySummary = tvDomainStrategySummary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardRoutingOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach gives a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardRoutingOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching is done by addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dashboard_routing_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static DashboardRoutingOverviewBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each step stores the ID in id first and then searches, so the failing step's ID survives
      // the break.
      id = R.id.btnDeleteRule;
      Button btnDeleteRule = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRule == null) {
        break missingId;
      }

      id = R.id.btnSaveRule;
      Button btnSaveRule = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveRule == null) {
        break missingId;
      }

      id = R.id.chkLocked;
      SwitchCompat chkLocked = ViewBindings.findChildViewById(rootView, id);
      if (chkLocked == null) {
        break missingId;
      }

      id = R.id.etDomain;
      EditText etDomain = ViewBindings.findChildViewById(rootView, id);
      if (etDomain == null) {
        break missingId;
      }

      id = R.id.etIp;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.etNetwork;
      EditText etNetwork = ViewBindings.findChildViewById(rootView, id);
      if (etNetwork == null) {
        break missingId;
      }

      id = R.id.etPort;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.etProtocol;
      EditText etProtocol = ViewBindings.findChildViewById(rootView, id);
      if (etProtocol == null) {
        break missingId;
      }

      id = R.id.etRemarks;
      EditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.layout_domain_strategy;
      LinearLayout layoutDomainStrategy = ViewBindings.findChildViewById(rootView, id);
      if (layoutDomainStrategy == null) {
        break missingId;
      }

      id = R.id.layout_locked;
      LinearLayout layoutLocked = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocked == null) {
        break missingId;
      }

      id = R.id.layout_rule_editor;
      LinearLayout layoutRuleEditor = ViewBindings.findChildViewById(rootView, id);
      if (layoutRuleEditor == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.spOutboundTag;
      Spinner spOutboundTag = ViewBindings.findChildViewById(rootView, id);
      if (spOutboundTag == null) {
        break missingId;
      }

      id = R.id.tv_domain_strategy_summary;
      TextView tvDomainStrategySummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainStrategySummary == null) {
        break missingId;
      }

      // The lookups never check the root's own type, so a root that is not a ScrollView throws
      // ClassCastException only here, after all fifteen views were found.
      return new DashboardRoutingOverviewBinding((ScrollView) rootView, btnDeleteRule, btnSaveRule,
          chkLocked, etDomain, etIp, etNetwork, etPort, etProtocol, etRemarks,
          layoutDomainStrategy, layoutLocked, layoutRuleEditor, recyclerView, spOutboundTag,
          tvDomainStrategySummary);
    }
    // For example, if etPort is missing, the lookups from btnDeleteRule through etNetwork succeed,
    // id holds R.id.etPort, and the exception message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

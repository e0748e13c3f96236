/*
 * Binds the view tree of R.layout.activity_settings_core_custom to typed references: a ScrollView
 * root, two SwitchCompat widgets, nine LinearLayout rows and seven TextViews. Both inflate
 * overloads end in bind, which looks up all eighteen views by ID under the root and only then
 * calls the private constructor, so an existing instance has no null field. If any ID is absent,
 * bind throws a NullPointerException naming it instead of returning a partial object. Callers
 * reach the views through the public final fields and take the root from getRoot.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bravoria.R;

public final class ActivitySettingsCoreCustomBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView because bind casts the layout root to that type; getRoot
   * is its only accessor.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The two SwitchCompat fields are final, so callers can change their state and listeners but
   * cannot swap the widget the binding points at.
   */
  @NonNull
  public final SwitchCompat checkboxAllowInsecure;

  @NonNull
  public final SwitchCompat checkboxProxySharingEnabled;

  /**
   * The nine LinearLayout fields are found by ID anywhere under the root; bind checks only that
   * each exists and that its type fits, not how the rows nest with the switches or TextViews.
   */
  @NonNull
  public final LinearLayout prefAllowInsecure;

  @NonNull
  public final LinearLayout prefCoreLoglevel;

  @NonNull
  public final LinearLayout prefDnsHosts;

  @NonNull
  public final LinearLayout prefDomesticDns;

  @NonNull
  public final LinearLayout prefIntelligentSelectionMethod;

  @NonNull
  public final LinearLayout prefOutboundDomainResolveMethod;

  @NonNull
  public final LinearLayout prefProxySharingEnabled;

  @NonNull
  public final LinearLayout prefRemoteDns;

  @NonNull
  public final LinearLayout prefSocksPort;

  /**
   * The seven TextView fields are looked up the same way; a view with a matching ID but another
   * type fails at the assignment in bind rather than here.
   */
  @NonNull
  public final TextView tvCoreLoglevelValue;

  @NonNull
  public final TextView tvDnsHostsValue;

  @NonNull
  public final TextView tvDomesticDnsValue;

  @NonNull
  public final TextView tvIntelligentSelectionMethodValue;

  @NonNull
  public final TextView tvOutboundDomainResolveMethodValue;

  @NonNull
  public final TextView tvRemoteDnsValue;

  @NonNull
  public final TextView tvSocksPortValue;

  private ActivitySettingsCoreCustomBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat checkboxAllowInsecure,
      @NonNull SwitchCompat checkboxProxySharingEnabled,
      @NonNull LinearLayout prefAllowInsecure, @NonNull LinearLayout prefCoreLoglevel,
      @NonNull LinearLayout prefDnsHosts, @NonNull LinearLayout prefDomesticDns,
      @NonNull LinearLayout prefIntelligentSelectionMethod,
      @NonNull LinearLayout prefOutboundDomainResolveMethod,
      @NonNull LinearLayout prefProxySharingEnabled, @NonNull LinearLayout prefRemoteDns,
      @NonNull LinearLayout prefSocksPort, @NonNull TextView tvCoreLoglevelValue,
      @NonNull TextView tvDnsHostsValue, @NonNull TextView tvDomesticDnsValue,
      @NonNull TextView tvIntelligentSelectionMethodValue,
      @NonNull TextView tvOutboundDomainResolveMethodValue, @NonNull TextView tvRemoteDnsValue,
      @NonNull TextView tvSocksPortValue) {
    this.rootView = rootView;
    this.checkboxAllowInsecure = checkboxAllowInsecure;
    this.checkboxProxySharingEnabled = checkboxProxySharingEnabled;
    this.prefAllowInsecure = prefAllowInsecure;
    this.prefCoreLoglevel = prefCoreLoglevel;
    this.prefDnsHosts = prefDnsHosts;
    this.prefDomesticDns = prefDomesticDns;
    this.prefIntelligentSelectionMethod = prefIntelligentSelectionMethod;
    this.prefOutboundDomainResolveMethod = prefOutboundDomainResolveMethod;
    this.prefProxySharingEnabled = prefProxySharingEnabled;
    this.prefRemoteDns = prefRemoteDns;
    this.prefSocksPort = prefSocksPort;
    this.tvCoreLoglevelValue = tvCoreLoglevelValue;
    this.tvDnsHostsValue = tvDnsHostsValue;
    this.tvDomesticDnsValue = tvDomesticDnsValue;
    this.tvIntelligentSelectionMethodValue = tvIntelligentSelectionMethodValue;
    this.tvOutboundDomainResolveMethodValue = tvOutboundDomainResolveMethodValue;
    this.tvRemoteDnsValue = tvRemoteDnsValue;
    this.tvSocksPortValue = tvSocksPortValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the same ScrollView on every call; it is the view that inflate either attached to
    // the parent or left detached.
    return rootView;
  }

  @NonNull
  public static ActivitySettingsCoreCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere;
    // the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsCoreCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attachToRoot
    // is false because LayoutInflater would otherwise return the parent, and bind must receive the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_settings_core_custom, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw here, after the root may already have been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsCoreCustomBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // A break jumps past the return to the code after the block, and id still holds the ID of the
    // lookup that just failed; a normal pass never leaves the block because it ends in return.
    missingId: {
      // Lookups run in field order: switches, then rows, then value TextViews. For example, if the
      // first four are found and pref_dns_hosts is not, id is R.id.pref_dns_hosts when the break
      // fires and no later ID is tried.
      id = R.id.checkbox_allow_insecure;
      SwitchCompat checkboxAllowInsecure = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAllowInsecure == null) {
        break missingId;
      }

      id = R.id.checkbox_proxy_sharing_enabled;
      SwitchCompat checkboxProxySharingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (checkboxProxySharingEnabled == null) {
        break missingId;
      }

      id = R.id.pref_allow_insecure;
      LinearLayout prefAllowInsecure = ViewBindings.findChildViewById(rootView, id);
      if (prefAllowInsecure == null) {
        break missingId;
      }

      id = R.id.pref_core_loglevel;
      LinearLayout prefCoreLoglevel = ViewBindings.findChildViewById(rootView, id);
      if (prefCoreLoglevel == null) {
        break missingId;
      }

      id = R.id.pref_dns_hosts;
      LinearLayout prefDnsHosts = ViewBindings.findChildViewById(rootView, id);
      if (prefDnsHosts == null) {
        break missingId;
      }

      id = R.id.pref_domestic_dns;
      LinearLayout prefDomesticDns = ViewBindings.findChildViewById(rootView, id);
      if (prefDomesticDns == null) {
        break missingId;
      }

      id = R.id.pref_intelligent_selection_method;
      LinearLayout prefIntelligentSelectionMethod = ViewBindings.findChildViewById(rootView, id);
      if (prefIntelligentSelectionMethod == null) {
        break missingId;
      }

      id = R.id.pref_outbound_domain_resolve_method;
      LinearLayout prefOutboundDomainResolveMethod = ViewBindings.findChildViewById(rootView, id);
      if (prefOutboundDomainResolveMethod == null) {
        break missingId;
      }

      id = R.id.pref_proxy_sharing_enabled;
      LinearLayout prefProxySharingEnabled = ViewBindings.findChildViewById(rootView, id);
      if (prefProxySharingEnabled == null) {
        break missingId;
      }

      id = R.id.pref_remote_dns;
      LinearLayout prefRemoteDns = ViewBindings.findChildViewById(rootView, id);
      if (prefRemoteDns == null) {
        break missingId;
      }

      id = R.id.pref_socks_port;
      LinearLayout prefSocksPort = ViewBindings.findChildViewById(rootView, id);
      if (prefSocksPort == null) {
        break missingId;
      }

      id = R.id.tv_core_loglevel_value;
      TextView tvCoreLoglevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCoreLoglevelValue == null) {
        break missingId;
      }

      id = R.id.tv_dns_hosts_value;
      TextView tvDnsHostsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDnsHostsValue == null) {
        break missingId;
      }

      id = R.id.tv_domestic_dns_value;
      TextView tvDomesticDnsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDomesticDnsValue == null) {
        break missingId;
      }

      id = R.id.tv_intelligent_selection_method_value;
      TextView tvIntelligentSelectionMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntelligentSelectionMethodValue == null) {
        break missingId;
      }

      id = R.id.tv_outbound_domain_resolve_method_value;
      TextView tvOutboundDomainResolveMethodValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOutboundDomainResolveMethodValue == null) {
        break missingId;
      }

      id = R.id.tv_remote_dns_value;
      TextView tvRemoteDnsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteDnsValue == null) {
        break missingId;
      }

      id = R.id.tv_socks_port_value;
      TextView tvSocksPortValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSocksPortValue == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new ActivitySettingsCoreCustomBinding((ScrollView) rootView, checkboxAllowInsecure,
          checkboxProxySharingEnabled, prefAllowInsecure, prefCoreLoglevel, prefDnsHosts,
          prefDomesticDns, prefIntelligentSelectionMethod, prefOutboundDomainResolveMethod,
          prefProxySharingEnabled, prefRemoteDns, prefSocksPort, tvCoreLoglevelValue,
          tvDnsHostsValue, tvDomesticDnsValue, tvIntelligentSelectionMethodValue,
          tvOutboundDomainResolveMethodValue, tvRemoteDnsValue, tvSocksPortValue);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the trace
    // above yields a message ending in id/pref_dns_hosts.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here stops a caller from holding a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

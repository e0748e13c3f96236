/*
 * Binds the views of the activity_settings_vpn_custom layout to typed fields, so callers reach
 * each control without their own id lookups. Either inflate overload builds the view tree and
 * passes it to bind, or a caller hands an existing tree to bind directly. bind resolves
 * twenty-four child ids, six switches, twelve LinearLayout rows and six TextViews, in a fixed
 * order. It builds an instance only when every lookup succeeds; otherwise it throws, naming the
 * first id it could not find. The instance keeps final references that never change after
 * construction.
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

/**
 * The constructor is private, so bind is the only way to get an instance, and each field below is
 * backed by a successful lookup.
 */
public final class ActivitySettingsVpnCustomBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the given root to that type; getRoot returns it for
   * placing the whole tree.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The six switches are declared in alphabetical order of their ids, and bind and the constructor
   * use that same order.
   */
  @NonNull
  public final SwitchCompat checkboxAppendHttpProxy;

  @NonNull
  public final SwitchCompat checkboxFakeDnsEnabled;

  @NonNull
  public final SwitchCompat checkboxLocalDnsEnabled;

  @NonNull
  public final SwitchCompat checkboxPerAppProxy;

  @NonNull
  public final SwitchCompat checkboxPreferIpv6;

  @NonNull
  public final SwitchCompat checkboxUseHevTunnel;

  /**
   * Twelve LinearLayout rows follow, also in alphabetical id order.
   */
  @NonNull
  public final LinearLayout prefAppendHttpProxy;

  @NonNull
  public final LinearLayout prefFakeDnsEnabled;

  @NonNull
  public final LinearLayout prefHevTunnelLoglevel;

  @NonNull
  public final LinearLayout prefHevTunnelRwTimeout;

  @NonNull
  public final LinearLayout prefLocalDnsEnabled;

  @NonNull
  public final LinearLayout prefLocalDnsPort;

  @NonNull
  public final LinearLayout prefPerAppProxy;

  @NonNull
  public final LinearLayout prefPreferIpv6;

  @NonNull
  public final LinearLayout prefUseHevTunnel;

  @NonNull
  public final LinearLayout prefVpnBypassLan;

  @NonNull
  public final LinearLayout prefVpnDns;

  /**
   * This row's id is pref_vpn_interface_address_config_index, while the matching value text below
   * is tv_vpn_interface_address_value, so a rename in the layout must update both names here and
   * in bind.
   */
  @NonNull
  public final LinearLayout prefVpnInterfaceAddressConfigIndex;

  /**
   * Six TextViews close the list, each found in bind by its tv_ id.
   */
  @NonNull
  public final TextView tvHevTunnelLoglevelValue;

  @NonNull
  public final TextView tvHevTunnelRwTimeoutValue;

  @NonNull
  public final TextView tvLocalDnsPortValue;

  @NonNull
  public final TextView tvVpnBypassLanValue;

  @NonNull
  public final TextView tvVpnDnsValue;

  @NonNull
  public final TextView tvVpnInterfaceAddressValue;

  /**
   * Arguments come in the order bind finds them: switches, then rows, then text views. Many share
   * a type, so two swapped arguments would still compile and would bind a field to the wrong view.
   */
  private ActivitySettingsVpnCustomBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat checkboxAppendHttpProxy,
      @NonNull SwitchCompat checkboxFakeDnsEnabled,
      @NonNull SwitchCompat checkboxLocalDnsEnabled, @NonNull SwitchCompat checkboxPerAppProxy,
      @NonNull SwitchCompat checkboxPreferIpv6, @NonNull SwitchCompat checkboxUseHevTunnel,
      @NonNull LinearLayout prefAppendHttpProxy, @NonNull LinearLayout prefFakeDnsEnabled,
      @NonNull LinearLayout prefHevTunnelLoglevel, @NonNull LinearLayout prefHevTunnelRwTimeout,
      @NonNull LinearLayout prefLocalDnsEnabled, @NonNull LinearLayout prefLocalDnsPort,
      @NonNull LinearLayout prefPerAppProxy, @NonNull LinearLayout prefPreferIpv6,
      @NonNull LinearLayout prefUseHevTunnel, @NonNull LinearLayout prefVpnBypassLan,
      @NonNull LinearLayout prefVpnDns, @NonNull LinearLayout prefVpnInterfaceAddressConfigIndex,
      @NonNull TextView tvHevTunnelLoglevelValue, @NonNull TextView tvHevTunnelRwTimeoutValue,
      @NonNull TextView tvLocalDnsPortValue, @NonNull TextView tvVpnBypassLanValue,
      @NonNull TextView tvVpnDnsValue, @NonNull TextView tvVpnInterfaceAddressValue) {
    this.rootView = rootView;
    this.checkboxAppendHttpProxy = checkboxAppendHttpProxy;
    this.checkboxFakeDnsEnabled = checkboxFakeDnsEnabled;
    this.checkboxLocalDnsEnabled = checkboxLocalDnsEnabled;
    this.checkboxPerAppProxy = checkboxPerAppProxy;
    this.checkboxPreferIpv6 = checkboxPreferIpv6;
    this.checkboxUseHevTunnel = checkboxUseHevTunnel;
    this.prefAppendHttpProxy = prefAppendHttpProxy;
    this.prefFakeDnsEnabled = prefFakeDnsEnabled;
    this.prefHevTunnelLoglevel = prefHevTunnelLoglevel;
    this.prefHevTunnelRwTimeout = prefHevTunnelRwTimeout;
    this.prefLocalDnsEnabled = prefLocalDnsEnabled;
    this.prefLocalDnsPort = prefLocalDnsPort;
    this.prefPerAppProxy = prefPerAppProxy;
    this.prefPreferIpv6 = prefPreferIpv6;
    this.prefUseHevTunnel = prefUseHevTunnel;
    this.prefVpnBypassLan = prefVpnBypassLan;
    this.prefVpnDns = prefVpnDns;
    this.prefVpnInterfaceAddressConfigIndex = prefVpnInterfaceAddressConfigIndex;
    this.tvHevTunnelLoglevelValue = tvHevTunnelLoglevelValue;
    this.tvHevTunnelRwTimeoutValue = tvHevTunnelRwTimeoutValue;
    this.tvLocalDnsPortValue = tvLocalDnsPortValue;
    this.tvVpnBypassLanValue = tvVpnBypassLanValue;
    this.tvVpnDnsValue = tvVpnDnsValue;
    this.tvVpnInterfaceAddressValue = tvVpnInterfaceAddressValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root's layout params are not resolved against a container and the
   * tree comes back detached.
   */
  @NonNull
  public static ActivitySettingsVpnCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsVpnCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; with attachToParent true, the addView below
    // adds the root, while parent still supplies layout params. A true flag with a null parent
    // makes parent.addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings_vpn_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing id throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsVpnCustomBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that after a break it still holds the id of the failed
    // lookup, which the exception message uses.
    int id;
    missingId: {
      // Each step sets id first and then looks the view up among the root's descendants; a null
      // result breaks out at once, so later ids are not checked. For example, if the first five
      // switches are found but checkbox_use_hev_tunnel is missing, id is
      // R.id.checkbox_use_hev_tunnel and the remaining eighteen lookups never run.
      id = R.id.checkbox_append_http_proxy;
      SwitchCompat checkboxAppendHttpProxy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAppendHttpProxy == null) {
        break missingId;
      }

      id = R.id.checkbox_fake_dns_enabled;
      SwitchCompat checkboxFakeDnsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFakeDnsEnabled == null) {
        break missingId;
      }

      id = R.id.checkbox_local_dns_enabled;
      SwitchCompat checkboxLocalDnsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLocalDnsEnabled == null) {
        break missingId;
      }

      id = R.id.checkbox_per_app_proxy;
      SwitchCompat checkboxPerAppProxy = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPerAppProxy == null) {
        break missingId;
      }

      id = R.id.checkbox_prefer_ipv6;
      SwitchCompat checkboxPreferIpv6 = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPreferIpv6 == null) {
        break missingId;
      }

      id = R.id.checkbox_use_hev_tunnel;
      SwitchCompat checkboxUseHevTunnel = ViewBindings.findChildViewById(rootView, id);
      if (checkboxUseHevTunnel == null) {
        break missingId;
      }

      id = R.id.pref_append_http_proxy;
      LinearLayout prefAppendHttpProxy = ViewBindings.findChildViewById(rootView, id);
      if (prefAppendHttpProxy == null) {
        break missingId;
      }

      id = R.id.pref_fake_dns_enabled;
      LinearLayout prefFakeDnsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (prefFakeDnsEnabled == null) {
        break missingId;
      }

      id = R.id.pref_hev_tunnel_loglevel;
      LinearLayout prefHevTunnelLoglevel = ViewBindings.findChildViewById(rootView, id);
      if (prefHevTunnelLoglevel == null) {
        break missingId;
      }

      id = R.id.pref_hev_tunnel_rw_timeout;
      LinearLayout prefHevTunnelRwTimeout = ViewBindings.findChildViewById(rootView, id);
      if (prefHevTunnelRwTimeout == null) {
        break missingId;
      }

      id = R.id.pref_local_dns_enabled;
      LinearLayout prefLocalDnsEnabled = ViewBindings.findChildViewById(rootView, id);
      if (prefLocalDnsEnabled == null) {
        break missingId;
      }

      id = R.id.pref_local_dns_port;
      LinearLayout prefLocalDnsPort = ViewBindings.findChildViewById(rootView, id);
      if (prefLocalDnsPort == null) {
        break missingId;
      }

      id = R.id.pref_per_app_proxy;
      LinearLayout prefPerAppProxy = ViewBindings.findChildViewById(rootView, id);
      if (prefPerAppProxy == null) {
        break missingId;
      }

      id = R.id.pref_prefer_ipv6;
      LinearLayout prefPreferIpv6 = ViewBindings.findChildViewById(rootView, id);
      if (prefPreferIpv6 == null) {
        break missingId;
      }

      id = R.id.pref_use_hev_tunnel;
      LinearLayout prefUseHevTunnel = ViewBindings.findChildViewById(rootView, id);
      if (prefUseHevTunnel == null) {
        break missingId;
      }

      id = R.id.pref_vpn_bypass_lan;
      LinearLayout prefVpnBypassLan = ViewBindings.findChildViewById(rootView, id);
      if (prefVpnBypassLan == null) {
        break missingId;
      }

      id = R.id.pref_vpn_dns;
      LinearLayout prefVpnDns = ViewBindings.findChildViewById(rootView, id);
      if (prefVpnDns == null) {
        break missingId;
      }

      id = R.id.pref_vpn_interface_address_config_index;
      LinearLayout prefVpnInterfaceAddressConfigIndex = ViewBindings.findChildViewById(rootView, id);
      if (prefVpnInterfaceAddressConfigIndex == null) {
        break missingId;
      }

      id = R.id.tv_hev_tunnel_loglevel_value;
      TextView tvHevTunnelLoglevelValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHevTunnelLoglevelValue == null) {
        break missingId;
      }

      id = R.id.tv_hev_tunnel_rw_timeout_value;
      TextView tvHevTunnelRwTimeoutValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHevTunnelRwTimeoutValue == null) {
        break missingId;
      }

      id = R.id.tv_local_dns_port_value;
      TextView tvLocalDnsPortValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalDnsPortValue == null) {
        break missingId;
      }

      id = R.id.tv_vpn_bypass_lan_value;
      TextView tvVpnBypassLanValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnBypassLanValue == null) {
        break missingId;
      }

      id = R.id.tv_vpn_dns_value;
      TextView tvVpnDnsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnDnsValue == null) {
        break missingId;
      }

      // The last lookup; once it succeeds, every local below is non-null, which the constructor's
      // @NonNull parameters rely on.
      id = R.id.tv_vpn_interface_address_value;
      TextView tvVpnInterfaceAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVpnInterfaceAddressValue == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeed. The cast assumes the layout root is a
      // ScrollView and throws ClassCastException if it is not.
      return new ActivitySettingsVpnCustomBinding((ScrollView) rootView, checkboxAppendHttpProxy,
          checkboxFakeDnsEnabled, checkboxLocalDnsEnabled, checkboxPerAppProxy,
          checkboxPreferIpv6, checkboxUseHevTunnel, prefAppendHttpProxy, prefFakeDnsEnabled,
          prefHevTunnelLoglevel, prefHevTunnelRwTimeout, prefLocalDnsEnabled, prefLocalDnsPort,
          prefPerAppProxy, prefPreferIpv6, prefUseHevTunnel, prefVpnBypassLan, prefVpnDns,
          prefVpnInterfaceAddressConfigIndex, tvHevTunnelLoglevelValue, tvHevTunnelRwTimeoutValue,
          tvLocalDnsPortValue, tvVpnBypassLanValue, tvVpnDnsValue, tvVpnInterfaceAddressValue);
    }
    // getResourceName turns the failed numeric id into its full package:type/name string, so the
    // NullPointerException message points at the layout id rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

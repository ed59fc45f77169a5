/*
 * Binds a network proxy settings screen whose root is a NetworkProxyView: a header, a mode text,
 * two included rows each wrapped in a NetworkProxyItemBinding, four ProxyInputView fields, a
 * loading button, a status text and a constraint Group. bind looks the views up in field order.
 * For each included row it first finds the row's root by id, then delegates to
 * NetworkProxyItemBinding.bind for that row's title and value texts. inflate creates the layout
 * and feeds its root to bind.
 */
package com.tencent.wemeet.module.settings.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tencent.wemeet.module.settings.R;
import com.tencent.wemeet.module.settings.activity.NetworkProxyView;
import com.tencent.wemeet.module.settings.view.ProxyInputView;
import com.tencent.wemeet.sdk.base.widget.HeaderView;
import com.tencent.wemeet.sdk.uikit.btn.WmLoadingButton;

/** Views of the tmsdk_settings_activity_setting_network_proxy layout. */
public final class NetworkProxyBinding implements ViewBinding {
  @NonNull
  private final NetworkProxyView rootView;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final TextView settingModeText;

  /**
   * A nested binding, not a view: its root is the included row found by the id layoutProxyType,
   * and its texts come from that row.
   */
  @NonNull
  public final NetworkProxyItemBinding scopeLayout;

  @NonNull
  public final NetworkProxyItemBinding protocolTypeLayout;

  @NonNull
  public final ProxyInputView ipAddressInput;

  @NonNull
  public final ProxyInputView portInput;

  @NonNull
  public final ProxyInputView usernameInput;

  @NonNull
  public final ProxyInputView passwordInput;

  @NonNull
  public final WmLoadingButton openProxyBtn;

  @NonNull
  public final TextView statusText;

  /**
   * A ConstraintLayout Group is a helper whose visibility is applied to the views it references,
   * so one call shows or hides that whole set.
   */
  @NonNull
  public final Group proxySettingsGroup;

  /**
   * Private and reached only from bind after every lookup, including both nested binds, has
   * succeeded.
   */
  private NetworkProxyBinding(@NonNull NetworkProxyView rootView, @NonNull HeaderView headerView, @NonNull TextView settingModeText, @NonNull NetworkProxyItemBinding scopeLayout, @NonNull NetworkProxyItemBinding protocolTypeLayout, @NonNull ProxyInputView ipAddressInput, @NonNull ProxyInputView portInput, @NonNull ProxyInputView usernameInput, @NonNull ProxyInputView passwordInput, @NonNull WmLoadingButton openProxyBtn, @NonNull TextView statusText, @NonNull Group proxySettingsGroup) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.settingModeText = settingModeText;
    this.scopeLayout = scopeLayout;
    this.protocolTypeLayout = protocolTypeLayout;
    this.ipAddressInput = ipAddressInput;
    this.portInput = portInput;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.openProxyBtn = openProxyBtn;
    this.statusText = statusText;
    this.proxySettingsGroup = proxySettingsGroup;
  }

  @Override
  @NonNull
  public NetworkProxyView getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkProxyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkProxyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives layout params for that parent and returns the root
    // itself, unattached until the check below.
    View root = inflater.inflate(R.layout.tmsdk_settings_activity_setting_network_proxy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws when a view of the layout is missing. */
  @NonNull
  public static NetworkProxyBinding bind(@NonNull View rootView) {
    // id holds the id being searched, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.headerView;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Field and id names differ here: the id subTitleLabSetting fills settingModeText, and later
      // layoutProxyType fills scopeLayout, so search the layout by id, not by field name.
      id = R.id.subTitleLabSetting;
      TextView settingModeText = ViewBindings.findChildViewById(rootView, id);
      if (settingModeText == null) {
        break missingId;
      }

      id = R.id.layoutProxyType;
      // The row root is found as a plain View, since only its children are typed; if the root is
      // missing, the labeled break applies as for any other view.
      View scopeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (scopeLayoutView == null) {
        break missingId;
      }
      // A missing title or value text inside the row throws from NetworkProxyItemBinding.bind with
      // that row's id, such as titleText, instead of through this method's block.
      NetworkProxyItemBinding scopeLayout = NetworkProxyItemBinding.bind(scopeLayoutView);

      id = R.id.layoutProxyProtocolType;
      View protocolTypeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (protocolTypeLayoutView == null) {
        break missingId;
      }
      // Both rows use the same item binding, and each lookup starts from its own row root, so
      // their identical child ids do not clash.
      NetworkProxyItemBinding protocolTypeLayout = NetworkProxyItemBinding.bind(protocolTypeLayoutView);

      id = R.id.proxyInputIp;
      // Only the ProxyInputView itself is found and cast; its inner views are not bound here.
      ProxyInputView ipAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (ipAddressInput == null) {
        break missingId;
      }

      id = R.id.proxyInputPort;
      ProxyInputView portInput = ViewBindings.findChildViewById(rootView, id);
      if (portInput == null) {
        break missingId;
      }

      id = R.id.proxyInputUsername;
      ProxyInputView usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = R.id.proxyInputPassword;
      ProxyInputView passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.openProxyBtn;
      WmLoadingButton openProxyBtn = ViewBindings.findChildViewById(rootView, id);
      if (openProxyBtn == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.proxySettingsGroup;
      // Group is a View subclass, so it is found by id like any other child.
      Group proxySettingsGroup = ViewBindings.findChildViewById(rootView, id);
      if (proxySettingsGroup == null) {
        break missingId;
      }

      // The root is cast to NetworkProxyView only after every lookup succeeds.
      return new NetworkProxyBinding((NetworkProxyView) rootView, headerView, settingModeText, scopeLayout, protocolTypeLayout, ipAddressInput, portInput, usernameInput, passwordInput, openProxyBtn, statusText, proxySettingsGroup);
    }
    // The resource name of the last id tried goes into the message, for example one ending in
    // id/proxyInputPort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package at.plop.tethering;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ServiceManager;

/** Stand-in for the device: the manager of Android 7 and older, with the hidden hotspot calls. */
public class DeviceWifiManager extends WifiManager {
  boolean apEnabled;

  public DeviceWifiManager(Context context) {
    super(context, IWifiManager.Stub.asInterface(ServiceManager.getService(Context.WIFI_SERVICE)),
        Looper.getMainLooper());
  }

  public boolean isWifiApEnabled() {
    return apEnabled;
  }

  /**
   * Unlike the platform call, which asks the wifi service, this only stores the flag.
   */
  public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
    apEnabled = enabled;
    return true;
  }
}

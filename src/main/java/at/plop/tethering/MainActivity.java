/*
 * Shows one button that toggles the device's Wi-Fi hotspot through WifiManager's hidden methods,
 * reached by reflection. onCreate seeds the shared enabled flag from isWifiApEnabled, and each
 * click runs Set, which flips that flag, turns Wi-Fi off first when enabling, and invokes
 * setWifiApEnabled with the new state.
 */
package at.plop.tethering;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.lang.reflect.Method;

/**
 * Holds the assumed tethering state. It is read once in onCreate and then only flipped on each
 * press whose call succeeds, never read again.
 */
public class MainActivity extends Activity {
  /**
   * Target tethering state, kept in step with the last successful call and restored if a call
   * fails.
   */
  boolean enabled = false;
  Button button;
  Context context;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);

    context = this;

    enabled = IsEnabled();

    button = findViewById(R.id.button1);

    button.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Set();
      }
    });
  }

  protected void onResume() {
    super.onResume();
  }

  protected void onPause() {
    super.onPause();
  }

  void Set() {
    WifiManager mgr = (WifiManager) (this.getSystemService(WIFI_SERVICE));

    // setWifiApEnabled is a hidden API, so it is looked up by reflection
    for (Method method : mgr.getClass().getDeclaredMethods()) {
      if (method.getName().equals("setWifiApEnabled")) {
        try {
          // Flipped before the call so that the new target state is what gets passed; the catch
          // flips it back.
          enabled = !enabled;

          if (enabled) {
            if (mgr.isWifiEnabled()) {
              Toast.makeText(this, "Disabling WIFI", Toast.LENGTH_SHORT).show();
              DisableWifi();
            }
          }

          // A null configuration is passed, and a false result is turned into an exception so that
          // failure takes the same revert path.
          if (!(Boolean) method.invoke(mgr, null, enabled)) throw new Exception();

          if (enabled) {
            Toast.makeText(this, "Enabling tethering", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(this, "Disabling tethering", Toast.LENGTH_SHORT).show();
          }
        }
        catch (Exception ex) {
          enabled = !enabled;
          Toast.makeText(this, "Unable to change tethering status", Toast.LENGTH_SHORT).show();
        }

        // Only the first declared method with this name is tried.
        break;
      }
    }
  }

  boolean IsEnabled() {
    WifiManager manager = (WifiManager) (this.getSystemService(WIFI_SERVICE));

    boolean ret = false;

    try {
      Method method = manager.getClass().getDeclaredMethod("isWifiApEnabled");
      method.setAccessible(true);
      // Any lookup, access or invoke failure leaves ret false.
      ret = (Boolean) method.invoke(manager);
    }
    catch (Exception ex) {
      Toast.makeText(this, "Unable to determie current tethering status, don't worry, assuming its disabled.", Toast.LENGTH_LONG).show();
    }

    return ret;
  }

  void DisableWifi() {
    WifiManager wifiManager = (WifiManager) (this.getSystemService(WIFI_SERVICE));

    wifiManager.setWifiEnabled(true);
    wifiManager.setWifiEnabled(false);
  }
}

/*
 * Runs MainActivity under Robolectric with a DeviceWifiManager registered as the app's wifi
 * service. Each test presses the single button and checks the toasts shown and the wifi and
 * hotspot flags left in the manager.
 */
package at.plop.tethering;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  Application app = RuntimeEnvironment.getApplication();

  /**
   * The manager must be registered before setupActivity, because the activity already reads the
   * hotspot state while it is being created.
   */
  MainActivity start(DeviceWifiManager mgr) {
    shadowOf(app).setSystemService(Context.WIFI_SERVICE, mgr);
    return Robolectric.setupActivity(MainActivity.class);
  }

  static void press(MainActivity activity) {
    activity.findViewById(R.id.button1).performClick();
  }

  @Test
  public void startsWithItsButtonAndTheHotspotStateRead() {
    DeviceWifiManager mgr = new DeviceWifiManager(app);
    // With the hotspot already on, the first press must turn it off, which shows the state was
    // read at start.
    mgr.apEnabled = true;
    MainActivity activity = start(mgr);
    assertTrue(activity.findViewById(R.id.button1).isShown());
    press(activity);
    assertFalse(mgr.apEnabled);
  }

  @Test
  public void pressTurnsWifiOffAndFlipsTheHotspot() {
    DeviceWifiManager mgr = new DeviceWifiManager(app);
    mgr.setWifiEnabled(true);
    MainActivity activity = start(mgr);
    press(activity);
    // showedToast searches every toast, because the latest one is already the tethering message.
    assertTrue(ShadowToast.showedToast("Disabling WIFI"));
    assertFalse(mgr.isWifiEnabled());
    assertTrue(mgr.apEnabled);
    assertEquals("Enabling tethering", ShadowToast.getTextOfLatestToast());
    press(activity);
    assertFalse(mgr.apEnabled);
    assertEquals("Disabling tethering", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void failedReadIsOffAndFailedPressKeepsTheState() {
    // Makes every other hotspot call fail, so the activity's error paths run.
    DeviceWifiManager mgr = new DeviceWifiManager(app) {
      boolean failed;

      public boolean setWifiApEnabled(WifiConfiguration config, boolean enabled) {
        // The assignment flips failed on each call, so calls alternate between throwing and
        // succeeding, starting with a throw.
        if (failed = !failed) throw new IllegalStateException();
        return super.setWifiApEnabled(config, enabled);
      }
    };
    MainActivity activity = start(mgr);
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to determie"));
    press(activity);
    assertEquals("Unable to change tethering status", ShadowToast.getTextOfLatestToast());
    press(activity);
    // The failed press left the hotspot off, so the next press turns it on.
    assertTrue(mgr.apEnabled);
  }
}

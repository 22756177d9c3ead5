package at.plop.tethering;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}

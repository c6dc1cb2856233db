// Stand-in for Expo's ApplicationLifecycleDispatcher, which tells the lifecycle listeners of the
// app's Expo packages of its creation and of configuration changes. This project's packages have
// none, so there is nobody to tell.
package expo.modules;

import android.app.Application;
import android.content.res.Configuration;

public final class ApplicationLifecycleDispatcher {
  private ApplicationLifecycleDispatcher() {}

  public static void onApplicationCreate(Application application) {}

  public static void onConfigurationChanged(Application application, Configuration newConfig) {}
}

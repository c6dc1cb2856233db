// Stand-in for React Native's ReactActivityDelegate: it builds the application's ReactHost and,
// where React Native would render the main component, shows a plain root view tagged with its name.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactActivityDelegate {
  private final Activity activity;
  private final String mainComponentName;

  public ReactActivityDelegate(Activity activity, String mainComponentName) {
    this.activity = activity;
    this.mainComponentName = mainComponentName;
  }

  public String getMainComponentName() {
    return mainComponentName;
  }

  public void onCreate(Bundle savedInstanceState) {
    ((ReactApplication) activity.getApplication()).getReactHost();
    FrameLayout root = new FrameLayout(activity);
    root.setTag(getMainComponentName());
    activity.setContentView(root);
  }
}

// Stand-in for React Native's ReactActivity, on android.app.Activity: onCreate hands the bundle to
// the delegate it creates, and a back press that JS leaves unhandled ends in
// invokeDefaultOnBackPressed, the platform's back.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public abstract class ReactActivity extends Activity {

  protected abstract String getMainComponentName();

  protected abstract ReactActivityDelegate createReactActivityDelegate();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    createReactActivityDelegate().onCreate(savedInstanceState);
  }

  @Override
  public void onBackPressed() {
    // Goes straight to the default, so nothing is offered to JS first, unlike React Native.
    invokeDefaultOnBackPressed();
  }

  public void invokeDefaultOnBackPressed() {
    super.onBackPressed();
  }
}

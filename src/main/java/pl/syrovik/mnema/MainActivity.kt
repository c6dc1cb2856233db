package pl.syrovik.mnema

import android.os.Build
import android.os.Bundle
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper

class MainActivity : ReactActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    // Motyw ustawiany przed super.onCreate; zapisany stan nie jest przekazywany dalej.
    setTheme(R.style.AppTheme)
    // Passing null instead of savedInstanceState means the activity never restores saved view
    // state after the process is recreated.
    super.onCreate(null)
  }

  /**
   * Nazwa komponentu JS rejestrowanego jako główny.
   */
  override fun getMainComponentName(): String = "main"

  /**
   * The default delegate uses Fabric when the new-architecture entry point enables it, and Expo's
   * wrapper takes it as its inner delegate.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate =
      ReactActivityDelegateWrapper(
          this,
          true,
          object : DefaultReactActivityDelegate(
              this,
              mainComponentName,
              DefaultNewArchitectureEntryPoint.fabricEnabled
          ){})

  /**
   * Align the back button behavior with Android S
   * where moving root activities to background instead of finishing activities.
   */
  override fun invokeDefaultOnBackPressed() {
      // Up to Android R, a root activity is sent to the background instead of being finished.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
          // moveTaskToBack(false) returns false when this activity is not the task root, so
          // nothing has moved yet.
          if (!moveTaskToBack(false)) {
              // For non-root activities, use the default implementation to finish them.
              super.invokeDefaultOnBackPressed()
          }
          // The task has already been handled here, so the call below is skipped.
          return
      }

      // Use the default back button implementation on Android S
      // because it's doing more than [Activity.moveTaskToBack] in fact.
      super.invokeDefaultOnBackPressed()
  }
}

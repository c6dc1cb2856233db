// Stand-in for React Native's entry point, which loads React Native and, with it, the new
// architecture.
package com.facebook.react

import android.content.Context
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint

object ReactNativeApplicationEntryPoint {
  fun loadReactNative(context: Context) {
    // Loads no native libraries, unlike React Native; only this flag changes.
    DefaultNewArchitectureEntryPoint.fabricEnabled = true
  }
}

// Stand-in for React Native's DefaultNewArchitectureEntryPoint: the release level, set before React
// Native loads, and whether loading turned the new renderer (Fabric) on.
package com.facebook.react.defaults

import com.facebook.react.common.ReleaseLevel

object DefaultNewArchitectureEntryPoint {
  lateinit var releaseLevel: ReleaseLevel
  /**
   * Settable from outside, which the tests use; React Native keeps this setter private.
   */
  var fabricEnabled = false
}

// Stand-in for the package list that React Native's autolinking generates: it holds Expo's package.
package com.facebook.react

import android.app.Application
import expo.modules.ExpoModulesPackage

class PackageList(application: Application) {
  val packages = arrayListOf(ExpoModulesPackage())
}

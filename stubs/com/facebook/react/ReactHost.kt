// Stand-in for React Native's ReactHost: it holds the app's native modules, and call() does what
// JS's requireNativeModule(module)[function](...args) does.
package com.facebook.react

import expo.modules.kotlin.modules.ModuleDefinition

class ReactHost(private val modules: List<ModuleDefinition>) {
  fun call(module: String, function: String, vararg args: Any?): Any? =
    modules.first { it.name == module }.call(function, *args)
}

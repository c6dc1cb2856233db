// Stand-in for Expo's autolinked package: it creates the modules that each expo-module.config.json
// on the class path names.
package expo.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import org.json.JSONObject

class ExpoModulesPackage {
  fun createModules(appContext: AppContext): List<ModuleDefinition> =
    javaClass.classLoader!!.getResources("expo-module.config.json").toList().flatMap { config ->
      val names = JSONObject(config.readText()).getJSONObject("android").getJSONArray("modules")
      List(names.length()) { i ->
        val module = Class.forName(names.getString(i)).getDeclaredConstructor().newInstance() as Module
        module.appContext = appContext
        module.definition()
      }
    }
}

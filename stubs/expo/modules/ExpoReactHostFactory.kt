// Stand-in for Expo's ExpoReactHostFactory: the ReactHost holds the modules of every package, each
// module with an AppContext on the context the host is built with.
package expo.modules

import android.content.Context
import com.facebook.react.ReactHost
import expo.modules.kotlin.AppContext

object ExpoReactHostFactory {
  fun getDefaultReactHost(context: Context, packageList: List<ExpoModulesPackage>): ReactHost =
    ReactHost(packageList.flatMap { it.createModules(AppContext(context)) })
}

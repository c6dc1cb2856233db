/*
 * Checks under Robolectric that MainApplication loads React Native before telling Expo of its
 * creation and forwards configuration changes to Expo, and that MainActivity shows its main
 * component with its theme. The back test compares a press at the runner's SDK level with one made
 * while SDK_INT is forced to R.
 */
package pl.syrovik.mnema

import android.content.res.Configuration
import android.os.Build
import android.view.ViewGroup
import com.facebook.react.common.ReleaseLevel
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import expo.modules.ApplicationLifecycleDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.mockStatic
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

  @Test
  fun startAplikacji() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    // Robolectric has already created the application, so this reads the level its start-up left
    // behind.
    assertEquals(ReleaseLevel.STABLE, DefaultNewArchitectureEntryPoint.releaseLevel)
    var zaladowanyPrzedExpo = false
    mockStatic(ApplicationLifecycleDispatcher::class.java).use { dyspozytor ->
      dyspozytor.`when`<Unit> { ApplicationLifecycleDispatcher.onApplicationCreate(app) }
        .then { zaladowanyPrzedExpo = DefaultNewArchitectureEntryPoint.fabricEnabled; null }
      // Reset first, so that only the onCreate below can set it; the mocked dispatcher copies the
      // flag at the moment Expo is told of creation.
      DefaultNewArchitectureEntryPoint.fabricEnabled = false
      app.onCreate()
    }
    // False if onCreate never reaches the dispatcher, or reaches it before React Native is loaded.
    assertTrue(zaladowanyPrzedExpo)

    val aktywnosc = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val tresc = aktywnosc.findViewById<ViewGroup>(android.R.id.content)!!
    assertEquals("main", tresc.getChildAt(0).tag)
    assertEquals(R.style.AppTheme, shadowOf(aktywnosc).callGetThemeResId())
  }

  @Test
  fun zmianaKonfiguracjiDocieraDoExpo() {
    val app = RuntimeEnvironment.getApplication() as MainApplication
    val konfiguracja = Configuration(app.resources.configuration)
    mockStatic(ApplicationLifecycleDispatcher::class.java).use { dyspozytor ->
      app.onConfigurationChanged(konfiguracja)
      dyspozytor.verify { ApplicationLifecycleDispatcher.onConfigurationChanged(app, konfiguracja) }
    }
  }

  @Test
  fun przyciskWstecz() {
    val aktywnosc = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    aktywnosc.onBackPressed()
    assertTrue(aktywnosc.isFinishing)
    assertFalse(shadowOf(aktywnosc).isTaskMovedToBack)

    // A fresh activity is needed, as the first one is already finishing.
    val naAndroidzie11 = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val sdk = Build.VERSION.SDK_INT
    // SDK_INT is forced only around the press and restored in finally, so later tests see the real
    // level even if the press throws.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
    try {
      naAndroidzie11.onBackPressed()
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
    }
    assertTrue(shadowOf(naAndroidzie11).isTaskMovedToBack)
    assertFalse(naAndroidzie11.isFinishing)
  }
}

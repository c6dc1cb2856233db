package pl.syrovik.mnema.wspolnymagazyn

import android.content.Intent
import android.widget.RemoteViewsService

/** Barwy pasków zadań, wybierane według pola "kolor". */
@JvmField
internal val BARWY = intArrayOf(-12755764, -15762810, -13664974, -9732321, -6657264, -4698065, -5033109, -9222467)

/**
 * Usługa dostarczająca fabrykę RemoteViewsFactory dla listy kafelka.
 */
class UslugaListy : RemoteViewsService() {
    // The application context is passed so the factory does not keep this service alive.
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory = Fabryka(applicationContext)
}

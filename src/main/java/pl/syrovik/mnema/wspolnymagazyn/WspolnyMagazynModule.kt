package pl.syrovik.mnema.wspolnymagazyn

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Zapisuje migawkę we współdzielonych ustawieniach aplikacji i prosi
 * o przerysowanie widżetów dnia.
 */
class WspolnyMagazynModule : Module() {

  /**
   * Kontekst Androida z React; bez niego moduł rzuca wyjątek.
   */
  private val kontekst
    get() = requireNotNull(appContext.reactContext) { "Brak kontekstu Androida." }

  override fun definition() = ModuleDefinition {
    Name("WspolnyMagazyn")

    Function("dostepny") { true }

    // commit() writes synchronously, so the snapshot is stored before the widgets below are told
    // to reload it.
    Function("zapisz") { migawka: String ->
      kontekst
        .getSharedPreferences(PLIK, Context.MODE_PRIVATE)
        .edit()
        .putString(KLUCZ, migawka)
        .commit()

      // The lookup is by provider class name, so renaming WidzetDnia without updating DOSTAWCA
      // leaves no ids to find.
      val menedzer = AppWidgetManager.getInstance(kontekst)
      val widżety = menedzer.getAppWidgetIds(
        ComponentName(kontekst.packageName, DOSTAWCA)
      )
      // With no widgets placed, the snapshot is only saved.
      if (widżety.isNotEmpty()) {
        // Odświeża dane listy, a potem przerysowuje same widżety.
        menedzer.notifyAppWidgetViewDataChanged(widżety, R.id.lista)
        WidzetDnia.przerysuj(kontekst, menedzer, widżety)
      }
    }
  }

  companion object {
    const val PLIK = "mnema.widzet"
    const val KLUCZ = "migawka"
    // Pełna nazwa klasy dostawcy widżetu dnia.
    private const val DOSTAWCA = "pl.syrovik.mnema.wspolnymagazyn.WidzetDnia"
  }
}

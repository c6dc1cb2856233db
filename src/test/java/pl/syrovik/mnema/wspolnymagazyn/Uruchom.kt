/*
 * Asserts nothing: a run passes unless a step throws, and its printed output is the only result.
 */
package pl.syrovik.mnema.wspolnymagazyn

import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.syrovik.mnema.MainActivity
import pl.syrovik.mnema.MainApplication
import java.io.File

/**
 * Start aplikacji na Robolectricu: `mvn -q test -Dtest=Uruchom -Dmigawka=PLIK`. Uruchamia MainActivity,
 * stawia jeden kafelek, przekazuje migawkę z PLIKU do WspolnyMagazyn.zapisz tak jak strona JS
 * i wypisuje, co kafelek wtedy pokazuje.
 */
@RunWith(RobolectricTestRunner::class)
class Uruchom {
    @Test
    fun uruchom() {
        val aktywnosc = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The widget is placed before the save, so only the save itself can redraw it.
        val id = postaw(aktywnosc)[0]
        // Without -Dmigawka the property is null and File throws.
        val migawka = File(System.getProperty("migawka")).readText()
        (aktywnosc.application as MainApplication).reactHost.call("WspolnyMagazyn", "zapisz", migawka)
        // Fetched after the save, since each update replaces the view.
        val kafelek = widok(aktywnosc, id)
        println("Zapisano: " + kafelek.tekst(R.id.zapisano))
        (if (kafelek.widocznosc(R.id.pusto) == View.VISIBLE) listOf(kafelek.tekst(R.id.pusto)) else wiersze(kafelek)).forEach(::println)
    }
}

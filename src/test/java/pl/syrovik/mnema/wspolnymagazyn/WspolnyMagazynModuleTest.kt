/*
 * Tests the WspolnyMagazyn module through the ReactHost the application builds, calling its
 * functions by name as JS does. zapisz must store the snapshot text unchanged where the widget
 * reads it and must redraw any placed widget. It must also fail with a message when the module has
 * no Android context.
 */
package pl.syrovik.mnema.wspolnymagazyn

import android.content.Context
import android.view.View
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.syrovik.mnema.MainApplication

@RunWith(RobolectricTestRunner::class)
class WspolnyMagazynModuleTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private fun js(funkcja: String, vararg argumenty: Any?) = app.reactHost.call("WspolnyMagazyn", funkcja, *argumenty)

    /**
     * null when nothing is stored.
     */
    private fun zapisana() = app.getSharedPreferences("mnema.widzet", Context.MODE_PRIVATE).getString("migawka", null)

    @Test
    fun dostepny() {
        assertEquals(true, js("dostepny"))
    }

    @Test
    fun zapiszPrzerysowujeKafelek() {
        val id = postaw(app)[0]
        val rano = """{"zalogowany":true,"zapisano":"2026-12-16T08:15:00",
            "spotkania":[{"tytul":"Standup","kiedy":"2026-12-16T09:30:00"}],
            "zadania":[{"tytul":"Raport","kolor":0},{"tytul":"Zakupy","kolor":1}]}"""
        js("zapisz", rano)
        // The text is kept exactly, line breaks and indentation included.
        assertEquals(rano, zapisana())
        var kafelek = widok(app, id)
        assertEquals(View.VISIBLE, kafelek.widocznosc(R.id.lista))
        assertEquals("08:15", kafelek.tekst(R.id.zapisano))
        // Only titles are compared; the meeting comes before the tasks.
        assertEquals(listOf("Standup", "Raport", "Zakupy"), wiersze(kafelek).map { it.substringBefore(" |") })

        val wieczor = """{"zalogowany":true,"zapisano":"2026-12-16T18:40:00","spotkania":[],"zadania":[]}"""
        js("zapisz", wieczor)
        assertEquals(wieczor, zapisana())
        // Fetched again, since each update builds a new view.
        kafelek = widok(app, id)
        assertEquals("18:40", kafelek.tekst(R.id.zapisano))
        assertEquals("Nic na dziś. To dobra wiadomość.", kafelek.tekst(R.id.pusto))
    }

    @Test
    fun bezKafelkaTylkoZapisuje() {
        // With no widget placed, the save must still succeed.
        js("zapisz", "{}")
        assertEquals("{}", zapisana())
    }

    @Test
    fun bezKontekstuAndroidaZglaszaBlad() {
        // The module is called directly with a null context, bypassing the host.
        val modul = WspolnyMagazynModule().apply { appContext = AppContext(null) }
        val blad = assertThrows(IllegalArgumentException::class.java) { modul.definition().call("zapisz", "{}") }
        assertEquals("Brak kontekstu Androida.", blad.message)
    }
}

/*
 * Tests what WidzetDnia shows for a given snapshot. Each case writes the snapshot straight into
 * the widget's shared preferences and then places a new widget, which renders it. The cases cover
 * the messages shown instead of the list, the save time, the header click, row labels and colours,
 * and the lookup of all placed ids.
 */
package pl.syrovik.mnema.wspolnymagazyn

import android.appwidget.AppWidgetManager
import android.content.Context
import android.view.View
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.syrovik.mnema.MainActivity
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class WidzetDniaTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Zapisuje migawkę (null ją usuwa) i stawia nowy kafelek, który ją pokazuje. */
    private fun pokaz(migawka: String?): View {
        // commit writes synchronously, so the widget placed on the next line reads the new value.
        app.getSharedPreferences("mnema.widzet", Context.MODE_PRIVATE).edit().putString("migawka", migawka).commit()
        return widok(app, postaw(app)[0])
    }

    @Test
    fun komunikatyZamiastListy() {
        // Each of these hides the list and shows only a message: a missing snapshot, logged out,
        // no zalogowany flag, logged in with nothing due, and cut-off JSON.
        mapOf(
            null to "Otwórz Mnemę, żeby wypełnić kafelek.",
            """{"zalogowany":false}""" to "Zaloguj się w Mnemie.",
            """{"spotkania":[],"zadania":[]}""" to "Zaloguj się w Mnemie.",
            """{"zalogowany":true,"spotkania":[],"zadania":[]}""" to "Nic na dziś. To dobra wiadomość.",
            """{"zalogowany":true""" to "Nie udało się odczytać danych. Otwórz Mnemę.",
        ).forEach { (migawka, komunikat) ->
            val kafelek = pokaz(migawka)
            assertEquals(komunikat, kafelek.tekst(R.id.pusto))
            assertEquals(View.VISIBLE, kafelek.widocznosc(R.id.pusto))
            assertEquals(View.GONE, kafelek.widocznosc(R.id.lista))
            assertEquals("", kafelek.tekst(R.id.zapisano))
        }
    }

    @Test
    fun listaGodzinaZapisuINaglowek() {
        // Jedna pusta tablica to jeszcze nie "nic na dziś": lista zostaje.
        val kafelek = pokaz("""{"zalogowany":true,"zapisano":"2026-12-16T07:05:59","zadania":[]}""")
        assertEquals(View.VISIBLE, kafelek.widocznosc(R.id.lista))
        assertEquals(View.GONE, kafelek.widocznosc(R.id.pusto))
        // Seconds are cut, not rounded: 07:05:59 shows as 07:05.
        assertEquals("07:05", kafelek.tekst(R.id.zapisano))

        kafelek.findViewById<View>(R.id.naglowek)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun wiersze() {
        // Due dates are built relative to today, so the day labels hold on any run day.
        fun dzien(przesuniecie: Long) = "\"${LocalDate.now().plusDays(przesuniecie)}\""
        // The expected slots wrap kolor by eight, keeping the remainder non-negative: 9 gives 1,
        // -1 gives 7, -6 gives 2, and a missing kolor gives 0.
        fun barwa(kolor: Int) = "#%08X".format(BARWY[kolor])
        val kafelek = pokaz(
            """{"zalogowany":true,"zadania":[
              {"tytul":"A","projekt":"Dom","termin":${dzien(0)},"kolor":0},
              {"tytul":"B","projekt":"","termin":${dzien(1)},"kolor":9},
              {"tytul":"C","termin":${dzien(-1)},"kolor":-1},
              {"tytul":"D","termin":${dzien(5)},"kolor":-6},
              {"tytul":"E","termin":${dzien(-3)}},
              {"tytul":"F","projekt":"Praca","termin":null}],
            "spotkania":[{"tytul":"S","kiedy":"2026-12-16T09:30:00.000Z"}]}"""
        )
        // The meeting comes first even though it is listed last. A task's subtitle joins the
        // project and the due label with a dot and drops an empty project; with no due date it
        // shows only the project.
        assertEquals(
            listOf(
                "S | 09:30 | #FFB8C6DE",
                "A | Dom · dziś | ${barwa(0)}",
                "B | jutro | ${barwa(1)}",
                "C | wczoraj | ${barwa(7)}",
                "D | za 5 dni | ${barwa(2)}",
                "E | 3 dni po terminie | ${barwa(0)}",
                "F | Praca | ${barwa(0)}",
            ),
            wiersze(kafelek)
        )
        // Element, który nie jest obiektem, opróżnia całą listę.
        assertEquals(emptyList<String>(), wiersze(pokaz("""{"zalogowany":true,"spotkania":[{"tytul":"S"},1]}""")))
    }

    @Test
    fun identyfikatoryWszystkichKafelkow() {
        val postawione = postaw(app, 2)
        // The order is compared too, so identyfikatory must list the ids as createWidgets made
        // them.
        assertArrayEquals(postawione, WidzetDnia.identyfikatory(app, AppWidgetManager.getInstance(app)))
    }
}

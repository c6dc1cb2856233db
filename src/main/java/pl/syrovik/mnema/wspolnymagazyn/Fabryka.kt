/*
 * Supplies the rows of the tile's list. onDataSetChanged reads the JSON snapshot from shared
 * preferences and turns it into Wiersz items, which getCount and getViewAt then serve. Meetings
 * come first, with a fixed bar colour and their hour as the subtitle. Tasks follow, with the
 * project and a relative due-date phrase joined by a dot, and a colour taken from BARWY. A missing
 * snapshot or any parse error yields no rows. The cached list is the only state shared by the
 * callbacks, and onDestroy clears it.
 */
package pl.syrovik.mnema.wspolnymagazyn

import android.content.Context
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Fabryka dostarczająca zestawy wierszy RemoteViews dla usługi listy kafelka. */
internal class Fabryka(private val kontekst: Context) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Replaced whole by onDataSetChanged, so getCount and getViewAt always read the rows of the
     * latest rebuild.
     */
    private var wiersze: List<Wiersz> = emptyList()

    override fun onCreate() {
        // Stan buduje się w onDataSetChanged – onCreate zostaje puste.
    }

    override fun onDataSetChanged() {
        wiersze = zbierz()
    }

    override fun onDestroy() {
        wiersze = emptyList()
    }

    override fun getCount(): Int = wiersze.size

    override fun getViewAt(pozycja: Int): RemoteViews {
        val wiersz = RemoteViews(kontekst.packageName, R.layout.widzet_wiersz)
        // An out-of-range position returns the bare layout with no text set, instead of throwing.
        val dana = wiersze.getOrNull(pozycja) ?: return wiersz
        wiersz.setTextViewText(R.id.tytul, dana.tytul)
        wiersz.setTextViewText(R.id.podpis, dana.podpis)
        // setInt zmienia kolor tła paska.
        wiersz.setInt(R.id.pasek, "setBackgroundColor", dana.barwa)
        return wiersz
    }

    override fun getLoadingView(): RemoteViews? = null
    override fun getViewTypeCount(): Int = 1
    override fun getItemId(pozycja: Int): Long = pozycja.toLong()
    override fun hasStableIds(): Boolean = false

    /** Czyta migawkę z SharedPreferences i układa wiersze: spotkania, potem zadania. */
    private fun zbierz(): List<Wiersz> {
        val prefs = kontekst.getSharedPreferences(
            WspolnyMagazynModule.PLIK,
            Context.MODE_PRIVATE
        )
        // No snapshot saved yet means an empty list.
        val surowy = prefs.getString(WspolnyMagazynModule.KLUCZ, null) ?: return emptyList()

        return try {
            val korzen = JSONObject(surowy)
            val zebrane = mutableListOf<Wiersz>()

            korzen.optJSONArray("spotkania")?.let { tablica ->
                for (i in 0 until tablica.length()) {
                    // getJSONObject throws for a non-object element, and the outer catch then
                    // drops every row, including those already collected.
                    val element = tablica.getJSONObject(i)
                    zebrane += Wiersz(
                        tytul = element.optString("tytul"),
                        podpis = godzina(element.optString("kiedy")),
                        barwa = -4667682
                    )
                }
            }

            korzen.optJSONArray("zadania")?.let { tablica ->
                for (i in 0 until tablica.length()) {
                    val element = tablica.getJSONObject(i)
                    // isNull is true for both a missing key and a JSON null, so either case
                    // reaches opisTerminu as null and adds no due-date text.
                    val termin = if (element.isNull("termin")) null else element.optString("termin")
                    val projekt = element.optString("projekt")
                    // Empty parts are dropped before joining. For example, project "Dom" with no
                    // due date gives "Dom", and with a due date tomorrow gives "Dom · jutro".
                    val podpis = listOf(projekt, opisTerminu(termin)).filter { it.isNotEmpty() }.joinToString(" · ")
                    // dodatniaReszta wraps kolor into the 8 entries of BARWY: -1 picks index 7, 9
                    // picks index 1, and a missing kolor uses index 0.
                    zebrane += Wiersz(
                        tytul = element.optString("tytul"),
                        podpis = podpis,
                        barwa = BARWY[dodatniaReszta(element.optInt("kolor", 0), BARWY.size)]
                    )
                }
            }

            zebrane
        } catch (e: Exception) {
            emptyList()
        }
    }

    /** Wycina z ISO-owego znacznika czasu godzinę i zwraca ją jako "HH:mm". */
    private fun godzina(iso: String): String {
        return try {
            // Pierwsze 19 znaków to "yyyy-MM-ddTHH:mm:ss".
            val wejscie = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            // Only the first 19 characters are parsed, so a fraction or zone suffix is ignored.
            // The hour is shown as written, e.g. "…T14:05:30.000Z" gives "14:05".
            val data = wejscie.parse(iso.take(19)) ?: return ""
            SimpleDateFormat("HH:mm", Locale.US).format(data)
        } catch (e: Exception) {
            ""
        }
    }

    /** Tłumaczy wpis "yyyy-MM-dd" na opis: "dziś", "jutro", "wczoraj", "za N dni", "N dni po terminie". */
    private fun opisTerminu(termin: String?): String {
        if (termin.isNullOrEmpty()) return ""
        return try {
            val data = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(termin) ?: return ""
            // The comparison is against the date at rebuild time, so "dziś" or "jutro" only shifts
            // when the list is rebuilt.
            val roznica = dniMiedzy(Date(), data)
            when {
                roznica == 0L -> "dziś"
                roznica == 1L -> "jutro"
                roznica == -1L -> "wczoraj"
                // Past dates are negated for display: -3 gives "3 dni po terminie", and 5 gives
                // "za 5 dni".
                roznica < 0L -> "${-roznica} ${odmiana(-roznica, "dzień", "dni", "dni")} po terminie"
                else -> "za $roznica ${odmiana(roznica, "dzień", "dni", "dni")}"
            }
        } catch (e: Exception) {
            ""
        }
    }

    /** Różnica kalendarzowa w dobach: oba momenty sprowadzamy do północy. */
    private fun dniMiedzy(start: Date, cel: Date): Long {
        fun dniPolnoc(d: Date): Long {
            val kal = Calendar.getInstance()
            kal.time = d
            // Both dates are truncated to midnight in the device's default time zone.
            kal.set(Calendar.HOUR_OF_DAY, 0)
            kal.set(Calendar.MINUTE, 0)
            kal.set(Calendar.SECOND, 0)
            kal.set(Calendar.MILLISECOND, 0)
            return kal.timeInMillis
        }
        val doba = 24L * 60 * 60 * 1000
        // Rounding absorbs a daylight-saving shift between the two midnights, e.g. a 23-hour gap
        // still counts as 1 day.
        return ((dniPolnoc(cel) - dniPolnoc(start)).toDouble() / doba).let { Math.round(it) }
    }

    /** Prosta odmiana polska (1 dzień, 2 dni, 5 dni). */
    private fun odmiana(n: Long, jeden: String, kilka: String, wiele: String): String {
        return when {
            n == 1L -> jeden
            // Only exactly 1 takes the singular. 0, 5 and above, including 12 to 14, take the last
            // form.
            n in 2L..4L -> kilka
            else -> wiele
        }
    }

    /** Modulo, które nie zwraca ujemnych reszt (dla -1 i 8 daje 7). */
    private fun dodatniaReszta(a: Int, n: Int): Int = ((a % n) + n) % n
}

/*
 * Draws the day tile on the home screen from the same JSON snapshot that Fabryka reads. onUpdate
 * delegates to przerysuj. For each widget id, przerysuj either binds the list to UslugaListy,
 * whose factory supplies the rows, or hides the list and shows a message. It then sets the
 * saved-at hour and a tap target that opens the app. opisBraku chooses between the two layouts,
 * and znacznik formats the time. przerysuj and identyfikatory sit in the companion, so calling
 * them needs no provider instance.
 */
package pl.syrovik.mnema.wspolnymagazyn

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Kafelek ekranu głównego pokazujący dzień na podstawie migawki zapisanej w SharedPreferences.
 */
class WidzetDnia : AppWidgetProvider() {

    override fun onUpdate(
        context: Context,
        menedzer: AppWidgetManager,
        identyfikatory: IntArray
    ) {
        // Only the ids passed in are redrawn. identyfikatory supplies all of them when every
        // instance must be refreshed.
        przerysuj(context, menedzer, identyfikatory)
    }

    companion object {
        /** Identyfikator PendingIntentu otwierającego appkę po tapnięciu kafelka. */
        private const val OTWORZ = 1

        /** Maluje każdy pokazywany kafelek: migawka → RemoteViews → appWidgetManager.updateAppWidget. */
        fun przerysuj(
            context: Context,
            menedzer: AppWidgetManager,
            identyfikatory: IntArray
        ) {
            for (id in identyfikatory) {
                val widzet = RemoteViews(context.packageName, R.layout.widzet_dnia)
                val prefs = context.getSharedPreferences(
                    WspolnyMagazynModule.PLIK,
                    Context.MODE_PRIVATE
                )
                // A null here means the app has not saved a snapshot yet.
                val migawka = prefs.getString(WspolnyMagazynModule.KLUCZ, null)

                // A null reason means there is data to list. Any text is shown in place of the
                // list.
                val powodBraku = opisBraku(migawka)
                if (powodBraku == null) {
                    // Mamy co pokazać – włączamy listę i podpinamy do niej UslugeListy; id kafelka trafia
                    // do URI, żeby intencje różnych instancji kafelka się nie scalały.
                    widzet.setViewVisibility(R.id.lista, View.VISIBLE)
                    widzet.setViewVisibility(R.id.pusto, View.GONE)
                    val intencja = Intent(context, UslugaListy::class.java).apply {
                        putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                        data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                    }
                    // After this, the launcher binds UslugaListy, whose Fabryka reads the snapshot
                    // again on its own.
                    widzet.setRemoteAdapter(R.id.lista, intencja)
                } else {
                    widzet.setViewVisibility(R.id.lista, View.GONE)
                    widzet.setViewVisibility(R.id.pusto, View.VISIBLE)
                    widzet.setTextViewText(R.id.pusto, powodBraku)
                }

                // Runs in both branches, so the saved-at hour also appears beside a message. It is
                // empty when the snapshot is missing, unreadable or lacks zapisano.
                widzet.setTextViewText(R.id.zapisano, znacznik(migawka))

                // Tapnięcie nagłówka otwiera appkę domyślną aktywnością launchera.
                val otworz = context.packageManager.getLaunchIntentForPackage(context.packageName)
                if (otworz != null) {
                    // The constant request code with FLAG_UPDATE_CURRENT makes every instance
                    // reuse one PendingIntent, refreshed with the current launch intent.
                    // FLAG_IMMUTABLE stops the receiver from altering it.
                    val penIntent = PendingIntent.getActivity(
                        context,
                        OTWORZ,
                        otworz,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    widzet.setOnClickPendingIntent(R.id.naglowek, penIntent)
                }

                // Sends the whole layout, replacing what this instance showed before.
                menedzer.updateAppWidget(id, widzet)
            }
        }

        /** Dla pustych migawek tłumaczy stan na czytelny komunikat (null = dane są, lista do pokazania). */
        private fun opisBraku(migawka: String?): String? {
            if (migawka == null) return "Otwórz Mnemę, żeby wypełnić kafelek."
            return try {
                // Malformed JSON lands in the catch and yields the read-error message rather than
                // null, so a broken snapshot never binds the list.
                val korzen = JSONObject(migawka)
                // A missing zalogowany flag counts as logged out.
                if (!korzen.optBoolean("zalogowany", false)) return "Zaloguj się w Mnemie."
                val zadania = korzen.optJSONArray("zadania")
                // The empty-day message needs both arrays present and empty. If either key is
                // missing, the list is still bound and may show no rows.
                if (zadania != null && zadania.length() == 0) {
                    val spotkania = korzen.optJSONArray("spotkania")
                    if (spotkania != null && spotkania.length() == 0) return "Nic na dziś. To dobra wiadomość."
                }
                null
            } catch (e: Exception) {
                "Nie udało się odczytać danych. Otwórz Mnemę."
            }
        }

        /** Zwraca "HH:mm" z pola `zapisano` ("yyyy-MM-ddTHH:mm:ss") albo pusty string. */
        private fun znacznik(migawka: String?): String {
            if (migawka == null) return ""
            return try {
                val zapisano = JSONObject(migawka).optString("zapisano", "")
                if (zapisano.isEmpty()) return ""
                val wejscie = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                // As in Fabryka, only the first 19 characters are parsed, so "…T14:05:30.000Z"
                // shows "14:05".
                val data = wejscie.parse(zapisano.take(19)) ?: return ""
                SimpleDateFormat("HH:mm", Locale.US).format(data)
            } catch (e: Exception) {
                ""
            }
        }

        /** Zwraca identyfikatory wszystkich instancji tego kafelka. */
        fun identyfikatory(context: Context, menedzer: AppWidgetManager): IntArray {
            val nazwa = ComponentName(context, WidzetDnia::class.java)
            // Covers every placed instance and is empty when none are on the home screen.
            return menedzer.getAppWidgetIds(nazwa)
        }
    }
}

/*
 * Helpers for the widget tests. They place WidzetDnia widgets through Robolectric's shadow
 * AppWidgetManager, fetch the view shown for an id and read its child views. They also render the
 * list's rows by starting the service that the adapter's intent resolves to.
 */
package pl.syrovik.mnema.wspolnymagazyn

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViewsAdapter
import android.widget.RemoteViewsService
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Stawia kafelki na ekranie głównym tak jak launcher: jego widok powstaje na nowo przy każdym odświeżeniu. */
internal fun postaw(kontekst: Context, ile: Int = 1): IntArray {
    val menedzer = shadowOf(AppWidgetManager.getInstance(kontekst))
    // Without it, an update would be applied onto the old view, and values from earlier updates
    // could remain in it.
    menedzer.setAlwaysRecreateViewsDuringUpdate(true)
    return menedzer.createWidgets(WidzetDnia::class.java, R.layout.widzet_dnia, ile)
}

/**
 * Gives the view as of the last update, so fetch it again after each one.
 */
internal fun widok(kontekst: Context, id: Int): View = shadowOf(AppWidgetManager.getInstance(kontekst)).getViewFor(id)

internal fun View.tekst(id: Int) = findViewById<TextView>(id)!!.text.toString()

internal fun View.widocznosc(id: Int) = findViewById<View>(id)!!.visibility

/** Wiersze listy kafelka ("tytuł | podpis | #barwa") z usługi, którą wskazuje intencja adaptera listy. */
internal fun wiersze(widok: View): List<String> {
    val intencja = (widok.findViewById<ListView>(R.id.lista)!!.adapter as RemoteViewsAdapter).remoteViewsServiceIntent
    val usluga = widok.context.packageManager.resolveService(intencja, 0)!!.serviceInfo.name
    @Suppress("UNCHECKED_CAST")
    val klasa = Class.forName(usluga) as Class<RemoteViewsService>
    val fabryka = Robolectric.buildService(klasa, intencja).create().get().onGetViewFactory(intencja)
    // Runs before count is read, so the rows come from what is stored now.
    fabryka.onDataSetChanged()
    return List(fabryka.count) { i ->
        val wiersz = fabryka.getViewAt(i).apply(widok.context, FrameLayout(widok.context))
        // The stripe must have a ColorDrawable background; its ARGB value prints as eight hex
        // digits, for example 0xFFB8C6DE as #FFB8C6DE.
        val barwa = (wiersz.findViewById<View>(R.id.pasek)!!.background as ColorDrawable).color
        "%s | %s | #%08X".format(wiersz.tekst(R.id.tytul), wiersz.tekst(R.id.podpis), barwa)
    }
}

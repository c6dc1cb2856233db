package pl.syrovik.mnema.wspolnymagazyn

/** Jeden wiersz listy w kafelku: tytuł, podpis i barwa paska po lewej. */
internal data class Wiersz(val tytul: String, val podpis: String, val barwa: Int)

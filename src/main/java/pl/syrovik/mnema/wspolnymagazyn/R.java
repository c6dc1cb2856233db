package pl.syrovik.mnema.wspolnymagazyn;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static int widzet_tlo = 0x7f0801b8;
  }

  public static final class id {
    private id() {}

    public static int lista = 0x7f0a0170;

    public static int naglowek = 0x7f0a01b2;

    public static int pasek = 0x7f0a01e8;

    public static int podpis = 0x7f0a01ef;

    public static int pusto = 0x7f0a01f7;

    public static int tytul = 0x7f0a028d;

    public static int zapisano = 0x7f0a02ae;
  }

  public static final class layout {
    private layout() {}

    public static int widzet_dnia = 0x7f0d0093;

    public static int widzet_wiersz = 0x7f0d0094;
  }

  public static final class string {
    private string() {}

    public static int widzet_nazwa = 0x7f1301c0;

    public static int widzet_opis = 0x7f1301c1;
  }

  public static final class xml {
    private xml() {}

    public static int widzet_dnia_info = 0x7f16000b;
  }
}

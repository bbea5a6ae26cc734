package id.archie.goojara;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int icon_background = 2130837508;
  }

  public static final class drawable {
    private drawable() {}

    public static int app_icon = 2130968576;

    public static int tv_banner = 2130968596;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131230720;

    public static int ic_launcher_round = 2131230721;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2131361792;
  }
}

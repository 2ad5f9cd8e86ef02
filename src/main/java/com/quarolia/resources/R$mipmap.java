/*
 * Mipmap resource ids as compile-time int constants, consecutive from 2131755008 in listed order;
 * readers get each value inlined when they are compiled.
 */
package com.quarolia.resources;

public final class R$mipmap {
    public static final int ic_launcher = 2131755008;
    public static final int ic_launcher_foreground = 2131755009;
    public static final int ic_launcher_round = 2131755010;
    public static final int icon_down_arrow = 2131755011;
    public static final int icon_folder_selected = 2131755012;
}

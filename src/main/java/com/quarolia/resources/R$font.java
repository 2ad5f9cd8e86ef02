/*
 * Four public static final int constants, listed by name with rising values; 2131296257 belongs to
 * none of them.
 */
package com.quarolia.resources;

public final class R$font {
    public static final int clock_watermark_font = 2131296256;
    public static final int sa_digital_number = 2131296258;
    public static final int sourcehansanssc_bold = 2131296259;
    public static final int zhenyan_regular = 2131296260;
}

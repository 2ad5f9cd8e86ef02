/*
 * XML resource ids as compile-time int constants, consecutive from 2132213760 in listed order.
 */
package com.quarolia.resources;

public final class R$xml {
    public static final int backup_rules = 2132213760;
    public static final int data_extraction_rules = 2132213761;
    public static final int file_paths = 2132213762;
    public static final int network_security_config = 2132213763;
}

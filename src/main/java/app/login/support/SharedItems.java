/*
 * One static list, created at class load and shared across the whole process.
 */
package app.login.support;

import java.util.ArrayList;

public abstract class SharedItems {

    public static final ArrayList items = new ArrayList<>();

}

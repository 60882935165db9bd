/*
 * Static holder whose configure method neither reads nor changes its arguments.
 */
package app.core;

import base.Options;

public abstract class CoreUtils {

    // Intentionally does nothing.
    public static void configure(CoreController controller , Options options) {
    }
}

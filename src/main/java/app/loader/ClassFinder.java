/*
 * Declares a single lookup that resolves a b_2 class id to a g_2.
 */
package app.loader;

import j5.b_2;
import app.loader.g_2;

public interface ClassFinder {

    g_2 resolveClass(b_2 classId);
}

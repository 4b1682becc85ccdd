/*
 * Declares how to open an InputStream for a given c_2 class id.
 */
package app.loader;

import java.io.InputStream;

import j5.c_2;

public interface StreamOpener {

    InputStream openStream(c_2 classId);
}

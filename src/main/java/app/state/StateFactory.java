/*
 * Hands out the default d_2 by calling h.a() on each request.
 */
package app.state;

import app.state.d_2;
import app.state.h;

public abstract class StateFactory {

	public static final d_2 getDefault () { return h.a(); }
}

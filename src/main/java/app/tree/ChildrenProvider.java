/*
 * Adapts l.P to the l6.b_2.c_2 callback, casting each descriptor to k4.e. Any other type throws
 * ClassCastException.
 */
package app.tree;

import app.tree.l;

class ChildrenProvider implements l6.b_2.c_2 {

	public final static ChildrenProvider INSTANCE = new ChildrenProvider();

	public ChildrenProvider() { }

	@Override public Iterable a(final Object descriptor) {

		return l.P((k4.e) descriptor);
	}
}

/*
 * Declares callbacks that take a d_2 expression at first, second, last and end steps, plus a merge
 * from one d_2 into another.
 */
package app.state;

import b4.d_2;
import serialization.b_2;
import u3.l;

public interface StateVisitor {

	void visitFirst (d_2 expression, l isFirst);
	void visitSecond(d_2 expression, l isFirst);
	void visitLast  (d_2 expression, l isFirst);

	void visitEnd (d_2 expression, b_2 info);
	void mergeAll (d_2 from, d_2 to, b_2 info);
}

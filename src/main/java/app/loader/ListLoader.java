/*
 * Declares read operations that each return a raw List. Every read takes a y_2 container, a proto
 * and a name resolver, or a package name or owner. The interface fixes only the inputs of each
 * kind of read and leaves what is read, and how, to implementers.
 */
package app.loader;

import java.util.List;

import e5.g_2;
import e5.n;
import e5.q;
import e5.s_2;
import e5.u_2;
import g5.c_2;
import l5.p;
import app.loader.b_2;
import app.loader.y_2;

public interface ListLoader {

    /**
     * Unlike the other reads, this one also takes an int and a u_2 table along with the container,
     * proto and resolver.
     */
    List readAll (y_2 container, p proto, b_2 nameResolver, int partVerifier, u_2 table);

    List readClasses (y_2 container, n packageFqName);

    List readFunctions (y_2 container, p proto, b_2 nameResolver);

    List readProperties (y_2.a_2 container);

    List readConstructors (q proto, c_2 nameResolver);

    List readTypes (s_2 proto, c_2 nameResolver);

    List readPackages (y_2 container, n fqName);

    List readByOwner (y_2 container, g_2 ownerMember);

    List readTypeAliases (y_2 container, p proto, b_2 nameResolver);
}

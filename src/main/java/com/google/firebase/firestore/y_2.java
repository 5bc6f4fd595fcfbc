/*
 * Holds a query result: the source b_2, a view snapshot and the Firestore instance, plus a B_2
 * built from two view-snapshot values. Equality and hashing cover all four fields, and iteration
 * hands x_2 this snapshot and an iterator over the view's documents.
 */
package com.google.firebase.firestore;

import E5.X_2;

import java.util.Iterator;
import java.util.Objects;

public final class y_2 implements Iterable {
    public final b_2 a;
    public final X_2 b;
    public final FirebaseFirestore c;
    public final B_2 d;

    public y_2(b_2 source, X_2 viewSnapshot, FirebaseFirestore firestore) {
        this.a = source;
        Objects.requireNonNull(viewSnapshot);
        this.b = viewSnapshot;
        Objects.requireNonNull(firestore);
        this.c = firestore;
        // The first B_2 flag is true when viewSnapshot.f.a is non-empty, and the second copies
        // viewSnapshot.e.
        this.d = new B_2(!viewSnapshot.f.a.isEmpty(), viewSnapshot.e);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof y_2)) {
            return false;
        }
        y_2 other = (y_2) obj;
        return this.c.equals(other.c) && this.a.equals(other.a) && this.b.equals(other.b) && this.d.equals(other.d);
    }

    @Override
    public final int hashCode() {
        // The hash folds c, a, b and d in that order with multiplier 31, wrapping on int overflow.
        // For example, hashes 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4 = 31810.
        return this.d.hashCode() + ((this.b.hashCode() + ((this.a.hashCode() + (this.c.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final Iterator iterator() {
        // Each call makes a fresh mode-0 x_2 over a new document iterator, so separate iterations
        // do not share position.
        return new x_2(this, (H4.u_2) this.b.b.b.iterator());
    }
}

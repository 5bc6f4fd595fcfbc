/*
 * The mode is fixed at construction. In mode 0, each next() pulls a document from the wrapped
 * iterator and wraps it with the snapshot's Firestore instance and two values from its view
 * snapshot. Mode 1 walks the leaves of a protobuf byte-string tree in order, using an explicit
 * stack of B0_2 branch nodes. The constructor descends to the leftmost leaf. Each a() call returns
 * the current leaf, then pops a branch, takes its right child f and descends that child's left
 * edges e until it finds a non-empty leaf. Neither mode supports remove().
 */
package com.google.firebase.firestore;

import E5.X_2;

import com.google.protobuf.B0_2;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Serves two iterators, chosen by {@link #a}: the documents of a snapshot (0)
 * or the leaf pieces of a byte-string tree (1).
 */
public final class x_2 implements Iterator {
    public final int a;
    /**
     * In mode 0 this holds the y_2 snapshot. In mode 1 it holds the current leaf, and null there
     * means iteration is over.
     */
    public Iterable c;
    /**
     * In mode 0 this holds the document iterator. In mode 1 it holds the branch stack, or null
     * when the root is itself a leaf.
     */
    public final Object b;

    public x_2(y_2 snapshot, H4.u_2 documents) {
        a = 0;
        c = snapshot;
        b = documents;
    }

    public x_2(com.google.protobuf.m_2 root) {
        a = 1;
        if (root instanceof B0_2) {
            B0_2 rootNode = (B0_2) root;
            // rootNode.m sets only the initial capacity of the stack.
            ArrayDeque stack = new ArrayDeque<>(rootNode.m);
            b = stack;
            // The root is pushed as well, so its right subtree is visited after the left one.
            stack.push(rootNode);
            // Descend along the left edge down to the first leaf.
            com.google.protobuf.m_2 node;
            B0_2 branch;
            for (node = rootNode.e; node instanceof B0_2; node = branch.e) {
                branch = (B0_2) node;
                ((ArrayDeque) b).push(branch);
            }
            // The constructor does not check this first leaf for emptiness, so it can be returned
            // even when empty. Only the leaves found later skip empty ones.
            c = (com.google.protobuf.l_2) node;
        } else {
            // A root that is already a leaf yields just that one leaf, because with no stack the
            // first a() call sets c to null.
            b = null;
            c = (com.google.protobuf.l_2) root;
        }
    }

    /** Returns the current leaf and moves on to the next non-empty one. */
    public com.google.protobuf.l_2 a() {
        com.google.protobuf.l_2 current = (com.google.protobuf.l_2) c;
        // Once c is null, next() in mode 1 throws NoSuchElementException.
        if (current == null) {
            throw new NoSuchElementException();
        }
        com.google.protobuf.m_2 following;
        do {
            ArrayDeque stack = (ArrayDeque) b;
            // An empty or absent stack ends the search with null, which hasNext then reports as
            // the end.
            if (stack == null || stack.isEmpty()) {
                following = null;
                break;
            }
            com.google.protobuf.m_2 node;
            B0_2 branch;
            // Popping the deepest unfinished branch, moving to its right child and then down that
            // child's left edges gives the leaves in order. For example, for a root R with left
            // leaf L and right branch S(L2, L3), successive calls return L, L2 and L3.
            for (node = ((B0_2) stack.pop()).f; node instanceof B0_2; node = branch.e) {
                branch = (B0_2) node;
                stack.push(branch);
            }
            following = (com.google.protobuf.l_2) node;
        } while (following.isEmpty());
        // c moves on before returning, so the leaf returned is the one that was current on entry.
        c = following;
        return current;
    }

    @Override
    public final boolean hasNext() {
        switch (a) {
            case 0:
                // Mode 0 delegates to the iterator stored in the H4.u_2's field b.
                return ((Iterator) ((H4.u_2) b).b).hasNext();
            default:
                return (com.google.protobuf.l_2) c != null;
        }
    }

    @Override
    public final Object next() {
        switch (this.a) {
            case 0:
                {
                    H5.n_2 document = (H5.n_2) ((H4.u_2) b).next();
                    y_2 snapshot = (y_2) c;
                    X_2 viewSnapshot = snapshot.b;
                    boolean viewFlag = viewSnapshot.e;
                    H5.h_2 key = document.a;
                    // The result of f.a.d on the document key becomes the last w_2 argument.
                    boolean containsKey = viewSnapshot.f.a.d(key);
                    // Each call builds a new w_2 from the Firestore instance, the document key,
                    // the document, the view's e flag and that result.
                    return new w_2(snapshot.c, document.a, document, viewFlag, containsKey);
                }
            default:
                return a();
        }
    }

    @Override
    public final void remove() {
        switch (a) {
            case 0:
                throw new UnsupportedOperationException("QuerySnapshot does not support remove().");
            default:
                throw new UnsupportedOperationException();
        }
    }
}

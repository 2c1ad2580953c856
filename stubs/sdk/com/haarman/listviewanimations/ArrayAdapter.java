package com.haarman.listviewanimations;

import java.util.List;

/**
 * Stand-in for an older ListViewAnimations release's ArrayAdapter, kept under the package the
 * code uses: the served com.nhaarman ListViewAnimations ArrayAdapter does the work.
 */
public abstract class ArrayAdapter<T> extends com.nhaarman.listviewanimations.ArrayAdapter<T> {

    public ArrayAdapter(List<T> items) {
        super(items);
    }
}

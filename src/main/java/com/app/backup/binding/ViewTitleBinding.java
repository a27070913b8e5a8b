package com.app.backup.binding;

import android.databinding.f;
import android.databinding.m;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding whose only view is the root Toolbar. It has no id map and no includes.
 */
public class ViewTitleBinding extends m {
    @Nullable
    private static final m.b includedBindings;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    static {
        includedBindings = null;
        // With no ids to map, only slot 0, the root, is filled.
        sViewsWithIds = null;
    }

    public ViewTitleBinding(@NonNull f bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = a(bindingComponent, root, 1, includedBindings, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[0];
        // Clears the tag set on the root when the layout was bound.
        this.toolbar.setTag(null);
        a(root);
        h();
    }

    /**
     * Called by parent bindings that include this layout, so it gets invalidated alongside them.
     */
    public void h() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    /**
     * Only clears the flags, since the toolbar has no bound expressions.
     */
    @Override
    protected void b() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}

/*
 * Gives typed access to a main screen made of an included title bar, a tab strip and a view pager.
 * The constructor maps a 4-slot array: root at 0, the title include at 1, tab_main at 2 and
 * vp_main at 3. Invalidation, pending checks and rebinding all pass through to the title binding,
 * which is the only thing bound.
 */
package com.app.backup.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.app.backup.apkextractor.backupandrestore.R;

public class MainTabBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TabLayout tabMain;
    @Nullable
    public final ViewTitleBinding viewTitle;
    @NonNull
    public final ViewPager vpMain;
    private long mDirtyFlags = -1L;

    static {
        includedBindings = new ViewDataBinding.IncludedLayouts(4);
        // Declares on the root, slot 0, one include named view_title that the library binds as a
        // ViewTitleBinding into slot 1.
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{ R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_main, 2);
        sViewsWithIds.put(R.id.vp_main, 3);
    }

    public MainTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedBindings, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabMain = (TabLayout) bindings[2];
        this.viewTitle = (ViewTitleBinding) bindings[1];
        // Makes this binding the container of the title binding.
        setContainedBinding(this.viewTitle);
        this.vpMain = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Uses the value 2 rather than 1, and also invalidates the title so both report
            // pending work.
            this.mDirtyFlags = 2L;
        }
        this.viewTitle.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }

        // A clean own flag still reports pending work while the title has some.
        if (this.viewTitle.hasPendingBindings()) return true;

        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Rebinds only the title; the flags read above are never used.
        executeBindingsOn(this.viewTitle);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

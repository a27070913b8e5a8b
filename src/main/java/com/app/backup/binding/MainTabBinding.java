package com.app.backup.binding;

import android.databinding.f;
import android.databinding.m;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.app.backup.apkextractor.backupandrestore.R;

/**
 * Binding with four slots: the root, the included title, the tabs and the pager.
 */
public class MainTabBinding extends m {
    @Nullable
    private static final m.b includedBindings;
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
        // Four matches the slot count in the constructor. The title include goes into slot 1.
        includedBindings = new m.b(4);
        includedBindings.a(0, new String[]{"view_title"}, new int[]{1}, new int[]{ R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_main, 2);
        sViewsWithIds.put(R.id.vp_main, 3);
    }

    public MainTabBinding(@NonNull f bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = a(bindingComponent, root, 4, includedBindings, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabMain = (TabLayout) bindings[2];
        this.viewTitle = (ViewTitleBinding) bindings[1];
        // Registers the title as a child binding.
        b(this.viewTitle);
        this.vpMain = (ViewPager) bindings[3];
        a(root);
        h();
    }

    /**
     * Invalidates this binding and its title, then schedules a rebind.
     */
    public void h() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.viewTitle.h();
        this.e();
    }

    /**
     * Also reports true when only the title is dirty.
     */
    @Override
    public boolean c() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }

        if (this.viewTitle.c()) return true;

        return false;
    }

    /**
     * Takes and clears the flags under the lock, then executes the title's bindings.
     */
    @Override
    protected void b() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        a(this.viewTitle);
    }
}

package com.app.backup.binding;

import android.databinding.f;
import android.databinding.m;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.backup.apkextractor.backupandrestore.R;

/**
 * Binding with no includes and three slots: the root and the two views listed below.
 */
public class ContainerBinding extends m {
    @Nullable
    private static final m.b includedBindings;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout lvBottomContent;
    @NonNull
    public final RelativeLayout lvContainer;
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // There are no included layouts, so the child count in the constructor is 0.
        includedBindings = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_container, 1);
        sViewsWithIds.put(R.id.lv_bottom_content, 2);
    }

    public ContainerBinding(@NonNull f bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: index 0 is the root, and 1 and 2 come from sViewsWithIds.
        Object[] bindings = a(bindingComponent, root, 3, includedBindings, sViewsWithIds);
        this.lvBottomContent = (LinearLayout) bindings[2];
        this.lvContainer = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        a(root);
        h();
    }

    /**
     * Bit 1 is the only dirty bit, because there is no child binding.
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
     * Only clears the flags, since there are no expressions to bind.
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

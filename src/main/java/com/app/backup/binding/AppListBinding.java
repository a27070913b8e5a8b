/*
 * Gives typed access to an app list screen's empty-state panel, pull-to-refresh container and
 * custom recycler. The constructor maps a 4-slot array, slot 0 being the root and slots 1 to 3
 * coming from the id table, then schedules a first rebind. There are no variables, includes or
 * observed fields, so rebinding only clears the dirty flags.
 */
package com.app.backup.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.mvp.view.ApListRecyclerView;

public class AppListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout lvEmpty;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ApListRecyclerView rlvApps;
    @NonNull
    public final SwipeRefreshLayout srlRefresh;
    /**
     * All bits are set until the constructor's invalidateAll sets it to 1; executeBindings clears
     * it to 0.
     */
    private long mDirtyFlags = -1L;

    static {
        includedBindings = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_empty, 1);
        sViewsWithIds.put(R.id.srl_refresh, 2);
        sViewsWithIds.put(R.id.rlv_apps, 3);
    }

    public AppListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 4, includedBindings, sViewsWithIds);
        this.lvEmpty = (LinearLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag after mapping, and setRootTag below then stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
        this.rlvApps = (ApListRecyclerView) bindings[3];
        this.srlRefresh = (SwipeRefreshLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since the class has no variable fields.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change ever requests a rebind.
        return false;
    }
}

/*
 * Gives typed access to a container screen's main area and bottom strip. The constructor maps a
 * 3-slot array, where slot 0 is the root and the id table puts lv_container at 1 and
 * lv_bottom_content at 2, then copies each slot into its field. Without variables, includes or
 * observed fields, a rebind only clears the dirty flags.
 */
package com.app.backup.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.backup.apkextractor.backupandrestore.R;

public class ContainerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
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
        includedBindings = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_container, 1);
        sViewsWithIds.put(R.id.lv_bottom_content, 2);
    }

    public ContainerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, includedBindings, sViewsWithIds);
        // The index must match the id table: slot 2 is lv_bottom_content, so swapping it with slot
        // 1 would assign the wrong view.
        this.lvBottomContent = (LinearLayout) bindings[2];
        this.lvContainer = (RelativeLayout) bindings[1];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Called by the constructor to mark the binding dirty with 1 and schedule its first rebind.
     */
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
            // Resetting to 0 is the whole effect; hasPendingBindings then reports false.
            this.mDirtyFlags = 0L;
        }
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

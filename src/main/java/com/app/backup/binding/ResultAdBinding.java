/*
 * Gives typed access to a result screen's icon and text, its ad cards and frames, and an included
 * title bar. The constructor maps a 10-slot array, with the root at 0, the title include at 1 and
 * the id table covering slots 2 to 9, and copies each slot into its field. Rebinding has nothing
 * of its own to set and only clears the flags and forwards to the title binding.
 */
package com.app.backup.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.backup.apkextractor.backupandrestore.R;

public class ResultAdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CardView cvAdContainer;
    @NonNull
    public final CardView cvAppAd;
    @NonNull
    public final FrameLayout flAdBigContainer;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final ImageView imResult;
    @NonNull
    public final LinearLayout lvResult;
    @Nullable
    public final ViewTitleBinding viewTitle;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvAdContent;
    @NonNull
    public final TextView tvResult;
    private long mDirtyFlags = -1L;

    static {
        // Sized to 10 to match the slot count passed to mapBindings: the root, the title include
        // and eight id entries.
        includedBindings = new ViewDataBinding.IncludedLayouts(10);
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{ R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_result, 2);
        sViewsWithIds.put(R.id.cv_app_ad, 3);
        sViewsWithIds.put(R.id.tv_ad_content, 4);
        sViewsWithIds.put(R.id.im_result, 5);
        sViewsWithIds.put(R.id.tv_result, 6);
        sViewsWithIds.put(R.id.cv_ad_container, 7);
        sViewsWithIds.put(R.id.fl_ad_container, 8);
        sViewsWithIds.put(R.id.fl_ad_big_container, 9);
    }

    public ResultAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 10, includedBindings, sViewsWithIds);
        this.cvAdContainer = (CardView) bindings[7];
        this.cvAppAd = (CardView) bindings[3];
        // Slots 8 and 9 are both FrameLayouts, so swapping these indexes would not fail a cast and
        // would silently bind the wrong frame.
        this.flAdBigContainer = (FrameLayout) bindings[9];
        this.flAdContainer = (FrameLayout) bindings[8];
        this.imResult = (ImageView) bindings[5];
        this.lvResult = (LinearLayout) bindings[2];
        this.viewTitle = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.viewTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag the mapping step relied on; setRootTag below then stores this binding on
        // the root view.
        this.rootLayout.setTag(null);
        this.tvAdContent = (TextView) bindings[4];
        this.tvResult = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Propagates invalidation to the included title so it rebinds as well.
        this.viewTitle.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }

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
        // The flags copied above are not used; the title's bindings are the only ones run.
        executeBindingsOn(this.viewTitle);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

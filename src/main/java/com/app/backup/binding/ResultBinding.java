/*
 * Gives typed access to a result screen's icon, message text and ad frame, below an included title
 * bar. The constructor maps a 7-slot array, root at 0, title include at 1 and id entries 2 to 6,
 * into its fields, then invalidates itself and the title. Its own rebind only clears the dirty
 * flags, so content shown in these views is never set by the binding itself.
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

public class ResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CardView cvAdContainer;
    @NonNull
    public final FrameLayout flAdContainer;
    @NonNull
    public final ImageView imResult;
    @NonNull
    public final LinearLayout lvResult;
    @Nullable
    public final ViewTitleBinding viewTitle;
    @NonNull
    public final TextView tvResult;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // Seven slots: root, title include and five id entries; the ints passed to setIncludes are
        // the include's slot 1 and its layout resource.
        includedBindings = new ViewDataBinding.IncludedLayouts(7);
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{ R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_result, 2);
        sViewsWithIds.put(R.id.im_result, 3);
        sViewsWithIds.put(R.id.tv_result, 4);
        sViewsWithIds.put(R.id.cv_ad_container, 5);
        sViewsWithIds.put(R.id.fl_ad_container, 6);
    }

    public ResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedBindings, sViewsWithIds);
        // cv_ad_container was put at 5 and fl_ad_container at 6, which is why these casts read
        // bindings[5] as a CardView and bindings[6] as a FrameLayout.
        this.cvAdContainer = (CardView) bindings[5];
        this.flAdContainer = (FrameLayout) bindings[6];
        this.imResult = (ImageView) bindings[3];
        this.lvResult = (LinearLayout) bindings[2];
        this.viewTitle = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.viewTitle);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvResult = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks only the value 2 here; the title's own flags are reset by the call below.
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

        // Also true while the title still has pending work.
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
        executeBindingsOn(this.viewTitle);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted and dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With nothing observed, no field change requests a rebind.
        return false;
    }
}

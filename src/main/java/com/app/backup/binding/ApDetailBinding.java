/*
 * Gives typed access to the views of an app detail screen. The constructor has the data binding
 * library walk the inflated tree once, fill a 14-slot array from the id table and the one included
 * title layout, and copy each slot into a field. No variables or observed fields exist, so each
 * rebind only clears the dirty flags and forwards to the nested title binding, which must be
 * assigned before invalidateAll runs.
 */
package com.app.backup.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.backup.apkextractor.backupandrestore.R;

public class ApDetailBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedBindings;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final CardView cvAppInfo;
    @NonNull
    public final CardView cvDeleteApk;
    @NonNull
    public final CardView cvExtractApk;
    @NonNull
    public final CardView cvInstallApp;
    @NonNull
    public final CardView cvOpenApp;
    @NonNull
    public final CardView cvUninstallApp;
    @NonNull
    public final ImageView imHeader;
    @NonNull
    public final LinearLayout lvContent;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ViewTitleBinding viewTitle;
    @NonNull
    public final TextView tvAppName;
    @NonNull
    public final TextView tvPkgName;
    @NonNull
    public final TextView tvSize;
    @NonNull
    public final TextView tvVersionName;
    /**
     * Starts with every bit set; invalidateAll narrows it to 2 and executeBindings clears it to 0,
     * so any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        includedBindings = new ViewDataBinding.IncludedLayouts(14);
        // Slot 0, the root, holds one include of the title layout whose binding fills slot 1; the
        // id table numbers the other views 2 to 13, for 14 slots in all.
        includedBindings.setIncludes(0, new String[]{"view_title"}, new int[]{1}, new int[]{ R.layout.view_title});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lv_content, 2);
        sViewsWithIds.put(R.id.im_header, 3);
        sViewsWithIds.put(R.id.tv_version_name, 4);
        sViewsWithIds.put(R.id.tv_size, 5);
        sViewsWithIds.put(R.id.tv_pkg_name, 6);
        sViewsWithIds.put(R.id.tv_app_name, 7);
        sViewsWithIds.put(R.id.cv_app_info, 8);
        sViewsWithIds.put(R.id.cv_open_app, 9);
        sViewsWithIds.put(R.id.cv_uninstall_app, 10);
        sViewsWithIds.put(R.id.cv_install_app, 11);
        sViewsWithIds.put(R.id.cv_delete_apk, 12);
        sViewsWithIds.put(R.id.cv_extract_apk, 13);
    }

    public ApDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 14, includedBindings, sViewsWithIds);
        // Each cast depends on the slot numbers above: cv_app_info was put at 8, so bindings[8]
        // must be a CardView or construction throws ClassCastException.
        this.cvAppInfo = (CardView) bindings[8];
        this.cvDeleteApk = (CardView) bindings[12];
        this.cvExtractApk = (CardView) bindings[13];
        this.cvInstallApp = (CardView) bindings[11];
        this.cvOpenApp = (CardView) bindings[9];
        this.cvUninstallApp = (CardView) bindings[10];
        this.imHeader = (ImageView) bindings[3];
        this.lvContent = (LinearLayout) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewTitle = (ViewTitleBinding) bindings[1];
        setContainedBinding(this.viewTitle);
        this.tvAppName = (TextView) bindings[7];
        this.tvPkgName = (TextView) bindings[6];
        this.tvSize = (TextView) bindings[5];
        this.tvVersionName = (TextView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Invalidating this screen also invalidates the included title before a rebind is
        // scheduled.
        this.viewTitle.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) return true;
        }

        // Pending work in the title counts even when this binding's own flags are clear.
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
        // The read flags go unused because nothing here is bound; only the title's pending
        // bindings run.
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

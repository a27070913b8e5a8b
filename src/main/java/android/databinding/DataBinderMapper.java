/*
 * Maps each bound layout to its binding class, by resource id or by the tag carried on the
 * inflated root. getLayoutId turns such a tag into an id that getDataBinder accepts. The two
 * arrays are parallel, so a tag's index picks its id.
 */
package android.databinding;

import android.view.View;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.binding.ApDetailBinding;
import com.app.backup.binding.AppListBinding;
import com.app.backup.binding.ContainerBinding;
import com.app.backup.binding.MainTabBinding;
import com.app.backup.binding.ResultAdBinding;
import com.app.backup.binding.ResultBinding;
import com.app.backup.binding.ViewTitleBinding;

/**
 * The mapper that the data binding plugin would generate and DataBindingUtil loads by name: it
 * creates the binding class of each bound layout.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 14;

    /**
     * Index i here pairs with index i of LAYOUT_TAGS. A new layout must go into both arrays at the
     * same position, or its tag resolves to the wrong id.
     */
    private static final int[] LAYOUT_IDS = {R.layout.activity_app_info, R.layout.fragment_apps,
            R.layout.activity_splash, R.layout.activity_main, R.layout.activity_extract_result,
            R.layout.activity_result, R.layout.view_title};

    /**
     * Each tag is the layout name with "layout/" before it and "_0" after. getLayoutId compares
     * with exact equality, so case and suffix must match.
     */
    private static final String[] LAYOUT_TAGS = {"layout/activity_app_info_0", "layout/fragment_apps_0",
            "layout/activity_splash_0", "layout/activity_main_0", "layout/activity_extract_result_0",
            "layout/activity_result_0", "layout/view_title_0"};

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each case builds the binding for that layout over the root view that has already been
        // inflated. Any other id falls through to null.
        switch (layoutId) {
            case R.layout.activity_app_info:
                return new ApDetailBinding(bindingComponent, view);
            case R.layout.fragment_apps:
                return new AppListBinding(bindingComponent, view);
            case R.layout.activity_splash:
                return new ContainerBinding(bindingComponent, view);
            case R.layout.activity_main:
                return new MainTabBinding(bindingComponent, view);
            case R.layout.activity_extract_result:
                return new ResultAdBinding(bindingComponent, view);
            case R.layout.activity_result:
                return new ResultBinding(bindingComponent, view);
            case R.layout.view_title:
                return new ViewTitleBinding(bindingComponent, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A linear scan of at most seven entries. equals is called on the array entry, so a null tag
     * matches nothing, and null and unknown tags both give 0. For example,
     * "layout/activity_main_0" is at index 3 and returns R.layout.activity_main.
     */
    int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUT_TAGS.length; i++) {
            if (LAYOUT_TAGS[i].equals(tag)) return LAYOUT_IDS[i];
        }
        return 0;
    }

    /**
     * Only id 0 has a name here, "_all"; every other id gives null.
     */
    String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}

/*
 * Holds typed references to the activity_main layout's views: a WebView and a stop button under a
 * root LinearLayout. Every static inflate and bind overload ends in bind, which checks the root's
 * tag and runs the constructor. The constructor collects the views by the slot numbers set in
 * sViewsWithIds. The layout declares no variables, so the dirty-flag cycle of invalidateAll,
 * hasPendingBindings and executeBindings only sets and clears a flag and never writes to the
 * views.
 */
package com.obvonor.newautoracer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvonor.newautoracer.R;

/**
 * Binding for the activity_main layout. It declares no variables, so it only holds the view
 * references.
 */
public class ActivityMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so that every bit counts as dirty until the constructor's invalidateAll narrows
     * it to the single bit 1.
     */
    private long mDirtyFlags = -1L;
    public final Button bStop;
    private final LinearLayout mboundView0;
    public final WebView webView;

    static {
        // Slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to an index in the array that mapBindings returns. These indexes must
        // match the casts in the constructor and stay below the slot count 3 passed there.
        sViewsWithIds.put(R.id.webView, 1);
        sViewsWithIds.put(R.id.bStop, 2);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root in slot 0 plus the two ids mapped above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bStop = (Button) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After mapping, the root's layout tag has done its job and is cleared. setRootTag then
        // records this binding on the root view so the library can find it from the view.
        this.mboundView0.setTag(null);
        this.webView = (WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag this binding uses. requestRebind schedules executeBindings,
            // which clears the flag again.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // Clears the flags under the same lock that hasPendingBindings takes, so that method
            // reports false afterwards. There are no views to update.
            this.mDirtyFlags = 0L;
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This overload goes through DataBindingUtil, which looks up this class through
        // DataBinderMapper by layout id.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so nothing is attached. bind then checks the tag as for any
        // other view.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root view that carries this layout's tag is accepted. A view from another layout,
        // or an untagged view, throws with the tag it had.
        if ("layout/activity_main_0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

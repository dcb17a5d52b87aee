/*
 * Holds the views of the auth_dialog layout: a progress bar, a result panel with three text views,
 * and a close button inside a root CardView. Each view is found once by id at construction and
 * kept in a final field. The layout has no binding variables, so executeBindings only resets the
 * dirty flags. Callers use inflate or bind, and bind checks that the root tag is
 * "layout/auth_dialog_0".
 */
package com.obvonor.newautoracer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvonor.newautoracer.R;

public class AuthDialogBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 6 to the six ids; slot 0 is always the root CardView.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set until the constructor's invalidateAll; guarded by synchronizing on this.
     */
    private long mDirtyFlags = -1L;
    public final Button bClose;
    public final LinearLayout llResult;
    private final CardView mboundView0;
    public final ProgressBar progressbar;
    public final TextView tvPresent;
    public final TextView tvRace;
    public final TextView tvTour;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressbar, 1);
        sViewsWithIds.put(R.id.llResult, 2);
        sViewsWithIds.put(R.id.tvRace, 3);
        sViewsWithIds.put(R.id.tvPresent, 4);
        sViewsWithIds.put(R.id.tvTour, 5);
        sViewsWithIds.put(R.id.bClose, 6);
    }

    public AuthDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root plus six ids; views not in sViewsWithIds are not kept.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.bClose = (Button) bindings[6];
        this.llResult = (LinearLayout) bindings[2];
        this.mboundView0 = (CardView) bindings[0];
        // Clears the layout tag on the root so setRootTag can record this binding on it.
        this.mboundView0.setTag(null);
        this.progressbar = (ProgressBar) bindings[1];
        this.tvPresent = (TextView) bindings[4];
        this.tvRace = (TextView) bindings[3];
        this.tvTour = (TextView) bindings[5];
        setRootTag(root);
        // Queues the first bind pass, which here only clears the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set to 1 as the only flag, since there are no variables or observed fields.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has cleared the flags.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock; no view values are set.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static AuthDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Fills in the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AuthDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class from the auth_dialog layout id.
        return (AuthDialogBinding) DataBindingUtil.inflate(inflater, R.layout.auth_dialog, root, attachToRoot, bindingComponent);
    }

    public static AuthDialogBinding inflate(LayoutInflater inflater) {
        // Same as below with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AuthDialogBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without attaching to a parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.auth_dialog, null, false), bindingComponent);
    }

    public static AuthDialogBinding bind(View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AuthDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // A wrong or missing tag leads to a RuntimeException naming the tag found.
        if ("layout/auth_dialog_0".equals(view.getTag())) {
            return new AuthDialogBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

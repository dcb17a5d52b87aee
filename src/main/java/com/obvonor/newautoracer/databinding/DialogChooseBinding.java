/*
 * Holds typed references to the dialog_choose layout's three job buttons (race, chest and
 * tournament) under a root LinearLayout. Every inflate overload ends in bind, which accepts only a
 * root tagged for this layout and builds the binding. The constructor picks the buttons out of
 * mapBindings' array by the slot numbers in sViewsWithIds. With no layout variables, the rebind
 * cycle only flips a dirty flag, and callers work with the public button fields directly.
 */
package com.obvonor.newautoracer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obvonor.newautoracer.R;

/**
 * Binding for the dialog_choose layout. It declares no variables, so it only holds the view
 * references.
 */
public class DialogChooseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 marks all bits dirty before construction. invalidateAll then leaves only bit 1, and
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;
    public final Button bRace;
    public final Button bSunduk;
    public final Button bTurnir;
    private final LinearLayout mboundView0;

    static {
        // Slot 0 is the root LinearLayout.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 must agree with the casts in the constructor and stay below the count 4
        // given to mapBindings, or the casts read the wrong view or run past the array.
        sViewsWithIds.put(R.id.bRace, 1);
        sViewsWithIds.put(R.id.bSunduk, 2);
        sViewsWithIds.put(R.id.bTurnir, 3);
    }

    public DialogChooseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 slots: the root in slot 0 plus the three buttons.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.bRace = (Button) bindings[1];
        this.bSunduk = (Button) bindings[2];
        this.bTurnir = (Button) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once the views are found, and setRootTag then ties this
        // binding to the root view for the library's later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one flag this binding has and asks for a rebind. executeBindings later
            // clears the flag without touching any view.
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
            // Resets the flags inside the lock, so hasPendingBindings, which reads them under the
            // same lock, turns false. No view changes.
            this.mDirtyFlags = 0L;
        }
    }

    public static DialogChooseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DialogChooseBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which maps R.layout.dialog_choose back to this class by
        // way of DataBinderMapper.
        return (DialogChooseBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_choose, root, attachToRoot, bindingComponent);
    }

    public static DialogChooseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DialogChooseBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the root to bind, which checks the tag.
        return bind(inflater.inflate(R.layout.dialog_choose, null, false), bindingComponent);
    }

    public static DialogChooseBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogChooseBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view lacking this layout's tag, such as the root of another layout, throws here and
        // names the tag it carried.
        if ("layout/dialog_choose_0".equals(view.getTag())) {
            return new DialogChooseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Holds the views of the activity_options layout, found once by id at construction and kept in
 * final fields. The layout declares no binding variables, so setVariable accepts nothing, and
 * executeBindings only clears the dirty flags. Instances come from the static inflate or bind
 * methods. bind accepts only a view whose tag equals "layout/activity_options_0".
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
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.obvonor.newautoracer.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ActivityOptionsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array from mapBindings; slot 0 is the root
     * ScrollView.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; reads and writes happen under the lock on this.
     */
    private long mDirtyFlags = -1L;
    private final ScrollView mboundView0;
    public final LinearLayout activityOptions;
    public final Button bLogout;
    public final Button bSave;
    public final MaterialEditText eBonusList;
    public final MaterialEditText eIdList;
    public final MaterialEditText eTourParams;
    public final Switch sTry;
    public final Button tvCopy;
    public final TextView tvProgId;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_options, 1);
        sViewsWithIds.put(R.id.eBonusList, 2);
        sViewsWithIds.put(R.id.eIdList, 3);
        sViewsWithIds.put(R.id.eTourParams, 4);
        sViewsWithIds.put(R.id.sTry, 5);
        sViewsWithIds.put(R.id.tvProgId, 6);
        sViewsWithIds.put(R.id.tvCopy, 7);
        sViewsWithIds.put(R.id.bLogout, 8);
        sViewsWithIds.put(R.id.bSave, 9);
    }

    public ActivityOptionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine ids registered above.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.activityOptions = (LinearLayout) bindings[1];
        this.bLogout = (Button) bindings[8];
        this.bSave = (Button) bindings[9];
        this.eBonusList = (MaterialEditText) bindings[2];
        this.eIdList = (MaterialEditText) bindings[3];
        this.eTourParams = (MaterialEditText) bindings[4];
        this.mboundView0 = (ScrollView) bindings[0];
        // The root's layout tag is cleared after mapping, and setRootTag below stores this binding
        // on the root instead.
        this.mboundView0.setTag(null);
        this.sTry = (Switch) bindings[5];
        this.tvCopy = (Button) bindings[7];
        this.tvProgId = (TextView) bindings[6];
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there are no variables; any nonzero value means a
            // rebind is pending.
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
        // Every variable id is rejected because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are read and reset under the lock, and since nothing is bound no view is
            // updated.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ActivityOptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOptionsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_options and creates the matching binding class.
        return (ActivityOptionsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_options, root, attachToRoot, bindingComponent);
    }

    public static ActivityOptionsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent; the default component is passed on.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOptionsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.activity_options, null, false), bindingComponent);
    }

    public static ActivityOptionsBinding bind(View view) {
        // Passes the default component on to the tag-checked overload.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOptionsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view from any other layout, or one already bound, fails this check and throws.
        if ("layout/activity_options_0".equals(view.getTag())) {
            return new ActivityOptionsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

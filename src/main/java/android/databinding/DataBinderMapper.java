/*
 * Converts between a layout's root tag, its layout id and its binding class for the data binding
 * library. getLayoutId turns a root view's tag such as "layout/auth_dialog_0" into a layout id.
 * getDataBinder then turns that id and the inflated view into a binding through the matching
 * class's bind. An unknown tag gives 0 and an unknown id gives null, and callers must check for
 * both.
 */
package android.databinding;

import android.view.View;

import com.obvonor.newautoracer.BR;
import com.obvonor.newautoracer.R;
import com.obvonor.newautoracer.databinding.ActivityMainBinding;
import com.obvonor.newautoracer.databinding.ActivityOptionsBinding;
import com.obvonor.newautoracer.databinding.AuthDialogBinding;
import com.obvonor.newautoracer.databinding.DialogChooseBinding;

/**
 * What the data binding compiler generates for an app: maps each layout to its binding class,
 * for DataBindingUtil and ViewDataBinding of the data binding library.
 */
class DataBinderMapper {

    final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Each bind checks the view's tag again and throws if it belongs to another layout, so a view
     * paired with the wrong id fails there, not here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_options:
                return ActivityOptionsBinding.bind(view, bindingComponent);
            case R.layout.auth_dialog:
                return AuthDialogBinding.bind(view, bindingComponent);
            case R.layout.dialog_choose:
                return DialogChooseBinding.bind(view, bindingComponent);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only merge layouts bind several root views, and the app has none.
        return null;
    }

    /**
     * The tag's _0 suffix marks a layout's root view. A null tag must return before the switch,
     * because switching on a null String throws NullPointerException.
     */
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_options_0":
                return R.layout.activity_options;
            case "layout/auth_dialog_0":
                return R.layout.auth_dialog;
            case "layout/dialog_choose_0":
                return R.layout.dialog_choose;
        }
        return 0;
    }

    String convertBrIdToString(int id) {
        // Only the _all id has a name here; every other BR id gives null.
        return id == BR._all ? "_all" : null;
    }
}

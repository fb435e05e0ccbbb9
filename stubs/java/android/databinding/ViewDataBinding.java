package android.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding (library 3.x, not served), the base of the generated
 * bindings: it finds a layout's bound views by their tags and ids, watches the observables a binding registers,
 * and runs the binding's executeBindings on the main thread once after any number of rebind requests.
 */
public abstract class ViewDataBinding extends BaseObservable {

    /** The layouts a binding layout includes; the generated bindings here include none and pass null. */
    public static class IncludedLayouts {
    }

    private final FieldListener[] fieldListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebind = this::executePendingBindings;
    private boolean rebindPending;
    private boolean executing;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.fieldListeners = new FieldListener[localFieldCount];
    }

    protected abstract void executeBindings();

    /** Returns true when the change of the observable under localFieldId needs a rebind. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean hasPendingBindings();

    /** Marks every binding dirty; the generated bindings that do so override it. */
    public void invalidateAll() {
    }

    /** Posts one executePendingBindings to the main thread; callable from any thread. */
    protected void requestRebind() {
        // A main-thread Handler runs it; the library waits for the next Choreographer frame.
        synchronized (this) {
            if (rebindPending) {
                return;
            }
            rebindPending = true;
        }
        mainHandler.post(rebind);
    }

    /** Runs the pending bindings now, on the main thread. */
    public void executePendingBindings() {
        synchronized (this) {
            rebindPending = false;
        }
        mainHandler.removeCallbacks(rebind);
        if (executing) {
            requestRebind();
        } else if (hasPendingBindings()) {
            executing = true;
            try {
                executeBindings();
            } finally {
                executing = false;
            }
        }
    }

    /**
     * Watches observable under localFieldId instead of the one watched there before (null watches none).
     * Returns whether anything changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        FieldListener listener = fieldListeners[localFieldId];
        if (listener != null && listener.target == observable) {
            return false;
        }
        if (listener != null) {
            listener.target.removeOnPropertyChangedCallback(listener);
            fieldListeners[localFieldId] = null;
        }
        if (observable == null) {
            return listener != null;
        }
        listener = new FieldListener(localFieldId, observable);
        observable.addOnPropertyChangedCallback(listener);
        fieldListeners[localFieldId] = listener;
        return true;
    }

    /** The real runtime tags the root with its binding; nothing here reads that back. */
    protected void setRootTag(View root) {
    }

    /**
     * Slot 0 is the root (tag "layout/<name>_0"), slot N a view tagged "binding_N", and a view whose id
     * viewsWithIds maps to a slot takes that slot; the first view to claim a slot keeps it.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            index = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    /**
     * The observable holds this strongly and so the binding; the library's listener holds it
     * weakly.
     */
    private class FieldListener extends Observable.OnPropertyChangedCallback {
        final int localFieldId;
        final Observable target;

        FieldListener(int localFieldId, Observable target) {
            this.localFieldId = localFieldId;
            this.target = target;
        }

        @Override
        public void onPropertyChanged(Observable sender, int fieldId) {
            if (onFieldChange(localFieldId, sender, fieldId)) {
                requestRebind();
            }
        }
    }
}

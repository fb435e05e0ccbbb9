package android.databinding;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's DataBindingUtil (library 3.x, not served): sets an activity's layout
 * and binds it through the app's generated mapper (com.telnerex.calculator.gp.DataBinderMapperImpl), then
 * through the mappers it depends on.
 */
public class DataBindingUtil {

    private static final DataBinderMapper MAPPER = new com.telnerex.calculator.gp.DataBinderMapperImpl();

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Only child 0 is bound; the library binds several roots together.
        View root = content.getChildAt(0);
        ViewDataBinding binding = MAPPER.getDataBinder(null, root, layoutId);
        for (DataBinderMapper dependency : MAPPER.collectDependencies()) {
            if (binding == null) {
                binding = dependency.getDataBinder(null, root, layoutId);
            }
        }
        return (T) binding;
    }
}

// Stand-in for the androidx data binding runtime (not served on Maven Central): inflate() inflates
// the layout and binds it with <R package>.databinding.<LayoutNameInCamelCase>Binding.bind(View),
// found by reflection (file_item_select -> FileItemSelectBinding).
package androidx.databinding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        Resources res = inflater.getContext().getResources();
        StringBuilder name = new StringBuilder(res.getResourcePackageName(layoutId)).append(".databinding.");
        for (String part : res.getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        name.append("Binding");
        T binding;
        try {
            // Finds the binding class by name through reflection, not through the library's
            // generated mapper, so a layout without that class throws here.
            binding = (T) Class.forName(name.toString()).getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no binding class " + name + " for layout " + layoutId, e);
        }
        if (attachToParent) {
            parent.addView(root);
        }
        return binding;
    }
}

package attrs;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.resources.MaterialAttributes;

/**
 * Resolves theme attributes to their TypedValue.
 */
public abstract class AttributeResolver {

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    public static TypedValue resolve(Context context, int attr) {
        return MaterialAttributes.resolve(context, attr);
    }

    /** Like resolve, but a missing attribute is an error that names the asking component. */
    public static TypedValue resolveNamed(Context context, int attr, String component) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            throw new IllegalArgumentException(component + " needs the theme attribute "
                    + context.getResources().getResourceName(attr));
        }
        return value;
    }

    public static TypedValue resolveForView(View view, int attr) {
        return resolveNamed(view.getContext(), attr, view.getClass().getCanonicalName());
    }
}

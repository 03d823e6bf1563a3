package android.databinding;

/**
 * Unboxing helpers the generated bindings call on values that may be null. A null box gives the
 * default of the primitive type.
 */
public class DynamicUtil {
    public static int safeUnbox(java.lang.Integer boxed) {
        return boxed == null ? 0 : (int) boxed;
    }

    public static boolean safeUnbox(java.lang.Boolean boxed) {
        return boxed == null ? false : (boolean) boxed;
    }
}

package android.databinding;

/**
 * Supplies instances of binding adapters that are not static. Every binding adapter the layouts of
 * this app use is a static method, so there is nothing to supply.
 */
public interface DataBindingComponent {
}

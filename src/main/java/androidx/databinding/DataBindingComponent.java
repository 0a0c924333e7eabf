package androidx.databinding;

/**
 * Empty, as the app has no instance binding adapters.
 */
public interface DataBindingComponent {
}

package android.databinding;

/**
 * The component that supplies binding adapters to the bindings. No layout uses instance binding
 * adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}

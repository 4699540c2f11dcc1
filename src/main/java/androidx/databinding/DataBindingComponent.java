package androidx.databinding;

/**
 * The app's binding component, which the data-binding build step would generate: the project's
 * layouts use no instance binding adapters, so it declares no getters.
 */
public interface DataBindingComponent {
}

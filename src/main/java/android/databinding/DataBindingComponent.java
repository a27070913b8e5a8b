package android.databinding;

/**
 * The component interface that the data binding plugin would generate; the app binds no adapters,
 * so it is empty.
 */
public interface DataBindingComponent {
}

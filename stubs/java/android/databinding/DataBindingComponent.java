package android.databinding;

/**
 * Stand-in for the data-binding runtime's DataBindingComponent (library 3.x, not served). The generated
 * bindings take it as a type only and always get null: no binding adapter here is an instance method.
 */
public interface DataBindingComponent {
}

package androidx.databinding;

/**
 * The component that the data binding compiler generates for each app. No binding adapter of this
 * app is an instance method, so it declares none.
 */
public interface DataBindingComponent {
}

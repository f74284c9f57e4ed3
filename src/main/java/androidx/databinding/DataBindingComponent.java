package androidx.databinding;

/**
 * The app's binding component: the data-binding compiler generates this interface per app with one
 * getter per class that holds instance binding adapters. The app's bindings use only static
 * adapters, so it declares no getters; bindings receive it (usually null) through their
 * constructors.
 */
public interface DataBindingComponent {
}

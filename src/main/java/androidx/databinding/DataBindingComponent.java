package androidx.databinding;

/**
 * Empty: every binding adapter of the app is static, so no component instance supplies any.
 */
public interface DataBindingComponent {
}

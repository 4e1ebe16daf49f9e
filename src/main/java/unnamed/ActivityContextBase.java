package unnamed;

/**
 * BaseActivity under the name the billing screen extends.
 */
public abstract class ActivityContextBase extends BaseActivity {
}

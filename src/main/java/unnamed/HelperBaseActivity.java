package unnamed;

/**
 * BaseAppActivity (BaseActivity with file pickers) under the name the backup screen extends.
 */
public abstract class HelperBaseActivity extends BaseAppActivity {
}

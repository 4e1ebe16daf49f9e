package unnamed;

/**
 * BaseActivity under the name the home screen extends.
 */
public abstract class AtrisBaseActivity extends BaseActivity {
}

package unnamed;

import androidx.activity.ComponentActivity;

/**
 * The producers of a screen's view model lazy: kind 1 the ViewModelStore, 0 the default factory,
 * 2 the default creation extras.
 */
public final class ViewModelSupplier implements Producer {
    public final int kind;
    public final ComponentActivity activity;

    public ViewModelSupplier(int kind, ComponentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object produce() {
        switch (kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}

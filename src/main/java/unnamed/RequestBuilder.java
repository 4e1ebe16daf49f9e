package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * A screen's view model, made on first use (androidx's ViewModelLazy: the class, then the store,
 * factory and extras producers).
 */
public final class RequestBuilder {
    private final ViewModelLazy<ViewModel> lazy;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RequestBuilder(KClass viewModelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        this.lazy = new ViewModelLazy<ViewModel>(viewModelClass,
                (Function0<ViewModelStore>) storeProducer,
                (Function0<ViewModelProvider.Factory>) factoryProducer,
                (Function0<CreationExtras>) extrasProducer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}

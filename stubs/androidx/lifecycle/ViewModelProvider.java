// Stand-in for androidx.lifecycle ViewModelProvider: get(Class) creates a view model once per owner (an AndroidViewModel with the Application) and returns it afterwards.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import base.BaseFragment;

public class ViewModelProvider {

    private final ViewModelStoreOwner owner;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        this.owner = owner;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        // A local or anonymous class has a null canonical name and gets a key ending in null here;
        // AndroidX throws IllegalArgumentException instead.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        ViewModelStore store = owner.getViewModelStore();
        ViewModel existing = store.get(key);
        if (modelClass.isInstance(existing))
            return modelClass.cast(existing);
        T model;
        try {
            if (AndroidViewModel.class.isAssignableFrom(modelClass))
                model = modelClass.getConstructor(Application.class).newInstance(application());
            else
                model = modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
        store.put(key, model);
        return model;
    }

    private Application application() {
        Context context = null;
        if (owner instanceof Activity)
            context = (Activity) owner;
        else if (owner instanceof BaseFragment)
            context = ((BaseFragment) owner).requireContext();
        if (context == null || !(context.getApplicationContext() instanceof Application))
            throw new IllegalStateException("No Application for " + owner);
        return (Application) context.getApplicationContext();
    }
}

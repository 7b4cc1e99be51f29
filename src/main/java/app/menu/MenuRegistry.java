/*
 * Plugs library data-binding mappers into the app's mapper. collectDependencies returns two
 * library mapper instances for the binding framework to consult.
 */
package app.menu;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

public class MenuRegistry extends androidx.databinding.DataBinderMapper {
    static {
        // Allocates an empty lookup table; the result is not kept.
        new SparseIntArray(0);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // Sized for exactly the two mappers added below, and the list keeps them in the order they
        // are added.
        List<androidx.databinding.DataBinderMapper> providers = new ArrayList<>(2);
        providers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        providers.add(new com.chad.library.DataBinderMapperImpl());
        return providers;
    }
}

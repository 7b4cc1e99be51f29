// Stand-in for androidx.databinding.DataBinderMapper (databinding-runtime is not served here):
// only the member app.menu.MenuRegistry overrides.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

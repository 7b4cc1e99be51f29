// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl (databinding-adapters
// is not served here), the mapper app.menu.MenuRegistry lists; it maps no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}

// Stand-in for BaseRecyclerViewAdapterHelper's com.chad.library.DataBinderMapperImpl (the served
// 3.0.14 AAR holds none), the mapper app.menu.MenuRegistry lists; it maps no layouts.
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}

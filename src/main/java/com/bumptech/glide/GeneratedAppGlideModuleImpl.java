/*
 * Forwards Glide's option hook to one MyAppGlideModule instance created with this class. It
 * excludes no other modules and hands Glide a RequestManager factory.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import app.request.builder.AppRequestManager;
import app.tohelp.utils.MyAppGlideModule;

/**
 * The registration Glide's annotation processor would generate for the @GlideModule
 * MyAppGlideModule: Glide loads this class by name, applies the module's options and builds every
 * RequestManager as an AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no other Glide module is excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // The constructor reference fits the factory's signature, so every RequestManager Glide
        // builds through this factory is an AppRequestManager.
        return AppRequestManager::new;
    }
}

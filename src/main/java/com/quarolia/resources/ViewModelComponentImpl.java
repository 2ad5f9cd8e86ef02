/*
 * Serves as the activity component that ActivityComponentBuilder.build() creates, holding the app
 * and retained components. getHiltInternalFactoryFactory pairs the set of view-model class names
 * with a ViewModelFactoryArgs builder. That builder produces a ViewModelProviderMap whenever Hilt
 * creates one of those view models. Fragment components come from ViewModelHolder, which receives
 * this same instance, so fragments reuse this factory.
 */
package com.quarolia.resources;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ViewModelComponentImpl extends BaseEntryPoint {
        public final AppComponent appComponent;
        public final ActivityRetainedComponentImpl retainedComponent;
        /**
         * Always refers to this object; it is passed to ViewModelHolder so that fragment
         * components call back into this instance.
         */
        public final ViewModelComponentImpl selfComponent = this;

        public ViewModelComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final void injectHomeActivity() {

    }  @Override
    public final void injectWatermarkSaveActivity() {

    }
    public final void inject3() {

    }
    public final void inject4() {

    }
    public final void injectViewHook() {

    }

    /**
     * Each call builds a new name list, key set and factory; nothing is cached here.
     */
    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // These names must equal the keys in ViewModelProviderMap.getHiltViewModelMap.
        ArrayList list = new ArrayList<>(6);
        // The six names fill the capacity of 6 given above and follow the same order as the six
        // providers in ViewModelProviderMap.
        list.add("com.quarolia.zsdd.home.HomeViewModel");
        list.add("com.quarolia.zsdd.team.invite.InviteViewModel");
        list.add("com.quarolia.zsdd.photo.picker.vm.MediaPickerViewModel");
        list.add("com.quarolia.zsdd.team.PhotoViewModel");
        list.add("com.quarolia.zsdd.team.mine.TeamManagerViewModel");
        list.add("com.quarolia.zsdd.team.UploadViewModel");
        // Hilt keys the set by class; the names stand for their classes until looked up.
        Map<String, Boolean> set = new HashMap<>();
        // Each name maps to true; a repeated name would overwrite its own entry and still leave
        // one key.
        for (Object name : list) set.put((String) name, true);
        ActivityRetainedComponentImpl retainedComponent = this.retainedComponent;
        AppComponent appComponent = this.appComponent;
        // The builder keeps only the app and retained components; the SavedStateHandle and
        // lifecycle that Hilt later passes to it are dropped, as ViewModelFactoryArgs shows.
        ViewModelFactoryArgs factoryArgs = new ViewModelFactoryArgs(appComponent, retainedComponent);
        // newInstance pairs the class-keyed set with factoryArgs, so view models whose names are
        // in the set are built through a ViewModelProviderMap from factoryArgs.build().
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(set), factoryArgs);

    }

    /**
     * Each call returns a new ViewModelHolder bound to this instance.
     */
    @Override
    public final ViewModelHolder fragmentComponentBuilder() {
        return new ViewModelHolder(appComponent, retainedComponent, selfComponent);
    }
}

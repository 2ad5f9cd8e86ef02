package com.quarolia.resources;

import lifecycle.ViewModelFactories;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ViewModelComponentImpl extends BaseEntryPoint {
        public final AppComponent appComponent;
        public final ActivityRetainedComponentImpl retainedComponent;
        /**
         * Same object as this, kept as a field to pass to ViewModelHolder.
         */
        public final ViewModelComponentImpl selfComponent = this;

        public ViewModelComponentImpl(AppComponent appComponent,
        ActivityRetainedComponentImpl retainedComponent) {
        this.appComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public final void inject() {

    }  @Override
    public final void inject2() {

    }  @Override
    public final void inject3() {

    }  @Override
    public final void inject4() {

    }  @Override
    public final void injectViewHook() {

    }

    @Override
    public final ViewModelFactories.InternalFactory buildViewModelFactory() {
        // These names must equal the keys in ViewModelProviderMap.getViewModelMap.
        ArrayList list = new ArrayList<>(6);
        list.add("com.quarolia.zsdd.home.HomeViewModel");
        list.add("com.quarolia.zsdd.team.invite.InviteViewModel");
        list.add("com.quarolia.zsdd.photo.picker.vm.MediaPickerViewModel");
        list.add("com.quarolia.zsdd.team.PhotoViewModel");
        list.add("com.quarolia.zsdd.team.mine.TeamManagerViewModel");
        list.add("com.quarolia.zsdd.team.UploadViewModel");
        // An empty list gives the shared empty set, one name gives a singleton, and anything else
        // gives a read-only HashSet copy. With six names the last branch is always taken, and any
        // duplicate names would collapse into one.
        Set set = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        ActivityRetainedComponentImpl retainedComponent = this.retainedComponent;
        AppComponent appComponent = this.appComponent;
        ViewModelFactoryArgs factoryArgs = new ViewModelFactoryArgs(appComponent, retainedComponent);
        return new ViewModelFactories.InternalFactory(set, factoryArgs);

    }

    @Override
    public final ViewModelHolder g() {
        // Creates a new holder on each call.
        return new ViewModelHolder(appComponent, retainedComponent, selfComponent);
    }
}

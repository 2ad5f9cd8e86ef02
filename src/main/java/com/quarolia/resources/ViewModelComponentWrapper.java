/*
 * Fragment component that holds one ViewModelComponentImpl and answers Hilt's fragment view-model
 * factory request by delegating to it. Fragments therefore get the same view-model key set as
 * their activity's component.
 */
package com.quarolia.resources;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class ViewModelComponentWrapper extends BaseMineEntryPoint {

    public final ViewModelComponentImpl viewModelImpl;

    public ViewModelComponentWrapper(ViewModelComponentImpl viewModelImpl) {
        this.viewModelImpl = viewModelImpl;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return viewModelImpl.getHiltInternalFactoryFactory();
    }

    public final void injectPhotoRecord() {}

    public final void injectTeamManager() {}

}

package com.quarolia.resources;

import lifecycle.ViewModelFactories;

/**
 * Delegates factory creation to viewModelImpl, so fragments see the same view-model names as
 * activities. The two inject methods have empty bodies.
 */
public final class ViewModelComponentWrapper extends BaseMineEntryPoint {

    public final ViewModelComponentImpl viewModelImpl;

    public ViewModelComponentWrapper(ViewModelComponentImpl viewModelImpl) {
        this.viewModelImpl = viewModelImpl;
    }

    @Override
    public final ViewModelFactories.InternalFactory buildViewModelFactory() {
        return viewModelImpl.buildViewModelFactory();
    }

    @Override
    public final void injectPhotoRecord() {}

    @Override
    public final void injectTeamManager() {}

}

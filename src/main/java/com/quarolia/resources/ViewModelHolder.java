package com.quarolia.resources;

public final class ViewModelHolder {

    public final ViewModelComponentImpl viewModelImpl;

    /**
     * Only viewModelImpl is kept; the other two arguments are dropped.
     */
    public ViewModelHolder(AppComponent appComponent,
                           ActivityRetainedComponentImpl retainedComponent,
                           ViewModelComponentImpl viewModelImpl) {
        this.viewModelImpl = viewModelImpl;

    }
}

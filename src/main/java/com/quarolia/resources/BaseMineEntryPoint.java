package com.quarolia.resources;

import com.quarolia.zsdd.team.mine.PhotoRecordComponent;
import com.quarolia.zsdd.team.mine.TeamManagerComponent;

import components.InjectedComponent;
import lifecycle.ViewModelFactories;

/**
 * Fragment-level interfaces; ViewModelComponentWrapper implements them by delegating to
 * ViewModelComponentImpl.
 */
public abstract class BaseMineEntryPoint implements
        PhotoRecordComponent,
        TeamManagerComponent,
        ViewModelFactories.FragmentEntry,
        InjectedComponent {
}

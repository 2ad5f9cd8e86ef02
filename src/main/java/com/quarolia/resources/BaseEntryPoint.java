package com.quarolia.resources;

import components.InjectedComponent;
import feature.FeatureActivityInjector;
import lifecycle.ViewModelFactories;

/**
 * Gathers the activity-level component interfaces; ViewModelComponentImpl implements all of them.
 */
public abstract class BaseEntryPoint implements
        com.quarolia.zsdd.home.HomeActivityComponent,
        com.quarolia.zsdd.module.watermark.WatermarkSaveActivityComponent,
        FeatureActivityInjector,
        com.quarolia.zsdd.team.invite.InviteComponent,
        com.quarolia.zsdd.team.mine.MyTeamComponent,
        ViewModelFactories.ActivityEntry,
        dagger.hilt.android.internal.managers.f_2.a_2,
        InjectedComponent {
}

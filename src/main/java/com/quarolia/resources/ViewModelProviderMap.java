/*
 * Serves as the view-model component. Its six SwitchingProviders, each fixed to one id, construct
 * view models on demand, and getHiltViewModelMap puts them under their class names in a new map on
 * each call. View models built here take at most the app component's PayApi, and the assisted map
 * is always empty.
 */
package com.quarolia.resources;

import androidx.lifecycle.ViewModel;

import com.quarolia.zsdd.home.HomeViewModel;
import com.quarolia.zsdd.photo.picker.vm.MediaPickerViewModel;
import com.quarolia.zsdd.team.PhotoViewModel;
import com.quarolia.zsdd.team.UploadViewModel;
import com.quarolia.zsdd.team.invite.InviteViewModel;
import com.quarolia.zsdd.team.mine.TeamManagerViewModel;

import dagger.internal.LazyClassKeyMap;
import javax.inject.Provider;
import app.scoping.LoginClickHandler;

import java.util.Collections;
import java.util.Map;

/**
 * Maps view-model class names to providers that build them. The keys must be the same strings that
 * ViewModelComponentImpl.getHiltInternalFactoryFactory puts in its set. A name present in one and not the
 * other leaves that view model without a match.
 */
public final class ViewModelProviderMap extends BaseViewModelFactory {
    /**
     * Created once per instance in the constructor; every get() on one of them makes a new view
     * model, because SwitchingProvider stores no result.
     */
    public SwitchingProvider homeProvider;
    public SwitchingProvider inviteProvider;
    public SwitchingProvider mediaPickerProvider;
    public SwitchingProvider photoProvider;
    public SwitchingProvider teamManagerProvider;
    public SwitchingProvider uploadProvider;

    public ViewModelProviderMap(AppComponent appComponent, ActivityRetainedComponentImpl retainedComponent) {
        // The id picks the branch in SwitchingProvider.get(): 0 Home, 1 Invite, 2 MediaPicker, 3
        // Photo, 4 TeamManager, 5 Upload. An id outside that range would throw only when get() is
        // called, not here.
        homeProvider = new SwitchingProvider<>(appComponent, 0);
        inviteProvider = new SwitchingProvider<>(appComponent, 1);
        mediaPickerProvider = new SwitchingProvider<>(appComponent, 2);
        photoProvider = new SwitchingProvider<>(appComponent, 3);
        teamManagerProvider = new SwitchingProvider<>(appComponent, 4);
        uploadProvider = new SwitchingProvider<>(appComponent, 5);
    }

    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        LoginClickHandler builder = new LoginClickHandler();
        // Each key must be paired with the provider whose id builds that class; for example, the
        // InviteViewModel name goes with inviteProvider, id 1.
        builder.put("com.quarolia.zsdd.home.HomeViewModel", homeProvider);
        builder.put("com.quarolia.zsdd.team.invite.InviteViewModel", inviteProvider);
        builder.put("com.quarolia.zsdd.photo.picker.vm.MediaPickerViewModel", mediaPickerProvider);
        builder.put("com.quarolia.zsdd.team.PhotoViewModel", photoProvider);
        builder.put("com.quarolia.zsdd.team.mine.TeamManagerViewModel", teamManagerProvider);
        builder.put("com.quarolia.zsdd.team.UploadViewModel", uploadProvider);
        Map map = (Map) builder.target;
        // An empty map returns Collections.emptyMap() directly. Otherwise the map gets an
        // unmodifiable view over target, wrapped by LazyClassKeyMap so entries are found by Class.
        return map.isEmpty() ? Collections.emptyMap() : LazyClassKeyMap.of(Collections.unmodifiableMap(map));
    }

    /**
     * Always empty: each view model here is built by its provider with no runtime arguments.
     */
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    /**
     * Turns an int id into one view-model constructor call; the component is read only for ids 1,
     * 3 and 5, which need the PayApi.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;

        /**
         * Valid values are 0 to 5; the id is set once in the constructor.
         */
        public final int providerId;

        public SwitchingProvider(AppComponent component, int providerId) {
            this.component = component;
            this.providerId = providerId;
        }

        /**
         * T is erased, so the cast never fails inside get(); a caller that expects another type
         * gets a ClassCastException where it uses the result.
         */
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Every call constructs a new instance; for example, id 3 returns a new PhotoViewModel
            // over component.getPayApi() each time.
            switch (providerId) {
                case 0: // com.quarolia.zsdd.home.HomeViewModel
                return (T) new HomeViewModel();

                case 1: // com.quarolia.zsdd.team.invite.InviteViewModel
                // The component hands out its one PayApi for each view model built.
                return (T) new InviteViewModel(component.getPayApi());

                case 2: // com.quarolia.zsdd.photo.picker.vm.MediaPickerViewModel
                return (T) new MediaPickerViewModel();

                case 3: // com.quarolia.zsdd.team.PhotoViewModel
                return (T) new PhotoViewModel(component.getPayApi());

                case 4: // com.quarolia.zsdd.team.mine.TeamManagerViewModel
                return (T) new TeamManagerViewModel();

                case 5: // com.quarolia.zsdd.team.UploadViewModel
                return (T) new UploadViewModel(component.getPayApi());

                // An id outside 0 to 5 fails here, on get(), with the id as the error message.
                default: throw new AssertionError(providerId);
            }
        }
    }
}

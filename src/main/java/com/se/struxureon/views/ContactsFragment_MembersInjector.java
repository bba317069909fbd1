/*
 * Dagger members injector for ContactsFragment: each injectMembers call takes a UserApi from the
 * provider and writes it straight into the fragment's package-private userApi field.
 */
package com.se.struxureon.views;

import dagger.MembersInjector;

import generated.api.UserApi;

import javax.inject.Provider;

public final class ContactsFragment_MembersInjector implements MembersInjector<ContactsFragment> {
    private final Provider<UserApi> userApiProvider;

    public ContactsFragment_MembersInjector(Provider<UserApi> userApiProvider) {
        this.userApiProvider = userApiProvider;
    }

    @Override
    public void injectMembers(ContactsFragment instance) {
        injectUserApi(instance, userApiProvider.get());
    }

    public static void injectUserApi(ContactsFragment instance, UserApi userApi) {
        instance.userApi = userApi;
    }


}

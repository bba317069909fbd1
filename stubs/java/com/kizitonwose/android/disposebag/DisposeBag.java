// Stand-in for the DisposeBag library: holds Rx subscriptions and disposes them all when its
// lifecycle owner reaches ON_DESTROY.
package com.kizitonwose.android.disposebag;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DisposeBag implements LifecycleEventObserver {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public DisposeBag(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    /** After the owner is destroyed, an added subscription is disposed at once. */
    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            disposables.dispose();
            source.getLifecycle().removeObserver(this);
        }
    }
}

// Stands in for RxPermissions (RxJava 3): checks ContextCompat.checkSelfPermission and asks the activity for the rest through
// a headless fragment. TRIGGER, package-private in the library, is public here.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {
    public static final Object TRIGGER = new Object();

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    // On each upstream value, asks for the permissions and emits true once when every one is granted, else false.
    public <T> ObservableTransformer<T, Boolean> ensure(final String... permissions) {
        return upstream -> upstream.flatMap(trigger -> requestImplementation(permissions).buffer(permissions.length)
                .map(results -> {
                    for (Permission permission : results) {
                        if (!permission.granted) {
                            return false;
                        }
                    }
                    return true;
                }));
    }

    // On each upstream value, asks for the permissions and emits a Permission for each.
    public <T> ObservableTransformer<T, Permission> ensureEach(final String... permissions) {
        return upstream -> upstream.flatMap(trigger -> requestImplementation(permissions));
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.just(TRIGGER).compose(ensure(permissions));
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.just(TRIGGER).compose(ensureEach(permissions));
    }

    // Permissions already granted are reported at once; the others after the user answers.
    private Observable<Permission> requestImplementation(final String... permissions) {
        return Observable.create(emitter -> ask(permissions, emitter));
    }

    private void ask(String[] permissions, ObservableEmitter<Permission> emitter) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                emitter.onNext(new Permission(permission, true));
            } else {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            emitter.onComplete();
            return;
        }
        RxPermissionsFragment fragment = new RxPermissionsFragment();
        fragment.emitter = emitter;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        fragment.requestPermissions(missing.toArray(new String[0]));
    }
}

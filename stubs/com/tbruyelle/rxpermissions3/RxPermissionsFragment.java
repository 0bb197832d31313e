// Stands in for RxPermissions' headless fragment: asks the activity for the permissions (request code 42) and emits each answer.
package com.tbruyelle.rxpermissions3;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.core.ObservableEmitter;

public class RxPermissionsFragment extends Fragment {
    static final int PERMISSIONS_REQUEST_CODE = 42;

    ObservableEmitter<Permission> emitter;

    void requestPermissions(@NonNull String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // A fragment recreated by the system has lost its emitter.
        if (emitter == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            emitter.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
        emitter.onComplete();
    }
}

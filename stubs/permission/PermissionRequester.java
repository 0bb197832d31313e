// Stands in for RxPermissions: asks the activity for permissions through a headless fragment and reports each grant or denial.
package permission;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import reactive.PermissionChain;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    public static final Object TRIGGER = new Object();

    private final FragmentActivity activity;

    public PermissionRequester(FragmentActivity activity) {
        this.activity = activity;
    }

    // Emits true once, when every permission is granted, else false.
    public PermissionChain<Object> request(final String... permissions) {
        return PermissionChain.from(emitter -> ask(permissions, new PermissionChain.Emitter() {
            int left = permissions.length;
            boolean granted = true;

            @Override
            public void onNext(Object value) {
                granted &= ((PermissionResult) value).granted;
                if (--left == 0) {
                    emitter.onNext(granted);
                }
            }
        }));
    }

    // Permissions already granted are reported at once; the others after the user answers.
    void ask(String[] permissions, PermissionChain.Emitter emitter) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                emitter.onNext(new PermissionResult(permission, true));
            } else {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            RequestFragment fragment = new RequestFragment();
            fragment.emitter = emitter;
            activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
            fragment.requestPermissions(missing.toArray(new String[0]), 42);
        }
    }

    public static class RequestFragment extends Fragment {
        PermissionChain.Emitter emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A fragment recreated by the system has lost its emitter.
            if (emitter == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                emitter.onNext(new PermissionResult(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED));
            }
        }
    }
}

// Stands in for RxPermissions' ensureEach transformer: on each upstream value, asks for the permissions and emits a PermissionResult for each.
package permission;

import reactive.PermissionChain;
import rx.Consumer;

public class PermissionAction {
    private final PermissionRequester requester;
    private final String[] permissions;

    public PermissionAction(PermissionRequester requester, String[] permissions) {
        this.requester = requester;
        this.permissions = permissions;
    }

    public PermissionChain<Object> apply(final PermissionChain<?> upstream) {
        return PermissionChain.from(emitter -> upstream.subscribe((Consumer<Object>) trigger -> requester.ask(permissions, emitter)));
    }
}

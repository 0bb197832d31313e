// Stands in for RxPermissions' Permission: one permission and whether it was granted.
package permission;

public class PermissionResult {
    public final String permission;
    public final boolean granted;

    public PermissionResult(String permission, boolean granted) {
        this.permission = permission;
        this.granted = granted;
    }
}

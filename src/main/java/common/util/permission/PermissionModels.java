/*
 * Holds the PermissionModel value type: a display name, an Android permission string, an
 * explanation text and the request code that matches a permission request to its result.
 */
package common.util.permission;

/**
 * 权限申请模型
 */
public class PermissionModels {

    public static class PermissionModel {
        public String name;
        public String permission;
        public String explain;
        public int requestCode;

        public PermissionModel(String name, String permission, String explain, int requestCode) {
            this.name = name;
            this.permission = permission;
            this.explain = explain;
            this.requestCode = requestCode;
        }
    }
}

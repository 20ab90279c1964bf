// Stand-in for the permissions helper library (not served here): permission name constants.
package com.amqtech.permissions.helper.objects;

public class Permissions {
    public static final String WRITE_EXTERNAL_STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
}

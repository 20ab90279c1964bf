// Stand-in for the permissions helper library (not served here): a named runtime permission.
package com.amqtech.permissions.helper.objects;

public class Permission {
    final String name;

    public Permission(String name) {
        this.name = name;
    }
}

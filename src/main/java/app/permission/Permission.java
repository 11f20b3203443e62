/*
 * Maps each supported runtime permission to its manifest string both ways: toString gives the
 * string, and of finds the constant for a string.
 */
package app.permission;

import android.Manifest;

/**
 * A runtime permission; toString() gives its manifest name.
 */
public enum Permission {
    READ_EXTERNAL_STORAGE(Manifest.permission.READ_EXTERNAL_STORAGE);

    private final String name;

    Permission(String name) {
        this.name = name;
    }

    public static Permission of(String name) {
        for (Permission permission : values()) {
            if (permission.name.equals(name)) {
                return permission;
            }
        }
        // Reached for any string that matches no constant, including null, since equals(null) is
        // false.
        throw new IllegalArgumentException(name);
    }

    @Override
    public String toString() {
        return name;
    }
}

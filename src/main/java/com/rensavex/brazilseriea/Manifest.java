/*
 * Holds one permission name as a static string constant in a nested class.
 */
package com.rensavex.brazilseriea;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="fruity.pt.brazilseriea.permission.C2D_MESSAGE";
    }
}

/*
 * Holds one permission name as a compile-time string constant.
 */
package dcni.candidobugarin.com;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "dcni.candidobugarin.com.permission.C2D_MESSAGE";
    }
}

/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package storm.daily.english;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "storm.english.grammar.test.permission.C2D_MESSAGE";
    }
}

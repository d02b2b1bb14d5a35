/*
 * Groups one static check helper; the private constructor keeps the class from being instantiated.
 */
package version.runtime.checks;

public final class Checks {

    private Checks() {
    }

    /**
     * Called when a parameter that must not be null is null. Always throws, naming the parameter.
     */
    public static void checkParameter(String name) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
    }
}

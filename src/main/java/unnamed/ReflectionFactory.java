package unnamed;

/** Text forms of lambdas for toString. */
public final class ReflectionFactory {
    private ReflectionFactory() {
    }

    public static String renderLambdaToString(Object lambda) {
        return lambda.getClass().getName();
    }
}

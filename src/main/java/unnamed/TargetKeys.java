package unnamed;

public interface TargetKeys {
    /**
     * CameraX option keys for a target's name and class.
     */
    public static final Option targetName = new Option("camerax.core.target.name", String.class);
    public static final Option targetClass = new Option("camerax.core.target.class", Class.class);
}

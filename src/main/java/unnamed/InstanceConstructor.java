package unnamed;

/** Makes a new instance of a type. */
public interface InstanceConstructor {
    Object createInstance();
}

package unnamed;

/** The context a {@link ValueTransformer} may be given. */
public interface TransformContext {
}

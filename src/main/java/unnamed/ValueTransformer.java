/*
 * Declares two conversions of a value: one given a transform context, and one without.
 */
package unnamed;

public interface ValueTransformer {
    Object transform(TransformContext interceptor, Object value);

    Object convert(Object value);
}

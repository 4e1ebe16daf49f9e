/*
 * Builds exponent and logarithm tables for GF(size) so that field multiplication and inversion
 * become table lookups, and supplies the zero and one polynomials that GaloisPolynomial uses.
 * Reduction masks with size - 1, so size works as a power of two.
 */
package unnamed;

/**
 * A Galois field GF(size) made from a primitive polynomial; {@code generatorBase} is the power of
 * the generator the code's first root has.
 */
public final class GaloisField {
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial zero;
    public final GaloisPolynomial one;
    public final int size;
    public final int generatorBase;

    public GaloisField(int primitive, int size, int generatorBase) {
        this.size = size;
        this.generatorBase = generatorBase;
        expTable = new int[size];
        logTable = new int[size];
        // Each entry doubles the one before; on overflow it is XORed with the primitive and
        // masked. With size 8 and primitive 11 the table runs 1,2,4,3,6,7,5,1.
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x *= 2;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        // The loop stops at size - 2 because the last exp entry wraps back to 1 and would
        // overwrite logTable[1]. logTable[0] is never valid, which is why multiply and inverse
        // handle 0 first.
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new GaloisPolynomial(this, new int[]{0});
        one = new GaloisPolynomial(this, new int[]{1});
    }

    /** coefficient * x^degree */
    public GaloisPolynomial buildMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return zero;
        }
        int[] coefficients = new int[degree + 1];
        coefficients[0] = coefficient;
        return new GaloisPolynomial(this, coefficients);
    }

    public int inverse(int a) {
        if (a == 0) {
            throw new ArithmeticException();
        }
        // In the GF(8) example, inverse(3) = expTable[8-3-1] = 6.
        return expTable[size - logTable[a] - 1];
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        // Exponents add modulo size - 1, the order of the nonzero elements.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}

/*
 * Records a token type and the start and end offsets it covers. start and end can be changed after
 * construction, and equals and hashCode read them. Changing them while the object is a key in a
 * hash set or map would leave it in the wrong bucket.
 */
package unnamed;

public final class SyntaxHighlightResult {
    public final TokenType tokenType;
    public int start;
    public int end;

    public SyntaxHighlightResult(TokenType tokenType, int start, int end) {
        this.tokenType = tokenType;
        this.start = start;
        this.end = end;
    }

    @Override
    public final String toString() {
        return "SyntaxHighlightResult(tokenType=" + this.tokenType + ", start=" + this.start + ", end=" + this.end + ")";
    }

    @Override
    public final int hashCode() {
        int n = this.tokenType.hashCode();
        n = n * 31 + Integer.hashCode(this.start);
        return n * 31 + Integer.hashCode(this.end);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SyntaxHighlightResult)) {
            return false;
        }
        SyntaxHighlightResult syntaxHighlightResult = (SyntaxHighlightResult)object;
        // Token types are compared by reference with != rather than through equals.
        if (this.tokenType != syntaxHighlightResult.tokenType) {
            return false;
        }
        if (this.start != syntaxHighlightResult.start) {
            return false;
        }
        return this.end == syntaxHighlightResult.end;
    }
}

package unnamed;

/** The kind of token a {@link SyntaxHighlightResult} marks. */
public interface TokenType {
}

/*
 * Value type for a text edit: the new text, the old text and the start offset, with equality,
 * hashing and a readable form over all three.
 */
package unnamed;

public final class TextChange {
    public String newText;
    public String oldText;
    public int start;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TextChange)) return false;
        TextChange that = (TextChange) other;
        // Both strings must be non-null here and in hashCode, or a NullPointerException is thrown.
        return this.newText.equals(that.newText) && this.oldText.equals(that.oldText) && this.start == that.start;
    }

    @Override
    public final int hashCode() {
        // The hash is built field by field with multiplier 31: newText first, then oldText through
        // StringFormat.combine, then start added. Equal changes therefore hash equally.
        int hash = this.newText.hashCode() * 31;
        hash = StringFormat.combine(this.oldText, hash, 31);
        hash += Integer.hashCode(this.start);
        return hash;
    }

    @Override
    public final String toString() {
        String newText = this.newText;
        String oldText = this.oldText;
        int start = this.start;
        StringBuilder sb = new StringBuilder();
        sb.append("TextChange(newText=");
        sb.append(newText);
        sb.append(", oldText=");
        sb.append(oldText);
        sb.append(", start=");
        sb.append(start);
        sb.append(")");
        return sb.toString();
    }
}

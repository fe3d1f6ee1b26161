/*
 * Value object for a peer's version, compared and hashed on code and name together.
 */
package app.protocol;

import java.util.Objects;

/**
 * Protocol/app version of a peer: version code and version name.
 */
public final class ProtocolVersion {
    public final int code;
    public final String name;

    public ProtocolVersion(int code, int kind, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Equal only when both code and name match; Objects.equals lets two null names match. hashCode
     * uses the same two fields, keeping the two methods consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ProtocolVersion)) {
            return false;
        }
        ProtocolVersion other = (ProtocolVersion) o;
        return code == other.code && Objects.equals(name, other.name);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(code, name);
    }

    @Override
    public final String toString() {
        // For example, name "2.1" with code 21 prints as "2.1 (21)".
        return name + " (" + code + ")";
    }
}

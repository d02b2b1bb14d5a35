/*
 * Immutable version triple whose parts are each limited to 0..255 and packed into one int, so
 * hashing, equality and ordering all compare that single value. For example, 1.3.41 packs to 65536
 * + 768 + 41 = 66345.
 */
package version;

import version.runtime.checks.Checks;

public final class Version implements Comparable<Version> {
    public final int major;
    public final int minor;
    public final int patch;
    public final int packed;

    public static final Version CURRENT_VERSION = new Version(1, 3, 41);

    public Version(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        boolean isInRange = major >= 0 && major <= 255 && minor >= 0 && minor <= 255
                && patch >= 0 && patch <= 255;

        if(!isInRange) {
            throw new IllegalArgumentException("Version components are out of range: " + major + '.' + minor + '.' + patch);
        }
        // The range check above keeps each part within 8 bits, so the packed value lies in
        // 0..16777215 and no two versions share one.
        this.packed = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }

    @Override
    public int hashCode() {
        return packed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other ) return true;

        Version otherVer = other instanceof Version ? (Version) other : null;
        return otherVer != null && this.packed == otherVer.packed;
    }

    @Override
    public int compareTo(Version other) {
        if (other == null) Checks.checkParameter("other");
        // Subtracting two packed values cannot overflow because both lie in 0..16777215.
        return this.packed - other.packed;
    }
}

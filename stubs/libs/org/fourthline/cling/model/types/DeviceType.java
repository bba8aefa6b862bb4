// Stand-in for Cling's DeviceType (org.fourthline.cling, not served here): urn:<namespace>:device:<type>:<version>.
package org.fourthline.cling.model.types;

public class DeviceType {

    private final String mNamespace;
    private final String mType;
    private final int mVersion;

    /**
     * Takes any strings, where Cling throws IllegalArgumentException for a namespace or type with
     * illegal characters or a type longer than 64.
     */
    public DeviceType(String namespace, String type, int version) {
        mNamespace = namespace;
        mType = type;
        mVersion = version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DeviceType)) {
            return false;
        }
        DeviceType other = (DeviceType) o;
        return mVersion == other.mVersion && mNamespace.equals(other.mNamespace) && mType.equals(other.mType);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + mNamespace + ":device:" + mType + ":" + mVersion;
    }
}

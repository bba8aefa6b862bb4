// Stand-in for Cling's ServiceType (org.fourthline.cling, not served here): urn:<namespace>:service:<type>:<version>.
package org.fourthline.cling.model.types;

public class ServiceType {

    private final String mNamespace;
    private final String mType;
    private final int mVersion;

    /**
     * Takes any strings, where Cling throws IllegalArgumentException for a namespace or type with
     * illegal characters or a type longer than 64.
     */
    public ServiceType(String namespace, String type, int version) {
        mNamespace = namespace;
        mType = type;
        mVersion = version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ServiceType)) {
            return false;
        }
        ServiceType other = (ServiceType) o;
        return mVersion == other.mVersion && mNamespace.equals(other.mNamespace) && mType.equals(other.mType);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + mNamespace + ":service:" + mType + ":" + mVersion;
    }
}

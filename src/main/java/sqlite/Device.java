/*
 * Holds one device's SID, fixed at construction and read-only.
 */
package sqlite;

public class Device {
    private String SID;

    public Device(String SID) {
        this.SID = SID;
    }

    public String getSID() {
        return SID;
    }
}

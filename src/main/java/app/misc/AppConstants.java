/*
 * Fixed client UUID and LAN connection type, as implicitly static final interface constants.
 */
package app.misc;

import java.util.UUID;

import app.device.connection.ConnectionType;

public interface AppConstants {
    UUID clientId = UUID.fromString("90276195-a642-4d82-b4f3-c71e5920bc62");
    ConnectionType connectionType = ConnectionType.LAN;
}

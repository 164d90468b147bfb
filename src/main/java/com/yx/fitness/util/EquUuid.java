/*
 * Holds fixed Bluetooth GATT UUIDs: two service UUIDs, the write and notify characteristic UUIDs
 * used with each, and two descriptor UUIDs, all parsed once when the class loads.
 */
package com.yx.fitness.util;

import java.util.UUID;

public class EquUuid {

    public static final UUID DATA_CHANAL_SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_CHANAL_SCANLE_SERVICE_UUID = UUID.fromString("f000ffc0-0451-4000-6000-000000000000");
    /**
     * 0x2902 on the Bluetooth base UUID is the standard Client Characteristic Configuration
     * descriptor, which a client writes to turn on notifications.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public static final UUID SCCCD = UUID.fromString("00002901-0000-1000-8000-00805f9b34fb");

    public static final UUID DATA_CHANAL_BASE_WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_CHANAL_ADVANCE_WRITE = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_CHANAL_BASE_NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_CHANAL_ADVANCE_NOTIFY = UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb");

    /**
     * Same UUID value as DATA_CHANAL_BASE_NOTIFY, so a lookup by UUID cannot tell the two apart.
     */
    public static final UUID DATA_CHANAL_SCANLE_BASE_WTITE = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID DATA_CHANAL_SCANLE_ADVANCE_WTITE = UUID.fromString("f000ffc1-0451-4000-6000-000000000000");
    /**
     * Same UUID value as DATA_CHANAL_ADVANCE_WRITE.
     */
    public static final UUID DATA_CHANAL_SCANLE_NOTIFY = UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb");
}

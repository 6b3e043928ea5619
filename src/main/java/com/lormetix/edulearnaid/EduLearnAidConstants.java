package com.lormetix.edulearnaid;

import java.util.UUID;

/**
 * The learning device's GATT characteristics. All share one 128-bit base and differ in the short id.
 */
public class EduLearnAidConstants {

  /**
   * Expects exactly four hex digits; for example, "ff01" gives
   * 0000ff01-4c58-4541-8000-00805f9b34fb.
   */
  private static UUID characteristic(String shortId) {
    return UUID.fromString("0000" + shortId + "-4c58-4541-8000-00805f9b34fb");
  }

  /** Every encoded command frame is written here. */
  public static final UUID BLE_WRITE_CHARACTERISTIC_UUID = characteristic("ff01");
  /** Indications carrying the device's response frames. */
  public static final UUID BLE_NOTIFY_CHARACTERISTIC_UUID = characteristic("ff02");
  /** Printer bitmap data; reading it gives the firmware version string. */
  public static final UUID BLE_WRITE_BITMAP_DATA_CHARACTERISTIC_UUID = characteristic("ff03");
  /**
   * ff04 to ff09 follow in sequence. A new characteristic needs an unused short id, because equal
   * ids give equal UUIDs.
   */
  public static final UUID BLE_READ_DEVICE_INFO_CHARACTERISTIC_UUID = characteristic("ff04");
  public static final UUID BLE_READ_PLAY_STATUS_CHARACTERISTIC_UUID = characteristic("ff05");
  public static final UUID BLE_READ_AB_SETTING_CHARACTERISTIC_UUID = characteristic("ff06");
  public static final UUID BLE_READ_137_SETTING_CHARACTERISTIC_UUID = characteristic("ff07");
  public static final UUID BLE_READ_POWER_ON_TIMER_CHARACTERISTIC_UUID = characteristic("ff08");
  public static final UUID BLE_READ_POWER_OFF_TIMER_CHARACTERISTIC_UUID = characteristic("ff09");
  /** The device's classic Bluetooth MAC address. */
  public static final UUID BLE_READ_BLUETOOTH_MAC_CHARACTERISTIC_UUID = characteristic("ff0a");
}

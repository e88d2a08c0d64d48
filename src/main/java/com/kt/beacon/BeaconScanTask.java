/*
 * Handles one BLE scan result off the main thread. It parses the advertisement as type A and
 * accepts it when its name matches a configured UUID and it passes the RSSI limit; otherwise it
 * tries a type B parse against one fixed UUID. An accepted beacon raises the scanner's
 * beaconIndex, has newBeacon set from the stored beacons, is written to BeaconStore, and is posted
 * to uiHandler as EnterTask and then PostScanTask. The task reads scanner fields directly, so it
 * needs setContext and initialize to have run first.
 */
package com.kt.beacon;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;

import com.crypto.tables.DecodeResult;
import com.kt.beacon.callback.BeaconCallback;
import com.kt.beacon.data.BeaconStore;
import com.kt.beacon.data.DataBeacon;
import com.kt.beacon.event.BeaconUtil;
import com.kt.beacon.event.BeaconLogger;
import com.kt.beacon.event.RequestSender;
import com.kt.beacon.parser.BeaconParserTypeA;
import com.kt.beacon.parser.BeaconParserTypeB;
import com.kt.beacon.prefs.PrefsStore;
import com.kt.beacon.settings.SettingsStore;

public final class BeaconScanTask extends AsyncTask<Integer, Void, Integer> {

    final BeaconScanner scanner;
    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;

    public BeaconScanTask(BeaconScanner scanner, BluetoothDevice device, Integer rssi, byte[] scanRecord) {
        this.scanner = scanner;
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        // Returns 0 without parsing when scanning has not started, the event preference is not
        // "1", or there is no device. Every path returns 0.
        if (!scanner.scanStarted || !PrefsStore.getIsEvent(scanner.getContext()).equals("1")
                || device == null) {
            return 0;
        }

        DataBeacon beacon = null;
        BeaconParserTypeA parser = null;

        parser = new BeaconParserTypeA(device, rssi, scanRecord);
        beacon = parser.parse();
        boolean flag = false;

        // The first UUID that matches decides flag and ends the loop, so later duplicates in the
        // list are never checked.
        for (int i = 0; i < SettingsStore.getUuidList(scanner.context).size(); i++) {
            if (((String) SettingsStore.getUuidList(scanner.context).get(i)).equals(beacon.getName())) {
                // Only this UUID has its major and minor repacked; other matches keep their parsed
                // values.
                if (((String) SettingsStore.getUuidList(scanner.context).get(i)).equals("A7C3E0510DAB4ED0BA31D583B35CCD61")) {
                    int major = beacon.getMajor();
                    int minor = beacon.getMinor();

                    // a set 0x1000 bit marks a beacon without service
                    boolean notService = (((major & 0x1000) == 0x1000));

                    if (notService) {
                        BeaconLogger.verbose("service flag bit is not service ");
                        break;
                    }
                    // With bit 0x8000 set, the pair goes through the decoder. Any result code
                    // other than 2000 reports monitoring code "001" and leaves flag false.
                    boolean oldDataFlag = (((major & 0x8000) == 0x8000));
                    if (oldDataFlag) {
                        DecodeResult decodeResult = scanner.decoder.computeStatus(major, minor);

                        if (decodeResult.getResultCode() != 2000) {
                            BeaconLogger.verbose("복호화 에러>>>>>");
                            RequestSender.getInstance().requestMonitoring(scanner.context, "001");
                            break;
                        }
                        major = (decodeResult.getHighBits() & (0xF0));
                        minor = ((decodeResult.getHighBits() & 0x0f) << 16) | (decodeResult.getLowBits() & 0xFFFF);
                        beacon.setMajor(major);
                        beacon.setMinor(minor);
                    } else {

                        // Example: major 0x00A5 and minor 0x1234 become major 0xA5 & 0xF0 = 0xA0
                        // and minor (0x5 << 16) | 0x1234 = 0x51234.
                        major = ((beacon.getMajor()) & (0x00F0));
                        minor = (((beacon.getMajor()) & 0x0f) << 16) | ((beacon.getMinor()) & 0xFFFF);
                        beacon.setMajor(major);
                        beacon.setMinor(minor);
                    }
                }

                // A range of 0 accepts any RSSI. Otherwise the reading must be below the range's
                // absolute value: a range of -80 accepts 70 and rejects 80.
                if (BeaconConfig.rssiRange == 0 || beacon.getRssi() < Math.abs(BeaconConfig.rssiRange)) {
                    flag = true;
                } else {
                    flag = false;
                }
                break;
            }
        }

        // Runs when nothing matched, the match was rejected, or decoding failed. The type B name,
        // major and minor overwrite the type A beacon, which keeps its own RSSI for the range
        // test.
        if (!flag) {
            BeaconParserTypeB beaconParserTypeB = null;
            beaconParserTypeB = new BeaconParserTypeB(device, rssi, scanRecord);
            DataBeacon beaconTypeB = beaconParserTypeB.parse();

            if (beaconTypeB.getName().equals("E115824FC71349C6896005BD2C90D73D")) {
                BeaconLogger.debug("Smart beacon scan");

                beacon.setName(beaconTypeB.getName());
                beacon.setMajor(beaconTypeB.getMajor());
                beacon.setMinor(beaconTypeB.getMinor());

                if (BeaconConfig.rssiRange == 0 ||beacon.getRssi() < Math.abs(BeaconConfig.rssiRange)) {
                    flag = true;
                } else {
                    flag = false;
                }
            }
        }

        BeaconCallback callback = scanner.getListener();
        if (callback != null) {
            callback.onInitialized();
        }
        if (flag) {
            // newBeacon is decided before updateBeacon stores this beacon. It stays true only when
            // no stored beacon matches through isSameBeacon.
            scanner.beaconIndex++;
            scanner.newBeacon = true;

            for (int i = 0; i < BeaconStore.getInstance(scanner.getContext()).getBeaconCount(); i++) {
                DataBeacon beacon2 = BeaconStore.getInstance(scanner.getContext()).getBeacon(i);
                if (BeaconUtil.getInstance().isSameBeacon(beacon2, beacon)) {
                    scanner.newBeacon = false;
                    break;
                }
            }
            scanner.uiHandler.post(new EnterTask(this, beacon));

            BeaconStore.getInstance(scanner.getContext()).updateBeacon(beacon);

            scanner.uiHandler.post(new PostScanTask(this, beacon));
        }

        // stopScan runs checkLeave only while leave is enabled, so with leave disabled each scan
        // result runs it here.
        if  (!scanner.isLeaveEnabled()) {
            scanner.checkLeave();
        }

        return 0;
    }

    @Override
    protected void onPostExecute(Integer s) {
        super.onPostExecute(s);
    }
}
